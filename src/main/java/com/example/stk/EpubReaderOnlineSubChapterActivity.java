/*
 * Hosts an online EPUB sub-chapter reader, with the purchase state, price, chapter and book
 * directory taken from the launching intent. onCreate configures a fullscreen window and
 * initializes the reader view in a fixed order. It then sends a book-detail request and a
 * security-domain request to the shared request queue, installs its handler on the MessageQueue
 * singleton, fetches the cover when it is not cached, and registers a time-tick and battery
 * receiver. Listener classes read and set its state through the static accessors, onActivityResult
 * forwards result codes to the reader view, and onDestroy undoes the registrations.
 */
package com.example.stk;

import app.ui.listener.EpubChapterErrorListener;
import app.listener.EpubChapterResponseListener;
import app.listener.EpubCoverListener;
import app.listener.EpubSubChapterHandler;
import app.listener.SubChapterResponseListener;
import app.ui.listener.TimeTickReceiver;
import app.net.EncryptedJsonRequest;
import app.net.FormStringRequest;
import app.common.Callback;
import app.common.DisplayUtil;
import app.reader.menu.MessageQueue;
import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;
import app.reader.ui.ApiConstants;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.util.ToolsUtil;

import java.util.HashMap;
import java.util.Map;

public class EpubReaderOnlineSubChapterActivity
  extends BasePermissionActivity
{
  public Activity activity;
  public String bookId;
  public BookBean bookBean;
  public String bookDir;
  public double bookPrice;
  public int chapIndex;
  /**
   * True when the stored "background_toast" value was empty when onCreate ran; request code 54
   * writes it back from this flag.
   */
  public boolean backgroundToastEmpty;
  public Dialog dialog;
  public LoadingDialog helper;
  public boolean isBuy;
  public EpubReaderOnlineSubChapter readerView;
  /**
   * Registered at the end of onCreate and unregistered in onDestroy.
   */
  public BroadcastReceiver timeReceiver = new TimeTickReceiver(this);
  /**
   * Kept so that onDestroy can detach it from the shared MessageQueue only when it is still the
   * installed handler.
   */
  private EpubSubChapterHandler queueHandler;

  // Accessors used by the listener classes.
  public static String getBookId(EpubReaderOnlineSubChapterActivity activity) {
    return activity.bookId;
  }

  public static EpubReaderOnlineSubChapter getReaderView(EpubReaderOnlineSubChapterActivity activity) {
    return activity.readerView;
  }

  public static boolean isBuy(EpubReaderOnlineSubChapterActivity activity) {
    return activity.isBuy;
  }

  public static Dialog getDialog(EpubReaderOnlineSubChapterActivity activity) {
    return activity.dialog;
  }

  public static String getBookDir(EpubReaderOnlineSubChapterActivity activity) {
    return activity.bookDir;
  }

  public static double getBookPrice(EpubReaderOnlineSubChapterActivity activity) {
    return activity.bookPrice;
  }

  public static int getChapIndex(EpubReaderOnlineSubChapterActivity activity) {
    return activity.chapIndex;
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    int startPoint;
    switch (requestCode) {
      case 21: 
        this.readerView.reloadEndPage();
        break;
      case 22: 
        this.readerView.forwardResult(data);
        break;
      // Both codes run the update check when a BookBean is set and then exit the reader; only 54
      // rewrites the preference and, on RESULT_OK, shows the thank-you message.
      case 54: 
      case 55: 
        if (requestCode == 54) {
          // Writes back the value read in onCreate: an empty value stays empty, and anything else
          // is stored as "1".
          PrefsStore.putLocalJson(this.activity, "background_toast", this.backgroundToastEmpty ? "" : "1");
          if (resultCode == RESULT_OK) {
            DialogHelper.showMessage(this.activity, "感谢您的支持，您的认可就是我们最大的动力！");
          }
        }
        if (this.bookBean != null) {
          BookHelper.startUpdateCheck(this.activity, this.bookId, this.bookBean);
        }
        this.readerView.exitReader();
        break;
      case 23: 
      case 24: 
        break;
      case 25: 
        // Defaults to 0 unless the result is RESULT_OK (-1) with data, so a cancelled result still
        // calls onPageChanged(0).
        startPoint = 0;
        if ((resultCode == -1) && (data != null)) {
          startPoint = data.getIntExtra("startPoint", 0);
        }
        this.readerView.onPageChanged(startPoint);
        break;
      case 26: 
        this.readerView.resetMenuState();
        break;
      case 27: 
        // A result code of 1 marks the book bought with a success message. Otherwise it is still
        // marked bought when stored as paid, or when the stored expiry value for this user and
        // book exceeds 1 (a value of exactly 1 does not count). Only when all three checks fail is
        // the failure message shown.
        if (resultCode == 1)
        {
          DialogHelper.showProgress(this.activity, this.activity.getResources().getString(R.string.pdf_buy_success), true);
          this.readerView.setBuy(true);
        } else if (PrefsStore.isPaidBook(this.activity, this.bookId)) {
          this.readerView.setBuy(true);
        } else {
          String uid = PrefsStore.getFriendId(this);
          if (PrefsStore.getBookExpired(this, uid, this.bookId) > 1) {
            DialogHelper.showProgress(this.activity, "您已购买过该产品", true);
            this.readerView.setBuy(true);
          } else {
            DialogHelper.showProgress(this.activity, this.activity.getResources().getString(R.string.pdf_buy_fail), false);
          }
        }
        break;
    }
    // Runs after the switch for every request code, including 23 and 24, which need nothing here.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed()
  {
    try
    {
      // Only a true return runs the update check and exits the reader; super.onBackPressed is not
      // called on either path.
      if (this.readerView.handleBackPressed()) {
        if (this.bookBean != null) {
          BookHelper.startUpdateCheck(this.activity, this.bookId, this.bookBean);
        }
        this.readerView.exitReader();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // The null checks cover changes arriving after
    // onDestroy has released the view.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      try {
        int code10 = ResultCodes.CODE_10;
        int code11 = ResultCodes.CODE_11;
      }
      catch (Exception localException) {}
      if (this.readerView != null) {
        this.readerView.setVideoType(1);
      }
    } else {
      try {
        int code10 = ResultCodes.CODE_10;
        int code11 = ResultCodes.CODE_11;
      }
      catch (Exception localException1) {}
      if (this.readerView != null) {
        this.readerView.setVideoType(0);
      }
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // A window feature must be requested before the content view is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    this.activity = this;
    this.helper = new LoadingDialog(this.activity);
    
    getWindow().setFormat(PixelFormat.TRANSLUCENT);
    
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
    // Must precede findViewById, which looks the reader view up in this layout.
    setContentView(R.layout.activity_reader_online_subchapter);
    
    String imgPath = getIntent().getStringExtra("coverUrl");
    this.isBuy = getIntent().getBooleanExtra("isBuy", false);
    this.bookPrice = getIntent().getDoubleExtra("bookPrice", 0.0D);
    this.bookId = getIntent().getStringExtra("bookId");
    String background_toast = PrefsStore.getLocalJson(this.activity, "background_toast");
    
    // Only emptiness is kept: an empty or missing value gives true.
    this.backgroundToastEmpty = TextUtils.isEmpty(background_toast);
    BookBean chapter = (BookBean)getIntent().getSerializableExtra("bookBean");
    boolean isNeedUpdate = getIntent().getBooleanExtra("isNeedUpdate", false);
    this.readerView = ((EpubReaderOnlineSubChapter)findViewById(R.id.readerView));

    // -1 when the extra is absent.
    this.chapIndex = getIntent().getIntExtra("chapIndex", -1);
    this.bookDir = getIntent().getStringExtra("bookDir");
    
    // The platform value is stored under the book id followed by "netPlat" and is read again for
    // setupViews below.
    this.readerView.setAPPMakePlat(PrefsStore.getLocalJson(this.activity, this.bookId + "netPlat"));
    
    // The reader is initialized first, then page flip, current item and chapter loader, and only
    // afterwards are views, optional info, rects and settings applied.
    this.readerView.initReader(this.activity, this.bookDir, this.bookId, chapter, imgPath, PrefsStore.getReaderSettings(this.activity, PrefsStore.getUserKeyFlag(this.activity)));
    this.readerView.initPageFlip(this.activity);
    this.readerView.initCurrentItem(this.activity);
    this.readerView.initChapterLoader(this.activity);
    
    this.readerView.setupViews(PrefsStore.getLocalJson(this.activity, this.bookId + "netPlat"));
    String zhentiInfo = PrefsStore.getJsonField(this.activity, this.bookId);
    if (!TextUtils.isEmpty(zhentiInfo))
    {
      this.readerView.setZhentiInfo(zhentiInfo);
    }
    this.readerView.resetRects();
    this.readerView.applySettings();
    
    try
    {
      // If building or queuing the request throws, the error is printed and the rest of onCreate
      // still runs.
      org.json.JSONObject params = BookHelper.buildBookDetailRequest(this.activity, this.bookId);
      // The response goes to EpubChapterResponseListener and errors go to
      // EpubChapterErrorListener, both bound to this activity.
      EncryptedJsonRequest request = new EncryptedJsonRequest(1, ApiConstants.bookDetailUrl, params, new EpubChapterResponseListener(this), new EpubChapterErrorListener(this));
      
      SCApplication.requestQueue.add(request);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    // Installs this activity's handler on the singleton and posts the queue's flushTask through
    // it; a later instance replaces the handler in the same way.
    MessageQueue messageQueue = MessageQueue.getInstance();
    this.queueHandler = new EpubSubChapterHandler(this);
    messageQueue.handler = this.queueHandler;
    messageQueue.handler.post(messageQueue.flushTask);
    
    // The cover is downloaded only when no cached image path exists for this url and book id.
    if (TextUtils.isEmpty(ToolsUtil.getCachedImagePath(this.activity, imgPath, this.bookId))) {
      ToolsUtil.loadWithCallback(this.activity, imgPath, this.bookId, new EpubCoverListener(this));
    }
    
    HashMap<String,String> params = new HashMap<String, String>();

    // Sent with an empty parameter map and no error listener; only the response reaches
    // SubChapterResponseListener.
    FormStringRequest verifyRequest1 = new FormStringRequest(params, 1, ApiConstants.securityDomainUrl, new SubChapterResponseListener(this), null);
    
    SCApplication.requestQueue.add(verifyRequest1);
    
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.TIME_TICK");
    filter.addAction("android.intent.action.BATTERY_CHANGED");
    // TIME_TICK is broadcast each minute and BATTERY_CHANGED is sticky, so the receiver gets
    // battery state right after registering.
    this.activity.registerReceiver(this.timeReceiver, new IntentFilter(filter));
  }
  
  @Override
  public void onDestroy()
  {
    // All cleanup shares one try block, so an exception in an earlier step skips the later ones,
    // including unregisterReceiver.
    super.onDestroy();
    try
    {
      if (this.readerView != null) {
        this.readerView.releaseReader();
        this.readerView = null;
      }
      // Cancels the callback held in the static DisplayUtil field and clears it so that it is not
      // reused.
      Callback callback = DisplayUtil.currentCallback;
      if (callback != null) {
        callback.cancel(false);
        DisplayUtil.currentCallback = null;
      }
      MessageQueue messageQueue = MessageQueue.getInstance();
      // The identity check leaves a handler installed by another instance in place.
      if (messageQueue.handler == this.queueHandler) {
        messageQueue.handler = null;
      }
      this.queueHandler = null;
      unregisterReceiver(this.timeReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onPause() {
    // The null check covers calls after onDestroy has released the view.
    try {
      if (this.readerView != null) {
        this.readerView.pauseReader();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onPause();
  }
  
  @Override
  public void onResume() {
    try {
      if (this.readerView != null) {
        this.readerView.resumeReader();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onResume();
  }

  /**
   * Returns the assigned value, like an assignment expression; used by the listener classes.
   */
  public static Dialog setDialog(EpubReaderOnlineSubChapterActivity activity, Dialog dialog) {
    activity.dialog = dialog;
    return dialog;
  }
  
  /**
   * Shows the message and then exits the reader when the view still exists; failures are printed,
   * not rethrown.
   */
  public void showToastAndClose(String msg)
  {
    try {
      DialogHelper.showMessage(this.activity, msg);
      if (this.readerView != null) {
        this.readerView.exitReader();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static BookBean setBookBean(EpubReaderOnlineSubChapterActivity activity, BookBean bookBean) {
    activity.bookBean = bookBean;
    return bookBean;
  }
}

/*
 * Hosts a WebView page whose url or raw HTML, title and share flag come from the launching Intent,
 * under a top bar with a close button and a more-menu popup. onCreate builds the views, starts a
 * 20 ms timer task, configures the WebView, installs a JavaScript bridge and the client objects,
 * and registers a content observer that posts a reload runnable when download content changes.
 * handleUrl decides which URLs the app takes over, and checkRedirect decides when repeated skip
 * redirects close the screen. Both are also reachable through static dispatch helpers. Most fields
 * are public and mirrored by static accessors, so code given the activity can read and change
 * shared state such as progress, menus and upload callbacks. onActivityResult routes results from
 * launched screens back to the page, and onDestroy tears down the WebView, timer and observer.
 */
package com.example.stk;

import app.listener.BookWebChromeClient;
import app.listener.BookWebCloseListener;
import app.listener.BookWebClickListener;
import app.listener.BookWebJsTask;
import app.listener.BookWebMenuItemClickListener;
import app.listener.BookWebProgressTask;
import app.listener.BookWebReloadRunnable;
import app.listener.BookWebReloadRunnable2;
import app.listener.BookWebViewClient;
import app.listener.BookWebCallback;
import app.listener.ScrollTopClickListener;
import app.listener.SignEndRunnable;
import app.listener.UserAgentRunnable;
import app.listener.WebReloadTask;
import app.common.DisplayUtil;
import app.reader.ui.ActionCallback;
import app.reader.ui.ApiConstants;
import app.reader.ui.ResultCodes;
import app.reader.ui.DialogHelper;
import app.reader.ui.LongPressDialog;
import app.reader.ui.WebBridge;
import app.speak.adapter.MenuAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.bean.ModeBean;
import com.tools.util.MyContentProvider;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every view field and the WebView stay null until onCreate assigns them, so the other methods
 * depend on onCreate having run to the end.
 */
public class BookWebActivity extends BasePermissionActivity {
	
	public TextView titleView;
	public View topView3;
	public ImageView moreButton;
	public WebView webView;
	public String url;
	/**
	 * Set to this in onCreate, so every later use of activity2 is the activity itself; it is null
	 * before onCreate runs.
	 */
	public Activity activity2;
	
	public ProgressBar loadingBar;
	/**
	 * Read and written only through getProgress and setLoadProgress; nothing in this class changes
	 * it directly.
	 */
	public int progress;
	public Timer progressTimer;
	public TimerTask progressTask;
	public String shareTitle;
	public String shareDesc;
	public String shareImage;
	public ModeBean selectedMode;
	public String shareUrl;
	/**
	 * Counts matching skip redirects in checkRedirect; it starts at 0, changes otherwise only
	 * through setRedirectCount, and the page closes once it is above 1.
	 */
	public int redirectCount = 0;
	public String title;
	public String data;
	public LongPressDialog loader;
	public TextView closeButton;
	public long lastTime;

	public DownloadObserver downloadObserver;
	/**
	 * When true, checkRedirect counts every URL as a skip redirect, whatever its content.
	 */
	public boolean forceSkip = false;
	
	/**
	 * Start as the one-entry refresh lists set in onCreate and can be replaced through the
	 * setters; showMoreMenu reads them only when it first builds the adapter.
	 */
	public List<String> menuTitles;
	public List<Integer> menuIcons;
	public MenuAdapter menuAdapter;
	public PopupWindow morePopup;
	public View popupView;
	public ListView popupListView;
	public boolean forbidShare;
	public String pendingUrl = "";
	/**
	 * The labels pair with menuIconIds by index, so both arrays must change together to keep each
	 * label next to its own icon.
	 */
	public static final String[] menuLabels = {"分享","复制链接","在浏览器中打开","刷新"};
	public static final Integer[] menuIconIds = {R.drawable.icon_menu_share,R.drawable.icon_menu_copy,R.drawable.icon_menu_openinbrowser,R.drawable.icon_menu_flush};
	/**
	 * One-entry variant holding only the refresh item and its icon; onCreate starts the menu with
	 * this pair.
	 */
	public static final String[] refreshLabels = {"刷新"};
	public static final Integer[] refreshIconIds = {R.drawable.icon_menu_flush};
	public ModeBean currentMode;

	/**
	 * Pending upload callbacks, one taking a single Uri and one taking an array; request 22 in
	 * onActivityResult answers whichever is set and then nulls it, so each is answered once.
	 */
	public ValueCallback<Uri> filePathCallback;
	public ValueCallback<Uri[]> filePathCallbacks;
	/**
	 * The static methods from here down only read or write the named field of the given activity,
	 * with no checks; a null activity throws NullPointerException.
	 */
	public static Activity getActivity(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.activity2;
	}

	public static ModeBean getCurrentMode(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.currentMode;
	}

	public static void setCurrentMode(com.example.stk.BookWebActivity bookWebActivity, ModeBean value) {
		bookWebActivity.currentMode = value;
	}

	public static ValueCallback<Uri[]> getFilePathCallbacks(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.filePathCallbacks;
	}

	public static void setFilePathCallbacks(com.example.stk.BookWebActivity bookWebActivity, ValueCallback<Uri[]> value) {
		bookWebActivity.filePathCallbacks = value;
	}

	/**
	 * Returns the raw HTML taken from the data extra, which onCreate loads only when url is empty.
	 */
	public static String getHtmlData(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.data;
	}

	public static long getLastTime(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.lastTime;
	}

	public static void setLastTime(com.example.stk.BookWebActivity bookWebActivity, long value) {
		bookWebActivity.lastTime = value;
	}

	public static LongPressDialog getLoader(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.loader;
	}

	public static void setLoader(com.example.stk.BookWebActivity bookWebActivity, LongPressDialog value) {
		bookWebActivity.loader = value;
	}

	public static ProgressBar getLoadingBar(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.loadingBar;
	}

	public static MenuAdapter getMenuAdapter(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.menuAdapter;
	}

	public static List<Integer> getMenuIcons(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.menuIcons;
	}

	public static void setMenuIcons(com.example.stk.BookWebActivity bookWebActivity, List<Integer> value) {
		bookWebActivity.menuIcons = value;
	}

	public static List<String> getMenuTitles(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.menuTitles;
	}

	public static void setMenuTitles(com.example.stk.BookWebActivity bookWebActivity, List<String> value) {
		bookWebActivity.menuTitles = value;
	}

	public static ImageView getMoreButton(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.moreButton;
	}

	public static String getPendingUrl(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.pendingUrl;
	}

	public static PopupWindow getPopupWindow(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.morePopup;
	}

	public static int getProgress(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.progress;
	}

	public static void setLoadProgress(com.example.stk.BookWebActivity bookWebActivity, int value) {
		bookWebActivity.progress = value;
	}

	/**
	 * Returns the BookWebJsTask built at construction; this class never posts it itself.
	 */
	public static Runnable getRefreshTask(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.refreshTask;
	}

	public static ModeBean getSelectedMode(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.selectedMode;
	}

	public static void setSelectedMode(com.example.stk.BookWebActivity bookWebActivity, ModeBean value) {
		bookWebActivity.selectedMode = value;
	}

	public static TextView getTitleView(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.titleView;
	}

	public static View getTopView(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.topView3;
	}

	public static String getUrl(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.url;
	}

	public static WebView getWebView(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.webView;
	}

	public static boolean isForbidShare(com.example.stk.BookWebActivity bookWebActivity) {
		return bookWebActivity.forbidShare;
	}

	public static void setForceSkip(com.example.stk.BookWebActivity bookWebActivity, boolean value) {
		bookWebActivity.forceSkip = value;
	}

	public static void setRedirectCount(com.example.stk.BookWebActivity bookWebActivity, int value) {
		bookWebActivity.redirectCount = value;
	}

	/** returns the value as given (the bill's account is read, not kept) */
	public static String identityString(com.example.stk.BookWebActivity bookWebActivity, String value) {
		return value;
	}

	/** returns the value as given (the bill's amount is read, not kept) */
	public static double identityDouble(com.example.stk.BookWebActivity bookWebActivity, double value) {
		return value;
	}

	/**
	 * Static forwards to checkRedirect and handleUrl on the given activity, with the same results
	 * and side effects.
	 */
	public static void dispatchRedirect(com.example.stk.BookWebActivity bookWebActivity, String value) {
		bookWebActivity.checkRedirect(value);
	}

	public static boolean dispatchUrl(com.example.stk.BookWebActivity bookWebActivity, String value) {
		return bookWebActivity.handleUrl(value);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		activity2 = this;
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		data = intent.getStringExtra("data");
		forbidShare = intent.getBooleanExtra("forbidShare", false);
		// For the login-scan skip URL, the screen closes without animation and returns early when
		// ToolsUtil.checkLogin returns true; no view or timer below is set up in that case, and an
		// exception from the check lets setup continue.
		if(url != null && url.contains("user.studyapp.example/LoginScanSkip.htm")){
			try {
				if(ToolsUtil.checkLogin(this, "游客请先登录！", 0)){
					activity2.overridePendingTransition(0,0);
					activity2.finish();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		topView3 = findViewById(R.id.top_view);
		topView3.setOnClickListener(new ScrollTopClickListener(this));
		titleView = (TextView)topView3.findViewById(R.id.top_title);
		titleView.setText(title);
		closeButton = (TextView)topView3.findViewById(R.id.tv_top_left);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setText("关闭");
		closeButton.setOnClickListener(new BookWebCloseListener(this));
		View bottomView = topView3.findViewById(R.id.bottomView);
		bottomView.setVisibility(View.VISIBLE);
		// Arrays.asList gives fixed-size lists backed by the static arrays, so add or remove on
		// them throws UnsupportedOperationException; swap in new lists through the setters
		// instead.
		menuTitles = Arrays.asList(refreshLabels);
		menuIcons = Arrays.asList(refreshIconIds);
		moreButton = (ImageView)findViewById(R.id.iv_top_right);
		moreButton.setImageResource(R.drawable.iv_point_more);
		// The same 6 dp, converted to pixels for this screen, pads all four sides of the more
		// button.
		int paddingPx = DisplayUtil.dip2px(activity2,6);
		moreButton.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setOnClickListener(new BookWebClickListener(this));

		loadingBar = (ProgressBar)findViewById(R.id.web_pb);
		progressTimer = new Timer();
		progressTask = new BookWebProgressTask(this);
		// java.util.Timer runs BookWebProgressTask on its own background thread, starting at once
		// and repeating every 20 ms (50 times a second) until onDestroy cancels it.
		progressTimer.schedule(progressTask, 0, 20);
		webView = (WebView)findViewById(R.id.web_view);
		
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE sends every load to the network instead of the HTTP cache.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setDomStorageEnabled(true);
		setting.setDatabaseEnabled(true);
		String dir = this.getFilesDir().getAbsolutePath() + "/webcache";
		setting.setAppCacheEnabled(false);
		setting.setAppCachePath(dir);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The mixed-content setter exists only from API 21, hence the version check; from
			// there on, mixed content is blocked.
			setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		setting.setMediaPlaybackRequiresUserGesture(false);
		// The bridge is added before any load so the first page can call it; jsBridgeListener is a
		// field initializer, so it already holds a BookWebCallback by the time onCreate runs.
		ToolsUtil.addJsInterface(webView,new WebBridge(activity2,jsBridgeListener),WebBridge.INTERFACE_NAME);
		ToolsUtil.setWebSettings(activity2,setting);
		// A non-empty url wins over data; when both are empty nothing is loaded. loadData gets a
		// null encoding, so data is not treated as base64.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}else if(!TextUtils.isEmpty(data)){
			webView.loadData(data, "text/html; charset=UTF-8", null);
		}
		webView.requestFocus();
		webView.setWebViewClient(new BookWebViewClient(this));
		webView.setWebChromeClient(new BookWebChromeClient(this));
		// The Handler is created on the main thread here, so onChange is delivered there; passing
		// true also reports changes to URIs below the download URI.
		downloadObserver = new DownloadObserver(new Handler());
		activity2.getContentResolver().registerContentObserver(MyContentProvider.buildUri("sc_new_download"), true, downloadObserver);
	}

	public WebBridge.BridgeListener jsBridgeListener = new BookWebCallback(this);

	
	
	/**
	 * Every reported change posts a BookWebReloadRunnable to the WebView; any exception from the
	 * post, for example a null webView, is ignored.
	 */
	public class DownloadObserver extends ContentObserver{
		/**
		 * Gives whoever holds the observer a reference to the enclosing activity.
		 */
		public final BookWebActivity activity = BookWebActivity.this;


		public DownloadObserver(Handler handler){
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			try {
				webView.post(new BookWebReloadRunnable(this));
			}catch (Exception e){

			}
		}
	}

	/**
	 * Builds the popup on the first call and reuses it afterwards. v is the anchor; the popup
	 * drops 20 px right of v and down by v's screen y minus absolute's screen y. For example, v at
	 * y=300 and absolute at y=100 gives a vertical offset of 200.
	 */
	public void showMoreMenu(View v,View absolute){
		if(morePopup == null){
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = layoutInflater.inflate(R.layout.popupwindow_do_more1, null);
			morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);  
			morePopup.setFocusable(true);
			popupListView = (ListView) popupView.findViewById(R.id.popListView);
			popupListView.setDivider(getResources().getDrawable(R.drawable.menu_state_div));
			popupListView.setCacheColorHint(0);
			String sizeText = "" + menuTitles.size();
			try {
				int code10 = ResultCodes.CODE_10;
				int code11 = ResultCodes.CODE_11;
			} catch (Exception e) {
			}
			// Only the first build creates the adapter from the menuTitles and menuIcons current
			// at that moment.
			if(menuAdapter ==null){
				menuAdapter = new MenuAdapter(this,menuTitles,menuIcons);
				popupListView.setAdapter(menuAdapter);  
			}
			
			popupListView.setOnItemClickListener(itemClickListener);
		}
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		morePopup.setOutsideTouchable(true);
		int[] location = new int[2];
		absolute.getLocationOnScreen(location);
		
		int[] location2 = new int[2];
		v.getLocationOnScreen(location2);
		morePopup.showAsDropDown(v,20,location2[1] - location[1]);
	}

	/**
	 * Built once at construction and attached when the popup list is first created.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new BookWebMenuItemClickListener(this);


	public Runnable refreshTask = new BookWebJsTask(this);
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (webView != null) {
				((ViewGroup)webView.getParent()).removeView(webView);
				webView.loadUrl("");
				webView.stopLoading();
				webView.setWebChromeClient(null);
				webView.setWebViewClient(null);
				webView.removeAllViews();
				webView.destroy();
				webView = null;
			}
			progressTask.cancel();
			progressTimer.purge();
			progressTimer.cancel();
			// Unregistering the observer stops later download changes from posting reloads to a
			// WebView that no longer exists.
			if (downloadObserver != null) {
				activity2.getContentResolver().unregisterContentObserver(downloadObserver);
				downloadObserver = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack())
			webView.goBack();
		else {
            try {
                ToolsUtil.hideKeyboard(this,webView);
            }catch (Exception e){
                e.printStackTrace();
            }
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			webView.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			webView.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			switch(requestCode) {
				case 22:
					// With no upload waiting, the result is dropped, and super is skipped too.
					if (filePathCallbacks == null && filePathCallback == null) {
						return;
					}
					// The path comes from the coverPage extra, and only an existing file is sent,
					// as a file Uri. A null intent throws inside this try and drops through to the
					// cancel step below.
					if (filePathCallbacks != null) {
						try {
							String path = intent.getStringExtra("coverPage");
							if (path != null) {
								File file = new File(path);
								if (file.exists()) {
									Uri[] uris = new Uri[1];
									uris[0] = Uri.fromFile(file);
									filePathCallbacks.onReceiveValue(uris);
									filePathCallbacks = null;
									return;
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						try {
							String path = intent.getStringExtra("coverPage");
							if (path != null) {
								File file = new File(path);
								if (file.exists()) {
									Uri uri = Uri.fromFile(file);
									// The single-Uri path also asks the media scanner to index the
									// file before handing it over.
									sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
									filePathCallback.onReceiveValue(uri);
									filePathCallback = null;
									return;
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					// No usable file was returned: cancel the pending upload callbacks.
					if (filePathCallbacks != null) {
						filePathCallbacks.onReceiveValue(null);
						filePathCallbacks = null;
					}
					if (filePathCallback != null) {
						filePathCallback.onReceiveValue(null);
						filePathCallback = null;
					}
					break;
				case 3:
					if (RESULT_OK == resultCode) {
						try {
							// postDelayed runs it on the main thread 1000 ms later, only when
							// resultCode is RESULT_OK.
							webView.postDelayed(new BookWebReloadRunnable2(this), 1000);
						} catch (Exception e) {
						}
					}
					break;
				case 29:
					webView.post(new WebReloadTask(this));
					break;
				case 30:
					if (RESULT_OK == resultCode) {
						webView.post(new UserAgentRunnable(this));
					}
					break;
				case 31:
					// The sign extra may still be null; it is passed to SignEndRunnable as it is.
					if (resultCode == RESULT_OK && intent != null) {
						String signature = intent.getStringExtra("sign");
						webView.post(new SignEndRunnable(this,signature));
					}
					break;
			}
		}catch (Exception e){

		}
		super.onActivityResult(requestCode, resultCode, intent);
	}



	/**
	 * Closes the page once a skip link has redirected more than twice.
	 */
	public final void checkRedirect(String url2) {
		// Matching is by substring, so a listed pattern anywhere in the URL counts, and forceSkip
		// makes every URL count. Trace: the first two matches take the count 0 to 1 and 1 to 2,
		// and the third finds 2 above 1 and finishes. Non-matching URLs leave the count alone.
		if (url2.contains(ApiConstants.eHost + "/SkipTo.aspx?code=f20fb3")
				|| url2.contains(ApiConstants.eHost + "/SkipTo.aspx?code=7f323b")
				|| url2.contains(ApiConstants.eHost + "/SkipTo.aspx?code=b23f40")
				|| url2.contains("http://mall.studyapp.example/")
				|| url2.contains(ApiConstants.eHost + "/SkipTo.aspx?code=2645be")
				|| url2.contains(ApiConstants.eHost + "/SkipTo.aspx?code=1f788b")|| forceSkip) {
			if (redirectCount > 1) {
				finish();
				return;
			}
			redirectCount++;
		}
	}

	/**
	 * Returns true when the app handles the URL itself instead of the WebView.
	 */
	public final boolean handleUrl(String url2) {
		// Branches are tried top to bottom and the first match decides. true means the URL was
		// consumed, false lets the WebView load it. Any exception ends in the outer catch and a
		// false result.
		try {
			// The current page's host goes along to H5PayActivity; new URL throws if
			// webView.getUrl() is null or malformed, which ends in false.
			if(url2.contains("wx.tenpay.com")) {
				Intent sellIntent = new Intent(activity2, H5PayActivity.class);
				sellIntent.putExtra("url", url2);
				sellIntent.putExtra("host", new URL(webView.getUrl()).getHost());
				activity2.startActivity(sellIntent);
				return true;
			}else if(url2.contains("user.studyapp.example/PayCenter/PayModel/WapAliPay/RedirectWapAlipay.aspx")) {
				Intent intent = new Intent(activity2, PayWebActivity.class);
				intent.putExtra("pay_url", url2);
				new URL(webView.getUrl()).getHost();
				BookBean bookBean = new BookBean();
				intent.putExtra("bookbean", bookBean);
				activity2.startActivity(intent);
				return true;
			} else if (url2.startsWith("app:share")) {
				// All four share fields are reset first, so values from an earlier share never
				// carry over and missing keys stay empty strings.
				shareDesc = "";
				shareTitle = "";
				shareImage = "";
				shareUrl = "";
				if (url2.contains("?")) {
					// After the prefix is stripped, each &-separated pair is matched by its key
					// and URL-decoded as UTF-8. For example, app:share?title=A%20B&url=x gives
					// shareTitle "A B" and shareUrl "x".
					String param = url2.replace("app:share?", "");
					String[] splitter = param.split("&");
					for (int i = 0; i < splitter.length; i++) {
						if (splitter[i].startsWith("title=")) {
							String str = splitter[i].substring(6);
							try {
								shareTitle = URLDecoder.decode(str, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
						} else if (splitter[i].startsWith("desc=")) {
							String str = splitter[i].substring(5);
							try {
								shareDesc = URLDecoder.decode(str, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
						} else if (splitter[i].startsWith("image=")) {
							String str = splitter[i].substring(6);
							try {
								shareImage = URLDecoder.decode(str, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
						} else if (splitter[i].startsWith("url=")) {
							String str = splitter[i].substring(4);
							try {
								shareUrl = URLDecoder.decode(str, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
						}
					}
				}
				Intent shareIntent = new Intent();
				shareIntent.setClass(activity2,
						BottomShareActivity.class);
				ModeBean shareBean = new ModeBean();
				shareBean.setModeTitle(shareTitle);
				shareBean.setModeDesc(shareDesc);
				shareBean.setModeUrl(shareUrl);
				shareBean.setModePic(shareImage);
				shareIntent.putExtra("shareBean", shareBean);
				activity2
						.startActivity(shareIntent);
				// The share screen opens with no transition animation, and this page stays
				// underneath.
				activity2.overridePendingTransition(0, 0);
				
				return true;
			} else if (url2.startsWith("app:readbook")) {
				Intent h = new Intent(activity2,
						MainActivity.class);
				startActivity(h);
				finish();
				return true;
			} else if (url2.startsWith("tel:")) {
				try {
					Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url2));
					dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity2.startActivity(dialIntent);
				} catch (Exception e) {
				}
				return true;
			} else if (url2.startsWith("app:zhibo")) {
				DisplayUtil.openWebPage(activity2, ApiConstants.liveBaseUrl, "");
				return true;
			} else if (url2.startsWith("app:yigou")) {
				Intent h = new Intent(activity2,
						 MainActivity.class);
				startActivity(h);
				finish();
				return true;
			}else if (url2.startsWith("app:kefu")) {
				DisplayUtil.openWebPage(activity2, ApiConstants.wwwHost+"/kefu", "联系客服");
				return true;
			} else if (url2.startsWith("app:success?")) {
				if (url2.contains("?")) {
					String[] url = url2.split("\\?");
					String data = url[1];
					String[] param = data.split("&");
					String userID = null, nickName = null, eBookUID = null, client_ID = null, tkUID = null, YuE = null, headPic = null;
					for (int i = 0; i < param.length; i++) {
						if (param[i].startsWith("userID=")) {
							String str = param[i].substring(7);
							try {
								userID = URLDecoder.decode(str, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
						} else if (param[i].startsWith("nickName=")) {
							String str = param[i].substring(9);
							try {
								nickName = URLDecoder.decode(str, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
						} else if (param[i].startsWith("eBookUID=")) {
							String str = param[i].substring(9);
							try {
								eBookUID = URLDecoder.decode(str, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
						} else if (param[i].startsWith("client_ID=")) {
							String str = param[i].substring(10);
							try {
								client_ID = URLDecoder.decode(str, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
						} else if (param[i].startsWith("tkUID=")) {
							String str = param[i].substring(6);
							try {
								tkUID = URLDecoder.decode(str, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
						} else if (param[i].startsWith("YuE=")) {
							String str = param[i].substring(4);
							try {
								YuE = URLDecoder.decode(str, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
						} else if (param[i].startsWith("headPic=")) {
							String str = param[i].substring(8);
							try {
								headPic = URLDecoder.decode(str, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
						}
					}
					Intent data2 = new Intent();
					data2.putExtra("userID", userID);
					data2.putExtra("nickName", nickName);
					data2.putExtra("eBookUID", eBookUID);
					data2.putExtra("client_ID", client_ID);
					data2.putExtra("tkUID", tkUID);
					data2.putExtra("YuE", YuE);
					data2.putExtra("headPic", headPic);
					setResult(RESULT_OK, data2);
					finish();
					return true;
				}
			} else if (url2.contains("method=payArticle") && url2.contains("articleId=") && url2.contains("articleAmmount=")) {
				return true;
			} else if (url2.endsWith(".png") || url2.endsWith(".jpg") || url2.contains(ApiConstants.wwwHost+"/view/board/20160203/5361.html")||url2.contains(ApiConstants.wxHost + "/promotion/wxRegist.aspx?extCode=")) {
				return true;
			}
			// From here on, every branch returns directly; a product detail page without IsFree=
			// stays in the WebView.
			if (url2.contains(ApiConstants.wxHost + "/page/detail/ProductDetail.html?")&&!url2.contains("IsFree=")) {
				return false;
			} else if (url2.contains(ApiConstants.eHost + "/workshop/ShowNew.aspx?")
					|| url2.contains(ApiConstants.eHost + "/workshop/Package.aspx?")
					|| url2.contains(ApiConstants.eHost + "/DigitalLibrary/M_bookDetail.aspx?")) {

				// The id comes from the lower-case id parameter here, but from Id in the Course
				// and Show branches. getQueryParameter is case-sensitive, so each branch must keep
				// its own spelling, and a missing parameter passes null.
				Uri uri = Uri.parse(url2);
				String type = uri.getQueryParameter("id");
				DisplayUtil.openBookDetail(activity2, type);

				return true;
			} else if (url2.contains(ApiConstants.eHost + "/DigitalLibrary/Course.aspx?")) {

				Uri uri = Uri.parse(url2);
				String type = uri.getQueryParameter("Id");
				
				DisplayUtil.openBookDetail(activity2, type);

				return true;

			} else if (url2.contains(ApiConstants.eHost + "/Ebook/")) {
				// The id is the path after Ebook/ with any query and .html removed. For example, a
				// URL ending in Ebook/123.html?x=1 gives 123.
				String[] str = url2.split("Ebook/");
				if (str[1] != null && str[1].contains("?")) {
					str[1] = str[1].substring(0, str[1].indexOf("?"));
				}
				String cont = str[1].replace(".html", "");

				DisplayUtil.openBookDetail(activity2,cont);

				return true;
			} else if (url2.contains(ApiConstants.tkHost + "/DigitalLibrary/Show.aspx?")) {
				Uri uri = Uri.parse(url2);
				String type = uri.getQueryParameter("Id");

				DisplayUtil.openQuestionBank(activity2,type);
				
				return true;
			} else if (url2.contains(ApiConstants.eHost + "/DigitalLibrary/M_tikuDetail.aspx?")) {
				Uri uri = Uri.parse(url2);
				String type = uri.getQueryParameter("id");
				
				DisplayUtil.openQuestionBank(activity2,type);
				
				return true;
			} else if (url2.contains("muban.pdf")) {
				try {
					ToolsUtil.openPdf(activity2,url2);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				return true;
			}else if((url2.contains("studyapp.example/stkApp/")&& url2.endsWith(".apk"))){
				DialogHelper.showDownloadDialog(activity2,url2,(ActionCallback) null);
				return true;
			}else if ((url2.endsWith("yinsixieyi.html"))) {
				// The page is reloaded with an apptab query added; the new URL no longer ends in
				// yinsixieyi.html, so it does not match this branch again.
				url2 = url2 + "?apptab=kqyx";
				webView.loadUrl(url2);
				return true;
			}else {
				return false;
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return false;
	}
	
}

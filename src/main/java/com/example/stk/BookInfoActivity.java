/*
 * Shows the detail screen for one book or package and drives its purchase, claim and open actions.
 * onCreate takes the id from the intent and builds a BookBean that holds only the id; initViews
 * wires the views and, when online, calls loadData, which posts an encrypted detail request.
 * showBookDetail then fills the screen in a fixed order: music, view rights, prices, cover, info
 * rows, buttons, then either the off-shelf view or a background load task. The buy and read
 * buttons in onClick branch on bookType, the buy flag, expiry states and limited-access flags kept
 * in PrefsStore. onResume re-reads the buy flag from DownloadDao, and onPause releases the media
 * player and timer.
 */
package com.example.stk;

import app.exam.util.ExamHelper;
import app.listener.BookInfoClickListener;
import app.listener.BookInfoCopyrightLinkClickListener;
import app.listener.BookInfoCopyrightPageClickListener;
import app.listener.BookInfoDownloadClickListener;
import app.listener.BookInfoErrorListener2;
import app.listener.BookInfoErrorListener3;
import app.listener.BookInfoErrorListener4;
import app.listener.BookInfoGiftListener;
import app.listener.BookInfoLoadTask;
import app.listener.BookInfoMusicClickListener;
import app.listener.BookInfoPreparedListener;
import app.listener.BookInfoRefreshRunnable;
import app.listener.BookInfoResponseListener;
import app.listener.BookInfoResponseListener2;
import app.listener.ConfirmListener;
import app.listener.CoverGenListener;
import app.listener.DismissClickListener2;
import app.listener.ExchangeResponseListener;
import app.listener.PlaybackCompletionListener;
import app.listener.ShareBookListener;
import app.net.EncryptedJsonRequest;
import app.net.FormStringRequest;
import app.net.HttpUtil;
import app.common.DisplayUtil;
import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;
import app.reader.ui.Md5Utils;
import app.store.DownloadDao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.BaseBookBean;
import com.tools.bean.BookBean;
import com.tools.bean.ModeBean;
import com.tools.bean.VideoBean;
import com.tools.custom_view.ElveRenParentView;
import com.tools.custom_view.MyViewPager;
import com.tools.util.MyContentProvider;
import com.tools.util.ToolsUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情页
 */
public class BookInfoActivity extends BookInfoBaseActivity {
    /**
     * Set to this activity in onCreate; every PrefsStore, dialog and DAO call in this class passes
     * it as the Context.
     */
    public Activity hostActivity2;
    /**
     * Created in onCreate with only its id set; the loaded detail fills the rest, and most methods
     * read its name, price, makeTool and buy flag.
     */
    public BookBean book;
    /**
     * Product category used across the class: 0 takes the plain ebook path in onClick, 3 and 6 are
     * gift packages that must be claimed before opening, 2 and 3 can generate a cover, and any
     * non-zero value opens QTBookActivity.
     */
    public int bookType;
    /**
     * Gift/talk view; only AppMakerPlat books open it, inside showBookDetail.
     */
    public ElveRenParentView giftView;
    /**
     * refreshData adds rows for types 2 and 3 only when this is non-null; otherwise those types
     * show no info rows.
     */
    public VideoBean videoBean;
    /**
     * Counts joined into the "包括" row in refreshData; a count of 0 leaves its part out.
     */
    public int ebookCount, quizCount, videoCount;
    /**
     * When non-empty, sideText and tagText replace the texts BookHelper builds for the print price
     * area in updatePriceInfo.
     */
    public String sideText, tagText, extraInfo;
    /**
     * When true, showBookDetail shows the statement tab with the author put into the statement
     * string.
     */
    public boolean showStatement;
    /**
     * alreadyBought comes from the "isBuy" extra and forces the buy flag in openBook;
     * cameFromShidu comes from the "fromShidu" extra and enables the free trial web path;
     * warningShown gates the mobile data warning before reading.
     */
    public boolean alreadyBought = false, cameFromShidu = false, warningShown = false;
    /**
     * Text of the "时长" row that refreshData shows for type 2; it starts empty so the row never
     * shows null.
     */
    public String durationText = "";

    /**
     * Static accessors that take the activity as an argument and read or write its fields
     * directly; they add no checks or side effects.
     */
    public static BookBean getBook(com.example.stk.BookInfoActivity bookInfoActivity) {
        return bookInfoActivity.book;
    }

    public static int getBookType(com.example.stk.BookInfoActivity bookInfoActivity) {
        return bookInfoActivity.bookType;
    }

    public static int getEbookCount(com.example.stk.BookInfoActivity bookInfoActivity) {
        return bookInfoActivity.ebookCount;
    }

    public static void setEbookCount(com.example.stk.BookInfoActivity bookInfoActivity, int value) {
        bookInfoActivity.ebookCount = value;
    }

    public static int getQuizCount(com.example.stk.BookInfoActivity bookInfoActivity) {
        return bookInfoActivity.quizCount;
    }

    public static void setQuizCount(com.example.stk.BookInfoActivity bookInfoActivity, int value) {
        bookInfoActivity.quizCount = value;
    }

    public static int getVideoCount(com.example.stk.BookInfoActivity bookInfoActivity) {
        return bookInfoActivity.videoCount;
    }

    public static void setVideoCount(com.example.stk.BookInfoActivity bookInfoActivity, int value) {
        bookInfoActivity.videoCount = value;
    }

    /**
     * extraText is inherited; updatePriceInfo shows it in sellText when it is non-empty.
     */
    public static String getExtraText(com.example.stk.BookInfoActivity bookInfoActivity) {
        return bookInfoActivity.extraText;
    }

    public static void setExtraText(com.example.stk.BookInfoActivity bookInfoActivity, String value) {
        bookInfoActivity.extraText = value;
    }

    public static void setDurationText(com.example.stk.BookInfoActivity bookInfoActivity, String value) {
        bookInfoActivity.durationText = value;
    }

    public static void setSideText(com.example.stk.BookInfoActivity bookInfoActivity, String value) {
        bookInfoActivity.sideText = value;
    }

    public static void setTagText(com.example.stk.BookInfoActivity bookInfoActivity, String value) {
        bookInfoActivity.tagText = value;
    }

    /**
     * Re-runs updatePriceInfo so the print price and title reflect the current book, printBean,
     * sideText and tagText.
     */
    public static void refreshPriceInfo(com.example.stk.BookInfoActivity bookInfoActivity) {
        bookInfoActivity.updatePriceInfo();
    }

    /**
     * Posts a fresh detail request through loadData, showing the loading dialog again if it is not
     * already showing.
     */
    public static void reloadBookDetail(com.example.stk.BookInfoActivity bookInfoActivity) {
        bookInfoActivity.loadData();
    }

    /**
     * Passes the URL to playBgMusic, which does nothing when offline or when the URL is empty.
     */
    public static void startBgMusic(com.example.stk.BookInfoActivity bookInfoActivity, String value) {
        bookInfoActivity.playBgMusic(value);
    }

    /**
     * 展示书籍详情
     */
    public static void showBookDetail(BookInfoActivity activity) {
        // A book with background music starts it here; otherwise the play button on the cover is
        // hidden so it cannot be tapped.
        if (!TextUtils.isEmpty(activity.book.getBgMusic())) {
            activity.playBgMusic(activity.book.getBgMusic());
        } else {
            activity.coverPlayButton.setVisibility(View.GONE);
        }
        // The server's view right is stored for this book id, then the owner check below
        // overwrites it with "free" when the logged-in user uploaded the book, so the owner never
        // needs to pay.
        if (activity.book.getViewRight() != null) {
            PrefsStore.saveViewRight(activity.hostActivity2, activity.book.getViewRight(), activity.book.getId());
        }
        if (activity.book.getUserId() != null && activity.book.getUserId().equals(PrefsStore.getUserId(activity.hostActivity2))) {
            PrefsStore.saveViewRight(activity.hostActivity2, "free", activity.book.getId());
        }
        // Price 0.0 or a page key of "免费" labels the buy button as a free claim.
        if (activity.book.getPrice() == 0.0 || "免费".equals(activity.pageKey)) {
            activity.buyButton.setText("免费领取");
        }
        String pageKey = activity.pageKey;
        // The ebook buy area is shown only when every condition holds: the page is not a free
        // page, the price is above zero, access is not by password, and the book has no owner, no
        // user is logged in, or the owner is someone else.
        if ((pageKey == null || !pageKey.equals("免费")) && activity.book.getPrice() > 0.0
                && (activity.book.getViewRight() == null || !activity.book.getViewRight().equals("password"))
                && (activity.book.getUserId() == null || PrefsStore.getUserId(activity.hostActivity2) == null
                || !activity.book.getUserId().equals(PrefsStore.getUserId(activity.hostActivity2)))) {
            activity.buyEbookLayout.setVisibility(View.VISIBLE);
        }
        // Two fixed decimals with at least one integer digit, so 12.5 shows as "12.50" and 0.3 as
        // "0.30".
        activity.ebookPrice.setText(new DecimalFormat("#0.00").format(activity.book.getPrice()));
        if (activity.book.getBanquan() > 0) {
            View view = activity.findViewById(R.id.bookinfo_banquan);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new BookInfoCopyrightPageClickListener(activity));
        }
        if (!TextUtils.isEmpty(activity.book.getCertNo())) {
            TextView view = (TextView) activity.findViewById(R.id.bookinfo_banquan);
            view.setVisibility(View.VISIBLE);
            view.setText("版权号：" + activity.book.getCertNo() + ">");
            view.setOnClickListener(new BookInfoCopyrightLinkClickListener(activity));
        }
        activity.updatePriceInfo();
        try {
            // AppMakerPlat books show their cover through onBookReady and a fetched image list;
            // other books show the cover container and load a single cover picture.
            if (activity.book.getMakeTool() != null && activity.book.getMakeTool().equals("AppMakerPlat")) {
                activity.giftView.open(activity.hostActivity2, activity.book.getId(), new BookInfoGiftListener(activity));
                // When the book date differs from the one cached for this id, the cached big
                // picture is removed and the new date is stored, so a changed book reloads its
                // cover instead of reusing the old image.
                if (activity.book.getDate() != null
                        && !activity.book.getDate().equals(PrefsStore.getDetailCache(activity.hostActivity2, activity.book.getId()))) {
                    ToolsUtil.removeCachedImage(activity.book.getBigPic(), true, true);
                    PrefsStore.saveDetailCache(activity.hostActivity2, activity.book.getId(), activity.book.getDate());
                }
                activity.onBookReady();
                // Requests the book's image list with the ebookId form field;
                // BookInfoResponseListener receives the reply.
                Map<String, String> params = new HashMap<String, String>();
                params.put("ebookId", activity.bookId);
                FormStringRequest.logParams("", ApiConstants.bookImagesUrl, params, "获取图片列表");
                SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.bookImagesUrl, new BookInfoResponseListener(activity), null));
            } else {
                activity.coverContainer.setVisibility(View.VISIBLE);
                activity.loadCoverPic();
            }
            // An empty author becomes "未知", so the statement text never shows an empty name.
            String author = activity.book.getAuthor();
            if (TextUtils.isEmpty(author)) {
                author = "未知";
            }
            if (activity.showStatement) {
                activity.statementTab.setVisibility(View.VISIBLE);
                ((TextView) activity.statementTab.findViewById(R.id.tv_statement_info))
                        .setText(activity.hostActivity2.getResources().getString(R.string.statement_info)
                        .replace("name", author));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Info rows, buy buttons and read buttons are rebuilt after the fields above are set,
        // since they read the same book and PrefsStore state.
        activity.refreshData();
        activity.updateBuyButtons2();
        activity.updateReadButtons();
        // An off-shelf book shows the off-shelf view unless it is in limited-access mode; only
        // books that stay on sale start the background load task.
        if (activity.book.getXiajia() > 0 && !PrefsStore.isLimited(activity.hostActivity2, activity.bookId)) {
            activity.showOffShelf(activity.bookType);
        } else {
            DisplayUtil.getExecutor().execute(new BookInfoLoadTask(activity));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity2 = this;
        screenSize = ToolsUtil.getScreenSize(hostActivity2);
        setContentView(R.layout.book_info_new);
        Intent intent = getIntent();
        // The id may come from a server link carrying a query string; everything from the first
        // "?" is cut off, so "123?from=x" becomes "123".
        bookId = intent.getStringExtra("id");
        //判断后台跳转的url进来
        if (null != bookId && bookId.contains("?")) {
            bookId = bookId.substring(0, bookId.indexOf("?"));
        }

        //VIP模式跳转到VIP页面
        if (ToolsUtil.isVipBookId(bookId)) {
            ToolsUtil.getVipName(hostActivity2);
            DisplayUtil.openVipPage(hostActivity2, "year", 0);
            hostActivity2.finish();
            return;
        }
        // Platform number "1" is passed to the tracking call and to the paid-order check.
        platNum = "1";
        pageKey = intent.getStringExtra("name");
        alreadyBought = intent.getBooleanExtra("isBuy", false);
        cameFromShidu = intent.getBooleanExtra("fromShidu", false);
        // The book starts out holding only its id; later code treats a non-empty name as the sign
        // that the detail has loaded.
        book = new BookBean();
        book.setId(bookId);
        initViews();
    }

    @Override
    public void initViews() {
        // The base class sets up the shared views first; the fields used below, such as shareImg,
        // scrollView and refreshButton, must already be bound.
        super.initViews();
        giftView = (ElveRenParentView) findViewById(R.id.gift_view);
        giftView.setOnTalkListener(new BookInfoClickListener(this));

        shareImg.setVisibility(View.VISIBLE);
        shareImg.setOnClickListener(new ShareBookListener(this));

        coverPager = (MyViewPager) findViewById(R.id.vPager_cover);
        coverPager.setParentView(scrollView);
        coverIndex = (TextView) findViewById(R.id.book_pic_num);
        coverPlayButton = (ImageView) findViewById(R.id.book_music_bg);
        coverPlayButton.setOnClickListener(new BookInfoMusicClickListener(this));
        // Tracking failures are swallowed so they can never stop the screen from opening.
        try {
            ExamHelper.recordTrack(platNum, bookId, "0", hostActivity2);
        } catch (Exception e) {
        }
        // The refresh button is wired before the network check, so the offline layout shown below
        // can retry.
        refreshButton.setOnClickListener(new BookInfoDownloadClickListener(this));

        // Online, the detail request and the sticky tabs start together; offline, only the refresh
        // layout is visible until the user retries.
        if (HttpUtil.isNetworkAvailable(hostActivity2)) {
            loadData();
            initStickyTabs();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        final int id = view.getId();
        switch (id) {
            case R.id.bookinfo_buy:
                if (book == null) {
                    return;
                }
                // Order of checks: an already bought book only shows a message and highlights the
                // button for 3000 ms; a paid order still being opened only shows a message;
                // anything else goes on to payment.
                if (book.isBuy() && "已购买".equals(buyButton.getText())) {
                    DialogHelper.showMessage(hostActivity2, "已经购买！");
                    ToolsUtil.highlightView(hostActivity2, buyButton, 3000);
                    break;
                }
                if (PrefsStore.isBookOrderPaid(hostActivity2, platNum, bookId)) {
                    DialogHelper.showMessage(hostActivity2, "您已支付，订单开通中！");
                    break;
                }
                // A free claim label starts no payment here; otherwise PayActivity gets the book
                // and is told it is a renewal when the button reads "续费".
                if (book != null && !buyButton.getText().equals("免费领取") && book != null) {
                    Intent intent = new Intent(hostActivity2, PayActivity.class);
                    intent.putExtra("bookid", book.getId());
                    intent.putExtra("bean", book);
                    intent.putExtra("frominfo", true);
                    intent.putExtra("isxufei", buyButton.getText().equals("续费"));
                    startActivity(intent);
                }
                break;
            case R.id.bookinfo_pic:
                try {
                    // With no tag on the cover container, types 2 and 3 generate a cover (showing
                    // progress if the helper exists and is idle); in every other case the big
                    // picture opens in the previewer with request code 10.
                    if (null == coverContainer.getTag() && ToolsUtil.isOneOf(bookType, new int[]{2, 3})) {
                        if (loadingHelper != null && !loadingHelper.isShowing()) {
                            loadingHelper = loadingHelper.create(hostActivity2, "正在生成封面...", true, null);
                        }
                        DisplayUtil.getCoverGenerator(hostActivity2).generateCover(new CoverGenListener(this));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(hostActivity2, ImagePreviewActivity.class);
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(book.getBigPic());
                        intent.putExtra("list", list);
                        intent.putExtra("position", 0);
                        startActivityForResult(intent, 10);
                        hostActivity2.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.bookinfo_qtdetail:
                // Reads the linked full-set id stored for this book; "-1" opens nothing, any other
                // value opens that id as a packageType 1 book.
                String qtId = PrefsStore.getJsonField(hostActivity2, bookId);
                if (!"-1".equals(qtId)) {
                    BookBean qt = new BookBean();
                    qt.setPackageType(1);
                    qt.setId(qtId + "");
                    openBook((BaseBookBean) qt);
                }
                break;
            case R.id.read_button:
            case R.id.bookinfo_read: {
                try {
                    if (book == null) {
                        DialogHelper.showMessage(hostActivity2, "抱歉 ，您查看的这本书有异常，请您联系客服.");
                        return;
                    }
                    // Limited-access books stop here when offline, not bought, or when the limit
                    // state is not 0; only the offline case tells the user why.
                    if (PrefsStore.isLimited(hostActivity2, bookId)
                            && (!HttpUtil.isNetworkAvailable(hostActivity2) || !book.isBuy() || PrefsStore.getLimitExpired(hostActivity2, bookId) != 0)) {
                        //判断联网状态
                        if (!HttpUtil.isNetworkAvailable(hostActivity2)) {
                            DialogHelper.showMessage(hostActivity2, "该产品必须联网使用！");
                        }
                        return;
                    }
                    // The trial path needs both the "fromShidu" extra and a stored read tool of
                    // "free"; it opens the trial page in BookWebActivity and closes this screen.
                    String readTool = PrefsStore.getLocalJson(hostActivity2, bookId + "readTool");
                    //免费试读
                    if (cameFromShidu && null != readTool && readTool.equals("free")) {
                        Intent intent = new Intent();
                        intent.putExtra("url", ApiConstants.shiduUrl + bookId);
                        intent.putExtra("title", "详情");
                        intent.putExtra("isShare", true);
                        ModeBean modeBean = ToolsUtil.getShareMode(hostActivity2);
                        // The share title is the share mode template with "{#name#}" replaced by
                        // the stored book name; stored description and cover override the
                        // template's own values only when non-empty.
                        String title = modeBean.getModeTitle().replace("{#name#}", PrefsStore.getLocalJson(hostActivity2, bookId + "bookName"));
                        String shareDesc = PrefsStore.getLocalJson(hostActivity2, bookId + "shareDesc");
                        if (!TextUtils.isEmpty(shareDesc)) {
                            modeBean.setModeDesc(shareDesc);
                        }
                        modeBean.setModeTitle(title);
                        try {
                            String netCover = PrefsStore.getLocalJson(hostActivity2, bookId + "netCover");
                            if (!TextUtils.isEmpty(netCover)) {
                                modeBean.setModePic(netCover);
                            }
                        } catch (Exception e) {
                        }
                        modeBean.setModeUrl(ApiConstants.shiduUrl + bookId);
                        // CLEAR_TOP together with the finish below leaves the trial web page in
                        // place of this detail screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("shareBean", modeBean);
                        intent.setClass(hostActivity2, BookWebActivity.class);
                        hostActivity2.startActivity(intent);
                        finish();
                        return;
                    }
                    // Refreshes the bought book's detail before any branch that opens it.
                    BookHelper.refreshBoughtBookDetail(hostActivity2, book.getId());
                    //对于大礼包，必须先领取大礼包，领完之后才能从详情页打开
                    if (bookType != 0) {
                        // Gift packages (3 and 6) without a valid VIP end date must be claimed
                        // first; a claimed but expired package (state 1) stops here without a
                        // message.
                        if (ToolsUtil.isOneOf(bookType, new int[]{3, 6}) && TextUtils.isEmpty(PrefsStore.getValidVipEndDate(hostActivity2))) {
                            if (!book.isBuy()) {
                                receiveGiftPackage();
                                return;
                            } else if (book.isBuy() && PrefsStore.getBookExpired(hostActivity2, PrefsStore.getFriendId(hostActivity2), book.getId()) == 1) {
                                return;
                            }
                        }

                        // Non-ebook products open in QTBookActivity, and a download record is
                        // added only when none exists for this book and user key, followed by a
                        // change notice on the ebook download URI so observers refresh.
                        BookBean updatedBook = book;
                        Intent intent = new Intent(hostActivity2, QTBookActivity.class);
                        intent.putExtra("bookBean", updatedBook);
                        startActivity(intent);

                        boolean isExists = DownloadDao.getInstance(hostActivity2).hasRecordOrDefault(book.getId(), PrefsStore.getUserKeyFlag(hostActivity2));
                        if (!isExists) {
                            DownloadDao.getInstance(hostActivity2).insertBook(book.getId(), book.getName(),
                                    book.getBook_file(), PrefsStore.getUserKeyFlag(hostActivity2), 0, 0, book.isDownload() ? 1 : 0,
                                    book.getPic(), book.getVersion(), false, book.getPackageType(), book.getPackageCount(), book.getBook_file_back() != null ? book.getBook_file_back() : "", book.getTotal_pages(), book.getFree_pages());
                            hostActivity2.getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_ebook_down"), null);
                        }

                        return;
                    }
                    // For plain ebooks, offline only shows a message and still falls through to
                    // openBook, which can open a completed local copy.
                    if (!HttpUtil.isNetworkAvailable(hostActivity2)) {
                        DialogHelper.showMessage(hostActivity2, hostActivity2.getResources().getString(R.string.net_enable));
                    }
                    // On a mobile network the first read attempt shows a data usage dialog and
                    // returns; opening then depends on the dialog's listeners.
                    if (HttpUtil.isNetworkAvailable(hostActivity2) && !HttpUtil.isWifi(hostActivity2) && !warningShown) {
                        loadingDialog = DialogHelper.showAlertWithListeners(hostActivity2, "温馨提示", "您当前处于2G/3G/4G网络，继续阅读本书将会消耗流量", "继续阅读", "取消", new ConfirmListener(this), new DismissClickListener2(this));
                        return;
                    }
                    openBook(book);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.tv_package_info:
                // Limited-access books open the share link page; otherwise a fixed info page opens
                // only when no full-set id is stored.
                if (PrefsStore.isLimited(hostActivity2, bookId)) {
                    DisplayUtil.openWebPage(hostActivity2, ApiConstants.shareLinkUrl, "");
                    break;
                }
                String qtId2 = PrefsStore.getJsonField(hostActivity2, bookId);
                if (TextUtils.isEmpty(qtId2)) {
                    DisplayUtil.openWebPage(hostActivity2, ApiConstants.appHost + "/view/board/20181106/7823.html", "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the book created in onCreate that has no name yet; for a loaded book the buy flag
        // is copied from every DAO record with the same id, so the last match wins, and the
        // buttons are rebuilt.
        if (book != null && !TextUtils.isEmpty(book.getName())) {
            List<BookBean> bookList = DownloadDao.getInstance(hostActivity2).listBooksWithDefault(PrefsStore.getUserKeyFlag(hostActivity2));
            for (int i = 0; i < bookList.size(); i++) {
                if (bookList.get(i).getId().equals(book.getId())) {
                    book.setBuy(bookList.get(i).isBuy());
                }
            }
            updateBuyButtons2();
            updateReadButtons();
        }
    }

    @Override
    public void onPause() {
        try {
            // The play button is turned back to 0 degrees so it does not stay tilted while
            // playback is stopped.
            if (coverPlayButton.getVisibility() == View.VISIBLE) {
                coverPlayButton.setRotation(0);
            }
            // The player is stopped if playing, released and set to null, so the next playBgMusic
            // call creates a new one instead of reusing a released player.
            if (null != mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // The task is cancelled and the timer purged and cancelled, then both are set to null
            // so this block runs once per started timer.
            if (null != timer) {
                timerTask.cancel();
                timer.purge();
                timer.cancel();
                timerTask = null;
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onPause runs after the cleanup, even when the cleanup throws, because the
        // exception is caught above.
        super.onPause();
    }

    @Override
    public void onBookReady() {
        if (book != null) {
            // Both branches load the big picture into the cover; for types other than 2, 3, 5 and
            // 6 a showing loading dialog is dismissed first.
            if (ToolsUtil.isOneOf(bookType, new int[]{2, 3, 5, 6})) {
                imageLoader.displayImage(book.getBigPic(), coverImage, coverOptions, coverLoadListener);
            } else {
                if (null != loadingHelper && loadingHelper.isShowing())
                    loadingHelper.dismiss();
                imageLoader.displayImage(book.getBigPic(), coverImage, coverOptions, coverLoadListener);
            }
        }
    }

    @Override
    public void onLayoutChanged(int updateFav, int updateZans) {
        try {
            // updateFav becomes the book's download count as a string and updateZans its read
            // count; the view refresh is posted with runOnUiThread, so this can be called from any
            // thread.
            if (book != null) {
                book.setDownum(updateFav + "");
                book.setReadnum(updateZans);
                hostActivity2.runOnUiThread(new BookInfoRefreshRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开书籍
     */
    public final void openBook(BookBean book2) {
        // A completed local copy is opened when one is found, with its buy flag forced true if the
        // intent said it was bought; otherwise only a book file ending in ".epub" opens, and any
        // other format shows a message.
        BookBean local = BookHelper.findCompletedBook(hostActivity2, book2);
        BookHelper.needsCatalogUpdate(hostActivity2, book2);
        if (local != null) {
            if (alreadyBought) {
                local.setBuy(true);
            }
            BookHelper.captureCover(hostActivity2, book2, coverImage);
            BookHelper.openBookReader(hostActivity2, local, alreadyBought);
            // The last-read time is stored with type 1, the book id and the current user id in
            // both open paths, so reading history updates however the book opens.
            PrefsStore.saveLastTime(hostActivity2, 1, book2.getId(), PrefsStore.getFriendId(hostActivity2), System.currentTimeMillis());
        } else {
            if (book2.getBook_file().endsWith(".epub")) {
                PrefsStore.saveLastTime(hostActivity2, 1, book2.getId(), PrefsStore.getFriendId(hostActivity2), System.currentTimeMillis());
                BookHelper.captureCover(hostActivity2, book2, coverImage);
                BookHelper.openBookReader(hostActivity2, book2, alreadyBought);
            } else {
                DialogHelper.showMessage(hostActivity2, "APP不支持该电子书格式");
            }
        }
    }

    @Override
    public void loadData() {
        // The dialog is recreated only when a helper exists and is not already showing, so
        // repeated loads do not stack dialogs.
        if (loadingHelper != null && !loadingHelper.isShowing()) {
            loadingHelper = loadingHelper.create(hostActivity2, "正在玩命加载...", true, null);
            loadingHelper.setCanceledOnTouchOutside(false);
        }
        try {
            // The request body comes from BookHelper for this bookId; BookInfoResponseListener2
            // handles the reply and BookInfoErrorListener4 the failure.
            SCApplication.requestQueue.add(new EncryptedJsonRequest(1, ApiConstants.bookDetailUrl, BookHelper.buildBookDetailRequest(hostActivity2, bookId), new BookInfoResponseListener2(this), new BookInfoErrorListener4(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a claim for the gift package with platform "1", package flag "3" and empty mac and
     * code fields; ExchangeResponseListener handles the reply and BookInfoErrorListener3 the
     * failure.
     */
    public final void receiveGiftPackage() {
        loadingHelper = loadingHelper.create(hostActivity2, "正在领取大礼包...", true, null);
        Map<String, String> params = new HashMap<String, String>();
        String appUserId = PrefsStore.getFriendId(hostActivity2);
        params.put("AlluserID", appUserId);
        params.put("mac", "");
        params.put("productID", bookId);
        params.put("platID", "1");
        params.put("code", "");
        params.put("IsPackage", "3");
        // The token is the MD5 hex of the action name, user id and book id joined with underscores
        // and a fixed suffix, so it must be rebuilt whenever either id changes.
        String token = Md5Utils.md5Hex("ExchangePackage_" + appUserId + "__" + bookId + "_1__YOUR_TOKEN_SALT");
        params.put("token", token);
        FormStringRequest.logParams("", ApiConstants.exchangePackageUrl, params, "领取大礼包");
        SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.exchangePackageUrl, new ExchangeResponseListener(this), new BookInfoErrorListener3(this)));
    }

    public final void updateReadButtons() {
        // Only limited-access books change here: sharing, comments, the detail tab and both buy
        // areas are hidden, and the limit block with its time text is shown.
        if (PrefsStore.isLimited(hostActivity2, bookId)) {
            speekTab.setVisibility(View.GONE);
            shareImg.setVisibility(View.GONE);
            bookDetailTab.setVisibility(View.GONE);
            buyEbookLayout.setVisibility(View.GONE);
            buyPrintLayout.setVisibility(View.GONE);
            limitInfoLayout.setVisibility(View.VISIBLE);
            limitTime.setText(PrefsStore.getLimitTimeText(hostActivity2, bookId, 0));

            packageInfoLayout.setVisibility(View.VISIBLE);
            if (book.isBuy()) {
                findViewById(R.id.ll_read_info).setVisibility(View.VISIBLE);
                // Limit state 1 shows expired in red, 2 shows a wait time before reading in
                // orange, and any other value shows the remaining time in green; each asks
                // PrefsStore for the time text with a different mode argument.
                int state = PrefsStore.getLimitExpired(hostActivity2, bookId);
                switch (state) {
                    case 1: {
                        endTime.setText("已过期");
                        endTime.setTextColor(Color.parseColor("#ff5d53"));
                    }
                    break;
                    case 2: {
                        endTime.setText(PrefsStore.getLimitTimeText(hostActivity2, bookId, 1) + "后可阅读");
                        endTime.setTextColor(Color.parseColor("#ffcb88"));
                    }
                    break;
                    default: {
                        endTime.setTextColor(Color.parseColor("#04be02"));
                        endTime.setText(new StringBuilder("剩余阅读时间：").append(PrefsStore.getLimitTimeText(hostActivity2, bookId, 2)).toString());
                    }
                }
            } else {
                endTime.setText("");
                findViewById(R.id.ll_read_info).setVisibility(View.GONE);
            }
        }
    }

    public final void updateBuyButtons2() {
        try {
            // The read label starts from BookHelper's label for the make tool, type and name;
            // password access and a zero or negative price both replace it with "立即使用".
            String readBtnText = BookHelper.getActionLabel(book.getMakeTool(), bookType, book.getName());
            readButton.setText(readBtnText);

            if (null != book.getViewRight() && book.getViewRight().equals("password")) {
                readButton.setText("立即使用");
                buyEbookLayout.setVisibility(View.GONE);
            } else if (book.getPrice() <= 0) {
                readButton.setText("立即使用");
                buyEbookLayout.setVisibility(View.VISIBLE);
                ebookPrice.setText("免费");
            }
            openIcon.setBackgroundResource(BookHelper.getIconRes(bookType, book.getName()));

            // Expiry state for this user and book: 1 means the order expired, 0 means bought with
            // no end, and any other value is checked against the stored end time.
            int isBookOrderPaid = PrefsStore.getBookExpired(hostActivity2, PrefsStore.getFriendId(hostActivity2), book.getId());
            // The package info line, end time and read color are reset on every call, so state
            // from an earlier call never remains.
            packageInfoLayout.setVisibility(View.GONE);
            endTime.setText("");
            readButton.setTextColor(Color.parseColor("#ff3e3e"));

            if (book.isBuy()) {
                switch (isBookOrderPaid) {
                    // An expired order asks for renewal; gift package types 3 and 6 also grey the
                    // read button and switch to the unavailable icon.
                    case 1: {//订单过期
                        buyButton.setText("续费");
                        if (ToolsUtil.isOneOf(bookType, new int[]{3, 6})) {
                            readButton.setTextColor(Color.parseColor("#bababa"));
                            openIcon.setBackgroundResource(R.drawable.ic_open_gift_un);
                        }
                        endTime.setText("已过期,需续费后才能继续使用");
                        packageInfoLayout.setVisibility(View.VISIBLE);
                        endTime.setTextColor(Color.parseColor("#ff5d53"));
                    }
                    break;
                    case 0: {//已购买
                        buyButton.setText("已购买");
                    }
                    break;
                    default:
                        // An empty remaining-time text means there is nothing left to show, so the
                        // button reads "已购买"; any text means time remains, and the button offers
                        // renewal with the time in green.
                        String formatDate = DisplayUtil.formatRemainTime(PrefsStore.getEndTimeMillis(hostActivity2, PrefsStore.getFriendId(hostActivity2), book.getId()));
                        boolean isEnd = TextUtils.isEmpty(formatDate);
                        if (isEnd) {
                            buyButton.setText("已购买");
                        } else {
                            buyButton.setText("续费");
                            packageInfoLayout.setVisibility(View.VISIBLE);
                            endTime.setText("剩余使用时间：" + formatDate);
                            endTime.setTextColor(Color.parseColor("#04be02"));
                        }
                }
            } else {
                buyButton.setText("购买");
                // Unbought gift packages are claimed rather than read, so the read button says
                // "立即领取" with the claim icon.
                if (ToolsUtil.isOneOf(bookType, new int[]{3, 6})) {
                    readButton.setText("立即领取");
                    openIcon.setBackgroundResource(R.drawable.ic_book_get_white);
                }
            }
            // The bottom bar is updated from five flags: AppMakerPlat book, limited access, off
            // shelf, price equal to captionPrice, and price exactly 0; its result goes to
            // showZhentiInfo before the base updateBuyButtons runs.
            boolean isJiaKao = book != null && "AppMakerPlat".equals(book.getMakeTool());
            showZhentiInfo(updateBottomButtons(isJiaKao, PrefsStore.isLimited(hostActivity2, bookId), book != null && book.getXiajia() > 0, book != null && book.getPrice() == captionPrice, book.getPrice() == 0));
            updateBuyButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshData() {
        try {
            // Info rows go to these seven views by default, which is kept only when print info
            // fills the other column.
            TextView[] ebookTxts = {ebookInfoText1, ebookInfoText2, ebookInfoText3, ebookInfoText4, ebookInfoText5, ebookInfoText6, ebookInfoText7};
            List<CharSequence> infos = new ArrayList<CharSequence>();
            boolean isPrint = printBean != null && printBean.printType != 0;
            if (isPrint) {
                //地区为空时默认武汉市
                if (TextUtils.isEmpty(areaName)) {
                    areaName = "湖北省武汉市";
                    areaCode = "420100";
                    isAreaValid = true;
                }
                String fee = isAreaValid ? "包邮" : "加付快递费";
                String text = "送至: " + areaName + "  " + fee;
                SpannableString spannable = new SpannableString(text);
                // The area name and fee text each get their own color span, located by indexOf in
                // the built text.
                int index = text.indexOf(areaName);
                spannable.setSpan(new ForegroundColorSpan(0xFF336699), index, index + areaName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(fee);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#cc6600")), index, index + fee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (bookType == 0) {
                    // For a plain ebook with print type 2, up to five book fields each fill a row
                    // only when present, and the delivery row goes in the sixth view; other print
                    // types show page count, binding and delivery in three rows.
                    if (printBean.printType == 2) {//只有图书
                        printInfoText0.setText("图书信息");
                        if (!TextUtils.isEmpty(paperBook.author)) {
                            setIndentText(printInfoText1, new SpannableString("作者: " + paperBook.author));
                        }
                        if (!TextUtils.isEmpty(paperBook.publisher)) {
                            setIndentText(printInfoText2, new SpannableString("出版社: " + paperBook.publisher));
                        }
                        if (!TextUtils.isEmpty(paperBook.bookNo)) {
                            setIndentText(printInfoText3, new SpannableString("书号: " + paperBook.bookNo));
                        }
                        if (!TextUtils.isEmpty(paperBook.edition)) {
                            setIndentText(printInfoText4, new SpannableString("版次: " + paperBook.edition));
                        }
                        if (paperBook.pubTime > 0) {
                            String pubTime = DisplayUtil.formatDate(paperBook.pubTime, "yyyy.MM.dd");
                            setIndentText(printInfoText5, new SpannableString("出版时间: " + pubTime));
                        }
                        setIndentText(printInfoText6, spannable);
                        printInfoText6.setOnClickListener(areaClickListener);
                        printInfoText7.setVisibility(View.GONE);
                    } else {
                        printInfoText0.setText("纸质书信息");
                        setIndentText(printInfoText1, new SpannableString("页数: 约" + printBean.copies + "页"));
                        setIndentText(printInfoText2, new SpannableString("提供: A4纸胶装"));
                        setIndentText(printInfoText3, spannable);
                        printInfoText3.setOnClickListener(areaClickListener);
                        printInfoText4.setVisibility(View.GONE);
                        printInfoText5.setVisibility(View.GONE);
                        printInfoText6.setVisibility(View.GONE);
                        printInfoText7.setVisibility(View.GONE);
                    }
                } else {
                    printInfoText0.setText("纸质书/图书信息");
                    // Counts of paper prints and extra prints are joined; with only paper prints
                    // the text ends in "，", which is removed, so 2 and 0 gives "包括: 2种纸质书".
                    if (printBean.paperPrints != null && printBean.extraPaperPrints != null) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("包括: ");
                        if (printBean.paperPrints.size() > 0) {
                            builder.append(printBean.paperPrints.size()).append("种纸质书，");
                        }
                        if (printBean.extraPaperPrints.size() > 0) {
                            builder.append(printBean.extraPaperPrints.size()).append("种图书");
                        }
                        String text2 = builder.toString();
                        if (text2.endsWith("，"))
                            text2 = text2.replace("，", "");
                        setIndentText(printInfoText1, new SpannableString(Html.fromHtml(text2)));
                        setIndentText(printInfoText2, new SpannableString("提供: A4纸胶装"));
                        setIndentText(printInfoText3, spannable);
                        printInfoText3.setOnClickListener(areaClickListener);
                        printInfoText4.setVisibility(View.GONE);
                        printInfoText5.setVisibility(View.GONE);
                        printInfoText6.setVisibility(View.GONE);
                        printInfoText7.setVisibility(View.GONE);
                    }
                }
                printInfoText0.setVisibility(View.VISIBLE);
                findViewById(R.id.v_middle).setVisibility(View.VISIBLE);
            } else {
                // Without print info, rows alternate between the ebook and print columns: the
                // first row goes to ebookInfoText1, the second to printInfoText1, and so on.
                ebookTxts = new TextView[]{ebookInfoText1, printInfoText1, ebookInfoText2, printInfoText2, ebookInfoText3, printInfoText3, ebookInfoText4};
            }

            int showBookType = bookType;
            // AppMakerPlat books use the type 5 layout whatever their bookType is.
            if ((book.getMakeTool() != null && book.getMakeTool().equals("AppMakerPlat"))) { //AppMakerPlat制作的书按类型5显示
                showBookType = 5;
            }
            String time = "";
            try {
                // The date is read as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy.MM.dd"; if parsing
                // fails, time stays empty and the part before the first space is used instead.
                Date tempData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(book.getDate());
                time = new SimpleDateFormat("yyyy.MM.dd").format(tempData);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(time)) {
                time = book.getDate().split(" ")[0];
            }
            // Zero counts leave their part out and a trailing "，" is cut, so 3 ebooks, 0 quizzes
            // and 0 videos give "包括: 3种电子书"; with all three at 0 the row is just "包括: ".
            String include = "包括: " + (ebookCount > 0 ? ebookCount + "种电子书，" : "") + (quizCount > 0 ? quizCount + "种题库，" : "") + (videoCount > 0 ? videoCount + "个视频" : "");
            if (include.endsWith("，")) {
                include = include.substring(0, include.length() - 1);
            }
            // Row counts per layout: types 0 and 1 give 3, type 2 gives 5 and type 3 gives 3 when
            // videoBean is set, type 5 gives 4 or 5 depending on price, and any other type gives
            // none.
            switch (showBookType) {
                case 0:
                    ebookInfoText0.setText("电子书信息");
                    infos.add("阅读: " + book.getReadnum() + "次");
                    if (TextUtils.isEmpty(book.getPublishTime())) {
                        infos.add("更新: 未知");
                    } else {
                        infos.add("更新: " + time);
                    }
                    infos.add("文件: " + ToolsUtil.formatFileSize((long) book.getSize()));
                    break;
                case 1:
                    ebookInfoText0.setText("电子书信息");
                    infos.add("浏览: " + book.getReadnum() + "次");
                    if (TextUtils.isEmpty(book.getPublishTime())) {
                        infos.add("更新: 未知");
                    } else {
                        infos.add("更新: " + time);
                    }
                    infos.add(include);
                    break;
                case 2:
                    ebookInfoText0.setText("电子书信息");
                    if (null != videoBean) {
                        infos.add("下载: " + book.getDownum() + "次");
                        infos.add("播放: " + videoBean.getPlaycount() + "次");
                        if (TextUtils.isEmpty(book.getPublishTime())) {
                            infos.add("更新: 未知");
                        } else {
                            infos.add("更新: " + time);
                        }
                        infos.add("时长: " + durationText);
                        infos.add(include);
                    }
                    break;
                case 3: //大礼包
                    ebookInfoText0.setText("大礼包信息");
                    if (null != videoBean) {
                        infos.add("领取: " + book.getDownum() + "次");
                        if (TextUtils.isEmpty(book.getPublishTime())) {
                            infos.add("更新: 未知");
                        } else {
                            infos.add("更新: " + time);
                        }
                        infos.add(include);
                    }
                    break;
                case 5:
                    ebookInfoText0.setText("电子书信息");
                    // A price row is added only for a positive price, which is why type 5 can give
                    // 4 or 5 rows.
                    if (book.getPrice() > 0) {
                        infos.add("价格: ¥ " + new DecimalFormat("#0.00").format(book.getPrice()));
                    }
                    if (TextUtils.isEmpty(book.getAuthor())) {
                        infos.add("作者: 未知");
                    } else {
                        infos.add("作者: " + book.getAuthor());
                    }
                    infos.add("阅读: " + book.getReadnum() + "人");
                    if (TextUtils.isEmpty(book.getPublishTime())) {
                        infos.add("更新: 未知");
                    } else {
                        infos.add("更新: " + time);
                    }
                    infos.add("文件: " + ToolsUtil.formatFileSize((long) book.getSize()));
                    break;
            }
            // Extra rows beyond the seven target views are dropped rather than overflowing the
            // array.
            for (int i = 0; i < infos.size(); i++) {
                if (i < ebookTxts.length)
                    setIndentText(ebookTxts[i], new SpannableString(Html.fromHtml((String) infos.get(i))));
            }
            // Views after the last filled row are hidden according to how many rows there are and
            // whether print info uses the print column; counts below 3 hide nothing.
            switch (infos.size()) {
                case 3:
                    if (!isPrint) { //不打印纸质书
                        ebookInfoText3.setVisibility(View.GONE);
                        ebookInfoText4.setVisibility(View.GONE);
                        ebookInfoText5.setVisibility(View.GONE);
                        ebookInfoText6.setVisibility(View.GONE);
                        ebookInfoText7.setVisibility(View.GONE);
                        printInfoText2.setVisibility(View.GONE);
                        printInfoText3.setVisibility(View.GONE);
                        printInfoText4.setVisibility(View.GONE);
                        printInfoText5.setVisibility(View.GONE);
                        printInfoText6.setVisibility(View.GONE);
                        printInfoText7.setVisibility(View.GONE);
                    } else {
                        ebookInfoText4.setVisibility(View.GONE);
                        ebookInfoText5.setVisibility(View.GONE);
                        ebookInfoText6.setVisibility(View.GONE);
                        ebookInfoText7.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    if (!isPrint) { //不打印纸质书
                        ebookInfoText3.setVisibility(View.GONE);
                        ebookInfoText4.setVisibility(View.GONE);
                        ebookInfoText5.setVisibility(View.GONE);
                        ebookInfoText6.setVisibility(View.GONE);
                        ebookInfoText7.setVisibility(View.GONE);
                        printInfoText3.setVisibility(View.GONE);
                        printInfoText4.setVisibility(View.GONE);
                        printInfoText5.setVisibility(View.GONE);
                        printInfoText6.setVisibility(View.GONE);
                        printInfoText7.setVisibility(View.GONE);
                    } else {
                        ebookInfoText5.setVisibility(View.GONE);
                        ebookInfoText6.setVisibility(View.GONE);
                        ebookInfoText7.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    if (!isPrint) { //不打印纸质书
                        ebookInfoText4.setVisibility(View.GONE);
                        ebookInfoText5.setVisibility(View.GONE);
                        ebookInfoText6.setVisibility(View.GONE);
                        ebookInfoText7.setVisibility(View.GONE);
                        printInfoText3.setVisibility(View.GONE);
                        printInfoText4.setVisibility(View.GONE);
                        printInfoText5.setVisibility(View.GONE);
                        printInfoText6.setVisibility(View.GONE);
                        printInfoText7.setVisibility(View.GONE);
                    } else {
                        ebookInfoText6.setVisibility(View.GONE);
                        ebookInfoText7.setVisibility(View.GONE);
                    }
                    break;
                case 6:
                    if (!isPrint) { //不打印纸质书
                        ebookInfoText4.setVisibility(View.GONE);
                        ebookInfoText5.setVisibility(View.GONE);
                        ebookInfoText6.setVisibility(View.GONE);
                        ebookInfoText7.setVisibility(View.GONE);
                        printInfoText4.setVisibility(View.GONE);
                        printInfoText5.setVisibility(View.GONE);
                        printInfoText6.setVisibility(View.GONE);
                        printInfoText7.setVisibility(View.GONE);
                    } else {
                        ebookInfoText7.setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    if (!isPrint) { //不打印纸质书
                        ebookInfoText5.setVisibility(View.GONE);
                        ebookInfoText6.setVisibility(View.GONE);
                        ebookInfoText7.setVisibility(View.GONE);
                        printInfoText4.setVisibility(View.GONE);
                        printInfoText5.setVisibility(View.GONE);
                        printInfoText6.setVisibility(View.GONE);
                        printInfoText7.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSpeekCount(int numexSpeek) {
        try {
            super.updateSpeekCount(numexSpeek);
            // For AppMakerPlat books the comment count label shows "暂无" at zero and the number
            // otherwise; other books keep the text set by the base class.
            if (book.getMakeTool() != null && book.getMakeTool().equals("AppMakerPlat")) {
                String text = "评论(" + (numexSpeek == 0 ? "暂无" : numexSpeek) + ")";
                speekNum.setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playBgMusic(String url) {
        try {
            // Offline, the call returns before the player is touched, so no player is created.
            if (!HttpUtil.isNetworkAvailable(hostActivity2)) {
                return;
            }
            // An existing player is stopped and reset so it can take a new data source; otherwise
            // a new one is created.
            if (null != mediaPlayer) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                mediaPlayer.setDataSource(hostActivity2, uri);
                // Preparation runs asynchronously, so playback can only begin in the prepared
                // listener attached below.
                mediaPlayer.prepareAsync();
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new BookInfoPreparedListener(this));
        mediaPlayer.setOnErrorListener(new BookInfoErrorListener2(this));
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
    }

    /**
     * 显示资料说明
     */
    public final void showZhentiInfo(boolean paperSell) {
        // Runs only when a full-set id is stored for this book: both buy areas are hidden and a
        // note about getting the material free is shown instead.
        try {
            String qtId = PrefsStore.getJsonField(hostActivity2, bookId);
            if (!TextUtils.isEmpty(qtId)) {
                buyPrintLayout.setVisibility(View.GONE);
                buyEbookLayout.setVisibility(View.GONE);

                TextView txtZhenti = (TextView) findViewById(R.id.tv_zhenti_info);
                txtZhenti.setVisibility(View.VISIBLE);
                String info = "<font color=\"#F02929\">说明：</font>本资料为免费赠送";
                // The note depends on the caption price and the set id: price 0 with id "-1" adds
                // "，开通" plus the VIP name and "即可免费使用本资料。"; a positive price with id "-1" adds
                // nothing; price 0 with another id offers VIP "或" buying the full set; a positive
                // price with another id offers only buying the full set.
                if (captionPrice <= 0 || !"-1".equals(qtId)) {
                    info = info + "，";
                }
                if (captionPrice <= 0) {
                    info = info + "开通" + ToolsUtil.getVipName(hostActivity2);
                }
                if (captionPrice <= 0 && "-1".equals(qtId) == false) {
                    info = info + "或";
                }
                if ("-1".equals(qtId) == false) {
                    info = info + "购买全套资料";
                }
                if (captionPrice <= 0 || !"-1".equals(qtId)) {
                    info = info + "即可免费使用本资料。";
                }
                txtZhenti.setText(Html.fromHtml(info));
                // Any set id other than "-1" shows the set detail button, and a visible VIP buy
                // area is relabelled as renewal for special VIP users and as opening membership
                // for others.
                if (!"-1".equals(qtId)) {
                    qtDetailButton.setVisibility(View.VISIBLE);
                    if (vipBuyLayout.getVisibility() == View.VISIBLE) {
                        TextView tv_vip_buy = (TextView) findViewById(R.id.tv_vip_buy);
                        if (PrefsStore.isSpecialVip(hostActivity2)) {
                            tv_vip_buy.setText("会员续费");
                        } else {
                            tv_vip_buy.setText("开通会员");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新价格信息
     */
    public final void updatePriceInfo() {
        //打印信息
        boolean isPrint = printBean != null && printBean.printType != 0;
        // With print info, the print price is the ebook price plus the print price, so 10.0 and
        // 25.5 show "35.50"; sideText and tagText replace the generated gift and warning texts
        // when non-empty.
        if (isPrint) {
            if (isPurchased) {
                buyPrintButton.setText("已购买");
            }
            buyPrintLayout.setVisibility(View.VISIBLE);
            printPrice.setText(new DecimalFormat("#0.00").format(book.getPrice() + printBean.price));
            printNum.setText(!TextUtils.isEmpty(sideText) ? sideText : BookHelper.buildGiftDesc(bookType, printBean.printType, printBean.copies));
            ebookInfoLabel.setText(!TextUtils.isEmpty(tagText) ? tagText : BookHelper.buildWarningText(bookType, printBean.printType));
            // The "ebook" tag on the label is set only on the print path.
            ebookInfoLabel.setTag("ebook");
        } else {
            // Without print info, the label is hidden only when it has no text, so text set
            // earlier stays visible.
            if (TextUtils.isEmpty(ebookInfoLabel.getText().toString())) {
                ebookInfoLabel.setVisibility(View.GONE);
            }
        }
        // The title is reset on every call from the book name through BookHelper's colored
        // formatting.
        titleText.setText(BookHelper.formatColoredText(book.getName()));
        if (!TextUtils.isEmpty(extraText)) {
            sellText.setVisibility(View.VISIBLE);
            sellText.setText(DisplayUtil.parseDesc(extraText));
        }
    }
}

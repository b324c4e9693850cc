/*
 * Shows the contents of a bundle product (e-books, question banks and video courses) and lets the
 * user buy it, download each part, open it or play its videos. onCreate first settles the purchase
 * flag on bookBean from the intent and local preferences. It then either rebuilds the list from a
 * cached QTDetailEntity when offline, or posts a detail request whose listener is expected to feed
 * buildDetailItems into DetailAdapter. DetailAdapter chooses a row layout from each ChildEntity's
 * title and draws download and open state from FileDownloader, DownloadDao, DownloadDbHelper and
 * VideoCache; the listener classes it creates receive the adapter or activity to act on clicks.
 * onEvent receives the six actions registered in onCreate and redraws visible rows. videoPlayer is
 * shared state: it is created in createVideoPlayer and nulled by destroyVideoPlayer, and playVideo
 * recreates it when it is null.
 */
package com.example.stk;

import app.common.DisplayUtil;
import app.download.DownloadActions;
import app.download.DownloadManager;
import app.download.FileDownloader;
import app.download.StoppableThread;
import app.download.VideoCache;
import app.net.EncryptedJsonRequest;
import app.net.FormStringRequest;
import app.net.HttpUtil;
import app.player.VideoPlayerController;
import app.store.DownloadDao;
import app.store.DownloadDbHelper;
import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.OnEventListener;
import app.reader.ui.AppConfig;
import app.reader.ui.ResultCodes;
import app.reader.ui.ApiConstants;
import app.exam.model.OffLineTikuBean;
import app.exam.util.ExamHelper;
import app.listener.FinishClickListener3;
import app.ui.listener.BookDeleteClickListener;
import app.listener.BookIntroClickListener;
import app.listener.BookItemClickListener;
import app.listener.BookReaderCallback;
import app.listener.QTBookTouchListener2;
import app.listener.CacheDeleteClickListener;
import app.listener.ChapterClickListener;
import app.listener.ChildClickListener;
import app.listener.ClickTriggerListener;
import app.listener.QTBookClickListener2;
import app.listener.ConfirmClearCacheClickListener;
import app.listener.DelegateClickListener;
import app.listener.DeleteDownloadClickListener;
import app.listener.DownloadProgressListener;
import app.ui.listener.DownloadStateClickListener;
import app.listener.LongClickPerformListener;
import app.listener.DismissDialogListener;
import app.listener.VideoItemClickListener2;
import app.listener.PlayClickListener;
import app.listener.DismissDialogClickListener3;
import app.ui.listener.ProgressUpdateRunnable;
import app.listener.ProxyClickListener;
import app.listener.QTBookErrorListener2;
import app.listener.QTBookAnimListener;
import app.listener.QTBookAnimationListener;
import app.listener.QTBookBuyClick;
import app.listener.QTBookBuyResponseListener;
import app.listener.QTBookClickListener;
import app.listener.QTBookCourseClickListener;
import app.listener.QTBookDetailClickListener;
import app.listener.QTBookDetailResponseListener;
import app.listener.QTBookDismissClick;
import app.listener.QTBookDownloadListener;
import app.listener.QTBookErrorListener;
import app.listener.QTBookItemClickListener;
import app.listener.QTBookLongClickListener;
import app.listener.QTBookPlayClickListener;
import app.ui.listener.QTBookPriceErrorListener;
import app.listener.QTBookPriceResponseListener;
import app.listener.QTBookYearClickListener;
import app.listener.QTDetailResponseListener;
import app.ui.listener.StateUpdateRunnable;
import app.listener.QTBookCloseClickListener;
import app.listener.VideoDownloadClickListener;
import app.listener.VideoHistoryClickListener;
import app.listener.VideoItemClickListener;
import app.ui.listener.VideoListDownloadClickListener;
import app.listener.VideoSelectCallback;
import app.ui.listener.ZhentiDetailClickListener;
import com.shengcai.kqyx.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tools.bean.BookBean;
import com.tools.bean.ChildEntity;
import com.tools.bean.GroupEntity;
import com.tools.bean.QTBookBean;
import com.tools.bean.QTDetailEntity;
import com.tools.bean.VideoBean;
import com.tools.custom_view.MyRecyclerView;
import com.tools.custom_view.NoScrollListView;
import com.tools.custom_view.RoundProgressBar;
import com.tools.donwload.DownLoadService;
import com.tools.donwload.DownloadReceiver;
import com.tools.util.ToolsUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 套装详情：列出套装内的电子书、题库和视频，并负责视频播放和下载状态的显示
 */
public class QTBookActivity extends BasePermissionActivity implements OnEventListener{
    /**
     * Copied from bookBean in onCreate. Types 4, 5 and 6 switch the detail request to
     * productElementsUrl.
     */
    public int packageType;
    /**
     * Display size from ToolsUtil.getDisplaySize. Index 0 is used as the player width in
     * playVideo, which derives the player height from it at 16:9.
     */
    public float[]  screenSize;
    public BookBean bookBean;
    /**
     * Always this activity. It is set first in onCreate so the helper calls and the inner adapters
     * can pass it as the Context.
     */
    public Activity activity;
    /**
     * Replaced by the dialog that create(...) returns. The code only creates a new one while the
     * current one is not showing, so the detail load and the purchase sync do not stack two
     * dialogs.
     */
    public LoadingDialog loadingDialog;
    public MyRecyclerView detailRecyclerView;
    /**
     * Null before createVideoPlayer and after destroyVideoPlayer, so every use here checks for
     * null first.
     */
    public VideoPlayerController videoPlayer;
    public  String bookId;
    public DetailAdapter detailAdapter;


    /**
     * Views of the sliding panel that lists videos for download, driven by videoAdapter and the
     * two TranslateAnimations.
     */
    public View videoDialog;
    public View videoOutBg;
    public View closeVideoButton;
    public View downloadAllButton;
    public RecyclerView videoRecyclerView;
    public VideoListAdapter videoAdapter;
    /**
     * The two summary lines that VideoListAdapter.updateTotals fills: the total duration and size,
     * and the part already downloaded.
     */
    public TextView downloadTotalText;
    public TextView downloadProgressText;
    public ImageView moreButton;


    /**
     * Stays null if getInstance throws. It is used to find, insert and update question-bank
     * download rows keyed by question id and user id.
     */
    public DownloadDbHelper questionDao; // 数据库操作类
    public LinearLayoutManager detailLayoutManager;
    public LinearLayoutManager videoLayoutManager;

    /**
     * Moves its view from its own position down by its own full height in 500 ms. hideAnimation is
     * the reverse, starting one height below and ending in place. Their listeners act when each
     * animation ends.
     */
    public TranslateAnimation showAnimation;
    public TranslateAnimation hideAnimation;
    /**
     * Read and written here only through getLastRefreshTime and setLastRefreshTime, for the
     * listener classes that use it.
     */
    public long lastRefreshTime = 0;
    /**
     * Holds the last alert created by playVideo or handleQuestionClick, so the dismiss listeners
     * can close it through getShownDialog.
     */
    public Dialog shownDialog; // 刚刚显示的对话框

    /**
     * Name text color for video rows that are not the current video. highlightColor below marks
     * the one videoPlayer reports as current.
     */
    public int normalColor = -13408615;
    public int highlightColor = -161403;

    // 正在下载的视频条目：位置 -> 视频id
    public LinkedHashMap<Integer, String> pendingRefreshIds = new LinkedHashMap<Integer, String>();

    @Override
    public void onBackPressed() {
        // exitFullscreen returning true means the back press was used to leave fullscreen
        // playback, so the activity stays open.
        if (videoPlayer != null && videoPlayer.exitFullscreen()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called when the activity handles rotation itself. Landscape puts the player in
        // fullscreen mode 1, and any other orientation restores mode 0.
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
            try{
                int logLevel = ResultCodes.CODE_10;
                int logCode = ResultCodes.CODE_11;
            }catch(Exception e){

            }
            if (videoPlayer != null) {
                videoPlayer.setFullscreenMode(1);
            }
        }else{
            try{
                int logLevel = ResultCodes.CODE_10;
                int logCode = ResultCodes.CODE_11;
            }catch(Exception e){

            }
            if (videoPlayer != null) {
                videoPlayer.setFullscreenMode(0);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // Translucent pixel format, fullscreen and keep-screen-on are set on the window before
        // setContentView, so video playback is not dimmed or cut by the status bar.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_qtbook_new);

        // Without a bookBean extra the method returns after the layout is set. Every later field
        // stays null and no observers are registered.
        bookBean = (BookBean) this.getIntent().getSerializableExtra("bookBean");
        if(bookBean == null) {
            return;
        }
        // 已过期的套装不再视为已购买
        if(bookBean.isBuy()){
            // An expired bundle counts as unbought. This runs before the borrow, agent and paid
            // checks below, so any of them can set the flag back to true.
            if (PrefsStore.getBookExpired(activity, PrefsStore.getFriendId(activity), bookBean.getId()) == 1) {
                bookBean.setBuy(false);
            }
        }

        // A borrow state of "1" for this id with type "1" grants access as if bought.
        String checkInfo = PrefsStore.checkBorrowState(activity, bookBean.getId(), "1");
        if (checkInfo.equals("1")) {
            bookBean.setBuy(true);
        }

        // 接收代理渠道传递过来的免费浏览资源
        boolean isXuexiAgent = getIntent().getBooleanExtra("isXuexiAgent", false);
        if (isXuexiAgent) {
            bookBean.setBuy(true);
        }

        // For a paid book, offline use is refused unless an earlier step already marked it bought.
        // The activity finishes after the message. Online, or when already bought, the flag is
        // forced to true.
        if (PrefsStore.isPaidBook(activity, bookBean.getId())) {
            if (!HttpUtil.isNetworkAvailable(this) && !bookBean.isBuy()) {
                DialogHelper.showMessage(this, ToolsUtil.getVipName(activity) + "需联网免费使用！");
                activity.finish();
                return;
            }
            bookBean.setBuy(true);
        }

        // The dialog is created before the network branch, because both the detail load and
        // syncPurchaseRecords check whether it is showing.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCanceledOnTouchOutside(true);

        //数据库操作类的实例化
        try {
            questionDao = DownloadDbHelper.getInstance(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // bookId and packageType are cached because the request, the tracking calls and the
        // listener classes read them through the static accessors.
        bookId = bookBean.getId();
        packageType = bookBean.getPackageType();

        // 记录产品使用轨迹
        ExamHelper.recordTrack("1", bookId, "1", activity);
        ToolsUtil.saveReadingProduct(activity, "1", bookId, bookBean.getName());

        //设置标题
        View topView = findViewById(R.id.top_view);
        ((TextView) topView.findViewById(R.id.top_title)).setText(bookBean.getName());
        //返回上个页面
        View backView = topView.findViewById(R.id.iv_top_left);
        backView.setVisibility(View.VISIBLE);
        // The header back arrow finishes the activity through FinishClickListener3. The right icon
        // opens video history.
        backView.setOnClickListener(new FinishClickListener3(this));
        // 更多图标和底部分割线的显示
        moreButton = (ImageView) topView.findViewById(R.id.iv_top_right);
        moreButton.setImageResource(R.drawable.epub_more_his);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(new VideoHistoryClickListener(this));
        View bottomViewLine = topView.findViewById(R.id.bottomView);
        bottomViewLine.setVisibility(View.VISIBLE);

        screenSize = ToolsUtil.getDisplaySize(activity);

        // The player view is added to root_view before the lists are set up, so it exists when
        // autoPlayVideo or playVideo runs.
        createVideoPlayer();

        //正在下载的视频列表
        videoDialog = findViewById(R.id.videoDialog);
        // Both the panel background and the close icon use QTBookClickListener2, so either one
        // dismisses the panel.
        videoDialog.setOnClickListener(new QTBookClickListener2(this));

        videoOutBg = findViewById(R.id.v_out_bg);
        closeVideoButton = findViewById(R.id.iv_close_video);
        closeVideoButton.setOnClickListener(new QTBookClickListener2(this));
        downloadAllButton = findViewById(R.id.tv_download_all);
        downloadAllButton.setOnClickListener(new QTBookDownloadListener(this));
        // A long press on the download summary area is routed to QTBookLongClickListener.
        findViewById(R.id.rl_video_download_info).setOnLongClickListener(new QTBookLongClickListener(this));
        downloadTotalText = (TextView) findViewById(R.id.tv_download_total);
        downloadProgressText = (TextView) findViewById(R.id.tv_download_progress);
        videoRecyclerView = (RecyclerView) findViewById(R.id.rv_video_list);
        ((SimpleItemAnimator)videoRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        videoLayoutManager = new LinearLayoutManager(activity);
        videoRecyclerView.setLayoutManager(videoLayoutManager);
        // The adapter starts empty. VideoListAdapter.updateVideos fills it later with a header and
        // a footer row.
        videoAdapter = new VideoListAdapter(activity, new ArrayList<VideoBean>());
        videoRecyclerView.setAdapter(videoAdapter);

        // TranslateAnimation arguments run from-X, to-X, from-Y, to-Y, each relative to the view's
        // own size. Only Y changes, by one full height.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        showAnimation.setDuration(500);
        showAnimation.setAnimationListener(new QTBookAnimListener(this));
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        hideAnimation.setDuration(500);
        hideAnimation.setAnimationListener(new QTBookAnimationListener(this));

        //子产品列表

        detailRecyclerView = (MyRecyclerView) findViewById(R.id.rv_qt_list);
        ((SimpleItemAnimator) detailRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        detailLayoutManager = new LinearLayoutManager(activity);
        detailRecyclerView.setLayoutManager(detailLayoutManager);
        // The adapter's constructor also registers downloadListener through
        // BookHelper.notifyRecentChanged, so it must be built before any list content is shown.
        detailAdapter = new DetailAdapter(new ArrayList<ChildEntity>());
        detailRecyclerView.setAdapter(detailAdapter);

        // Offline, the list is built synchronously from the detail saved under this book id, so
        // autoPlayVideo can look for the requested video right away. With no cached detail, the
        // list stays empty.
        if (!HttpUtil.isNetworkAvailable(activity)) {
            // 无网络，则从本地加载QTDetailEntity
            QTDetailEntity qtDetailEntity = PrefsStore.loadQtDetail(activity, bookBean.getId());
            if (qtDetailEntity != null) {
            	ArrayList<ChildEntity> items = buildDetailItems(qtDetailEntity);
                detailAdapter.setItems(items);
                detailAdapter.notifyDataSetChanged();
                autoPlayVideo();
            }
        } else{
            if(loadingDialog != null && !loadingDialog.isShowing()){
                // The loading dialog is shown only online, while the detail request is pending.
                loadingDialog = loadingDialog.create(activity, getResources().getString(R.string.loading), true, null);
            }

            // The same id is sent under both book_id and ebookId. The three flags ask the server
            // to include courses, pre-sale items and printed books.
            Map<String, String> params = new HashMap<String,String>();
            params.put("book_id", bookBean.getId());
            params.put("ebookId", bookBean.getId());
            params.put("isShowCourse", "1");
            params.put("isShowPreSell", "1");
            params.put("isShowTuShu", "1");

            //网络可用，则通过网络获取列表信息
            String url = ApiConstants.quanTaoBooksUrl;
            if (ToolsUtil.containsInt(packageType, new int[]{4, 5, 6})) {
                url = ApiConstants.productElementsUrl;
            }
            FormStringRequest.logParams("接口", url, params, "套装下所有子产品");
            // The response goes to QTDetailResponseListener and failures go to
            // QTBookErrorListener, both holding this activity. Building and showing the rows
            // happens there, not in this method.
            SCApplication.requestQueue.add(new FormStringRequest(params, Request.Method.POST, url, new QTDetailResponseListener(this), new QTBookErrorListener(this)));

            // The purchase sync is queued right after the detail request, so the two run at the
            // same time.
            syncPurchaseRecords();
        }

        //注册观察者模式
        registerObservers(this, "sc_video_down", "sc_video_down_progress",
                "sc_new_tikudown_state", "sc_new_tikudown_stateandprogress",
                "sc_tiku_update_state", "sc_tiku_update_progress");
    }

    /**同步购买记录*/
    public final void syncPurchaseRecords() {
        // Without a stored user key there is nothing to sync, so no request is sent. Otherwise a
        // detail request for this book goes to bookDetailUrl, and QTBookBuyResponseListener
        // receives the userId it was started for.
        String userId = PrefsStore.getUserKeyFlag(activity);
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // 显示【正在同步购买记录】的提示
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog = loadingDialog.create(activity, "正在同步购买记录...", true, null);
        }

        // Request construction can throw, for example while building the request body. The error
        // is printed and no sync happens.
        try {
            SCApplication.requestQueue.add(new EncryptedJsonRequest(Request.Method.POST, ApiConstants.bookDetailUrl,
                            BookHelper.buildBookDetailRequest(activity, bookBean.getId()),
                            new QTBookBuyResponseListener(this, userId), new QTBookErrorListener2(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**自动开始播放视频*/
    public final void autoPlayVideo() {
        // 如果传入了videoId，则自动开始播放该视频
        try{
            // The optional videoId extra names the video to start. detailAdapter.playVideo only
            // searches rows already in the adapter, so this has to run after the items are set.
            String videoId = getIntent().getStringExtra("videoId");
            if(!TextUtils.isEmpty(videoId)){
                getClass().getSimpleName();
                String message = "自动播放====>>>" + videoId;
                try {
                    int logLevel = ResultCodes.CODE_10;
                    int logCode = ResultCodes.CODE_14;
                } catch (Exception e) {

                }
                // Any failure during lookup or playback is printed and the screen stays as it was.
                detailAdapter.playVideo(videoId);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 23 rechecks purchase after returning from another screen. Either the paid-book
        // flag or a cached book detail that is marked bought sets isBuy and redraws the list.
        if (requestCode == 23) {
            if(bookBean == null){
                return;
            }
            // 已付费的套装，需要设置isBuy为true
            if(PrefsStore.isPaidBook(activity, bookBean.getId())){
                bookBean.setBuy(true);
                detailAdapter.notifyDataSetChanged();
            }
            try {
                // The book id is parsed as an int for the cache lookup. A non-numeric id throws,
                // which the empty catch ignores, and the player is not updated.
                Object detail = PrefsStore.loadBookDetail(activity, 1, Integer.parseInt(bookBean.getId()), null);
                if (detail != null && ((BookBean) detail).isBuy()) {
                    bookBean.setBuy(true);
                    detailAdapter.notifyDataSetChanged();
                }

                if (videoPlayer != null) {
                    // Lets the player change its own purchase-dependent state now that bookBean
                    // may have changed.
                    videoPlayer.updatePurchaseState(bookBean);
                }
            } catch (Exception e) {

            }
        }
        else if (requestCode == 24 && resultCode == RESULT_OK) {
            // 需要同步购买记录
            syncPurchaseRecords();
        }
        else if (requestCode == 19) {
            try {
                // Request 19 re-registers the adapter's download listener, so book download
                // progress reaches this screen again.
                BookHelper.notifyRecentChanged(activity, detailAdapter.downloadListener, detailAdapter.downloadManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // VideoCache holds one global listener. It is cleared only if it is still this
            // adapter's listener, so a newer screen that replaced it keeps receiving progress.
            if (videoAdapter != null && VideoCache.getInstance().listener == videoAdapter.progressListener) {
                VideoCache.getInstance().listener = null;
            }
            // A failure in one teardown step skips the steps after it, and the error is printed.
            detailAdapter.release();
            destroyVideoPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void createVideoPlayer() {
        // The controller's root view is stretched over the whole root_view layout. Video choices
        // come back through VideoSelectCallback.
        videoPlayer = new VideoPlayerController(activity, new VideoSelectCallback(this));
        ((RelativeLayout) findViewById(R.id.root_view)).addView(videoPlayer.rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public final void destroyVideoPlayer() {
        // Stops playback, detaches the view and nulls the field. That null is what makes playVideo
        // and the adapters treat the player as absent and create a new one.
        try {
            if (videoPlayer != null) {
                videoPlayer.closeVideo();
                ((RelativeLayout) findViewById(R.id.root_view)).removeView(videoPlayer.rootView);
                videoPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces the flat row list DetailAdapter shows: head, description, then for each group a
     * title row, its children and a description row, and finally a foot row. Only the title
     * strings of the synthetic rows matter to getItemViewType. If an exception occurs partway
     * through, the rows added so far are returned.
     */
    public final ArrayList<ChildEntity> buildDetailItems(QTDetailEntity detailEntity) {
    	ArrayList<ChildEntity> items = new ArrayList<ChildEntity>();
        try {
            ChildEntity head = new ChildEntity();
            head.title = "head";
            StringBuffer info2 = new StringBuffer();
            // 增加【包括】
            int productType = bookBean.getPackageType();
            // Types 2 and 5 are worded as a video course, 3 and 6 as a gift pack, and all others
            // as a complete set.
            switch (productType) {
                case 2:
                    info2.append("本视频课程共包括");
                    break;
                case 3:
                    info2.append("本大礼包共包括");
                    break;
                case 5:
                    info2.append("本视频课程共包括");
                    break;
                case 6:
                    info2.append("本大礼包共包括");
                    break;
                default:
                    info2.append("本全套资料共包括");
                    break;
            }

            // 个数显示为红色
            if (detailEntity.totalCount > 0) {
                info2.append("<font color=#ff605b>" + detailEntity.totalCount + "</font>种电子书、");
            }

            if (detailEntity.doneCount > 0) {
                info2.append("<font color=#ff605b>" + detailEntity.doneCount + "</font>种题库、");
            }

            // The video part also shows the entity's score string colored red in brackets, and it
            // keeps the trailing comma as well.
            if (detailEntity.rightCount > 0) {
                info2.append(
                    "<font color=#ff605b>" + detailEntity.rightCount + "</font>个视频"
                            + " (共" +
                            DisplayUtil.colorText(detailEntity.score, "#ff605b")
                            + ") " + "、");
            }

            info2.append("。");
            // Removes the comma left before the full stop, so the example becomes
            // "…3</font>种电子书。". With all counts 0 the text is just the opening phrase and a full
            // stop. Case 1 of onBindViewHolder renders it with Html.fromHtml.
            head.tag = info2.toString().replace("、。", "。");
            items.add(head);

            // 增加说明
            ChildEntity desc = new ChildEntity();
            desc.title = "description";
            StringBuffer describe = new StringBuffer();
            switch (productType) {
                case 2:
                case 5:
                    describe.append("本视频课程详细的");
                    break;
                case 3:
                case 6:
                    describe.append("本大礼包详细的");
                    break;
                default:
                    describe.append("本全套资料详细的");
                    break;
            }

            // Plain names, no HTML. A complete set with books and banks produces
            // "本全套资料详细的电子书、题库、文件列表如下：" before the cleanup.
            if (detailEntity.totalCount > 0) {
                describe.append("电子书、");
            }

            if (detailEntity.doneCount > 0) {
                describe.append("题库、");
            }

            if (detailEntity.rightCount > 0) {
                describe.append("视频、");
            }

            describe.append("文件列表如下：");
            // Removes the comma before "文件", giving "…电子书、题库文件列表如下：". Only the last comma sits
            // before 文, so the earlier ones stay.
            desc.tag = describe.toString().replace("、文", "文");
            items.add(desc);

            for (GroupEntity groupEntity : detailEntity.groups) {
                ChildEntity group = new ChildEntity();
                group.title = "title";
                // The group title row carries groupID in tag, which case 2 of onBindViewHolder
                // shows as the title text.
                group.tag = groupEntity.groupID;
                items.add(group);
                for (ChildEntity childEntity : groupEntity.children) {
                    items.add(childEntity);
                }

                // A description row follows each group and shows groupName. Case 3 hides it when
                // the name is empty.
                ChildEntity groupDesc = new ChildEntity();
                groupDesc.title = "description";
                groupDesc.tag = groupEntity.groupName;
                items.add(groupDesc);
            }

            // 如果只有一个视频，默认展开视频
            boolean isOnlyOneVideo = detailEntity.doneCount + detailEntity.totalCount <= 0 &&
                    detailEntity.groups.size() == 1 &&
                    detailEntity.groups.get(0).children.size() == 1;

            if (isOnlyOneVideo) {
                ChildEntity entity = detailEntity.groups.get(0).children.get(0);
               if (entity.video != null) {
                   // detailAdapter was created in onCreate before this can run, so its
                   // expandedStates map exists. The key is the course order id that case 7 checks.
                   detailAdapter.expandedStates.put(entity.video.getCourseOrderId(), 1);
               }
            }

            ChildEntity foot = new ChildEntity();
            foot.title = "foot";
            items.add(foot);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    public class DetailAdapter extends RecyclerView.Adapter {
        public final QTBookActivity activity = QTBookActivity.this;
        public ArrayList<ChildEntity> items;
        public LayoutInflater inflater;
        public DisplayImageOptions bookCoverOptions; // 封面显示配置
        public DisplayImageOptions zhenTiCoverOptions; // 真题封面显示配置
        public DisplayImageOptions thumbOptions; // 缩略图显示配置
        public final int screenWidth;

        public HashMap<String, Integer> expandedStates; // 折叠状态
        public ImageLoader imageLoader = ImageLoader.getInstance();
        public FileDownloader downloadManager;
        public DownloadManager fileCache;
        public BookHelper.DownloadListener downloadListener = new BookReaderCallback(this);

        public final int redColor = Color.parseColor("#ff5f55");
        public final int grayColor = Color.parseColor("#bababa");

        /**
         * The constructor sets up the image options and singletons shared by every row, then
         * registers downloadListener with the file downloader. It reads the outer activity through
         * the final activity field initialized above.
         */
        public DetailAdapter(ArrayList<ChildEntity> items) {
            this.items = items;
            inflater = LayoutInflater.from(activity);
            expandedStates = new HashMap<String, Integer>();
            // The screen width is kept so DetailViewHolder can size book and bank rows to exactly
            // one screen.
            screenWidth = ToolsUtil.getScreenSize(activity)[0];

            // Covers show the default book image while loading, for an empty URI and on failure.
            // They are cached on disk only and decoded at a power-of-two sample size.
            bookCoverOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.book_default).
                showImageForEmptyUri(R.drawable.book_default).
                showImageOnFail(R.drawable.book_default).
                cacheInMemory(false). // 不在内存中缓存
                imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).
                cacheOnDisc(true). // 本地缓存
                considerExifParams(true).
                build();

            // 真题解析使用这套配置
            zhenTiCoverOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.zhentilink).
                showImageForEmptyUri(R.drawable.zhentilink).
                showImageOnFail(R.drawable.zhentilink).
                cacheInMemory(false). // 不在内存中缓存
                imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).
                cacheOnDisc(true). // 本地缓存
                considerExifParams(true).
                build();

            // Video thumbnails have no placeholder and decode as RGB_565, which uses half the
            // memory per pixel of ARGB_8888.
            thumbOptions = new DisplayImageOptions.Builder().
                bitmapConfig(Bitmap.Config.RGB_565).
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).
                cacheInMemory(false). // 不在内存中缓存
                cacheOnDisc(true). // 本地缓存
                considerExifParams(true).
                build();

            // downloadManager is the FileDownloader whose taskList drives epub row state.
            // fileCache is the DownloadManager that handleQuestionClick pauses by save path.
            downloadManager = FileDownloader.getInstance(activity);
            fileCache = DownloadManager.getInstance(activity);

            BookHelper.notifyRecentChanged(activity, downloadListener, downloadManager);
        }

        /**
         * Called from onDestroy. It currently has nothing to release.
         */
        public void release() {
        }

        /**
         * Only replaces the list. The caller must notify the adapter, as onCreate does.
         */
        public void setItems(ArrayList<ChildEntity> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // item_null_info is the fallback layout for type -1 and any type without a case. Types
            // 5 and 6 share one layout because books and banks have the same widgets.
            View view = inflater.inflate(R.layout.item_null_info, parent, false);
            switch (viewType) {
                case 1:
                    view = inflater.inflate(R.layout.layout_qt_head_info, parent, false);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.layout_qt_title_info, parent, false);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.layout_qt_description_info, parent, false);
                    break;
                case 4:
                    view = inflater.inflate(R.layout.item_tool_end, parent, false);
                    break;
                case 5:
                case 6:
                    view = inflater.inflate(R.layout.layout_qt_book_info, parent, false);
                    break;
                case 7:
                    view = inflater.inflate(R.layout.layout_qt_video_info, parent, false);
                    break;
                case 8:
                    view = inflater.inflate(R.layout.layout_qt_before_info, parent, false);
                    break;
                case 10:
                    view = inflater.inflate(R.layout.item_zhenti_info, parent, false);
                    break;
                case 12:
                    view = inflater.inflate(R.layout.item_qt_video_new, parent, false);
                    break;
                default:
                    break;
            }
            return new DetailViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Each case fills only the views that DetailViewHolder found for that type. Any
            // exception is printed and leaves the row partly bound.
            try {
                final DetailViewHolder viewHolder = (DetailViewHolder) holder;
                ChildEntity item = items.get(position);
                final int itemType = getItemViewType(position);
                switch (itemType) {
                    case 1:
                        viewHolder.getInfoText().setText(Html.fromHtml(item.tag));

                        //如果已购买，则不显示购买按钮
                        if (bookBean.isBuy()) {
                            viewHolder.getBuyLayout().setVisibility(View.GONE);
                        }else{
                            viewHolder.getBuyLayout().setVisibility(View.VISIBLE);
                        }

                        // 优先使用本地保存的价格，没有时再走接口获取
                        String netPriceJson = PrefsStore.getLocalJson(activity, bookBean.getId() + "netPrice");
                        String vipPriceJson = PrefsStore.getLocalJson(activity, bookBean.getId() + "vipPrice");

                        if (!TextUtils.isEmpty(netPriceJson) && !TextUtils.isEmpty(vipPriceJson)) {
                            double netPrice = Double.parseDouble(netPriceJson);
                            double vipPrice = Double.parseDouble(vipPriceJson);

                            // For example, netPrice 12.5 becomes "12.50元". Only that amount gets
                            // the 18 dp size, found by indexOf within the two-line label.
                            DecimalFormat df = new DecimalFormat("#0.00");

                            String price = df.format(netPrice);
                            String text = price + "元";
                            String allText = "直接购买" + "\n" + text;
                            SpannableString ss2 = new SpannableString(allText);
                            int startIndex = allText.indexOf(text);
                            int endIndex = startIndex + text.length();
                            ss2.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 18)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            viewHolder.getBuyNowText().setText(ss2);

                            // 如果单独购买和会员价格一致，不显示会员购买
                            if (netPrice != vipPrice && !"kaoyan".equals(PrefsStore.getVipRightType(activity))) {
                                viewHolder.getBuyVipText().setVisibility(View.VISIBLE);

                                DecimalFormat df2 = new DecimalFormat("#0.00");
                                String price2 = df2.format(vipPrice);
                                String text2 = price2 + "元";
                                String allText2 = "开通" + ToolsUtil.getVipName(activity) + "再购买" + "\n" + text2;

                                // 会员价格为0时显示“免费观看”
                                if (vipPrice == 0) {
                                    text2 = "免费观看";
                                    allText2 = "开通" + ToolsUtil.getVipName(activity) + "\n" + "免费观看";
                                }
                                SpannableString ss3 = new SpannableString(allText2);
                                int start2 = allText2.indexOf(text2);
                                int end2 = start2 + text2.length();
                                ss3.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 18)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                viewHolder.getBuyVipText().setText(ss3);
                            }else{
                                viewHolder.getBuyVipText().setVisibility(View.GONE);
                            }

                        } else {
                            // Requests are tagged with this row's itemView. Earlier ones for the
                            // same view are cancelled first, so rebinding does not queue several
                            // price requests.
                            SCApplication.requestQueue.cancelAll(viewHolder.itemView);
                            Request<String> request = new EncryptedJsonRequest(Request.Method.POST, ApiConstants.bookDetailUrl, BookHelper.buildBookDetailRequest(activity, bookBean.getId()), new QTBookPriceResponseListener(this), new QTBookPriceErrorListener(this));
                            request.setTag(viewHolder.itemView);
                            SCApplication.requestQueue.add(request);
                        }

                        // 直接购买
                        viewHolder.getBuyNowText().setOnClickListener(new QTBookBuyClick(this));

                        // 会员购买
                        viewHolder.getBuyVipText().setOnClickListener(new QTBookYearClickListener(this));

                        break;
                    case 2:
                        viewHolder.getTitleText().setText(item.tag);
                        break;
                    case 3:
                        if (TextUtils.isEmpty(item.tag)) {
                            viewHolder.getDescriptionText().setVisibility(View.GONE);
                        }
                        else {
                            viewHolder.getDescriptionText().setVisibility(View.VISIBLE);
                            viewHolder.getDescriptionText().setText(Html.fromHtml(item.tag));
                        }

                        break;
                    case 5://电子书
                        // Case 5 is a downloadable e-book. Epub state comes from the
                        // FileDownloader queue and zip state from the download database. openState
                        // 1 marks epub and 0 marks zip in applyOpenState.
                        imageLoader.displayImage(item.book.getPic(), viewHolder.getCoverImage(), bookCoverOptions);
                        viewHolder.getNameText().setText(BookHelper.formatColoredText(item.book.getName()));

                        viewHolder.getOpenText().setText("立即阅读");
                        //epub电子书
                        if (item.book.getBook_file() != null && item.book.getBook_file().endsWith(".epub")) {
                            // 阅读文件存在，则可以直接阅读
                            String netScrollFile = PrefsStore.getLocalJson(activity, item.book.getId() + "netDir");
                            String netCoverName = PrefsStore.getLocalJson(activity, item.book.getId() + "netCover");
                            // An epub counts as opened when its saved netDir and netCover values
                            // exist and prepareEpubCache succeeds. Otherwise its place in the
                            // download queue decides the state.
                            if (!TextUtils.isEmpty(netScrollFile) && !TextUtils.isEmpty(netCoverName)
                                    && BookHelper.prepareEpubCache(activity, item.book.getId(), netScrollFile, netCoverName)) {
                                showOpenedState(viewHolder, 1);
                            }
                            else {
                                int bookIndex = downloadManager.indexOfEntry(item.book.getId());
                                if (bookIndex < 0) {
                                    showDownloadState(viewHolder, 1);
                                }
                                else {
                                    // A paused task shows the pause state. Of running tasks, only
                                    // the one at index 0 shows a percentage, and tasks further
                                    // back show the loading icon as queued.
                                    if (downloadManager.taskList.get(bookIndex).paused) {
                                        showPlayingState(viewHolder, 1);
                                    }
                                    else {
                                        if (bookIndex == 0) {
                                            showProgressState(viewHolder, downloadManager.taskList.get(bookIndex).progress, 1);
                                        }
                                        else {
                                            showLoadingState(viewHolder, 1);
                                        }
                                    }
                                }
                            }
                        }

                        //判断是否本地存在zip
                        if (item.book.getBook_file() != null && item.book.getBook_file().endsWith(".zip")) {
                        	// For a zip with no completed copy, the database row decides. No row
                        	// or zero progress without the download flag shows download. Progress
                        	// without the flag shows paused. With the flag, zero progress shows
                        	// loading and anything else shows the percentage.
                        	if (BookHelper.findCompletedBook(activity, item.book) == null) {
                            	BookBean db = DownloadDao.getInstance(activity).getBook(item.book.getId(), PrefsStore.getUserId(activity));
                                if (db == null) {
                                    showDownloadState(viewHolder, 0);
                                }
                                else {
                                    if (!db.isDownload()) {
                                        if (db.getProgress() <= 0) {
                                            showDownloadState(viewHolder, 0);
                                        }
                                        else {
                                            showPlayingState(viewHolder, 0);
                                        }
                                    }
                                    else {
                                        if (db.getProgress() <= 0) {
                                            showLoadingState(viewHolder, 0);
                                        }
                                        else {
                                            showProgressState(viewHolder, (float) db.getProgress(), 0);
                                        }
                                    }
                                }
                            }
                            else {
                                showOpenedState(viewHolder, 0);
                            }
                        }

                        viewHolder.getDownloadContainer().setOnClickListener(new BookItemClickListener(this,item,viewHolder));

                        // Each listener receives this adapter, so it can reach back into state
                        // methods such as showLoadingState or openBook.
                        viewHolder.getContentView().setOnClickListener(new ChapterClickListener(this,viewHolder,item));

                        //展开容器
                        viewHolder.getOpenLayout().setOnClickListener(new ClickTriggerListener(this,viewHolder));

                        //查看详情
                        viewHolder.getCheckDetailLayout().setOnClickListener(new BookIntroClickListener(this,item));

                        //删除
                        viewHolder.getDeleteText().setOnClickListener(new BookDeleteClickListener(this,item,viewHolder));

                        //hscrollview
                        viewHolder.getHorizontalScrollView().setOnTouchListener(new QTBookTouchListener2(this,viewHolder));
                        break;
                    case 6://题库

                        // Case 6 is a question bank. updateBookState runs first and sets the
                        // update badge. updateQuestionState then redraws the download widgets from
                        // the database, so its state wins over an update state set just before.
                        imageLoader.displayImage(item.item.getQuestionImage(), viewHolder.getCoverImage(), bookCoverOptions);
                        viewHolder.getNameText().setText(BookHelper.formatColoredText(item.item.getQuestionName()));

                        updateBookState(item.item.getQuestionID(), viewHolder);
                        //更新题库的状态（未下载，下载中，下载完成等）
                        updateQuestionState(item.item.getQuestionID(), viewHolder);


                        viewHolder.getDownloadContainer().setOnClickListener(new ChildClickListener(this,viewHolder,item));

                        viewHolder.getContentView().setOnClickListener(new QTBookItemClickListener(this,viewHolder,item));

                        //删除
                        viewHolder.getDeleteText().setOnClickListener(new DeleteDownloadClickListener(this,viewHolder,item));

                        viewHolder.getOpenLayout().setOnClickListener(new DelegateClickListener(this,viewHolder));

                        //查看详情
                        viewHolder.getCheckDetailLayout().setOnClickListener(new ZhentiDetailClickListener(this,item));

                        //hscrollview
                        viewHolder.getHorizontalScrollView().setOnTouchListener(new QTBookTouchListener2(this,viewHolder));
                        break;
                    case 7://视频课程

                        // Case 7 is a course. Its video list gets a new CourseVideoAdapter on
                        // every bind, and expansion comes from expandedStates, which playVideo and
                        // buildDetailItems set to 1.
                        viewHolder.getNameText().setText(BookHelper.formatColoredText(item.video.getCourseName()));
                        viewHolder.getHourText().setText("时长：" + DisplayUtil.formatDuration(item.video.getSeconds()));
                        viewHolder.getVideoListView().setAdapter(new CourseVideoAdapter(inflater, item.video.getVedios()));

                        //展开状态
                        if(expandedStates.containsKey(item.video.getCourseOrderId()) && expandedStates.get(item.video.getCourseOrderId()) == 1){
                            viewHolder.getVideoListView().setVisibility(View.VISIBLE);
                            viewHolder.getExpandImage().setImageResource(R.drawable.video_up);
                        }else{
                            viewHolder.getVideoListView().setVisibility(View.GONE);
                            viewHolder.getExpandImage().setImageResource(R.drawable.video_down);
                        }

                        viewHolder.getItemLayout().setOnClickListener(new QTBookCourseClickListener(this,item,position));

                        // Bought bundles get a real download button. Unbought ones show a message
                        // icon with no background and hand the click to ProxyClickListener.
                        if (bookBean.isBuy()) {
                            viewHolder.getDownloadImage().setImageResource(R.drawable.iv_book_download);
                            viewHolder.getDownloadImage().setBackgroundResource(R.drawable.bg_corner_half_trans_99);
                            viewHolder.getDownloadImage().setOnClickListener(new VideoDownloadClickListener(this,item,position));
                        }
                        else {
                            viewHolder.getDownloadImage().setImageResource(R.drawable.playmessage);
                            viewHolder.getDownloadImage().setBackgroundResource(0);
                            viewHolder.getDownloadImage().setOnClickListener(new ProxyClickListener(this,viewHolder));
                        }
                        break;
                    case 8:
                        viewHolder.getNameText().setText(item.book.getName());
                        break;
                    case 10://真题解析


                        // Case 10 rows are e-books that getItemViewType found a stored JSON field
                        // for. They all use the same fixed image URL.
                        imageLoader.displayImage(ApiConstants.zhentiLinkImageUrl, viewHolder.getCoverImage(), zhenTiCoverOptions);
                        viewHolder.getNameText().setText(BookHelper.formatColoredText(item.book.getName()));
                        //查看详情
                        viewHolder.getContentView().setOnClickListener(new QTBookDetailClickListener(this,item));

                        viewHolder.getOpenLayout().setOnClickListener(new QTBookClickListener(this,viewHolder));
                        break;
                    case 12: //新的视频课程
                        // Case 12 reads its fields from the row's JSON with empty-string defaults
                        // and builds a one-item VideoBean list for the player.
                        String id = DisplayUtil.getStringValue(item.json, "id", "");
                        String name = DisplayUtil.getStringValue(item.json, "name", "");
                        String vTime = DisplayUtil.getStringValue(item.json, "interval", "");
                        String videoType = DisplayUtil.getStringValue(item.json, "videoType", "");
                        String pic = DisplayUtil.getStringValue(item.json, "coverPic", "");
                        if (!TextUtils.isEmpty(pic)) {
                            imageLoader.displayImage(pic, viewHolder.getCoverImage(), thumbOptions);
                        }
                        else {
                            viewHolder.getCoverImage().setImageResource(R.drawable.transparent);
                        }

                        // Size is read as an Integer and widened to long, so the JSON value must
                        // fit an int.
                        long size = DisplayUtil.getValue(item.json, "size", Integer.valueOf(0)).intValue();
                        final VideoBean video = new VideoBean();
                        video.setId(id);
                        // The video URL is the id and the video type joined by an underscore. For
                        // example, id "88" and type "2" give "88_2".
                        video.setVideoUrl(id + "_" + videoType);
                        final ArrayList<VideoBean> vedios = new ArrayList<VideoBean>();
                        vedios.add(video);

                        if (videoPlayer != null && videoPlayer.isCurrentVideo(video)) {
                            viewHolder.getNameText().setTextColor(highlightColor);
                        }
                        else {
                            viewHolder.getNameText().setTextColor(normalColor);
                        }

                        viewHolder.getNameText().setText(name);
                        try {
                            long videoTime = DisplayUtil.parseDuration(vTime);
                            // The duration is treated as milliseconds. For example, 150000 ms is
                            // 2.5 minutes, which Math.round turns into "3分钟".
                            double minutes1 = videoTime / (1000.0 * 60);
                            viewHolder.getVideoTimeText().setText((int) Math.round(minutes1) + "分钟");
                            viewHolder.getVideoSizeText().setText(ToolsUtil.formatFileSize(size));
                            if (TextUtils.isEmpty(VideoCache.getInstance().getLocalPath(activity, video.getId()))) {
                                viewHolder.getDownloadCompleteText().setVisibility(View.INVISIBLE);
                            }
                            else {
                                //已下载
                                viewHolder.getDownloadCompleteText().setVisibility(View.VISIBLE);
                            }

                            // VideoCache state 0, 1 or 2 maps to showVideoState 0, 1 or 3. A
                            // downloading row also records its position so onEvent can refresh it
                            // while progress arrives.
                            int downloadState = VideoCache.getInstance().getDownloadState(activity, video);
                            switch (downloadState) {
                                case 0://未下载
                                    showVideoState(viewHolder, 0, 0);
                                    break;
                                case 1://下载中
                                    int progress = VideoCache.getInstance().getDownloadPercent(activity, video);
                                    showVideoState(viewHolder, 1, progress);
                                    pendingRefreshIds.put(position, video.getId());
                                    break;
                                case 2://已经下载
                                    showVideoState(viewHolder, 3, 0);
                                    break;
                            }

                            // This runs after showVideoState, so for an unbought bundle it
                            // overrides the state icons: the download area is hidden and only the
                            // play icon shows.
                            if (!bookBean.isBuy()) {
                                viewHolder.getDownloadContainer().setVisibility(View.INVISIBLE);
                                viewHolder.getPlayImage().setVisibility(View.VISIBLE);
                            }
                            // 下载按钮
                            viewHolder.getDownloadContainer().setOnClickListener(new DownloadStateClickListener(this,video, viewHolder, position, size));

                            //删除按钮
                            viewHolder.getDeleteImage().setOnClickListener(new CacheDeleteClickListener(this,viewHolder,position,video));

                            //点击播放
                            viewHolder.getContentView().setOnClickListener(new PlayClickListener(this,video,item,vedios));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**播放指定id的视频*/
        public void playVideo(String videoId) {
            // Finds the first course row whose video list has this id, then stops after one
            // attempt whether it plays or not. Without network, or on a mobile network, a video
            // that is not fully downloaded (state other than 2) shows an alert instead. On mobile,
            // the continue button carries the list index j, the course id and row i, so playback
            // can resume from VideoItemClickListener2.
            for (int i = 0; i < items.size(); i++) {
                ChildEntity entity = items.get(i);
                VideoBean course = entity.video;
                if (course != null) {
                    ArrayList<VideoBean> vedios = course.getVedios();
                    for (int j = 0; j < vedios.size(); j++) {
                        VideoBean video = vedios.get(j);
                        if (videoId.equals(video.getId())) {
                            String courseOrderId = entity.video.getCourseOrderId();
                            try {
                                if (!HttpUtil.isNetworkAvailable(activity)) {
                                    if (VideoCache.getInstance().getDownloadState(activity, video) != 2) {
                                        shownDialog = DialogHelper.showAlertWithListeners(
                                            activity, "温馨提示", "网络连接失败，请稍后重试!",
                                            "", "确定", null, new DismissDialogClickListener3(this));
                                        return;
                                    }
                                }
                                if (!HttpUtil.isWifi(activity)) {
                                    if (VideoCache.getInstance().getDownloadState(activity, video) != 2) {
                                        shownDialog = DialogHelper.showAlertWithListeners(
                                            activity, "温馨提示", "你正在使用非WiFi网络\n继续播放需消耗流量",
                                            "继续", "取消",
                                            new VideoItemClickListener2(this, video, j, vedios, courseOrderId, i),
                                            new DismissDialogListener(this));
                                        return;
                                    }
                                }
                                // Saves the video and bundle details under the video id before
                                // playing, so the history opened from the header can return here.
                                PrefsStore.saveVideoInfo(activity, video.getId(), bookId, bookBean.getName(),
                                        bookBean.isBuy(), bookBean.getPackageType(), bookBean.getPrice(),
                                        bookBean.getPic(), video.getName());
                                if (videoPlayer == null) {
                                    createVideoPlayer();
                                }
                                // The player sits 48 dp from the top with the screen width and a
                                // 16:9 height. For a width of 1080 the height is 1080*9/16 = 607,
                                // so the bottom is 48 dp in pixels plus 607.
                                videoPlayer.play(j, vedios, 0, DisplayUtil.dpToPx(activity, 48.0F),
                                        (int) screenSize[0],
                                        DisplayUtil.dpToPx(activity, 48.0F) + (int) screenSize[0] * 9 / 16,
                                        bookBean);
                                // The course that owns the video is expanded and redrawn, which
                                // also highlights the playing name through isCurrentVideo.
                                expandedStates.put(courseOrderId, 1);
                                notifyItemChanged(i);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                }
            }
        }

        /**
         * Draws a question bank's download state from its database row. Question-bank tables use
         * the user id "0" when nobody is signed in, matching handleQuestionClick and
         * collectCompletedQuestions. A non-numeric state or progress string throws, and the error
         * is printed.
         */
        public final void updateQuestionState(String itemId, DetailViewHolder viewHolder) {
            try {
                viewHolder.getOpenText().setText("立即做题");

                String userId = PrefsStore.getTkUserId(activity);
                if (TextUtils.isEmpty(userId)) {
                    userId = "0";
                }

                OffLineTikuBean dbBean = questionDao.findQuestion(itemId, userId);
                if (dbBean == null) { //数据库中没有这条题
                    showDownloadState(viewHolder, 2);
                }
                else {
                    // State codes used here: 0 not downloaded, 1 downloading, 2 paused, 3
                    // complete, and 4 or 5 failed.
                    int state = Integer.parseInt(dbBean.downloadState);
                    if (state == 3) {
                        // 下载完成
                        showOpenedState(viewHolder, 2);
                    }
                    else {
                        if (Integer.parseInt(dbBean.downloadState) == 1) {
                            double currentProgress = Double.parseDouble(dbBean.progress);
                            double maxProgress = Double.parseDouble(dbBean.allProgress);
                            double progress;
                            // Progress is a percent of allProgress, rounded up. For example, 37 of
                            // 200 gives 18.5 and shows 19. A zero total gives 0, which shows the
                            // loading icon instead.
                            if (maxProgress != 0) {
                                progress = (currentProgress * 100) / maxProgress;
                            }
                            else {
                                progress = 0;
                            }

                            if (progress > 0) {
                                progress = (int) Math.ceil(progress);
                                showProgressState(viewHolder, (float) progress, 2);
                            }
                            else {
                                showLoadingState(viewHolder, 2);
                            }
                        }
                        else if (state == 2) {
                            showPlayingState(viewHolder, 2);
                        }
                        else if (state == 0) {
                            showDownloadState(viewHolder, 2);
                        }
                        else if (state == 4 || state == 5) {
                            // 下载失败且下载服务中没有该题库
                            int downloadIndex = DownLoadService.getStatus(dbBean.questionID);
                            if (downloadIndex == -1) {
                                showPlayingState(viewHolder, 2);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The show*State helpers below use bookDownloadImage and the progress bar, which
         * DetailViewHolder finds only for types 5 and 6. The progress value is expected to be
         * 0–100 because those holders set the bar's maximum to 100.
         */
        public final void showProgressState(DetailViewHolder viewHolder, float progress, int openState) {
            viewHolder.getDownloadContainer().setVisibility(View.VISIBLE);
            viewHolder.getBookDownloadImage().setImageResource(R.drawable.transparent);
            viewHolder.getProgressBar().setVisibility(View.VISIBLE);
            viewHolder.getProgressBar().setTextEnable(true);
            viewHolder.getProgressBar().setProgress((int) progress);
            applyOpenState(viewHolder, openState, false);
        }

        /**
         * A finished item hides the whole download control. applyOpenState then colors the open
         * action as available.
         */
        public final void showOpenedState(DetailViewHolder viewHolder, int openState) {
            viewHolder.getDownloadContainer().setVisibility(View.GONE);
            applyOpenState(viewHolder, openState, true);
        }

        /**
         * Loading means queued or starting: a spinner icon with no progress bar.
         */
        public final void showLoadingState(DetailViewHolder viewHolder, int openState) {
            viewHolder.getDownloadContainer().setVisibility(View.VISIBLE);
            viewHolder.getBookDownloadImage().setImageResource(R.drawable.iv_book_loading);
            viewHolder.getProgressBar().setVisibility(View.GONE);
            applyOpenState(viewHolder, openState, false);
        }

        public final void showDownloadState(DetailViewHolder viewHolder, int openState) {
            viewHolder.getDownloadContainer().setVisibility(View.VISIBLE);
            viewHolder.getBookDownloadImage().setImageResource(R.drawable.iv_book_download);
            viewHolder.getProgressBar().setVisibility(View.GONE);
            applyOpenState(viewHolder, openState, false);
        }

        /**
         * Despite the name, this is the paused look: a pause icon over a progress ring with its
         * text turned off.
         */
        public final void showPlayingState(DetailViewHolder viewHolder, int openState) {
            viewHolder.getDownloadContainer().setVisibility(View.VISIBLE);
            viewHolder.getBookDownloadImage().setImageResource(R.drawable.iv_book_pause);
            viewHolder.getProgressBar().setVisibility(View.VISIBLE);
            viewHolder.getProgressBar().setTextEnable(false);
            applyOpenState(viewHolder, openState, false);
        }

        // 视频条目的下载状态：0 未下载，1 下载中，3 已下载
        public final void showVideoState(DetailViewHolder viewHolder, int state, int progress) {
            // Used by type 12 rows. State 1 with a progress of 0 or less shows the loading icon,
            // and a positive progress shows the ring with its text. State 3 hides the download
            // control and shows play, the downloaded label and delete. Any other value changes
            // nothing.
            switch (state) {
                case 0:
                    viewHolder.getDownloadContainer().setVisibility(View.VISIBLE);
                    viewHolder.getPlayImage().setVisibility(View.INVISIBLE);
                    viewHolder.getDownloadCompleteText().setVisibility(View.INVISIBLE);
                    viewHolder.getDownloadImage().setImageResource(R.drawable.iv_book_download);
                    viewHolder.getDeleteImage().setVisibility(View.INVISIBLE);
                    viewHolder.getProgressBar().setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.getDownloadContainer().setVisibility(View.VISIBLE);
                    viewHolder.getPlayImage().setVisibility(View.INVISIBLE);
                    viewHolder.getDownloadCompleteText().setVisibility(View.INVISIBLE);
                    viewHolder.getDeleteImage().setVisibility(View.INVISIBLE);
                    if (progress <= 0) {
                        viewHolder.getDownloadImage().setImageResource(R.drawable.iv_book_loading);
                        viewHolder.getProgressBar().setVisibility(View.GONE);
                    }
                    else {
                        viewHolder.getDownloadImage().setImageResource(R.drawable.transparent);
                        viewHolder.getProgressBar().setVisibility(View.VISIBLE);
                        viewHolder.getProgressBar().setTextEnable(true);
                        viewHolder.getProgressBar().setProgress(progress);
                    }
                    break;
                case 3:
                    viewHolder.getDownloadCompleteText().setVisibility(View.VISIBLE);
                    viewHolder.getDownloadContainer().setVisibility(View.INVISIBLE);
                    viewHolder.getPlayImage().setVisibility(View.VISIBLE);
                    viewHolder.getDeleteImage().setVisibility(View.VISIBLE);
                    break;
            }
        }

        /**
         * openState picks the item kind. Only zip books (0) show the open action grayed until
         * opened. Epub (1) and question banks (2) always show it as available, with a book or a
         * paper icon.
         */
        public final void applyOpenState(DetailViewHolder viewHolder, int openState, boolean isOpened) {
            switch (openState) {
                case 0: // zip电子书
                    if (isOpened) {
                        viewHolder.getOpenText().setTextColor(redColor);
                        viewHolder.getOpenImage().setBackgroundResource(R.drawable.ic_open_book);
                    }
                    else {
                        viewHolder.getOpenText().setTextColor(grayColor);
                        viewHolder.getOpenImage().setBackgroundResource(R.drawable.ic_open_no);
                    }
                    break;
                case 1: // epub电子书
                    viewHolder.getOpenText().setTextColor(redColor);
                    viewHolder.getOpenImage().setBackgroundResource(R.drawable.ic_open_book);
                    break;
                case 2: // 题库
                    viewHolder.getOpenText().setTextColor(redColor);
                    viewHolder.getOpenImage().setBackgroundResource(R.drawable.ic_open_paper);
                    break;
            }
        }

        /**打开epub电子书*/
        public final void openBook(DetailViewHolder viewHolder, BookBean book) {
            // Only epub files open. The player is destroyed first so playback stops before the
            // reader starts. The reader gets this bundle's purchase state, both saved for the book
            // id and through the static AppConfig fields.
            if (book.getBook_file() != null && book.getBook_file().endsWith(".epub")) {
                destroyVideoPlayer();
                PrefsStore.saveProductBuyState(activity, book.getId(), PrefsStore.getFriendId(activity),
                        bookBean.isBuy() ? "1" : "0");
                BookHelper.captureCover(activity, book, viewHolder.getCoverImage());
                AppConfig.qtBookId = book.getId();
                AppConfig.qtBookBean = bookBean;
                BookHelper.openBookReader(activity, book, bookBean.isBuy());
                return;
            }
            DialogHelper.showMessage(activity, "APP不支持该电子书格式");
        }

        /**按电子书id查找条目位置*/
        public int findBookPosition(String bookId) {
            // Returns the first row whose book id equals bookId, or -1 when none does.
            int i;
            for (i = 0; i < items.size(); i++) {
                if (items.get(i).book != null && items.get(i).book.getId().equals(bookId)) {
                    return i;
                }
            }
            i = -1;
            return i;
        }

        /**按题库id查找条目位置*/
        public final int findQuestionPosition(String questionId) {
            // Only rows titled "3" (question banks) are compared. Any exception, such as a null
            // questionId, is printed and -1 is returned.
            int i = 0;
            try {
                for (; i < items.size(); i++) {
                    if ("3".equals(items.get(i).title) && questionId.equals(items.get(i).item.questionID)) {
                        return i;
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
        	// The row title alone selects the layout, except for e-books ("1"): a book with a
        	// stored JSON field under its id becomes a type 10 answer-analysis row instead of type
        	// 5. Unknown titles give -1, which inflates the empty fallback layout.
        	ChildEntity data = items.get(position);
            switch (data.title) {
                case "title":
                    return 2;
                case "description":
                    return 3;
                case "foot":
                    return 4;
                case "1": // 电子书
                    String text = PrefsStore.getJsonField(activity, items.get(position).book.getId());
                    return TextUtils.isEmpty(text) ? 5 : 10;
                case "3": // 题库
                    return 6;
                case "videoNew": // 视频
                    return 12;
                case "head": // 购买按钮
                    return 1;
                case "chap":
                case "course":
                    return 7;
                case "-1":
                case "-3":
                    return 8;
                default:
                    return -1;
            }
        }

        /**
         * Starts or resumes one bank download. Without network nothing happens. With less than 100
         * MB free, or no external storage mounted, a message is shown instead. Failed states 4 and
         * 5 are kept as they are, and every other state becomes 1 before the row is saved and the
         * task is queued.
         */
        public final void downloadQuestion(OffLineTikuBean dbBean) {
            try {
                if (HttpUtil.isNetworkAvailable(activity)) {

                    //sd卡不可用或空间不足
                    if (!ToolsUtil.isExternalStorageMounted() || ToolsUtil.getAvailableStorageMb() < 100) {
                        //提示
                        DialogHelper.showMessage(activity, activity.getResources().getString(R.string.card_nomore));
                        return;
                    }

                    int currentStatus = Integer.parseInt(dbBean.downloadState);
                    if (currentStatus != 4 && currentStatus != 5) {
                        //更新状态
                        dbBean.downloadState = String.valueOf(1);
                    }

                    //更新数据库
                    questionDao.updateDownloadState(dbBean);

                    // The task is added to the service before the begin broadcast is sent, so the
                    // receiver can find it by questionID.
                    DownLoadService.addTask(dbBean.questionID, dbBean);

                    //发送开始下载的广播
                    Intent intent = new Intent();
                    // From Android 8.0, implicit broadcasts do not reach manifest-registered
                    // receivers, so the intent names DownloadReceiver explicitly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        intent.setComponent(new ComponentName(activity, DownloadReceiver.class));
                    }
                    intent.setAction(DownloadActions.actionBegin);
                    intent.putExtra("questionID", dbBean.questionID);
                    activity.sendBroadcast(intent);
                    return;
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                int logLevel = ResultCodes.CODE_10;
                int logCode = ResultCodes.CODE_14;
            }
            catch (Exception e) {
            }
        }

        /**
         * isDown marks an automatic download rather than a tap. Automatic downloads stop at once
         * if the user has not allowed them.
         */
        public final void handleQuestionClick(DetailViewHolder holder, OffLineTikuBean item, boolean isDown) {
            // 自动下载时，不允许自动下载则直接返回
            if (isDown) {
                if (!ToolsUtil.isAutoDownloadAllowed(activity)) {
                    return;
                }
            }

            //首先从本地数据库中获取题库信息
            String userKey = PrefsStore.getTkUserId(activity);
            if (userKey == null || userKey.equals("")) {
                userKey = "0";
            }

            //根据试卷ID，查询数据库
            OffLineTikuBean dbBean = questionDao.findQuestion(item.questionID, userKey);
            //如果数据库中没有这条
            if (dbBean == null) {
                //插入到数据库当中
                item.userId = userKey;
                questionDao.insertQuestion(item);
                //再获取一次这条数据
                dbBean = questionDao.findQuestion(item.questionID, userKey);
            }

            // A complete bank with isUpdate "1" starts an update download, unless there is no
            // network or its saved update state is already "1" (in progress). A complete bank
            // without an update only shows its opened state.
            int tkState = Integer.parseInt(dbBean.downloadState);
            // 如果已经下载完成了
            if (tkState == 3) {
                if ("1".equals(item.isUpdate)) {
                    if (!HttpUtil.isNetworkAvailable(activity)) {
                        shownDialog = DialogHelper.showAlertWithListeners(
                            activity, "温馨提示", "网络连接失败，请稍后重试!",
                            "", "确定", null, new QTBookCloseClickListener(this));
                        return;
                    }
                    // 正在更新中则不再处理
                    if (PrefsStore.getTikuState(activity, item.questionID) != null && PrefsStore.getTikuState(activity, item.questionID).equals("1")) {
                        return;
                    }
                    startQuestionDownload(dbBean, isDown);
                    showLoadingState(holder, 2);
                    return;
                }
                showOpenedState(holder, 2);
            }
            else { // 未下载完成
                if (!HttpUtil.isNetworkAvailable(activity)) {
                    shownDialog = DialogHelper.showAlertWithListeners(
                        activity, "温馨提示", "网络连接失败，请稍后重试!",
                        "", "确定", null, new QTBookDismissClick(this));
                    return;
                }

                // A tap on a running download pauses it. The state is set to 2, the thread is
                // flagged to stop, the entry is removed from the service maps and the file
                // transfer is paused. Automatic calls with state 1 reach none of the branches
                // below and change nothing.
                if (tkState == 1 && !isDown) { //正在下载,暂停
                    String tkid = dbBean.questionID;
                    try{
                        int logLevel = ResultCodes.CODE_10;
                        int logCode = ResultCodes.CODE_13;
                    }catch(Exception e){

                    }
                    // 状态置为2（暂停）
                    dbBean.downloadState = String.valueOf(2);
                    // 停止下载线程
                    StoppableThread stopTk = DownLoadService.downloadThreads.get(dbBean.questionID);
                    if (stopTk != null) {
                        stopTk.stopped = true;
                    }

                    DownLoadService.downloadThreads.remove(dbBean.questionID);
                    DownLoadService.downloadQueue.remove(dbBean.questionID);

                    String savePath = DisplayUtil.buildSavePath(dbBean.questionID);
                    fileCache.pause(savePath);

                    //更新数据库
                    questionDao.updateDownloadState(dbBean);

                    // 显示“继续缓存”状态
                    showPlayingState(holder, 2);
                    return;
                }
                // Paused or not-started banks show loading and start downloading. A failed bank is
                // restarted only when the service no longer tracks it (status -1).
                if (tkState == 2 || tkState == 0) { //暂停中或未下载 -->开始下载
                    String tkid = dbBean.questionID;
                    try{
                        int logLevel = ResultCodes.CODE_10;
                        int logCode = ResultCodes.CODE_13;
                    }catch(Exception e){

                    }

                    showLoadingState(holder, 2);
                    downloadQuestion(dbBean);
                }
                else if (tkState == 4 || tkState == 5) {
                    // 下载失败，先显示loading
                    showLoadingState(holder, 2);

                    // 下载服务中没有该题库时重新下载
                    int status = DownLoadService.getStatus(dbBean.questionID);
                    if (status == -1) {
                        showLoadingState(holder, 2);

                        downloadQuestion(dbBean);
                    }
                }
            }
        }

        /**开始题库更新下载*/
        public final void startQuestionDownload(OffLineTikuBean dbBean, boolean isDown) {
            // Marks the bank as updating ("1") with progress 0, which updateBookState shows as a
            // progress ring and handleQuestionClick uses to ignore repeat taps. Then, with network
            // and at least 100 MB free, it queues the task and broadcasts actionUpdateBegin with
            // the same explicit component rule as downloadQuestion.
            try {
                if (isDown && !ToolsUtil.isAutoDownloadAllowed(activity)) {
                    return;
                }
                PrefsStore.saveTikuState(activity, dbBean.questionID, "1");
                PrefsStore.saveTikuProgress(activity, dbBean.questionID, 0);
                if (HttpUtil.isNetworkAvailable(activity)) {
                    //sd卡不可用或空间不足
                    if (!ToolsUtil.isExternalStorageMounted() || ToolsUtil.getAvailableStorageMb() < 100) {
                        DialogHelper.showMessage(activity, activity.getResources().getString(R.string.card_nomore));
                        return;
                    }
                    DownLoadService.addTask(dbBean.questionID, dbBean);
                    Intent intent = new Intent();
                    intent.setAction(DownloadActions.actionUpdateBegin);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setComponent(new ComponentName(activity, DownloadReceiver.class));
                    }
                    intent.putExtra("questionID", dbBean.questionID);
                    activity.sendBroadcast(intent);
                    return;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                int logLevel = ResultCodes.CODE_10;
                int logCode = ResultCodes.CODE_14;
            }
            catch (Exception e) {
            }
        }

        /**
         * Opens the question screen. The bundle is passed whole as qtInfo, and the bank's fields
         * go into a separate Bundle extra.
         */
        public void openQuestion(OffLineTikuBean item) {
            // 跳转至做题主界面
            String tkId = item.questionID;

            try{
                int logLevel = ResultCodes.CODE_10;
                int logCode = ResultCodes.CODE_13;
            }catch(Exception e){

            }
            Intent intent = new Intent();
            intent.putExtra("qtInfo", bookBean);
            Bundle bundle = new Bundle();
            String questionID = item.questionID;
            try{
                int logLevel = ResultCodes.CODE_10;
                int logCode = ResultCodes.CODE_11;
            }catch(Exception e){

            }
            bundle.putString("questionID", item.questionID); //习题ID
            bundle.putString("questionName", item.questionName);
            bundle.putString("questionCount", item.questionCount);
            bundle.putString("questionCharge", item.getPrice()); // 价格
            // The bank inherits the bundle's purchase state. The same value is saved under the
            // bank id, so the question screen can read it later.
            bundle.putString("isBuy", bookBean.isBuy() ? "1" : "0");

            PrefsStore.saveProductBuyState(activity, item.questionID, PrefsStore.getFriendId(activity), !bookBean.isBuy() ? "0" : "1");

            bundle.putString("questionSize", item.questionSize);

            bundle.putString("pic", item.questionImage);

            intent.setClass(activity, DoTiKuActivity.class);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

    	/**修改题库的更新状态显示*/
        public void updateBookState(String bookId, DetailViewHolder viewHolder) {
            // Reads the saved update state for a bank. Empty or "0" means no update. "6" shows the
            // new badge and a download button. "1" shows the saved update progress. Any other
            // value hides the badge and shows the bank as opened.
            String state = PrefsStore.getTikuState(activity, bookId);
            if (TextUtils.isEmpty(state) || "0".equals(state)) { // 无更新
                viewHolder.getNewBadge().setVisibility(View.GONE);
            } else {
                switch (state) {
                    case "6": // 有更新
                        viewHolder.getNewBadge().setVisibility(View.VISIBLE);
                        showDownloadState(viewHolder, 2);
                        break;
                    case "1": // 更新中
                        float progress = PrefsStore.getTikuProgress(activity, bookId);
                        showProgressState(viewHolder, progress, 2);
                        break;
                    default:
                        viewHolder.getNewBadge().setVisibility(View.GONE);
                        showOpenedState(viewHolder, 2);
                        break;
                }
            }
        }

        /**
         * Marks every bank in the list with update state "6", visible or not, so rows drawn later
         * show the badge. Only rows on screen are redrawn now. Banks with an empty id are skipped.
         */
        public void refreshVisibleItems(ArrayList<OffLineTikuBean> list) {
            try {
                // 获取首个可见子项，和最后一个可见子项的位置
                int startPosition = detailLayoutManager.findFirstVisibleItemPosition();
                int endPosition = detailLayoutManager.findLastVisibleItemPosition();
                for (int j = 0; j < list.size(); j++) {
                    String tkId = list.get(j).questionID;
                    if (TextUtils.isEmpty(tkId)) {
                        continue;
                    }

                    PrefsStore.saveTikuState(activity, tkId, "6");

                    // 可见区域含有这个id，则进行页面更新
                    int position = findQuestionPosition(tkId);
                    if (position >= 0) {
                        if (startPosition > position || position > endPosition) {
                            continue;
                        }
                        // Off-screen rows were skipped above, so findViewByPosition returns a
                        // laid-out view here.
                        DetailViewHolder holder = (DetailViewHolder) detailRecyclerView.getChildViewHolder(detailLayoutManager.findViewByPosition(position));
                        if (holder != null) {
                            updateBookState(tkId, holder);
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Holds views for every row type, but only those of its own viewType are found. The rest
         * stay null, which is why each bind case touches only its own type's views.
         */
        public class DetailViewHolder extends RecyclerView.ViewHolder {
            public View contentView;

    		public ImageView coverImage;
            public ImageView deleteImage;
            public ImageView expandImage;
            public ImageView bookDownloadImage;
            public ImageView newBadge;
    		public TextView nameText;
            public TextView hourText;
            public TextView openText;
            public ImageView openImage;
            public TextView deleteText;
            public TextView titleText;
        	public TextView descriptionText;
            public TextView videoTimeText;
            public TextView videoSizeText;
            public TextView downloadCompleteText;
            public TextView infoText;
            public TextView buyNowText;
            public TextView buyVipText;
            public View openLayout;
            public View checkDetailLayout;
            public ImageView playImage;
            public View downloadContainer;
            public View itemLayout;
    		public View buyLayout;
    		public HorizontalScrollView horizontalScrollView;
            public NoScrollListView videoListView;
    		public RoundProgressBar progressBar;
            public ImageView downloadImage;

            public DetailViewHolder(View itemView, int viewType) {
                super(itemView);
                switch (viewType) {
                    case 1:
                        infoText = (TextView) itemView.findViewById(R.id.tv_info);
                        buyLayout = itemView.findViewById(R.id.rl_buy);
                        buyNowText = (TextView) itemView.findViewById(R.id.tv_buy_now);
                        buyVipText = (TextView) itemView.findViewById(R.id.tv_buy_vip);

                        // Rewrites the membership wording in the head row's views to the current
                        // VIP name.
                        ToolsUtil.replaceVipText(activity, itemView);
                        break;
                    case 2:
                        titleText = (TextView) itemView.findViewById(R.id.tv_title);
                        break;
                    case 3:
                        descriptionText = (TextView) itemView.findViewById(R.id.tv_description);
                        break;
                    case 5:
                    case 6:
                        checkDetailLayout = (LinearLayout)itemView.findViewById(R.id.ll_check_detail);
                        contentView = itemView.findViewById(R.id.rl);
                        // 内容宽度设为屏幕宽度
                        contentView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        coverImage = (ImageView) itemView.findViewById(R.id.iv);
                        newBadge = (ImageView) itemView.findViewById(R.id.qtbook_item_hasnew);
                        nameText = (TextView) itemView.findViewById(R.id.tv_name);
                        openLayout = (LinearLayout) itemView.findViewById(R.id.ll_open);
                        openImage = (ImageView) itemView.findViewById(R.id.iv_open);
                        openText = (TextView) itemView.findViewById(R.id.tv_open);
                        horizontalScrollView = (HorizontalScrollView) itemView.findViewById(R.id.hs_sview);
                        deleteText = (TextView) itemView.findViewById(R.id.tv_book_delete);
                        downloadContainer =  itemView.findViewById(R.id.rl_book_download);
                        bookDownloadImage = (ImageView)itemView.findViewById(R.id.iv_book_download);
                        progressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);
                        // Progress values passed to this bar are percentages.
                        progressBar.setMax(100);
                        break;
                    case 7:
                        itemLayout = itemView.findViewById(R.id.rl_item);
                        downloadImage = (ImageView) itemView.findViewById(R.id.iv_video_down);
                        expandImage = (ImageView) itemView.findViewById(R.id.iv_up_down);
                        nameText = (TextView) itemView.findViewById(R.id.tv_name);
                        hourText = (TextView) itemView.findViewById(R.id.tv_hour);
                        videoListView = (NoScrollListView) itemView.findViewById(R.id.lv_videos);
                        break;
                    case 8:
                        nameText = (TextView) itemView.findViewById(R.id.tv_name);
                        break;
                    case 10:
                        coverImage = (ImageView) itemView.findViewById(R.id.iv);
                        nameText = (TextView) itemView.findViewById(R.id.tv_name);
                        contentView = itemView.findViewById(R.id.rl);
                        openLayout = itemView.findViewById(R.id.ll_open);
                        break;
                    case 12:
                        coverImage = (ImageView) itemView.findViewById(R.id.iv_video_bg);
                        nameText = (TextView) itemView.findViewById(R.id.tv_name);
                        contentView = itemView.findViewById(R.id.rl_item);
                        videoTimeText = (TextView) itemView.findViewById(R.id.tv_video_time);
                        videoSizeText = (TextView) itemView.findViewById(R.id.tv_video_size);
                        downloadCompleteText = (TextView) itemView.findViewById(R.id.tv_download_complete);
                        playImage = (ImageView) itemView.findViewById(R.id.iv_video_play);
                        downloadContainer = itemView.findViewById(R.id.rl_video_download);
                        downloadImage = (ImageView) itemView.findViewById(R.id.iv_video_download);
                        deleteImage = (ImageView) itemView.findViewById(R.id.iv_video_delete);
                        progressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);
                        break;
                    default:
                        break;
                }
            }

            public RoundProgressBar getProgressBar() {
                return progressBar;
            }

            public ImageView getBookDownloadImage() {
                return bookDownloadImage;
            }

            public ImageView getOpenImage() {
                return openImage;
            }

            public ImageView getNewBadge() {
                return newBadge;
            }

            public TextView getInfoText() {
                return infoText;
            }

            public View getBuyLayout() {
                return buyLayout;
            }

            public TextView getBuyNowText() {
                return buyNowText;
            }

            public TextView getBuyVipText() {
                return buyVipText;
            }

            public TextView getTitleText() {
                return titleText;
            }

            public TextView getDescriptionText() {
                return descriptionText;
            }

            public ImageView getCoverImage() {
                return coverImage;
            }

            public TextView getNameText() {
                return nameText;
            }

            public TextView getOpenText() {
                return openText;
            }

            public View getContentView() {
                return contentView;
            }

            public View getDownloadContainer() {
                return downloadContainer;
            }

            public View getOpenLayout() {
                return openLayout;
            }

            public View getCheckDetailLayout() {
                return checkDetailLayout;
            }

            public TextView getDeleteText() {
                return deleteText;
            }

            public HorizontalScrollView getHorizontalScrollView() {
                return horizontalScrollView;
            }

            public TextView getHourText() {
                return hourText;
            }

            public NoScrollListView getVideoListView() {
                return videoListView;
            }

            public ImageView getExpandImage() {
                return expandImage;
            }

            public View getItemLayout() {
                return itemLayout;
            }

            public ImageView getDownloadImage() {
                return downloadImage;
            }

            public TextView getVideoTimeText() {
                return videoTimeText;
            }

            public TextView getVideoSizeText() {
                return videoSizeText;
            }

            public TextView getDownloadCompleteText() {
                return downloadCompleteText;
            }

            public ImageView getPlayImage() {
                return playImage;
            }

            public ImageView getDeleteImage() {
                return deleteImage;
            }
        }
    }

    //视频课程下的视频列表
    public class CourseVideoAdapter extends BaseAdapter {
        /**
         * Lists the videos of one course inside a non-scrolling list. A new adapter is created on
         * every bind of the course row, and getView inflates a fresh view each time instead of
         * reusing convertView.
         */
        public final QTBookActivity activity = QTBookActivity.this;
        /**
         * Same values as the activity's colors, redeclared for this adapter.
         */
        public int normalColor  = -13408615;
        public int highlightColor = -161403;
        public ArrayList<VideoBean> videos;

        public LayoutInflater inflater;
        public CourseVideoAdapter(LayoutInflater layoutInflater, ArrayList<VideoBean> videos) {
            this.videos = videos;
            inflater = layoutInflater;
        }

        public ArrayList<VideoBean> getVideos() {
            return videos;
        }

        @Override
        public int getCount() {
            return videos == null ? 0 : videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.vedio_item, parent, false);
            try {
                final VideoBean video = videos.get(position);
                TextView nameText = (TextView) view.findViewById(R.id.tv_vedioname);

                // The playing video is highlighted, so a course rebound after playVideo shows the
                // current item.
                if (videoPlayer != null && videoPlayer.isCurrentVideo(video)) {
                    nameText.setTextColor(highlightColor);
                }
                else {
                    nameText.setTextColor(normalColor);
                }

                // The bullet starts the first line. The LeadingMarginSpan indents wrapped lines by
                // 13 dp and the first line by 0, so wrapped names line up after the bullet.
                SpannableString ss = new SpannableString("•  " + video.getName());
                //设置换行后的缩进值
                LeadingMarginSpan.Standard what = new LeadingMarginSpan.Standard(0, DisplayUtil.dpToPx(activity, 13));
                ss.setSpan(what, 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                nameText.setText(ss);

                //时间
                TextView timeText = (TextView) view.findViewById(R.id.tv_video_time);
                // The duration is treated as milliseconds and rounded to whole minutes, for
                // example 90000 ms gives "2分钟".
                long videoTime = DisplayUtil.parseDuration(video.getvTime());
                double minutes = videoTime / (1000.0 * 60);
                timeText.setText((int) Math.round(minutes) + "分钟");
                //大小
                TextView sizeText = (TextView) view.findViewById(R.id.tv_video_size);
                sizeText.setText(ToolsUtil.formatFileSize((long) video.getvSize()));

                View downloadedText = view.findViewById(R.id.tv_download_complete);

                //已下载
                if (TextUtils.isEmpty(VideoCache.getInstance().getLocalPath(activity, video.getId()))) {
                    downloadedText.setVisibility(View.INVISIBLE);
                }
                else {
                    downloadedText.setVisibility(View.VISIBLE);
                }

                // 播放
                LinearLayout playButton = (LinearLayout) view.findViewById(R.id.ll_play);
                // The play click carries this adapter and the position, so the listener can reach
                // this course's list.
                playButton.setOnClickListener(new QTBookPlayClickListener(this,video,position));
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }
    }

    /**
     * Backs the download panel's list. It has a header row, one row per video and an empty footer
     * spacer, plus the totals shown in the panel's summary texts.
     */
    public class VideoListAdapter extends RecyclerView.Adapter {
        public final QTBookActivity activity = QTBookActivity.this;
        public ArrayList<VideoBean> videos;
        public long totalSize;
        public long totalDuration;

        //已下载的大小
        public long downloadedSize;

        public DownloadProgressListener progressListener;

        /**
         * The constructor installs progressListener as VideoCache's single global listener.
         * onDestroy removes it only while it is still this adapter's listener.
         */
        public VideoListAdapter(Activity activity, ArrayList<VideoBean> videos) {
            this.videos = videos;
            progressListener = new DownloadProgressListener(this, QTBookActivity.this);
            VideoCache.getInstance().listener = progressListener;
        }

        /**
         * Totals cover only the given videos, not firstVideo. The stored list becomes [firstVideo,
         * videos…, empty footer]. For example, 3 videos give 5 rows: header at 0, items at 1–3 and
         * the footer at 4. Empty duration strings are skipped in the sum.
         */
        public void updateVideos(VideoBean firstVideo, ArrayList<VideoBean> videos) {
            try {
                totalSize = 0;
                totalDuration = 0;
                for (VideoBean video : videos) {
                    totalSize += video.getvSize();
                    if (!TextUtils.isEmpty(video.getvTime())) {
                        totalDuration += DisplayUtil.parseDuration(video.getvTime());
                    }
                }

                this.videos = new ArrayList<VideoBean>(videos);
                this.videos.add(0, firstVideo);
                this.videos.add(new VideoBean());
                notifyDataSetChanged();

                updateTotals();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return videos == null ? 0 : videos.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header (1) and the last position is the footer (-1). Every other
            // position is a video row (2).
            if (position == 0) {
                return 1;
            }
            else if (position == videos.size() - 1) {
                return -1;
            }

            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The footer is inflated without a parent. VideoViewHolder then gives it an 80 dp
            // height explicitly.
            View view = View.inflate(activity, R.layout.item_null_info, null);
            switch (viewType) {
                case 1:
                    view = LayoutInflater.from(activity).inflate(R.layout.vedio_top, parent, false);
                    break;
                case 2:
                    view = LayoutInflater.from(activity).inflate(R.layout.vedio_down_item, parent, false);
                    break;
                case -1:
                    break;
            }

            return new VideoViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoViewHolder vh = (VideoViewHolder) holder;
            final VideoBean video = videos.get(position);
            int itemType = getItemViewType(position);
            switch (itemType) {
                case -1:
                    break;
                case 1:
                    try {
                        // The header shows the course name taken from firstVideo.
                        vh.getTypeNameText().setText(video.getCourseName());
                        vh.getTypeNameText().setBackgroundResource(R.color.white);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        vh.getNameText().setText("•  " + video.getName());
                        long videoTime = DisplayUtil.parseDuration(video.getvTime());
                        double minutes = videoTime / (1000.0 * 60);
                        vh.getTimeText().setText((int) Math.round(minutes) + "分钟");
                        //大小
                        vh.getSizeText().setText(ToolsUtil.formatFileSize((long) video.getvSize()));

                        //缓存的状态
                        int status = VideoCache.getInstance().getDownloadState(activity, video);
                        switch (status) {
                            case 0: //未缓存
                                //显示下载按钮
                                vh.getCompleteView().setVisibility(View.INVISIBLE);
                                vh.getDownloadButton().setVisibility(View.VISIBLE);
                                vh.getDeleteButton().setVisibility(View.INVISIBLE);
                                vh.getProgressLayout().setVisibility(View.INVISIBLE);
                                break;
                            case 1: //缓存中
                                //显示缓存进度
                                vh.getCompleteView().setVisibility(View.INVISIBLE);
                                vh.getDownloadButton().setVisibility(View.INVISIBLE);
                                vh.getDeleteButton().setVisibility(View.INVISIBLE);
                                vh.getProgressLayout().setVisibility(View.VISIBLE);
                                vh.getProgressBar().setProgress(VideoCache.getInstance().getDownloadPercent(activity, video));
                                break;
                            case 2://已缓存
                                //显示已经下载
                                vh.getCompleteView().setVisibility(View.VISIBLE);
                                vh.getDownloadButton().setVisibility(View.INVISIBLE);
                                vh.getDeleteButton().setVisibility(View.VISIBLE);
                                vh.getProgressLayout().setVisibility(View.INVISIBLE);
                                break;
                        }
                        //下载按钮点击事件
                        vh.getDownloadButton().setOnClickListener(new VideoListDownloadClickListener(this,video,vh));

                        //长按
                        vh.itemView.setOnLongClickListener(new LongClickPerformListener(this,vh));

                        //删除按钮
                        vh.getDeleteButton().setOnClickListener(new ConfirmClearCacheClickListener(this,vh,video));

                        //进度区域点击
                        vh.getProgressLayout().setOnClickListener(new VideoItemClickListener(this,vh,video));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        public final void updateTotals() {
            // With zero size or zero duration nothing is written, which also keeps the
            // proportional division below from dividing by zero.
            if (totalSize <= 0 || totalDuration <= 0) {
                return;
            }

            // Hours are rounded. For example, 5,400,000 ms is 1.5 hours and shows "共2小时".
            double hours = totalDuration / (1000.0 * 60 * 60);
            try {
                //共1小时 / 200Mb
                downloadTotalText.setText("共" + (int) Math.round(hours) + "小时/" + ToolsUtil.formatFileSize(totalSize) + "  可用空间" + ToolsUtil.formatFileSize(ToolsUtil.getAvailableStorageBytes()));

                downloadedSize = 0;
                // progress[0] from FileDownloader is summed as the downloaded size. The footer has
                // an empty id and is skipped.
                for (VideoBean video : videos) {
                    if (!TextUtils.isEmpty(video.getId())) {
                        int[] progress = FileDownloader.getInstance(activity).getProgress(video.getId());
                        downloadedSize += progress[0];
                    }
                }

                // The downloaded duration is estimated in proportion to size. For example, 50 MB
                // of 200 MB with 4 hours total gives 1 hour, and ceil rounds any part hour up.
                long currentDuration = downloadedSize * totalDuration / totalSize;
                double hours2 = (currentDuration / (1000.0 * 60 * 60));
                //已下载1小时 / 200Mb
                downloadProgressText.setText("已下载" + (int) Math.ceil(hours2) + "小时/" + ToolsUtil.formatFileSize(downloadedSize));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the first row with this id, or -1. A null videoId throws inside the loop and
         * also ends with -1.
         */
        public final int findPositionById(String videoId) {
            try{
                for (int i = 0; i < videos.size(); i++) {
                    if (videoId.equals(videos.get(i).getId())) {
                        return i;
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return -1;
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public TextView sizeText;
            public View completeView;
            public TextView timeText;
            public TextView nameText;
            public View deleteButton;
            public View downloadButton;
            public View progressLayout;
            public TextView typeNameText;
            public RoundProgressBar progressBar;

            public VideoViewHolder(View itemView, int viewType) {
                super(itemView);
                switch (viewType) {
                    case -1:
                        try {
                            // The footer is a blank 80 dp spacer with no views of its own.
                            int height = 80;
                            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(activity, height)));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        typeNameText = (TextView) itemView.findViewById(R.id.tv_vediotypename);
                        // Clears the header text's compound drawables.
                        typeNameText.setCompoundDrawables(null, null, null, null);
                        break;
                    case 2:
                        downloadButton = itemView.findViewById(R.id.iv_video_down);
                        deleteButton = itemView.findViewById(R.id.iv_video_delete);
                        progressLayout = itemView.findViewById(R.id.fl_video_progress);
                        progressBar = (RoundProgressBar) itemView.findViewById(R.id.video_progress);
                        nameText = (TextView) itemView.findViewById(R.id.tv_vedioname);
                        timeText = (TextView) itemView.findViewById(R.id.tv_video_time);
                        sizeText = (TextView) itemView.findViewById(R.id.tv_video_size);
                        completeView = itemView.findViewById(R.id.tv_download_complete);
                        break;
                }
            }

            public RoundProgressBar getProgressBar() {
                return progressBar;
            }

            public TextView getTypeNameText() {
                return typeNameText;
            }

            public TextView getNameText() {
                return nameText;
            }

            public TextView getTimeText() {
                return timeText;
            }

            public TextView getSizeText() {
                return sizeText;
            }

            public View getCompleteView() {
                return completeView;
            }

            public View getDownloadButton() {
                return downloadButton;
            }

            public View getDeleteButton() {
                return deleteButton;
            }

            public View getProgressLayout() {
                return progressLayout;
            }
        }
    }


    /**
     * 通知到事件
     */
    @Override
    public void onEvent(String action) {
        // Progress events are throttled to one redraw per 500 ms through ToolsUtil.isDoubleClick
        // keyed on videoRecyclerView. Only recorded downloading positions that are on screen are
        // redrawn, and rebinding them reads fresh progress from VideoCache.
        try {
            switch (action) {
                case "sc_video_down_progress": //下载中
                    if(detailAdapter == null){
                        return;
                    }
                    // 防止频繁刷新
                    if (ToolsUtil.isDoubleClick(videoRecyclerView, 500)) {
                        return;
                    }

                    //对当前可见进行渲染
                    for (Map.Entry<Integer, String> currentEntry : pendingRefreshIds.entrySet()) {
                        int position = currentEntry.getKey();
                        int startPosition = detailLayoutManager.findFirstVisibleItemPosition();
                        int endPosition = detailLayoutManager.findLastVisibleItemPosition();
                        if (startPosition <= position && position <= endPosition) {
                            detailAdapter.notifyItemChanged(position);
                        }
                    }
                    break;
                // Completion is not throttled, so the final state of a visible downloading row is
                // always redrawn.
                case "sc_video_down":  //下载完成
                    if(detailAdapter == null){
                        return;
                    }
                    for (Map.Entry<Integer, String> currentEntry : pendingRefreshIds.entrySet()) {
                        int position = currentEntry.getKey();
                        int startPosition = detailLayoutManager.findFirstVisibleItemPosition();
                        int endPosition = detailLayoutManager.findLastVisibleItemPosition();
                        if (startPosition <= position && position <= endPosition) {
                            detailAdapter.notifyItemChanged(position);
                        }
                    }
                    break;
                case "sc_new_tikudown_state":
                case "sc_new_tikudown_stateandprogress":
                case "sc_tiku_update_progress":
                case "sc_tiku_update_state":
                    if(detailAdapter == null){
                        return;
                    }
                    // 进度类通知防止频繁刷新
                    if (ToolsUtil.containsAny(action, new Object[]{"sc_new_tikudown_stateandprogress",
                            "sc_tiku_update_progress"}) &&
                        ToolsUtil.isDoubleClick(detailRecyclerView, 500)) {
                        return;
                    }

                    //获取首个可见的item
                    int startPosition = detailLayoutManager.findFirstVisibleItemPosition();
                    //获取最后一个可见的item
                    int endPosition = detailLayoutManager.findLastVisibleItemPosition();

                    // 在可见区域逐项刷新
                    for (int i = startPosition; i <= endPosition; i++) {
                        // Rows without an OffLineTikuBean are not banks and are skipped.
                        ChildEntity item = detailAdapter.items.get(i);
                        if(item == null){
                            continue;
                        }
                        OffLineTikuBean tiku = item.item;
                        if(tiku == null){
                            continue;
                        }
                        String itemId = tiku.questionID;

                        DetailAdapter.DetailViewHolder holder = (DetailAdapter.DetailViewHolder) detailRecyclerView.getChildViewHolder(detailLayoutManager.findViewByPosition(i));
                        if (holder != null) {
                            // Download-state actions refresh through StateUpdateRunnable and
                            // update actions through ProgressUpdateRunnable. Both are posted to
                            // the UI thread because they change views.
                            if (ToolsUtil.containsAny(action, new Object[]{"sc_new_tikudown_state", "sc_new_tikudown_stateandprogress"})) {
                                activity.runOnUiThread(new StateUpdateRunnable(this, itemId, holder));
                            }

                            if (ToolsUtil.containsAny(action, new Object[]{"sc_tiku_update_state", "sc_tiku_update_progress"})) {
                                activity.runOnUiThread(new ProgressUpdateRunnable(this, itemId, holder));
                            }
                        }
                    }
                    break;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已下载完成的题库在wifi下检查是否有更新
     */
    public final void checkQuestionVersions(QTDetailEntity entity) {
        // Builds a comma-separated list of completed bank ids. For example, 101 and 205 give
        // "101,205". The request is sent only on Wi-Fi with a non-empty list. If entity is null,
        // or collecting fails, tiku_ids stays empty or null and nothing is sent.
        String tiku_ids = null;
        if (entity != null) {
            try {
                StringBuffer qplans = new StringBuffer();
                // 已下载完成的题库集合
                HashMap<String, OffLineTikuBean> questions = collectCompletedQuestions(entity);

                for (Map.Entry<String, OffLineTikuBean> item : questions.entrySet()) {
                    qplans.append(item.getKey());
                    qplans.append(",");
                }

                tiku_ids = qplans.toString();
                if (qplans.length() > 0) {
                    // 去掉最后一个逗号
                    tiku_ids = qplans.substring(0, qplans.length() - 1);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!HttpUtil.isWifi(activity) || TextUtils.isEmpty(tiku_ids)) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("QuePlans", tiku_ids);
        // The token is the MD5 hex of a fixed prefix, the id list and a fixed suffix, so it
        // changes with the list.
        params.put("token", Md5Utils.md5Hex("GetVersions_" + tiku_ids + "_SALT_PLACEHOLDER"));
        FormStringRequest.logParams("接口", ApiConstants.tkVersionsUrl, params, "检查题库更新");
        // The response goes to QTBookDetailResponseListener with the entity. No error listener is
        // given, so failures produce no callback here.
        SCApplication.requestQueue.add(new FormStringRequest(params, Request.Method.POST, ApiConstants.tkVersionsUrl, new QTBookDetailResponseListener(this, entity), null));
    }

    /**保存套装下的子产品*/
    public final void savePurchasedBooks(QTDetailEntity entity) {
        // Collects the bundle's children as platform-tagged ids: e-book rows titled "1" as
        // platform 1 and banks as platform 3. They are saved under the bundle id only when at
        // least one is found. A non-numeric id throws out of this method.
        List<QTBookBean> list = new ArrayList<QTBookBean>();

        for (GroupEntity group : entity.groups) {
            for (ChildEntity child: group.children) {
                if (child.book != null && child.title.equals("1")) {
                    QTBookBean book = new QTBookBean();
                    book.setPlat(1);
                    book.setId(Integer.parseInt(child.book.getId()));
                    list.add(book);
                }
                if (child.item != null) {
                    QTBookBean book = new QTBookBean();
                    book.setPlat(3);
                    book.setId(Integer.parseInt(child.item.questionID));
                    list.add(book);
                }
            }
        }

        if (list.size() > 0) {
            PrefsStore.saveOutShow(activity, bookBean.getId(), list);
        }
    }

    /**
     * Returns null for a null entity or on any exception, and otherwise a possibly empty map. Only
     * banks whose database state is "3" (complete) for the current user key (or "0") are kept.
     * Keys are question ids, so a bank listed in two groups appears once.
     */
    public final HashMap<String, OffLineTikuBean> collectCompletedQuestions(QTDetailEntity entity) {
        if (entity == null) {
            return null;
        }

        try {
            HashMap<String, OffLineTikuBean> questions = new HashMap<String, OffLineTikuBean>();
            String userKey = PrefsStore.getTkUserId(activity);
            if (userKey == null || userKey.equals("")) {
                userKey = "0";
            }

            for (GroupEntity group : entity.groups) {
                for (ChildEntity child : group.children) {
                    if (child.item != null) {
                        OffLineTikuBean question = child.item;
                        //查看数据库中对应的数据
                        OffLineTikuBean dbBean = questionDao.findQuestion(question.questionID, userKey);
                        if (dbBean != null) {
                            String tkState = dbBean.downloadState;
                            if (tkState != null && tkState.equals(String.valueOf(3))) {
                                questions.put(question.questionID, question);// 只添加已下载完成的
                            }
                        }
                    }
                }
            }

            return questions;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The static getters and run methods below give the listener classes, which each hold this
     * activity, access to its fields and methods.
     */
    public static int getPackageType(QTBookActivity activity) {
        return activity.packageType;
    }

    public static Activity getActivity(QTBookActivity activity) {
        return activity.activity;
    }

    public static BookBean getBookBean(QTBookActivity activity) {
        return activity.bookBean;
    }

    public static void runCheckQuestionVersions(QTBookActivity activity, QTDetailEntity entity) {
        activity.checkQuestionVersions(entity);
    }

    public static LoadingDialog getLoadingDialog(QTBookActivity activity) {
        return activity.loadingDialog;
    }

    public static VideoPlayerController getVideoPlayer(QTBookActivity activity) {
        return activity.videoPlayer;
    }

    public static String getBookId(QTBookActivity activity) {
        return activity.bookId;
    }

    public static DetailAdapter getDetailAdapter(QTBookActivity activity) {
        return activity.detailAdapter;
    }

    public static DownloadDbHelper getQuestionDao(QTBookActivity activity) {
        return activity.questionDao;
    }

    public static TranslateAnimation getShowAnimation(QTBookActivity activity) {
        return activity.showAnimation;
    }

    public static void runDestroyVideoPlayer(QTBookActivity activity) {
        activity.destroyVideoPlayer();
    }

    public static TranslateAnimation getHideAnimation(QTBookActivity activity) {
        return activity.hideAnimation;
    }

    public static int getHighlightColor(QTBookActivity activity) {
        return activity.highlightColor;
    }

    public static int getNormalColor(QTBookActivity activity) {
        return activity.normalColor;
    }

    public static LinkedHashMap<Integer, String> getPendingRefreshIds(QTBookActivity activity) {
        return activity.pendingRefreshIds;
    }

    public static View getVideoDialog(QTBookActivity activity) {
        return activity.videoDialog;
    }

    public static Dialog getShownDialog(QTBookActivity activity) {
        return activity.shownDialog;
    }

    public static void runCreateVideoPlayer(QTBookActivity activity) {
        activity.createVideoPlayer();
    }

    public static float[] getScreenSize(QTBookActivity activity) {
        return activity.screenSize;
    }

    public static LinearLayoutManager getDetailLayoutManager(QTBookActivity activity) {
        return activity.detailLayoutManager;
    }

    public static VideoListAdapter getVideoAdapter(QTBookActivity activity) {
        return activity.videoAdapter;
    }

    public static MyRecyclerView getDetailRecyclerView(QTBookActivity activity) {
        return activity.detailRecyclerView;
    }

    public static long getLastRefreshTime(QTBookActivity activity) {
        return activity.lastRefreshTime;
    }

    public static LinearLayoutManager getVideoLayoutManager(QTBookActivity activity) {
        return activity.videoLayoutManager;
    }

    public static View getVideoOutBg(QTBookActivity activity) {
        return activity.videoOutBg;
    }

    public static TextView getDownloadTotalText(QTBookActivity activity) {
        return activity.downloadTotalText;
    }

    public static TextView getDownloadProgressText(QTBookActivity activity) {
        return activity.downloadProgressText;
    }

    public static void runSavePurchasedBooks(QTBookActivity activity, QTDetailEntity entity) {
        activity.savePurchasedBooks(entity);
    }

    public static ArrayList<ChildEntity> runBuildDetailItems(QTBookActivity activity, QTDetailEntity entity) {
        return activity.buildDetailItems(entity);
    }

    public static void runAutoPlayVideo(QTBookActivity activity) {
        activity.autoPlayVideo();
    }

    public static HashMap<String, OffLineTikuBean> runCollectCompletedQuestions(QTBookActivity activity, QTDetailEntity entity) {
        return activity.collectCompletedQuestions(entity);
    }

    /**
     * Returns the value it stored, so a caller can assign and use the dialog in one expression.
     */
    public static Dialog setShownDialog(QTBookActivity activity, Dialog shownDialog) {
        activity.shownDialog = shownDialog;
        return shownDialog;
    }

    /**
     * Returns the stored time, in the same way as setShownDialog.
     */
    public static long setLastRefreshTime(QTBookActivity activity, long lastRefreshTime) {
        activity.lastRefreshTime = lastRefreshTime;
        return lastRefreshTime;
    }
}

/*
 * Shows an online book as WebView chapter pages stacked in one RelativeLayout, beneath the menu,
 * catalog, search, settings, media, speech and help layers. Pages live in itemCache under their
 * chapter number and are placed by layout margins. Drag methods move the current page and its
 * neighbour by the same amount. Release methods step them by dragDelta until one reports the edge,
 * preload methods build neighbours, and the shift and prepare methods release pages beyond a page
 * budget. initReader must run before setupViews, which reads the fields it sets. setupViews must
 * run before setChapters, which fills the lists and adapters setupViews creates and then restores
 * the saved reading place.
 */
package com.solbeno.view;

import app.common.DisplayUtil;
import app.reader.ui.AudioPlayer;
import app.reader.ui.DialogHelper;
import app.reader.ui.LivingSession;
import app.reader.ui.ReadHelpOverlay;
import app.reader.adapter.BookmarkAdapter;
import app.reader.adapter.SearchResultAdapter;
import app.reader.adapter.TocAdapter;
import app.reader.menu.BgMusicPlayer;
import app.reader.menu.LoadingView;
import app.reader.menu.SelectionPopup;
import app.reader.menu.ShowLoadingTask;
import app.model.BookInfo;
import app.model.Bookmark;
import app.model.ChapterRef;
import app.model.ChapterPosition;
import app.model.Highlight;
import app.model.ProgressPoint;
import app.model.ReadSettings;
import app.reader.online.ChapterDownloadTask;
import app.reader.online.ChapterPageListener;
import app.reader.online.ReaderCallbacks;
import app.reader.online.TtsController;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solbeno.pagecurl.PageFlipViewNew;
import com.tools.bean.BookBean;
import com.tools.bean.HistoryEntity;
import com.tools.util.ToolsUtil;
import java.util.ArrayList;
import java.util.HashMap;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import com.shengcai.kqyx.R;
import app.reader.online.ReaderViewHolder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import app.player.VideoPlayerController;
import app.reader.ui.PrefsStore;
import app.common.ui.ScreenInfo;
import app.common.tools.ToastUtil;
import app.reader.online.BuyStateRunnable;
import app.reader.online.ClearImageRunnable;
import app.reader.online.LoadUrlRunnable;
import app.reader.online.ReaderStartTask;
import app.reader.online.ResumeRunnable;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.widget.Button;
import app.net.JsonParser;
import app.reader.ui.ResultCodes;
import app.reader.online.BookmarkItemClickListener;
import app.reader.online.BuyVipClickListener;
import app.reader.online.ChapterListItemClickListener;
import app.reader.online.ChapterListenerStub;
import app.reader.online.ChapterVerifier;
import app.reader.online.ChapterPreloadRunnable;
import app.reader.online.CountdownRunnable;
import app.reader.online.DelayedHideTask;
import app.reader.online.DialogDismissListener;
import app.reader.online.DismissClickListener;
import app.reader.online.ExportClickListener;
import app.reader.online.MenuToggleRunnable;
import app.reader.online.OverScrollRunnable;
import app.reader.online.PageResetRunnable;
import app.reader.online.PageTurnRunnable;
import app.reader.online.PopupDismissListener;
import app.reader.online.ProgressSaveRunnable;
import app.reader.online.SlideMenuRunnable;
import app.reader.online.StatusRefreshRunnable;
import app.reader.online.ViewHideTask;
import app.net.HttpUtil;
import app.reader.anim.TextUtils2;
import app.reader.online.LivingResultCallback;
import app.reader.online.PageFlipListener;
import app.reader.ui.ApiConstants;
import java.io.File;
import app.reader.online.ChapterLoadCallback;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import app.reader.online.BookmarkClickListener;
import app.reader.online.BrightnessSeekListener;
import app.reader.online.BrightnessSeekListener2;
import app.reader.online.CallTelRunnable;
import app.reader.online.CancelSearchClickListener;
import app.reader.online.CatalogDragListener;
import app.reader.online.ChapterBackClickListener;
import app.reader.online.ChapterCallbackAdapter;
import app.reader.online.ChapterClickListener;
import app.reader.online.ChapterListClickListener;
import app.reader.online.ChapterLiveClickListener;
import app.reader.online.ChapterLoadErrorListener;
import app.reader.online.ChapterProgressCallback;
import app.reader.online.ChapterToggleClickListener;
import app.reader.online.ClickListener;
import app.reader.online.ClickThroughListener;
import app.reader.online.ColorBackgroundListener;
import app.reader.online.ConvertClickListener;
import app.reader.online.EmptyClickListener;
import app.reader.online.FadeOutAnimationListener;
import app.reader.online.FullscreenToggleListener;
import app.reader.online.HideAnimListener;
import app.reader.online.HideAnimationListener;
import app.reader.online.HideAnimationListener2;
import app.reader.online.MenuToggleListener;
import app.reader.online.NextChapterClickListener;
import app.reader.online.PageModeClickListener;
import app.reader.online.PanelToggleClickListener;
import app.reader.online.PreviousChapterClickListener;
import app.reader.online.ProgressBarToggleListener;
import app.reader.online.ProgressRestoreClickListener;
import app.reader.online.ProgressSeekListener;
import app.reader.online.ReadHistoryClickListener;
import app.reader.online.ReaderActivity;
import app.reader.online.ReaderClickListener;
import app.reader.online.ReaderClickListener2;
import app.reader.online.ReaderContext;
import app.reader.online.ReaderFadeOutListener;
import app.reader.online.ReaderItemCallback;
import app.reader.online.ReaderOpenClickListener;
import app.reader.online.ReaderTouchListener;
import app.reader.online.ResetHighlightListener;
import app.reader.online.ScrollCallback;
import app.reader.online.ScrollTouchListener;
import app.reader.online.SearchBackClickListener;
import app.reader.online.SearchClickListener;
import app.reader.online.SearchLeftClickListener;
import app.reader.online.SearchNextListener;
import app.reader.online.ShareClickListener;
import app.reader.online.ShowAnimationListener;
import app.reader.online.SubChapterClickListener;
import app.reader.online.SubChapterListener;
import app.reader.online.SubChapterShowClickListener;
import app.reader.online.TabToggleClickListener;
import app.reader.online.TextColorTouchListener;
import app.reader.online.ToggleMenuClickListener;
import app.reader.online.ToolbarPositionListener;
import app.reader.online.ViewVisibilityAnimListener;
import app.speak.adapter.ViewPagerAdapter;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.ViewGroup;
import app.reader.online.ItemSyncTask;
import app.reader.ui.BookHelper;
import org.jsoup.nodes.Element;
import app.reader.ui.AppConfig;
import app.reader.online.NoteSyncTask;
import com.example.stk.PayActivity;

/**
 * Reader view for an online book, built on RelativeLayout. Its state sits in public fields, and
 * the static methods below take the view as their argument so outside helpers can read those
 * fields and run its internal steps.
 * <p>
 * epub阅读器 相邻章节预加载 在线版本
 * <p>
 * Hosts one EpubReaderItem per chapter, keyed in itemCache by chapter progress, with -1 for the
 * cover. endPage follows the last chapter. pageTransition 0 stacks pages vertically by top margin,
 * and any other value pages them horizontally by left margin.
 * <p>
 * A RelativeLayout that stacks every reader layer at full size. Children are drawn in the order
 * they are added, so each addView in setupViews puts that layer above all earlier ones. Reordering
 * the calls changes which panel covers which.
 */
public class EpubReaderOnlineSubChapter extends RelativeLayout {

    /**
     * These are static and non-final, so a change affects every instance.
     */
    // 配色
    public static int colorDark = Color.parseColor("#1d1d1f");
    /**
     * applyTheme paints night mode with colorDark and themes 1, 2 and 3 with colorCream,
     * colorGreen and colorBlue. Its theme 0 uses COLOR_GRAY_BG, which holds the same value as
     * colorGray.
     */
    public static int colorGray = Color.parseColor("#f2f2f2");
    public static int colorCream = Color.parseColor("#faf5ed");
    public static int colorGreen = Color.parseColor("#ceebce");
    public static int colorBlue = Color.parseColor("#d4daee");
    /**
     * Each of the three page-mode buttons (curlButton, bottomToolsLayout, navigationLayout)
     * carries a Boolean tag that selectTab sets to true for the chosen mode. applyTabStyle and the
     * loop at the end of selectTab read that tag to pick colours, and applyTabStyle treats a
     * missing tag as unselected.
     */
    public LinearLayout curlButton;
    /**
     * Saved reading place, loaded from PrefsStore by setChapters. When no usable chapter is
     * requested, its index and percent decide where reading resumes. When a chapter is requested,
     * its percent is still applied to that chapter's page.
     */
    public ProgressPoint lastRecord;
    public LinearLayout landOriButton;
    public LinearLayout livingButton;
    public boolean isAnimating;
    public LinearLayout textLoadingButton;
    public View settingDivider;
    /**
     * Purchase flag, stored by setChapters and setBuy. True hides the buy button. It is also
     * passed to TocAdapter.updateFreeCount when the catalog adapter is first made, and the buy
     * checks compare list positions with that adapter's freeCount.
     */
    public boolean fromCache;
    public LinearLayout scrollModeButton;
    public LinearLayout fontLayout;
    /**
     * Book id used for storage keys, chapter requests, study history and the result intent. The
     * other id field, bookId, is the one that showBuyDialog and setChapters test for the buy
     * dialog and the buy button.
     */
    public String bookId2;
    public View contentLayout;
    public View nightModeMask;
    public LinearLayout spacingLayout;
    public TextView timeText;
    public ImageView nightModeIcon;
    public LinearLayout themeLayout;
    public TextView batteryText;
    public ImageView orientationIcon;
    public LinearLayout brightnessLayout;
    public TextView titleText;
    public ImageView themeWhiteIcon;
    public ImageView themeCreamIcon;
    public CatalogView catalogView;
    public ImageView themeGreenIcon;
    public ImageView themeBlueIcon;
    /**
     * Holds v_setting_touchout, the area around the settings panel. showSettingPanel makes it
     * unclickable, and handleBackPressed starts the settings hide only while it is clickable.
     */
    public View catalogPanel;
    public ImageView themeDarkIcon;
    public View catalogTouchOut;
    public ImageView textSizeDownIcon;
    public View catalogContent;
    public ImageView textSizeUpIcon;
    public AnimationSet catalogShowAnim;
    public TextView fontSizeText;
    public AnimationSet catalogHideAnim;
    public TextView lineSpacingText;
    public ListView catalogList;
    public TextView catalogTab;
    public TextView bookmarkTab;
    public TocAdapter chapterAdapter;
    public SeekBar brightnessSeekBar;
    public SeekBar fontSeekBar;
    public AnimationSet settingShowAnim;
    public Bookmark selectedBookmark;
    public ReadHelpOverlay helpOverlay;
    public boolean catalogReversed;
    public BookmarkAdapter bookmarkAdapter;
    public View moreTouchOut;
    public BgMusicPlayer musicPlayer;
    public ListView bookmarkList;
    public View topBarShadow;
    public View bookmarkNoneView;
    public LinearLayout searchTabLayout;
    public View bottomBarShadow;
    public LinearLayout noteTabLayout;
    /** 当前播放视频 */
    public VideoPlayerController videoPlayer;
    public LinearLayout catalogTabLayout;
    public TranslateAnimation bottomSlideAnim;
    /**
     * An AudioPlayer whose root view setupViews layers above the pages. pauseReader, resumeReader
     * and releaseReader pause, resume and release it. startReadAloud resets it, together with
     * closing video and pausing music, before speech starts.
     */
    public AudioPlayer pageHelper;
    public TranslateAnimation menuSlideInAnim;
    public View searchPanel;
    public AlphaAnimation moreFadeOutAnim;

	/** 屏幕尺寸 单位像素 */
	public float[] screenSize;
    public AnimationSet menuHideAnim;
    public View searchTouchOut;
    public TtsController ttsController;



    /** 阅读界面页面尺寸 */
    public int[] pageSize;
    public TranslateAnimation menuSlideOut;
    public View searchContent;
    public float touchDownX;
    public TranslateAnimation searchSlideIn;
    public View searchHeader;
    public ChapterDownloadTask chapterDownloadTask;
    public float touchDownY;
    public TranslateAnimation searchSlideOut;
    public View searchEmptyView;


    /**最后一页滑动时 拖拽阻尼值*/
	public float dragDelta;
    public AlphaAnimation fadeInAnimation;
    public EditText searchEdit;
    public Dialog dialog;
    public AlphaAnimation buttonFadeOut;
    public TextView cancelSearchView;
    public ImageLoader imageLoader;
    public View topBar;
    public TextView allSearchTab;
    public ImageView coverView;




    /**用于缓存每一章的对象*/
	//Reader area
    public SparseArray<EpubReaderItem> itemCache;
    public View bottomMenu;
    public TextView nearSearchTab;
    public LivingSession chapterLoader;

	/** 当前阅读    章节  */
	public EpubReaderItem currentItem;
    //top Back
    public ImageView backButton;
    public ImageView searchClearIcon;
    public LoadingView loadingPanel;

	/**目录页*/
	public EpubReaderEnd endPage;
    public ImageButton searchButton;
    public ImageView searchBackIcon;
    public boolean pendingRefresh;
    public String bookPath;
    public ImageView searchIcon;
    public long lastTapTime;
    public String bookTitle;
    public ImageButton readModeButton;
    /**
     * Chapter number recorded by adjustScrollToPage and checkOverScroll when an over-scroll
     * starts, alongside chapterChanged. getCurrentChapterIndex returns it.
     */
    public int pendingChapIndex;

	/**在线教育书籍*/
	public BookBean book;
    public ImageButton shareButton;
    public boolean chapterChanged;
    public String bookToken;
    public TextView chapterTitleText;
    /**
     * Count of chapter searches still outstanding. searchLoadedChapters resets it to 0 and adds
     * one per page it starts searching. incrementSearchCount and decrementSearchCount adjust it
     * and return the value before the change.
     */
    public int pendingSearchCount;

	/** 活动 */
	public Activity activity;
    public TextView progressText;
    public ArrayList<ChapterPosition> searchResults;
    public HistoryEntity history;
    public TextView fontSizeLabel;
    public ListView searchResultList;

	/**书籍唯一标识*/
	public String bookId;
    public TextView chineseConvertText;
    public SearchResultAdapter searchResultAdapter;
    public float lastTouchX;
    public TextView lineSpaceLabel;
    public int searchChapterIndex;
    public float lastTouchY;
    public TextView brightnessLabel;
    public int lastChapIndex;
    public SeekBar progressSeekBar;

	/** 当前章节位置*/
	public int curIndex = 1;


	/**
	 * Created during field initialisation, before the constructor body and init run, so it
	 * receives this view before itemCache, screenSize and pageSize exist. Chapter pages, the cover
	 * page and the end page all get this listener, and handleBackPressed and jumpToChapter cast it
	 * to ChapterPageListener.
	 */
	public EpubReaderItem.ReadViewListener pageListener = new ChapterPageListener(this);
    /**
     * resetRects refills element 0 in place. Holders of the array returned by getChapterRects or
     * getLeftRects therefore see the new left page-turn strip without fetching it again.
     */
    public Rect[] chapterRects = {new Rect()};
    public Rect[] highlightRects = {new Rect()};
    /**
     * Tap area. resetRects sets it to the middle of the screen, and selectTab widens it to the
     * whole page in scroll mode or to a 30%–70% column in the other modes. getCenterRect and
     * getTouchRect both return this same object.
     */
    public Rect centerRect = new Rect();

	/**
	 * Chapter entries in catalogue order. setChapters replaces the list and rewrites each entry's
	 * progress field, which is the chapter number used as the itemCache key. Many methods read the
	 * last entry's progress as the highest chapter number, so with an empty list they throw, and
	 * their catch blocks absorb it.
	 */
	public ArrayList<BookInfo> chapters = new ArrayList<>();
	/**
	 * Shared by the top tool bar, the bottom tool bar and the catalog view, which setupViews all
	 * give this one listener.
	 */
	public View.OnClickListener clickListener = new EmptyClickListener(this);

	// Colors
	public int colorWhite = Color.parseColor("#ffffff");


	public int colorShadow = Color.parseColor("#88000000");
    public int COLOR_RED_TEXT = Color.parseColor("#ff3e3e");
    public int colorDarkGray = Color.parseColor("#333333");
    public int accentColor = Color.parseColor("#1e466c");
    public int COLOR_BLUE_TEXT = Color.parseColor("#3e6e9c");
    public int colorSlateGray = Color.parseColor("#9ca1a6");
    public int colorGreyText = Color.parseColor("#ababab");
    public int colorDimGray = Color.parseColor("#6e7275");
    public int colorBlack = Color.parseColor("#131313");

	public int colorTranslucentBlack = Color.parseColor("#ee000000");
    public int colorCharcoal = Color.parseColor("#343434");
    public int colorNearBlack = Color.parseColor("#101418");
    public int colorMistGray = Color.parseColor("#eeeeee");
    public boolean settingVisible;
    /**
     * fadeInMenu sets keys 0 and 1 to null each time it runs. getCachedMatrices and
     * getPageMatrices hand the same map to helpers.
     */
    public HashMap<Integer, float[]> cachedMatrices;
    public boolean chapterLoading;
    public Runnable dismissRunnable;
    public AdapterView.OnItemClickListener catalogClickListener;
    public ArrayList<Bookmark> bookmarkEntries;
    public BookmarkAdapter.BookmarkActionListener bookmarkActionListener;
    /**
     * True while no search runs. Both search entry points refuse to start while it is false and
     * set it false when they start. setSearchFinished writes it back.
     */
    public boolean searchIdle;
    /**
     * Chooses what startSearch runs and which tab setThemeMode highlights: true means the whole
     * book (searchWholeBook), false means only the chapters already loaded. setPageTurnPending
     * writes it.
     */
    public boolean searchAllChapters;
    public AdapterView.OnItemClickListener bookmarkItemListener;
    public ReadSettings readerSettings;
    public Runnable hideRunnable;
    public Runnable showRunnable;
    public Runnable refreshRunnable;
    public boolean ttsRunning;
    public ArrayList<Highlight> highlights;
    /**
     * Curl view made by initPageFlip and added above every layer present at that time.
     * applySettings hides it unless pageTransition is 2. pauseReader, resumeReader and
     * captureScreenshot call into it.
     */
    public PageFlipViewNew pageFlipView;
    /**
     * flipRunnable, checkScrollTask and settleScrollTask are the delayed steps of an over-scroll.
     * adjustScrollToPage and checkOverScroll remove all three before posting one, so an earlier
     * chain does not keep running beside the new one.
     */
    public Runnable flipRunnable;
    public Runnable checkScrollTask;
    public Runnable settleScrollTask;
    public Runnable batteryRunnable;
    public int lastPage;
    public Runnable autoFlipRunnable;
    public Runnable saveProgressRunnable;

    /**
     * Delegates to the three-argument constructor with no attribute set and style 0, which runs
     * init.
     */
    public EpubReaderOnlineSubChapter(Context context) {
        this(context, null, 0);
    }

    public static int getColorDarkGray(EpubReaderOnlineSubChapter chapter) {
        return chapter.colorDarkGray;
    }

    public static SeekBar getProgressSeekBar(EpubReaderOnlineSubChapter chapter) {
        return chapter.progressSeekBar;
    }

    public static EditText getSearchEdit(EpubReaderOnlineSubChapter chapter) {
        return chapter.searchEdit;
    }


    public static boolean isChapterLoading(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapterLoading;
    }

    public static TextView getFontSizeText(EpubReaderOnlineSubChapter chapter) {
        return chapter.fontSizeText;
    }

    // 播放设置面板的隐藏动画
    public static void hideSettingPanel(EpubReaderOnlineSubChapter chapter) {
        // The panel is made visible so the hide animation on bottomPanelBackground, which sits inside it,
        // can be drawn. Hiding the panel itself is not done here.
        chapter.bottomPanel.setVisibility(View.VISIBLE);
        chapter.bottomPanelBackground.startAnimation(chapter.menuHideAnim);
    }

    public static boolean isSettingVisible(EpubReaderOnlineSubChapter chapter) {
        return chapter.settingVisible;
    }

    public static Runnable getHideRunnable(EpubReaderOnlineSubChapter chapter) {
        return chapter.hideRunnable;
    }

    public static SelectionPopup getSelectionPopup(EpubReaderOnlineSubChapter chapter) {
        return chapter.dialogHelper;
    }

    public static View getBottomBarShadow(EpubReaderOnlineSubChapter chapter) {
        return chapter.bottomBarShadow;
    }

    public static Runnable getShowRunnable(EpubReaderOnlineSubChapter chapter) {
        return chapter.showRunnable;
    }

    public static View getMoreContent(EpubReaderOnlineSubChapter chapter) {
        return chapter.contentView;
    }

    public static void invokeHideMorePanel(EpubReaderOnlineSubChapter chapter) {
        chapter.hideMorePanel();
    }


    public static void showMorePanel(EpubReaderOnlineSubChapter chapter) {
        // The panel is made visible before the 200 ms fadeInAnimation starts, so the fade is
        // drawn. The reverse is fadeAnimation, which hideMorePanel and showOverlay run.
        chapter.moreMenuPanel.setVisibility(View.VISIBLE);
        chapter.moreMenuPanel.startAnimation(chapter.fadeInAnimation);
    }

    public static HashMap getCachedMatrices(EpubReaderOnlineSubChapter chapter) {
        return chapter.cachedMatrices;
    }

    public static Runnable getRefreshRunnable(EpubReaderOnlineSubChapter chapter) {
        return chapter.refreshRunnable;
    }

    public static ImageView getNightModeIcon(EpubReaderOnlineSubChapter chapter) {
        return chapter.nightModeIcon;
    }

    public static ImageView getOrientationIcon(EpubReaderOnlineSubChapter chapter) {
        return chapter.orientationIcon;
    }

    public static ArrayList getHighlights(EpubReaderOnlineSubChapter chapter) {
        return chapter.highlights;
    }

    public static View getNightModeMask(EpubReaderOnlineSubChapter chapter) {
        return chapter.nightModeMask;
    }

    public static LoadingView getLoadingPanel(EpubReaderOnlineSubChapter chapter) {
        return chapter.loadingPanel;
    }


    public static ListView getCatalogList(EpubReaderOnlineSubChapter chapter) {
        return chapter.catalogList;
    }

    public static ChapterDownloadTask getChapterDownloadTask(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapterDownloadTask;
    }

    public static boolean invokeIsContentReady(EpubReaderOnlineSubChapter chapter) {
        return chapter.isContentReady();
    }

    public static TextView getCatalogTab(EpubReaderOnlineSubChapter chapter) {
        return chapter.catalogTab;
    }

    public static Rect getCenterRect(EpubReaderOnlineSubChapter chapter) {
        return chapter.centerRect;
    }

    public static boolean invokeIsMenuShown(EpubReaderOnlineSubChapter chapter) {
        return chapter.isMenuShown();
    }

    public static TextView getBookmarkTab(EpubReaderOnlineSubChapter chapter) {
        return chapter.bookmarkTab;
    }


    public static EpubReaderEnd getEndPage(EpubReaderOnlineSubChapter chapter) {
        return chapter.endPage;
    }

    public static TextView getNearSearchTab(EpubReaderOnlineSubChapter chapter) {
        return chapter.nearSearchTab;
    }

    public static Rect[] getHighlightRects(EpubReaderOnlineSubChapter chapter) {
        return chapter.highlightRects;
    }

    // 全书搜索：在后台任务里查找关键词
    public static void searchWholeBook(EpubReaderOnlineSubChapter chapter) {
        // The keyword is trimmed, so an entry of only spaces counts as empty and gets the fill-in
        // message.
        String text = chapter.searchEdit.getText().toString().trim();
        if (text.isEmpty()) {
            DialogHelper.showMessage(chapter.activity, "请填写关键词!");
        } else if (!chapter.searchIdle) {
            DialogHelper.showMessage(chapter.activity, "正在搜索，请稍等!");
        } else {
            // The keyboard is hidden first. The loading message is posted to the loading view's
            // root, so it appears on a later UI pass, not inside this call.
            ToolsUtil.hideSoftInput((Context) chapter.activity, (View) chapter.searchEdit);
            LoadingView loading = chapter.loadingPanel;
            loading.root.post(new ShowLoadingTask(loading, "正在搜素..."));
            // The result list, searchIdle and searchCancelled are reset before the task is handed
            // over, so the task starts from an empty list and an uncancelled state.
            chapter.searchResults = new ArrayList<>();
            chapter.searchIdle = false;
            chapter.searchCancelled = false;
            // The search runs on DisplayUtil's executor, off the UI thread, and is given this view
            // and the trimmed keyword.
            DisplayUtil.getExecutor().execute(new ChapterDownloadTask(chapter, text));
        }
    }

    // 左右翻页模式下，按拖动距离回退当前页的位置
    public static void adjustScrollToPage(EpubReaderOnlineSubChapter chapter) {
        EpubReaderItem curItem = chapter.currentItem;
        // Works only in horizontal mode (pageTransition 1) and only while the page has not been
        // shifted by layout margins; in every other state the call does nothing.
        if (!curItem.layoutShifted && chapter.readerSettings.pageTransition == 1) {
            chapter.chapterChanged = true;
            chapter.pendingChapIndex = curItem.getChapIndex();
            // A scroll offset of 0 or less means the page shows its first column. The move then
            // goes to the layout margins, and only when the previous chapter is cached. Otherwise
            // the web content itself scrolls back by dragDelta.
            if (chapter.currentItem.getScrollX() <= 0) {
                if (chapter.itemCache.get(chapter.currentItem.getChapIndex() - 1) != null) {
                    EpubReaderItem item = chapter.currentItem;
                    int delta = (int) chapter.dragDelta;
                    int[] size = chapter.pageSize;
                    // setLayoutMargins takes the top margin first and the left margin second. This
                    // puts the page dragDelta pixels to the right of its slot, for example 49 px
                    // with a 1176 px stride.
                    item.setLayoutMargins(0, delta, size[0], size[1]);
                }
            } else {
                EpubReaderItem item = chapter.currentItem;
                // Scrolls the content back by one damping step, for example from scrollX 2352 to
                // 2303 when dragDelta is 49.
                item.onOverScrolled((int) (item.getScrollX() - chapter.dragDelta), 0, false, false);
            }
            // Queued steps of an earlier over-scroll are removed before checkScrollTask is queued
            // 10 ms later.
            chapter.removeCallbacks(chapter.flipRunnable);
            chapter.removeCallbacks(chapter.checkScrollTask);
            chapter.removeCallbacks(chapter.settleScrollTask);
            chapter.postDelayed(chapter.checkScrollTask, 10L);
        }
    }

    public static boolean isSearchAllChapters(EpubReaderOnlineSubChapter chapter) {
        return chapter.searchAllChapters;
    }

    public static Rect[] getChapterRects(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapterRects;
    }

    public static ArrayList getChapters(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapters;
    }


    public static TextView getAllSearchTab(EpubReaderOnlineSubChapter chapter) {
        return chapter.allSearchTab;
    }

    public static boolean isCatalogReversed(EpubReaderOnlineSubChapter chapter) {
        return chapter.catalogReversed;
    }

    public static View getSearchContent(EpubReaderOnlineSubChapter chapter) {
        return chapter.searchContent;
    }

    public static Bookmark getSelectedBookmark(EpubReaderOnlineSubChapter chapter) {
        return chapter.selectedBookmark;
    }

    // 只在已加载的章节页面里搜索关键词
    public static void searchLoadedChapters(EpubReaderOnlineSubChapter chapter) {
        String text = chapter.searchEdit.getText().toString().trim();
        if (text.isEmpty()) {
            DialogHelper.showMessage(chapter.activity, "请填写关键词!");
        } else if (!chapter.searchIdle) {
            DialogHelper.showMessage(chapter.activity, "正在搜索，请稍等!");
        } else {
            ToolsUtil.hideSoftInput((Context) chapter.activity, (View) chapter.searchEdit);
            LoadingView loading = chapter.loadingPanel;
            loading.root.post(new ShowLoadingTask(loading, "正在搜素..."));
            // Unlike the whole-book search, this one counts the page searches it starts in
            // pendingSearchCount, which begins at 0 here.
            chapter.searchResults = new ArrayList<>();
            int i = 0;
            chapter.searchIdle = false;
            chapter.searchCancelled = false;
            chapter.pendingSearchCount = 0;
            for (; i < chapter.chapters.size(); i++) {
                // Keys visited run outward from the current chapter index in both directions. For
                // example, current index 5 with 8 chapters visits 5, then 4 and 6, … −2 and 12.
                // Keys not in the SparseArray return null and are skipped. Items whose page is not
                // ready are skipped too.
                EpubReaderItem curItem = chapter.itemCache.get(chapter.currentItem.getChapIndex() - i);
                // Only pages whose content is ready are searched, and each search started adds one
                // to pendingSearchCount.
                if (curItem != null && curItem.isPageReady()) {
                    curItem.searchWordNew(text);
                    chapter.pendingSearchCount++;
                }
                // i > 0 keeps the current chapter from being searched twice, because at i = 0 both
                // directions name the same key.
                EpubReaderItem nextItem = i > 0 ? chapter.itemCache.get(chapter.currentItem.getChapIndex() + i) : null;
                if (nextItem != null && nextItem.isPageReady()) {
                    nextItem.searchWordNew(text);
                    chapter.pendingSearchCount++;
                }
            }
        }
    }

    public static String getBookPath(EpubReaderOnlineSubChapter chapter) {
        return chapter.bookPath;
    }

    public static void showSettingPanel(EpubReaderOnlineSubChapter chapter) {
        // The touch-out is made unclickable before the show animation. handleBackPressed only
        // starts the hide while it is clickable, so the back key leaves this panel alone until
        // something makes the area clickable again.
        chapter.catalogPanel.setClickable(false);
        // The panel is made visible before its background starts settingShowAnim (a fade from 50%
        // plus a slide up from below, 300 ms), so the animation is drawn.
        chapter.bottomPanel.setVisibility(View.VISIBLE);
        chapter.bottomPanelBackground.startAnimation(chapter.settingShowAnim);
    }

    public static Bookmark getCurrentBookmark(EpubReaderOnlineSubChapter chapter) {
        // Returns pageAdapter, the Bookmark stored by setRightPageFlip and setCurrentBookmark.
        return chapter.pageAdapter;
    }

    public static LivingSession getChapterLoader(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapterLoader;
    }

    public static ArrayList getBookmarkEntries(EpubReaderOnlineSubChapter chapter) {
        return chapter.bookmarkEntries;
    }

    // 用新的播放器替换掉原来位置上的视频播放视图
    public static void resetVideoPlayer(EpubReaderOnlineSubChapter chapter) {
        // Looks for the old player's root among this layout's children, so the replacement can be
        // added at the same child index.
        for (int i = 0; i < chapter.getChildCount(); i++) {
            View child = chapter.getChildAt(i);
            VideoPlayerController player = chapter.videoPlayer;
            if (child == player.rootView) {
                // The old player is closed and its view removed before a new controller is built
                // with a fresh ReaderCallbacks.
                player.closeVideo();
                chapter.removeView(chapter.videoPlayer.rootView);
                chapter.videoPlayer = null;
                chapter.videoPlayer = new VideoPlayerController(chapter.activity, new ReaderCallbacks(chapter));
                // Adding at i, the old view's index, keeps the video layer above and below the
                // same panels as before.
                chapter.addView(chapter.videoPlayer.rootView, i, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public static ImageButton getReadModeButton(EpubReaderOnlineSubChapter chapter) {
        return chapter.readModeButton;
    }

    public static ImageView getThemeWhiteIcon(EpubReaderOnlineSubChapter chapter) {
        return chapter.themeWhiteIcon;
    }

    public static TocAdapter getChapterAdapter(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapterAdapter;
    }

    public static float[] getScreenSize(EpubReaderOnlineSubChapter chapter) {
        return chapter.screenSize;
    }

    public static HistoryEntity getHistory(EpubReaderOnlineSubChapter chapter) {
        return chapter.history;
    }


    public static BookBean getBook(EpubReaderOnlineSubChapter chapter) {
        return chapter.book;
    }

    public static View getSettingTouchOut(EpubReaderOnlineSubChapter chapter) {
        // Returns catalogPanel, which setupViews fills with the settings panel's touch-out area.
        return chapter.catalogPanel;
    }

    public static TtsController getTtsController(EpubReaderOnlineSubChapter chapter) {
        return chapter.ttsController;
    }

    public static View getSettingPanel(EpubReaderOnlineSubChapter chapter) {
        return chapter.bottomPanel;
    }

    public static boolean isPendingRefresh(EpubReaderOnlineSubChapter chapter) {
        return chapter.pendingRefresh;
    }

    public static boolean isFromCache(EpubReaderOnlineSubChapter chapter) {
        return chapter.fromCache;
    }

    public static Activity getHostActivity(EpubReaderOnlineSubChapter chapter) {
        return chapter.activity;
    }

    public static void invokeHideMenu(EpubReaderOnlineSubChapter chapter) {
        // Calls fadeInMenu, which runs the tool bars' slide-out animations.
        chapter.fadeInMenu();
    }

    public static boolean isSearchIdle(EpubReaderOnlineSubChapter chapter) {
        return chapter.searchIdle;
    }

    public static SparseArray<EpubReaderItem> getItemCache(EpubReaderOnlineSubChapter chapter) {
        return chapter.itemCache;
    }

    // 关闭菜单、停止其它播放后启动朗读
    public static void startReadAloud(EpubReaderOnlineSubChapter chapter) {
        // Acts only while the more panel is visible; in any other state the call does nothing.
        if (chapter.moreMenuPanel.getVisibility() == View.VISIBLE) {
            // A loading message is posted only when none is already showing.
            if (!chapter.loadingPanel.isShowing()) {
                LoadingView loading = chapter.loadingPanel;
                loading.root.post(new ShowLoadingTask(loading, "正在启动朗读引擎..."));
            }
            // The tool bars and the more panel are closed, and video, audio and background music
            // are stopped, reset or paused before speech starts.
            chapter.fadeInMenu();
            chapter.hideMorePanel();
            chapter.videoPlayer.closeVideo();
            chapter.pageHelper.reset();
            chapter.musicPlayer.pause();
            TtsController ttsController = chapter.ttsController;
            // running is set before the engine is reached. If the speech service is already
            // connected, the controller's ScrollCallback gets onHidden at once; otherwise
            // connectService starts the connection.
            ttsController.running = true;
            if (ttsController.ttsService != null) {
                ((ScrollCallback) ttsController.callback).onHidden();
            } else {
                ttsController.connectService();
            }
            chapter.ttsController.showPanel();
            chapter.loadingPanel.dismiss();
        }
    }

    public static ArrayList getSearchResults(EpubReaderOnlineSubChapter chapter) {
        return chapter.searchResults;
    }

    public static void invokeApplyPageStyle(EpubReaderOnlineSubChapter chapter) {
        chapter.applyPageStyle();
    }

    public static ReadHelpOverlay getHelpOverlay(EpubReaderOnlineSubChapter chapter) {
        return chapter.helpOverlay;
    }

    public static int getPendingSearchCount(EpubReaderOnlineSubChapter chapter) {
        return chapter.pendingSearchCount;
    }

    public static View getBottomMenu(EpubReaderOnlineSubChapter chapter) {
        return chapter.bottomMenu;
    }

    public static View getMoreTouchOut(EpubReaderOnlineSubChapter chapter) {
        return chapter.moreTouchOut;
    }

    public static int incrementSearchCount(EpubReaderOnlineSubChapter chapter) {
        // Post-increment: returns the count before it grows, so a field holding 2 returns 2 and
        // becomes 3.
        return chapter.pendingSearchCount++;
    }

    public static View getTopBar(EpubReaderOnlineSubChapter chapter) {
        return chapter.topBar;
    }

    public static View getMorePanel(EpubReaderOnlineSubChapter chapter) {
        return chapter.moreMenuPanel;
    }

    public static int decrementSearchCount(EpubReaderOnlineSubChapter chapter) {
        // Post-decrement: returns the count before it shrinks, so a field holding 1 returns 1 and
        // becomes 0.
        return chapter.pendingSearchCount--;
    }

    public static ImageButton getShareButton(EpubReaderOnlineSubChapter chapter) {
        return chapter.shareButton;
    }

    public static boolean isChapterChanged(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapterChanged;
    }

    public static SearchResultAdapter getSearchResultAdapter(EpubReaderOnlineSubChapter chapter) {
        return chapter.searchResultAdapter;
    }

    public static BgMusicPlayer getMusicPlayer(EpubReaderOnlineSubChapter chapter) {
        return chapter.musicPlayer;
    }

    // 取消当前页及前后相邻页的搜索
    public static void cancelAdjacentSearch(EpubReaderOnlineSubChapter chapter) {
        // Cancels the search on the current page and on the pages one chapter before and one
        // after. Pages further away are not reached here.
        EpubReaderItem curItem = chapter.currentItem;
        if (curItem != null) {
            curItem.cancelSearch();
        }
        EpubReaderItem prevItem = chapter.itemCache.get(chapter.currentItem.getChapIndex() - 1);
        if (prevItem != null) {
            prevItem.cancelSearch();
        }
        EpubReaderItem nextItem = chapter.itemCache.get(chapter.currentItem.getChapIndex() + 1);
        if (nextItem != null) {
            nextItem.cancelSearch();
        }
    }

    public static View getSearchTouchOut(EpubReaderOnlineSubChapter chapter) {
        return chapter.searchTouchOut;
    }
    /**
     * Same values as colorGray, colorCream, colorGreen and colorBlue, but held in separate static
     * fields, so changing one set leaves the other unchanged.
     */
    public static int bgColorWhite = Color.parseColor("#f2f2f2");
    public static int bgColorCream = Color.parseColor("#faf5ed");
    public static int bgColorGreen = Color.parseColor("#ceebce");
    public static int bgColorBlue = Color.parseColor("#d4daee");
    public TextView chapterNameView;
    public View animatedView;
    public View catalogPanel2;
    public AnimationSet animationSet;
    public boolean isAnimating2;
    public BookmarkAdapter cacheState;
    public View bottomBar;
    public View floatingView;
    public View bottomBar2;
    public View bottomPanel2;
    public TranslateAnimation catalogSlideAnimation;
    public AlphaAnimation fadeOutAnimation;
    public View topBar2;
    public ImageButton backButton2;
    public ImageView bookmarkImage;
    public ImageView searchImage;
    public ImageView settingImage;
    public ImageButton settingButton;

    public ImageView catalogButton;
    public TextView buyButton;
    public String aesToken;
    public TextView chapTitleView;
    public TextView headerSubtitle;
    public int readMode = 1;
    /**
     * Same value as colorSlateGray; getTextColor returns it.
     */
    public int tc_main_16 = Color.parseColor("#9ca1a6");
    public boolean menuShowing;
    public boolean searchShowing;
    public Runnable loadRunnable;

    // Index of the first entry that is not an introduction chapter.
    private int getFirstChapIndex() {
        // Skips leading entries whose name contains either introduction marker and returns the
        // list position of the first other entry. Two introduction entries followed by a chapter
        // give 2. An empty list, or one holding only introductions, gives 0. The result is a list
        // position, which setChapters passes to jumpToChapter and bindChapterItem compares with
        // chapter numbers.
        int firstChapIndex = 0;
        try {
            for (int i = 0; i < chapters.size(); i++) {
                if (!chapters.get(i).bookName.contains("内容简介") && !chapters.get(i).bookName.contains("教师简介")) {
                    firstChapIndex = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return firstChapIndex;
    }

    public static int getTextColor(EpubReaderOnlineSubChapter readerView) {
        return readerView.tc_main_16;
    }

    public static void refreshCurrentPage(EpubReaderOnlineSubChapter epubReaderView) {
        // Clears isAnimating2 before asking the current page for its page state. Without a current
        // page nothing happens.
        if (epubReaderView.currentItem != null) {
            epubReaderView.isAnimating2 = false;
            epubReaderView.currentItem.getCurrentPageNew();
        }
    }

    public static TextView getTitleView(EpubReaderOnlineSubChapter epubReaderView) {
        // Returns batteryText, which setupViews binds to the top info bar's book-name label and
        // setCurrentChapInfo fills with the chapter title.
        return epubReaderView.batteryText;
    }

    public static int getShadowColor(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.colorShadow;
    }

    public static String getChapterId(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.bookId;
    }

    public static AudioPlayer getController(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.pageHelper;
    }

    public static ImageView getCoverView(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.coverView;
    }

    public static TextView getTitleLabel(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.buyButton;
    }

    public static boolean isNightMode(EpubReaderOnlineSubChapter readerView) {
        // Returns fromCache, the purchase flag written by setBuy and setChapters.
        return readerView.fromCache;
    }

    public static String getBookUrl2(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.aesToken;
    }

    public static int getCurrentChapterIndex(EpubReaderOnlineSubChapter epubReaderView) {
        // Returns pendingChapIndex, the chapter recorded when an over-scroll began.
        return epubReaderView.pendingChapIndex;
    }

    public static ReadSettings getPageConfig(EpubReaderOnlineSubChapter readerView) {
        return readerView.readerSettings;
    }

    public static EpubReaderItem getCurrentItem(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.currentItem;
    }

    public static View getBottomBar2(EpubReaderOnlineSubChapter readerView) {
        return readerView.bottomBar;
    }

    public static int readFirstChapterIndex(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.getFirstChapIndex();
    }

    public static float getFontScale(EpubReaderOnlineSubChapter epubReaderView) {
        // Returns dragDelta, the distance each settle step moves.
        return epubReaderView.dragDelta;
    }

    public static View getMainView(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.bottomMenu;
    }

    public static int getReadMode(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.readMode;
    }

    public static int[] getPageSize(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.pageSize;
    }

    public static CatalogView getCatalogView(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.catalogView;
    }

    public static long getLastTapTime(EpubReaderOnlineSubChapter readerView) {
        return readerView.lastTapTime;
    }

    public static Runnable getPageTurnTask(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.flipRunnable;
    }

    public static View getAnimatedView(EpubReaderOnlineSubChapter readerView) {
        return readerView.animatedView;
    }

    public static void refreshView(EpubReaderOnlineSubChapter epubReaderView) {
        // Opens the payment screen through startPayActivity with request code 27.
        epubReaderView.startPayActivity();
    }

    public static Runnable getHideMenuTask(EpubReaderOnlineSubChapter readerView) {
        // Returns checkScrollTask (PageResetRunnable), the step that adjustScrollToPage queues.
        return readerView.checkScrollTask;
    }

    public static BookmarkAdapter getReaderListener(EpubReaderOnlineSubChapter readerView) {
        return readerView.cacheState;
    }

    public static Runnable getShowMenuTask(EpubReaderOnlineSubChapter readerView) {
        // Returns settleScrollTask (ChapterVerifier), the step that checkOverScroll queues.
        return readerView.settleScrollTask;
    }

    /** The font-size "up" step (MenuToggleRunnable). */
    public static Runnable getHideMenuRunnable(EpubReaderOnlineSubChapter readerView) {
        return readerView.hideMenuRunnable;
    }

    /** Applies and saves a changed font size (StatusRefreshRunnable). */
    public static Runnable getUpdateRunnable(EpubReaderOnlineSubChapter readerView) {
        return readerView.updateRunnable;
    }

    /** Saves the reading progress after a chapter change (ProgressSaveRunnable). */
    public static Runnable getPendingRunnable(EpubReaderOnlineSubChapter readerView) {
        return readerView.saveProgressRunnable;
    }

    public static boolean canShowItem(EpubReaderOnlineSubChapter readerView, EpubReaderItem item) {
        // Runs one release step of shiftItemOnRelease for the given page and returns its edge
        // flag.
        return readerView.shiftItemOnRelease(item);
    }

    /** An AppMakerPlat book reads with default settings, in scroll mode, without notes. */
    public static boolean isAppMakerPlat(EpubReaderOnlineSubChapter readerView) {
        return readerView.appMakerPlat;
    }

    /** True while a jump by chapter button, seek bar or progress restore is under way. */
    public static boolean isAnimating(EpubReaderOnlineSubChapter readerView) {
        return readerView.isAnimating;
    }

    /**
     * True from an image tap until the reader is back from the image preview (request 26, which
     * runs resetMenuState), so a second tap does not open a second preview.
     */
    public static boolean hasCachedContent(EpubReaderOnlineSubChapter readerView) {
        return readerView.hasCachedContent;
    }

    /** Set once the bookmark of the page in view has been worked out (getCurrentPageEnd). */
    public boolean bookmarkChecked;

    public static boolean setBookmarkChecked(EpubReaderOnlineSubChapter readerView, boolean value) {
        readerView.bookmarkChecked = value;
        return value;
    }

    public static boolean isBookmarkChecked(EpubReaderOnlineSubChapter readerView) {
        return readerView.bookmarkChecked;
    }

    public boolean noteSyncing;

    public static boolean setNoteSyncing(EpubReaderOnlineSubChapter readerView, boolean value) {
        readerView.noteSyncing = value;
        return value;
    }

    /** Set by the search bar's cancel; a search still running then stops adding results. */
    public boolean searchCancelled;

    public static boolean isSearchCancelled(EpubReaderOnlineSubChapter readerView) {
        return readerView.searchCancelled;
    }

    /** Chapters moved by the last change of the current chapter (new index minus old). */
    public int chapterOffset;

    public static int setChapterOffset(EpubReaderOnlineSubChapter readerView, int value) {
        readerView.chapterOffset = value;
        return value;
    }

    public static void showCatalog(EpubReaderOnlineSubChapter readerView) {
        // Starts the catalog close. The tag "hide" on bottomMenu marks a close under way, and
        // handleBackPressed only starts one while the tag is null. The catalog stays visible so
        // animationSet, a 300 ms fade to 50% with a slide out to the left, is drawn.
        readerView.bottomMenu.setTag("hide");
        readerView.catalogView.setVisibility(VISIBLE);
        readerView.animatedView.startAnimation(readerView.animationSet);
    }

    public static View getProgressView(EpubReaderOnlineSubChapter readerView) {
        return readerView.floatingView;
    }

    public static int getPendingChapter(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.lastChapIndex;
    }

    public static ListView getChapterListView(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.bookmarkList;
    }

    public static void showSearchKeyboard(EpubReaderOnlineSubChapter readerView) {
        // The field is made focusable, including in touch mode, before requestFocus, because
        // requestFocus is refused for a view that cannot take focus.
        readerView.searchEdit.setFocusable(true);
        readerView.searchEdit.setFocusableInTouchMode(true);
        //请求获得焦点
        readerView.searchEdit.requestFocus();
        //调用系统输入法
        Editable text = readerView.searchEdit.getText();
        // Moves the caret to the end of the existing text, so typing continues the previous
        // keyword.
        if (text instanceof Spannable) {
            Selection.setSelection(text, text.length());
        }
        // The soft keyboard is raised last, once the field holds focus.
        ToolsUtil.showSoftInput(readerView.activity, readerView.searchEdit);
    }

    public static Runnable getRefreshTask(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.loadRunnable;
    }

    public static View getTopBar2(EpubReaderOnlineSubChapter readerView) {
        // Returns bookmarkNoneView, the view shown in place of an empty bookmark list.
        return readerView.bookmarkNoneView;
    }

    private void setCurrentChapInfo(int chapIndex) {
        try {
            // getChapterNames gives [enclosing chapter, own name] for a sub-section and [own name,
            // ""] for a top-level entry. The first string goes to the top info bar and the title,
            // the second to the two subtitle views.
            String[] name = getChapterNames(chapIndex);

            batteryText.setText("" + name[0]);
            chapterNameView.setText("" + name[1]);

            chapTitleView.setText("" + name[0]);
            headerSubtitle.setText("" + name[1]);
            // An empty subtitle is hidden, so a top-level chapter shows one title line.
            if (TextUtils.isEmpty(name[1])) {
                headerSubtitle.setVisibility(GONE);
            } else {
                headerSubtitle.setVisibility(VISIBLE);
            }
            // Each chapter change passes through here, so saveHistory sees every change; it
            // returns early when the chapter file is the same as the open record's.
            saveHistory(chapIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setHeaderThemeNight(boolean isNightMode) {
        try {
            // catalogPanel2 is the catalog header that setupViews inflates; before setupViews it
            // is null and nothing is recoloured. The name, author and divider get night or day
            // colours.
            if (catalogPanel2 != null) {
                ((TextView) catalogPanel2.findViewById(R.id.tv_name)).setTextColor(isNightMode ? Color.parseColor("#9b9b9b") : Color.parseColor("#333333"));
                ((TextView) catalogPanel2.findViewById(R.id.tv_author)).setTextColor(Color.parseColor(isNightMode ? "#646464" : "#9b9b9b"));
                catalogPanel2.findViewById(R.id.v_divider_line).setBackgroundColor(Color.parseColor(isNightMode ? "#343434" : "#eeeeee"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setReadViewPageTransition(int pageTransition) {

        try {
            // For slide and curl (any value but 0), other pages hide themselves when off screen.
            // The current page is put back at margins 0,0 with the full page size before the new
            // mode is applied.
            if (pageTransition != 0) {
                setChildChapter(currentItem.getChapIndex());
                currentItem.setLayoutMarginsAndSize(0, 0, pageSize[0], pageSize[1]);
            }
            // The current page is switched first with false. In the loop, pages before the current
            // chapter get true and pages after it get false.
            currentItem.setPageTransitionNew(pageTransition, readerSettings.textSize, false);

            // Loop bound: the larger of the distance to the last chapter and the current number
            // plus one, so the walk reaches both the cover key -1 and the last chapter. With
            // current 3 and last 10, max(7, 4) = 7 visits keys 2 down to -4 and 4 up to 10;
            // missing keys return null.
            int max = currentItem.getChapIndex() + 1;
            max = Math.max(chapters.get(chapters.size() - 1).progress - currentItem.getChapIndex(), max);
            for (int i = 1; i <= max; i++) {
                EpubReaderItem pre = itemCache.get(currentItem.getChapIndex() - i);
                if (pre != null)
                    pre.setPageTransitionNew(pageTransition, readerSettings.textSize, true);
                EpubReaderItem next = itemCache.get(currentItem.getChapIndex() + i);
                if (next != null)
                    next.setPageTransitionNew(pageTransition, readerSettings.textSize, false);
            }
            // The end page follows the last chapter. In scroll mode it sits below (top margin of
            // one page height); otherwise it sits to the right (left margin of one page width).
            if (endPage != null) {
                endPage.setFlipType(pageTransition);
                if (pageTransition == 0) {
                    endPage.setPageOffset(pageSize[1], 0, pageSize[0], pageSize[1]);
                } else {
                    endPage.setPageOffset(0, pageSize[0], pageSize[0], pageSize[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

	/**全局字体背景颜色*/
	public static int COLOR_GRAY_BG = Color.parseColor("#f2f2f2");

	// ==================== Views ====================
	public LinearLayout bottomBarLayout;
	/**
	 * Settings panel inflated from epub_bottom_setting and hidden at start. Its visibility is one
	 * of the states handleBackPressed tests.
	 */
	public View bottomPanel;
	public LinearLayout bottomLayout;
	public LinearLayout fontSizeLayout;
	/**
	 * The sliding part of the settings panel. It carries settingShowAnim and menuHideAnim, while
	 * bottomPanel itself only has its visibility set.
	 */
	public View bottomPanelBackground;
	public LinearLayout chapterInfoLayout;

 //真题信息
    //chapter screen topbar
 public View readerInfoView;
	public LinearLayout bottomToolsLayout;
	public TextView pageIndexView;
	public LinearLayout navigationLayout;
	public ImageView brightnessButton;
	public ImageView landOriIcon;
	public TextView chineseConvertView;
	public SeekBar brightnessSeek;
	public View contentView;
	public LinearLayout moreLayout;
	public View bottomBarView;
	public LinearLayout buttonContainer;
	/**
	 * Text-selection popup made in setupViews. setThemeMode recolours it, and handleBackPressed
	 * hides it while showing is true.
	 */
	public SelectionPopup dialogHelper;

    /**
     * Horizontal page stride. init sets it to the screen width plus 32 dp, for example 1080 + 96 =
     * 1176 at density 3. getItemSize, getPageLabels and captureBitmap divide or multiply by it,
     * and setPageDistance replaces it.
     */
    public float touchStartX;
	public View contentView2;
	public ReaderViewHolder bookmarkView;
	public float touchStartY;
	public View overlayView;
	public ImageView addShelfButton;
	public ImageView bookmarkIcon;
	/**
	 * Set by setAPPMakePlat. While true, initReader swaps in default settings, bindChapterItem
	 * uses the M-Art stylesheet, and setupViews hides settings, search, bookmarks and the night
	 * button.
	 */
	public boolean appMakerPlat;
	public ImageView moreButton;
	public ImageButton bookmarkButton2;
	public int currentPageIndex;
	public TextView batteryText2;
	public TextView chapterPercentText;
	public TextView chapterCountText;
	public SearchResultAdapter noteAdapter;
	public int requestCount;
	public SeekBar progressBar;

	public boolean isLoading;
	/**
	 * ViewHideTask, which setChapters posts when reading starts on the cover or on the default
	 * first chapter.
	 */
	public Runnable cleanRunnable;

	// Switches the reader's bars, menus, catalog and search panels between night and day colors.
	private void setThemeMode(boolean nightMode) {
		try {
			// Both branches set the same views in the same order with night or day colours. A view
			// changed in one branch but not in the other would keep the previous theme's colour,
			// so edits must touch both branches.
			if (nightMode) {
				pageIndexView.setTextColor(colorSlateGray);
				TextView timeText = (TextView) readerInfoView.findViewById(R.id.tv_bottom_readerinfo_texttime);
				timeText.setTextColor(colorSlateGray);
				View batteryIcon = readerInfoView.findViewById(R.id.iv_bottom_readerinfo_battery);
				// The battery icon's enabled flag is the only thing changed on it: true at night,
				// false by day.
				batteryIcon.setEnabled(true);
				batteryText.setTextColor(colorSlateGray);
				chapterNameView.setTextColor(colorSlateGray);
				bottomMenu.setBackgroundColor(colorBlack);
				backButton2.setImageResource(R.drawable.epub_back_new_night);
				buyButton.setTextColor(COLOR_BLUE_TEXT);
				buyButton.setBackgroundResource(R.drawable.button_buy_state_night);
				searchButton.setImageResource(R.drawable.epub_search_new_night);
				shareButton.setImageResource(R.drawable.share_icon_new_night);
				bookmarkButton2.setImageResource(R.drawable.epub_bookmark_new_night);
				readModeButton.setImageResource(R.drawable.readmode_day_new);
				bottomBarView.findViewById(R.id.book_navigateslider_container).setBackgroundColor(colorTranslucentBlack);
				bottomBarView.findViewById(R.id.ll_progress_title_info).setBackgroundResource(R.drawable.bg_corner_d80);
				// The old progress drawable's bounds are read before the swap and copied onto the
				// new drawable, so the track keeps its size and position until the next layout.
				progressBar.setThumb(activity.getResources().getDrawable(R.drawable.seeek_bar_thum_b_new_night));
				Rect bondsProgress = progressBar.getProgressDrawable().getBounds();
				progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.thumbar_new_night));
				progressBar.getProgressDrawable().setBounds(bondsProgress);
				bottomBarView.findViewById(R.id.ll_bottom_tools).setBackgroundColor(colorBlack);
				batteryText2.setTextColor(colorSlateGray);
				brightnessButton.setImageResource(R.drawable.ic_btn_undo_night);
				chapterPercentText.setTextColor(COLOR_BLUE_TEXT);
				chapterCountText.setTextColor(COLOR_BLUE_TEXT);
				chapTitleView.setTextColor(colorSlateGray);
				headerSubtitle.setTextColor(colorSlateGray);
				bottomBarView.findViewById(R.id.v_separation_line1).setBackgroundColor(colorCharcoal);
				bottomBarView.findViewById(R.id.v_separation_line2).setBackgroundColor(colorCharcoal);
				bottomBarView.findViewById(R.id.v_separation_line3).setBackgroundColor(colorCharcoal);
				bottomBarView.findViewById(R.id.v_separation_line4).setBackgroundColor(colorCharcoal);
				bottomPanelBackground.setBackgroundColor(colorNearBlack);
				ImageView lightDark = (ImageView) bottomPanel.findViewById(R.id.iv_light_dark);
				lightDark.setImageResource(R.drawable.iv_light_dark_night);
				ImageView lightBright = (ImageView) bottomPanel.findViewById(R.id.iv_light_bright);
				lightBright.setImageResource(R.drawable.iv_light_bright_night);
				brightnessSeek.setThumb(activity.getResources().getDrawable(R.drawable.seeek_bar_thum_b_new_night));
				Rect bondsBrightness = brightnessSeek.getProgressDrawable().getBounds();
				brightnessSeek.setProgressDrawable(activity.getResources().getDrawable(R.drawable.thumbar_new_night));
				brightnessSeek.getProgressDrawable().setBounds(bondsBrightness);
				textSizeDownIcon.setImageResource(R.drawable.iv_setting_textsize_down_night);
				textSizeUpIcon.setImageResource(R.drawable.iv_setting_textsize_up_night);
				fontSizeLabel.setTextColor(COLOR_BLUE_TEXT);
				chineseConvertView.setTextColor(colorDimGray);
				bottomPanel.findViewById(R.id.v_setting_line1).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line2).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line3).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line4).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line5).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line6).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line7).setBackgroundColor(colorCharcoal);
				bottomPanel.findViewById(R.id.v_setting_line8).setBackgroundColor(colorCharcoal);
				contentView.setBackgroundResource(R.drawable.epub_bg_more_night);
				moreMenuPanel.findViewById(R.id.v_more_line1).setBackgroundColor(colorCharcoal);
				moreMenuPanel.findViewById(R.id.v_more_line2).setBackgroundColor(colorCharcoal);
				moreMenuPanel.findViewById(R.id.v_more_line3).setBackgroundColor(colorCharcoal);
				catalogView.findViewById(R.id.v_catalog_line1).setBackgroundColor(colorCharcoal);
				animatedView.setBackgroundColor(colorBlack);
				// The tab whose list is visible gets the accent colour: the catalog tab when
				// catalogList shows, the bookmark tab otherwise.
				if (catalogList.getVisibility() == View.VISIBLE) {
					catalogTab.setTextColor(COLOR_BLUE_TEXT);
					bookmarkTab.setTextColor(colorSlateGray);
				} else {
					catalogTab.setTextColor(colorSlateGray);
					bookmarkTab.setTextColor(COLOR_BLUE_TEXT);
				}
				bookmarkList.setDivider(activity.getResources().getDrawable(R.drawable.divider_margin_left_night));
				bookmarkList.setDividerHeight(DisplayUtil.dip2px(activity, 1F));
				contentView2.setBackgroundColor(colorBlack);
				floatingView.findViewById(R.id.topBar1Search).setBackgroundColor(colorBlack);
				floatingView.findViewById(R.id.ll_search_tab).setBackgroundColor(colorBlack);
				floatingView.findViewById(R.id.v_search_line).setBackgroundColor(colorCharcoal);
				// searchAllChapters picks the highlighted search tab. True highlights the "all" tab,
				// false the "near" tab. Keep both branches of this method in step.
				if (searchAllChapters) {
					nearSearchTab.setTextColor(colorSlateGray);
					allSearchTab.setTextColor(COLOR_BLUE_TEXT);
				} else {
					nearSearchTab.setTextColor(COLOR_BLUE_TEXT);
					allSearchTab.setTextColor(colorSlateGray);
				}
				searchEdit.setBackgroundResource(R.drawable.shape_edittext_bg_night);
				searchEdit.setTextColor(colorSlateGray);
				cancelSearchView.setTextColor(COLOR_BLUE_TEXT);
				searchResultList.setDivider(activity.getResources().getDrawable(R.drawable.divider_margin_null_night));
				searchResultList.setDividerHeight(DisplayUtil.dip2px(activity, 1F));
				addShelfButton.setImageResource(R.drawable.search_left_night);
				moreButton.setImageResource(R.drawable.search_back_night);
				bookmarkIcon.setImageResource(R.drawable.search_right_night);
				landOriButton.setBackgroundResource(R.drawable.bg_blue_center_stroke);
				landOriIcon.setImageResource(R.drawable.iv_cb_land_ori_night);
			} else {
				pageIndexView.setTextColor(colorShadow);
				TextView timeText = (TextView) readerInfoView.findViewById(R.id.tv_bottom_readerinfo_texttime);
				timeText.setTextColor(colorShadow);
				View batteryIcon = readerInfoView.findViewById(R.id.iv_bottom_readerinfo_battery);
				batteryIcon.setEnabled(false);
				batteryText.setTextColor(colorShadow);
				chapterNameView.setTextColor(colorShadow);
				bottomMenu.setBackgroundColor(colorWhite);
				backButton2.setImageResource(R.drawable.epub_back_new);
				buyButton.setTextColor(COLOR_RED_TEXT);
				buyButton.setBackgroundResource(R.drawable.button_buy_state);
				searchButton.setImageResource(R.drawable.epub_search_new);
				shareButton.setImageResource(R.drawable.share_icon_new);
				bookmarkButton2.setImageResource(R.drawable.epub_bookmark_new);
				readModeButton.setImageResource(R.drawable.readmode_night_new);
				bottomBarView.findViewById(R.id.book_navigateslider_container).setBackgroundColor(0xEEffffff);
				bottomBarView.findViewById(R.id.ll_progress_title_info).setBackgroundResource(R.drawable.bg_corner_d8f);
				progressBar.setThumb(activity.getResources().getDrawable(R.drawable.thumb_red_round));
				Rect bondsProgress = progressBar.getProgressDrawable().getBounds();
				progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.thumbar_new));
				progressBar.getProgressDrawable().setBounds(bondsProgress);
				bottomBarView.findViewById(R.id.ll_bottom_tools).setBackgroundColor(colorWhite);
				batteryText2.setTextColor(colorShadow);
				brightnessButton.setImageResource(R.drawable.ic_btn_undo);
				chapterPercentText.setTextColor(colorDarkGray);
				chapterCountText.setTextColor(colorDarkGray);
				chapTitleView.setTextColor(colorShadow);
				headerSubtitle.setTextColor(colorShadow);
				bottomBarView.findViewById(R.id.v_separation_line1).setBackgroundColor(colorMistGray);
				bottomBarView.findViewById(R.id.v_separation_line2).setBackgroundColor(colorMistGray);
				bottomBarView.findViewById(R.id.v_separation_line3).setBackgroundColor(colorMistGray);
				bottomBarView.findViewById(R.id.v_separation_line4).setBackgroundColor(colorMistGray);
				bottomPanelBackground.setBackgroundColor(colorWhite);
				ImageView lightDark = (ImageView) bottomPanel.findViewById(R.id.iv_light_dark);
				lightDark.setImageResource(R.drawable.iv_light_dark);
				ImageView lightBright = (ImageView) bottomPanel.findViewById(R.id.iv_light_bright);
				lightBright.setImageResource(R.drawable.iv_light_bright);
				brightnessSeek.setThumb(activity.getResources().getDrawable(R.drawable.thumb_red_round));
				Rect bondsBrightness = brightnessSeek.getProgressDrawable().getBounds();
				brightnessSeek.setProgressDrawable(activity.getResources().getDrawable(R.drawable.thumbar_new));
				brightnessSeek.getProgressDrawable().setBounds(bondsBrightness);
				textSizeDownIcon.setImageResource(R.drawable.iv_setting_textsize_down);
				textSizeUpIcon.setImageResource(R.drawable.iv_setting_textsize_up);
				fontSizeLabel.setTextColor(COLOR_RED_TEXT);
				chineseConvertView.setTextColor(colorGreyText);
				bottomPanel.findViewById(R.id.v_setting_line1).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line2).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line3).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line4).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line5).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line6).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line7).setBackgroundColor(colorMistGray);
				bottomPanel.findViewById(R.id.v_setting_line8).setBackgroundColor(colorMistGray);
				contentView.setBackgroundResource(R.drawable.epub_bg_more);
				moreMenuPanel.findViewById(R.id.v_more_line1).setBackgroundColor(colorMistGray);
				moreMenuPanel.findViewById(R.id.v_more_line2).setBackgroundColor(colorMistGray);
				moreMenuPanel.findViewById(R.id.v_more_line3).setBackgroundColor(colorMistGray);
				catalogView.findViewById(R.id.v_catalog_line1).setBackgroundColor(colorMistGray);
				animatedView.setBackgroundColor(colorWhite);
				if (catalogList.getVisibility() == View.VISIBLE) {
					catalogTab.setTextColor(COLOR_RED_TEXT);
					bookmarkTab.setTextColor(colorDarkGray);
				} else {
					catalogTab.setTextColor(colorDarkGray);
					bookmarkTab.setTextColor(COLOR_RED_TEXT);
				}
				bookmarkList.setDivider(activity.getResources().getDrawable(R.drawable.divider_margin_left));
				bookmarkList.setDividerHeight(DisplayUtil.dip2px(activity, 1F));
				contentView2.setBackgroundColor(COLOR_GRAY_BG);
				floatingView.findViewById(R.id.topBar1Search).setBackgroundColor(colorWhite);
				floatingView.findViewById(R.id.ll_search_tab).setBackgroundColor(colorWhite);
				floatingView.findViewById(R.id.v_search_line).setBackgroundColor(colorMistGray);
				if (searchAllChapters) {
					nearSearchTab.setTextColor(colorDarkGray);
					allSearchTab.setTextColor(COLOR_RED_TEXT);
				} else {
					nearSearchTab.setTextColor(COLOR_RED_TEXT);
					allSearchTab.setTextColor(colorDarkGray);
				}
				searchEdit.setBackgroundResource(R.drawable.shape_edittext_bg);
				searchEdit.setTextColor(colorDarkGray);
				cancelSearchView.setTextColor(colorDarkGray);
				searchResultList.setDivider(activity.getResources().getDrawable(R.drawable.divider_margin_null));
				searchResultList.setDividerHeight(DisplayUtil.dip2px(activity, 1F));
				addShelfButton.setImageResource(R.drawable.search_left);
				moreButton.setImageResource(R.drawable.search_back);
				bookmarkIcon.setImageResource(R.drawable.search_right);
				landOriButton.setBackgroundResource(R.drawable.bg_grey_center_stroke);
				landOriIcon.setImageResource(R.drawable.iv_cb_land_ori);
			}

			// Shared recolouring after the branch. Tool-bar groups are picked by id, the three
			// page-mode buttons by their Boolean tags, and the catalog header last.
			applyNightMode(bottomBarLayout, nightMode);
			applyNightMode(bottomLayout, nightMode);
			applyNightMode(fontSizeLayout, nightMode);
			applyNightMode(chapterInfoLayout, nightMode);
			applyTabStyle(curlButton, curlButton.getTag(), nightMode);
			applyTabStyle(bottomToolsLayout, bottomToolsLayout.getTag(), nightMode);
			applyTabStyle(navigationLayout, navigationLayout.getTag(), nightMode);
			applyNightMode(moreLayout, nightMode);
			applyNightMode(livingButton, nightMode);
			applyNightMode(buttonContainer, nightMode);
			setHeaderThemeNight(nightMode);

			// Adapters and helpers may not exist yet (setChapters makes the adapters), so each is
			// recoloured only when present.
			if (chapterAdapter != null) {
				chapterAdapter.setNightMode(nightMode);
			}
			if (cacheState != null) {
				cacheState.setNightMode(nightMode);
			}
			if (noteAdapter != null) {
				noteAdapter.setNightMode(nightMode);
			}
			if (ttsController != null) {
				ttsController.setNightMode(nightMode);
			}
			if (dialogHelper != null) {
				dialogHelper.applyTheme(nightMode);
			}
			if (musicPlayer != null) {
				musicPlayer.applyTheme(nightMode);
			}
			if (bookmarkView != null) {
				bookmarkView.applyNightMode(nightMode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static PageFlipViewNew getPageFlipView(EpubReaderOnlineSubChapter chapter) {
		return chapter.pageFlipView;
	}

	public static EpubReaderItem.ReadViewListener getPageListener(EpubReaderOnlineSubChapter chapter) {
		return chapter.pageListener;
	}

	public static Dialog getDialog(EpubReaderOnlineSubChapter chapter) {
		return chapter.dialog;
	}

	public static void doRefreshPages(EpubReaderOnlineSubChapter chapter) {
		chapter.refreshPages();
	}

	public static float getTouchStartY(EpubReaderOnlineSubChapter chapter) {
		return chapter.touchStartY;
	}

	public static Runnable getCleanRunnable(EpubReaderOnlineSubChapter chapter) {
		return chapter.cleanRunnable;
	}

	public static TextView getChapTitleView(EpubReaderOnlineSubChapter chapter) {
		return chapter.chapTitleView;
	}

	public static float getTouchStartX(EpubReaderOnlineSubChapter chapter) {
		return chapter.touchStartX;
	}

	public static int getRequestCount(EpubReaderOnlineSubChapter chapter) {
		return chapter.requestCount;
	}

	public static TextView getHeaderSubtitle(EpubReaderOnlineSubChapter chapter) {
		return chapter.headerSubtitle;
	}

	public static String getBookTitle(EpubReaderOnlineSubChapter chapter) {
		return chapter.bookTitle;
	}

	// Returns the count before it is incremented.
	public static int incrementRequestCount(EpubReaderOnlineSubChapter chapter) {
		return chapter.requestCount++;
	}

	public static int getAccentColor(EpubReaderOnlineSubChapter chapter) {
		return chapter.accentColor;
	}

	public static View getReaderInfoView(EpubReaderOnlineSubChapter chapter) {
		return chapter.readerInfoView;
	}

	// Returns the count before it is decremented.
	public static int decrementRequestCount(EpubReaderOnlineSubChapter chapter) {
		return chapter.requestCount--;
	}

	public static int getRedTextColor(EpubReaderOnlineSubChapter chapter) {
		return chapter.COLOR_RED_TEXT;
	}

	public static TextView getPageIndexView(EpubReaderOnlineSubChapter chapter) {
		return chapter.pageIndexView;
	}

	public static View getContentView2(EpubReaderOnlineSubChapter chapter) {
		return chapter.contentView2;
	}

	public static int getBlueTextColor(EpubReaderOnlineSubChapter chapter) {
		return chapter.COLOR_BLUE_TEXT;
	}

	public static TextView getBatteryText2(EpubReaderOnlineSubChapter chapter) {
		return chapter.batteryText2;
	}

	public static View getOverlayView(EpubReaderOnlineSubChapter chapter) {
		return chapter.overlayView;
	}

	/**
	 * Key passed to BookHelper.decryptBookContent in resolveNoteRange. getBookKey and getBookUrl2
	 * return it.
	 */
	public void setAESToken(String aesToken) {
		this.aesToken = aesToken;
	}

	public void setAPPMakePlat(String plat) {
		// The platform name is matched in any letter case; null or any other value clears the
		// flag. It must be set before initReader and setupViews for them to act on it, because
		// both read it.
		this.appMakerPlat = plat != null && plat.equalsIgnoreCase("AppMakerPlat");
	}
    // page background colors of the reading themes
    public static int bgColorGray = Color.parseColor("#f2f2f2");
    public static int bgColorBeige = Color.parseColor("#faf5ed");

    //*****************Layout Views Start***************
    public LinearLayout catalogLayout;
    public boolean hasCachedContent;
    /**
     * Written by setZhentiInfo, which then calls setBuy with the current purchase flag to redraw
     * the buy state.
     */
    public String zhenti_info; //真题信息
    public View chapterBar;
    /**
     * The more-menu layer. startReadAloud and handleBackPressed test its visibility;
     * showMorePanel, hideMorePanel and showOverlay animate it.
     */
    public View moreMenuPanel;
    public AlphaAnimation fadeOutAnim;
    public TranslateAnimation readerSlideOut;
    public float mPrevX;
    public float mPrevY;
    /**
     * Distance that checkOverScroll and checkLastItemEdge move pages by in one over-scroll step.
     */
    public float moveX;
    public AlphaAnimation fadeInAnim;
    public View bottomMenu2;
    //Text Loading layout
    public String bookName;
    public long lastTouchTime;
    public String chapterName;
    /**
     * Open study-history entry. saveHistory closes, uploads and replaces it when the chapter file
     * changes, and exitReader uploads it and sets it to null.
     */
    public HistoryEntity record;
    public TextView titleView;
    public TextView progressView;
    /**
     * Right page-turn strip that resetRects refills in place; getRightRects returns the array.
     */
    public Rect[] minX_Rect = {new Rect()};
    /**
     * showMenu and fadeInMenu set it true, setMenuVisible writes it and isMenuShown reads it.
     * onPageScroll calls fadeInMenu when it is false while the bars are visible.
     */
    public boolean isMenuVisible;
    /**
     * Bookmarks loaded by setChapters and shown through cacheState. showCatalog checks whether it
     * is empty to choose between the list and the empty view.
     */
    public ArrayList<Bookmark> adapterList;
    /**
     * While true, refreshInBackground returns without starting NoteSyncTask.
     */
    public boolean hasPendingUpdate;
    //reading set
    public boolean isChapterEnd;
    public int maxChapter;
    //*****************Layout Views end***************

    // picks the battery icon for the given level in percent
    public void setBatteryLevel(int level) {
        // The icon is picked in bands of 20 up to 80, then 80–89 and 90–100. For example, 85 shows
        // the level-90 icon and 15 the level-10 icon. Values above 100 match no band and leave the
        // icon as it was; negative values get the lowest icon.
        ImageView view = (ImageView) readerInfoView.findViewById(R.id.iv_bottom_readerinfo_battery);
        if (level < 20) {
            view.setImageResource(R.drawable.jz_battery_level_10);
        } else if (level >= 20 && level < 40) {
            view.setImageResource(R.drawable.jz_battery_level_30);
        } else if (level >= 40 && level < 60) {
            view.setImageResource(R.drawable.jz_battery_level_50);
        } else if (level >= 60 && level < 80) {
            view.setImageResource(R.drawable.jz_battery_level_70);
        } else if (level >= 80 && level < 90) {
            view.setImageResource(R.drawable.jz_battery_level_90);
        } else if (level >= 90 && level <= 100) {
            view.setImageResource(R.drawable.jz_battery_level_100);
        }
    }

    public void setBuy(boolean isBuy) {
        // The flag is stored at once, but BuyStateRunnable is posted rather than run, so the view
        // update happens on the UI thread after this call returns.
        this.fromCache = isBuy;
        post(new BuyStateRunnable(this));
    }

    public void setCoverPath(String cover) {
        // Only the cover page, key -1, gets the picture. Without that page or without a cover
        // string nothing is queued.
        EpubReaderItem ld = itemCache.get(-1);
        if (ld == null || TextUtils.isEmpty(cover))
            return;
        post(new LoadUrlRunnable(this, ld, cover));
    }

    public void setSysTime(String time) {
        // Writes the clock text into the reader info bar; setupViews calls it once with the
        // current time in HH:mm.
        TextView textview_right = (TextView) readerInfoView.findViewById(R.id.tv_bottom_readerinfo_texttime);
        textview_right.setText(time);
    }

    public void setVideoType(int mType) {
        if (null != videoPlayer)
            videoPlayer.setFullscreenMode(mType);
    }

    public void setZhentiInfo(String zhenti_info) {
        this.zhenti_info = zhenti_info;
        setBuy(fromCache);
    }


    public static boolean setHasPendingUpdate(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.hasPendingUpdate = value;
        return value;
    }

    public static boolean setChapterChanged(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.chapterChanged = value;
        return value;
    }


    public static void setCurrentChapInfo(EpubReaderOnlineSubChapter chapter, int index) {
        chapter.setCurrentChapInfo(index);
    }

    public static boolean setMenuVisible(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.isMenuVisible = value;
        return value;
    }

    public static boolean setAnimating2(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.isAnimating2 = value;
        return value;
    }

    public static int indexOfChapter(EpubReaderOnlineSubChapter chapter, int index) {
        return chapter.indexOfChapter(index);
    }

    public static boolean setLoading(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.isLoading = value;
        return value;
    }

    public static int setCurrentPageIndex(EpubReaderOnlineSubChapter chapter, int value) {
        chapter.currentPageIndex = value;
        return value;
    }

    /**
     * when the page is scrolled past its end, shows the buy dialog or moves on to the next chapter
     */
    public final void checkOverScroll() {
        try {
            // Needs the catalog adapter (for freeCount) and a current page, so before setChapters
            // it returns at once.
            if (chapterAdapter == null || currentItem == null) {
                return;
            }

            // Over-scroll handling only applies to horizontal mode on a page not shifted by
            // margins.
            if (!currentItem.layoutShifted && this.readerSettings.pageTransition == 1) {
                // At the last column of a chapter whose successor's list position is at or past
                // freeCount, the buy dialog is shown and nothing moves. The dialog is not shown
                // again while one is already showing. For example, with freeCount 3, a next
                // chapter at position 3 blocks and one at position 2 does not.
                if (currentItem.isHorizontalEnd() && indexOfChapter(currentItem.getChapIndex() + 1) >= this.chapterAdapter.freeCount) {
                    if (dialog == null || !dialog.isShowing()) {
                        showBuyDialog(null);
                    }
                    return;
                }
                // goto next chapter
                chapterChanged = true;
                pendingChapIndex = currentItem.getChapIndex();
                // At the end of the chapter the page itself moves left by moveX through its left
                // margin, but only when the next chapter is cached. Before the end, the content
                // scrolls on by moveX.
                if (currentItem.isHorizontalEnd()) {
                    if (itemCache.get(pendingChapIndex + 1) != null) {
                        currentItem.setLayoutMargins(0, (int) -moveX, (int) screenSize[0], (int) screenSize[1]);
                    }
                } else {
                    currentItem.onOverScrolled((int) (currentItem.getScrollX() + moveX), 0, false, false);
                }
                // Queued steps are removed, then settleScrollTask (ChapterVerifier) is queued 10
                // ms later.
                removeCallbacks(flipRunnable);
                removeCallbacks(checkScrollTask);
                removeCallbacks(settleScrollTask);
                postDelayed(settleScrollTask, 10L);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @return true if the back key is not consumed by the reader
     */
    public boolean handleBackPressed() {
        // Closes at most one layer per press, in the order tested below. Returning false means the
        // press was used here; true lets the host handle it.
        try {
            // A visible help overlay is finished before anything else is considered.
            if (helpOverlay != null && helpOverlay.rootView.getVisibility() == View.VISIBLE) {
                helpOverlay.finish();
            } else if (this.loadingPanel.isShowing()) {
                this.loadingPanel.dismiss();
            } else if (videoPlayer != null && videoPlayer.exitFullscreen()) {
                //exit fullscreen video from webview
                return false;
            } else if (bookmarkView != null && bookmarkView.root.getVisibility() == View.VISIBLE) {
                // close the bookmark panel
                this.bookmarkView.hidePanel();
            } else if (this.floatingView.getVisibility() == View.VISIBLE) {
                // close the catalogue popup panel
                floatingView.setVisibility(View.GONE);
                ((ChapterPageListener) this.pageListener).updateReadProgress();
                // Closing search also hides the keyboard and cancels the search on the current
                // page, after the shown progress is updated.
                ToolsUtil.hideSoftInput(this.activity, searchEdit);
                this.currentItem.cancelSearch();
            } else if (catalogView.getVisibility() == View.VISIBLE) {
                // close catalogue menu
                if (bottomMenu.getTag() == null) {
                    // The tag "hide" marks a catalog close under way. A second press while it is
                    // set starts nothing but is still consumed.
                    bottomMenu.setTag("hide");
                    catalogView.setVisibility(View.VISIBLE);
                    animatedView.startAnimation(animationSet);
                }
            } else if (bottomPanel.getVisibility() == View.VISIBLE) {
                // The hide starts only when the touch-out is clickable, which is not the case
                // right after showSettingPanel. The panel stays visible so the animation shows.
                if (catalogPanel.isClickable()) {
                    catalogPanel.setClickable(false);
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomPanelBackground.startAnimation(menuHideAnim);
                }
            } else if (moreMenuPanel.getVisibility() == View.VISIBLE) {
                // showOverlay fades the more panel out and makes its touch-out unclickable, so a
                // second press during the fade does nothing.
                if (moreTouchOut.isClickable()) {
                    showOverlay();
                }
            } else if (ttsController.panelView.getVisibility() == View.VISIBLE) {
                // Leaving speech closes its panel and shows a short toast.
                ttsController.closePanel();
                ToastUtil.show(activity, "退出朗读");
            } else if (dialogHelper != null && dialogHelper.showing) {
                dialogHelper.hide();
            } else {
                // Nothing is open: the result is the negation of ToolsUtil.checkAppraiseDialog,
                // given the last touch time, so a true from that check keeps the reader open.
                return !ToolsUtil.checkAppraiseDialog(activity, lastTouchTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while testing the layers lets the press through to the host.
            return true;
        }
        // Every handled layer ends here, meaning the press was consumed.
        return false;
    }

    /**
     * exit the reader
     */
    public void exitReader() {
        // Study time is uploaded once. The percent is capped at 1 and kept only when not negative:
        // 1.3 becomes 1, and -1 leaves the stored percent. record is then cleared, so a second
        // exit sends nothing.
        if (record != null) {
            try {
                float p = currentItem.getHistoryProgress();
                if (p > 1) {
                    p = 1;
                }
                if (p >= 0)
                    record.percent = p;
                record.endTime = System.currentTimeMillis();
                ToolsUtil.uploadStudyHistory(activity, record);
                record = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Intent intent = new Intent();
        // The result intent carries bookId2 under "bookId" with RESULT_OK.
        intent.putExtra("bookId", bookId2);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Transition 0,0 makes the screen close without an animation.
        activity.overridePendingTransition(0, 0);

        PrefsStore.saveReadInfo(activity, "" , "" , "");

    }

    public void pauseReader() {
        // Pauses audio and the curl view, and stops the background music.
        this.pageHelper.pause();
        this.pageFlipView.onPause();
        musicPlayer.stop();
    }

    public void releaseReader() {
        try {
            // Video, audio, the music rotation and speech are released before the views are taken
            // down.
            videoPlayer.closeVideo();
            this.pageHelper.release();
            musicPlayer.stopRotation();
            ttsController.release();

            int childCount = this.getChildCount();
            // Removes the first child childCount times. Each removal shifts the rest down, so
            // index 0 always names the next child and every child is removed exactly once.
            for (int i = 0; i < childCount; i++) {
                View currentView = this.getChildAt(0);
                if (currentView != null) {
                    this.removeView(currentView);
                    if (currentView instanceof WebView) { // 如果是webview 清除缓存
                        // A WebView child is emptied, stopped, stripped of its clients and
                        // children, and destroyed after it is removed.
                        WebView w = (WebView) currentView;
                        w.loadUrl("");
                        w.stopLoading();
                        w.setWebChromeClient(null);
                        w.setWebViewClient(null);
                        w.removeAllViews();
                        w.destroy();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void resumeReader() {
        try {
            this.pageHelper.resume();
            this.pageFlipView.onResume();
            // ResumeRunnable runs 100 ms later; any exception in this method is dropped.
            postDelayed(new ResumeRunnable(this), 100);
        } catch (Exception ex) {
        }
    }

    public final void applyChinese() {
        try {
            // The current page switches script and is rebuilt from its chapter at its own reading
            // percent. The loop then does the same for every other cached page at its stored
            // scale.
            currentItem.setChinese(readerSettings.isChineseBig);
            reloadText(currentItem, currentItem.getReadProgress().percent);
            int cc = currentItem.getChapIndex();

            // Same bound as setReadViewPageTransition. With current 0 and last 5, max(5, 1) = 5
            // visits keys -1 (the cover) to -5 and 1 to 5.
            int temp = Math.max(chapters.get(chapters.size() - 1).progress - currentItem.getChapIndex(), cc + 1);

            for (int i = 1; i <= temp; i++) {
                EpubReaderItem ld1 = itemCache.get(currentItem.getChapIndex() - i);
                if (ld1 != null) {
                    ld1.setChinese(readerSettings.isChineseBig);
                    reloadText(ld1, EpubReaderItem.getReadScaleOf(ld1));
                }

                EpubReaderItem ld2 = itemCache.get(currentItem.getChapIndex() + i);
                if (ld2 != null) {
                    ld2.setChinese(readerSettings.isChineseBig);
                    reloadText(ld2, EpubReaderItem.getReadScaleOf(ld2));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A page shows the text it is given: its chapter is built again from the stored text, which
     * bindChapterItem converts to traditional characters when they are on, at the given place.
     * The cover (no chapter) is left as it is.
     */
    private void reloadText(EpubReaderItem item, float progress) {
        bindChapterItem(getChapterByIndex(item.getChapIndex()), item, item.topMargin, item.leftMargin, progress);
    }

    public final void applyPageStyle() {
        try {
            // Applies readerSettings.textSize under the current page mode. The current page and
            // later pages get false, and earlier pages get true.
            currentItem.setTextSizeNew(readerSettings.textSize, readerSettings.pageTransition, false);

            int cc = currentItem.getChapIndex() + 1;

            // Bound as in applyChinese, so every key from -1 to the last chapter is reached.
            int temp = Math.max(chapters.get(chapters.size() - 1).progress - currentItem.getChapIndex(), cc);

            for (int i = 1; i <= temp; i++) {
                EpubReaderItem ld1 = itemCache.get(currentItem.getChapIndex() - i);
                if (ld1 != null) {
                    ld1.setTextSizeNew(readerSettings.textSize, readerSettings.pageTransition, true);
                }

                EpubReaderItem ld2 = itemCache.get(currentItem.getChapIndex() + i);
                if (ld2 != null) {
                    ld2.setTextSizeNew(readerSettings.textSize, readerSettings.pageTransition, false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showCatalog() {
        try {
            // The catalog opens with catalogShowAnim, a 300 ms fade from 50% with a slide in from
            // the left, and the bookmark adapter is refreshed.
            catalogView.setVisibility(View.VISIBLE);
            animatedView.startAnimation(catalogShowAnim);
            if (cacheState != null) {
                cacheState.notifyDataSetChanged();
            }

            // bookmark tab is showing
            if (catalogList.getVisibility() != View.VISIBLE) {
                if (adapterList != null && adapterList.size() > 0) {
                    bookmarkList.setVisibility(View.VISIBLE);
                    bookmarkNoneView.setVisibility(View.INVISIBLE);
                    cacheState.notifyDataSetChanged();
                } else {
                    bookmarkList.setVisibility(View.INVISIBLE);
                    bookmarkNoneView.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 截图
    public final void captureScreenshot() {
        try {
            // The curl view's current bitmap is shown in coverView, and ClearImageRunnable clears
            // it 200 ms later. A missing or recycled bitmap skips this step.
            Bitmap bitmap = pageFlipView.getCurrentBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    int shotWidth = ScreenInfo.shotWidth;
                    int screenWidth = ScreenInfo.screenWidth;
                } catch (Exception exp) {
                }
                coverView.setImageBitmap(bitmap);
                coverView.setVisibility(View.VISIBLE);
                postDelayed(new ClearImageRunnable(this), 200);
            }

            // The music icon is shown whether or not a bitmap was available.
            musicPlayer.icon.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showMenu() {
        // If the brightness row was open (backButton selected), it is closed and the progress
        // slider and title info are shown again, so the menu opens on the progress view.
        if (backButton.isSelected()) { //目录隐藏
            backButton.setSelected(false);
            chapterBar.setVisibility(View.GONE);
            bottomBarView.findViewById(R.id.book_navigateslider_container).setVisibility(View.VISIBLE);
            bottomBarView.findViewById(R.id.ll_progress_title_info).setVisibility(View.VISIBLE);
        }

        // bottomMenu2 (bottom bar) slides up from below and bottomMenu (top bar) slides down from
        // above, 300 ms each; the night-mode button fades in.
        isMenuVisible = true;
        musicPlayer.icon.setVisibility(View.VISIBLE);
        musicPlayer.icon.startAnimation(musicPlayer.fadeOut);
        bottomBarView.setVisibility(View.VISIBLE);
        bottomMenu2.startAnimation(menuSlideInAnim);
        bottomMenu.startAnimation(bottomSlideAnim);
        readModeButton.startAnimation(fadeInAnim);

        // ReaderStartTask is posted, so it runs after the animations have started.
        post(new ReaderStartTask(this));
    }


    public static void selectTab(EpubReaderOnlineSubChapter chapter, int index, boolean isNight) {
        chapter.selectTab(index, isNight);
    }


    public static boolean setChapterEnd(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.isChapterEnd = value;
        return value;
    }

    public static boolean setAnimating(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.isAnimating = value;
        return value;
    }


    public static void saveHistory(EpubReaderOnlineSubChapter chapter, int index) {
        chapter.saveHistory(index);
    }

    public static boolean setHasCachedContent(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.hasCachedContent = value;
        return value;
    }

    public static float setLastTouchX(EpubReaderOnlineSubChapter chapter, float value) {
        chapter.lastTouchX = value;
        return value;
    }

    // splits the screen into the center menu area and the left and right page turn areas
    public void resetRects() {
        // The objects are created only when missing; otherwise the same Rect objects are refilled,
        // so references already handed out stay current.
        if (this.centerRect == null) {
            this.centerRect = new Rect();
        }
        this.centerRect.setEmpty();

        if (this.chapterRects == null) {
            this.chapterRects = new Rect[1];
        }
        this.chapterRects[0].setEmpty();

        if (this.minX_Rect == null) {
            this.minX_Rect = new Rect[1];
        }
        this.minX_Rect[0].setEmpty();

        int pageWidth = (int) screenSize[0];
        int pageHeight = (int) screenSize[1];

        // On a 1080×1920 screen: margins 324 and 384, centre (324, 384, 756, 1536), left strip (0,
        // 0, 324, 1920), right strip (756, 0, 1080, 1920).
        int tempWidth = (int) (pageWidth * 0.3f);
        int tempHeight = (int) (pageHeight * 0.2f);

        this.centerRect.set(tempWidth, tempHeight, pageWidth - tempWidth, pageHeight - tempHeight);

        this.chapterRects[0].set(0, 0, tempWidth, (int) screenSize[1]);
        this.minX_Rect[0].set((int) screenSize[0] - tempWidth, 0, (int) screenSize[0], (int) screenSize[1]);
    }

    public EpubReaderOnlineSubChapter(final Context oContext, AttributeSet attrs) {
        this(oContext, attrs, 0);
    }



    public static BookInfo getChapterByIndex(EpubReaderOnlineSubChapter chapter, int index) {
        return chapter.getChapterByIndex(index);
    }

    public static int setMaxChapter(EpubReaderOnlineSubChapter chapter, int value) {
        chapter.maxChapter = value;
        return value;
    }


    public final void saveHistory(int chap_index) {
        try {
            // A number with no entry, such as the cover -1, leaves the record as it is.
            BookInfo mChapter = getChapterByIndex(chap_index);
            if (mChapter == null) {
                return;
            }
            if (record == null) {
                // The first record starts now, with the chapter's file name as its chapter id.
                record = new HistoryEntity(bookId2, 1, ToolsUtil.getFileName(mChapter.bookPath), mChapter.bookName, PrefsStore.getFriendId(activity), System.currentTimeMillis());
            } else { // previous record is done
                // The record is keyed by the file name of the chapter path. The same file returns
                // at once, so repeated calls for one chapter do not upload.
                String chapId = ToolsUtil.getFileName(mChapter.bookPath);
                if (record.chapId.equals(chapId)) {
                    return;
                }
                // A new file closes the old record with an end time, uploads it, and opens a new
                // one starting now.
                record.endTime = System.currentTimeMillis();
                ToolsUtil.uploadStudyHistory(activity, record);
                record = new HistoryEntity(bookId2, 1, chapId, mChapter.bookName, PrefsStore.getFriendId(activity), System.currentTimeMillis());
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public final void fadeInMenu() {
        // Runs the reverse of showMenu's animations: the bottom bar slides down, the top bar
        // slides up and the night button fades out, 300 ms each. The music icon fades with
        // musicPlayer.fadeIn.
        musicPlayer.icon.setVisibility(View.VISIBLE);
        musicPlayer.icon.startAnimation(musicPlayer.fadeIn);
        isMenuVisible = true;

        bottomBarView.setVisibility(View.VISIBLE);
        bottomMenu2.startAnimation(readerSlideOut);
        bottomMenu.startAnimation(menuSlideOut);
        readModeButton.startAnimation(buttonFadeOut);
        // Cached matrices 0 and 1 are cleared, isAnimating is reset, and the undo-progress button
        // (brightnessButton, bound to iv_chap_index_undo) is disabled.
        cachedMatrices.put(0, null);
        cachedMatrices.put(1, null);
        isAnimating = false;

        brightnessButton.setEnabled(false);
    }

    public void resetMenuState() {
        // Clears the image-preview guard before showing the menu again.
        hasCachedContent = false;
        showMenu();
    }

    /* set reader style pageTransition and themeMode **/
    public void applySettings() {
        // A saved landscape setting is applied by clicking the orientation button, so its normal
        // listener does the switch.
        if (readerSettings.isLandScape) {
            landOriButton.performClick();
        }
        // Theme swatches and background first, then the page-mode buttons, both with the night
        // flag.
        applyTheme(readerSettings.themeMode, readerSettings.isNight);
        selectTab(readerSettings.pageTransition, readerSettings.isNight);
        int textSize = readerSettings.textSize;
        boolean isNightMode = readerSettings.isNight;

        try {
            // The size is shown with the "号" suffix, so textSize 18 shows "18号".
            fontSizeLabel.setText(textSize + "号");
            if (isNightMode) {
                textSizeDownIcon.setImageResource(R.drawable.iv_setting_textsize_down_night);
                textSizeUpIcon.setImageResource(R.drawable.iv_setting_textsize_up_night);
                fontSizeLabel.setTextColor(this.COLOR_BLUE_TEXT);
            } else {
                textSizeDownIcon.setImageResource(R.drawable.iv_setting_textsize_down);
                textSizeUpIcon.setImageResource(R.drawable.iv_setting_textsize_up);
                fontSizeLabel.setTextColor(this.COLOR_RED_TEXT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // setThemeMode runs last and recolours the whole interface, including the font-size label
        // just set above.
        updateLangToggle(readerSettings.isChineseBig, readerSettings.isNight);

        setThemeMode(this.readerSettings.isNight);

        // The curl view is hidden unless the mode is 2.
        if (readerSettings.pageTransition != 2) {
            pageFlipView.setVisibility(View.GONE);
        }
    }

    public static void setThemeMode(EpubReaderOnlineSubChapter chapter, boolean isNight) {
        chapter.setThemeMode(isNight);
    }

    public static int setPendingChapIndex(EpubReaderOnlineSubChapter chapter, int value) {
        chapter.pendingChapIndex = value;
        return value;
    }



    /* moves the end page and the last chapter by the scroll offset, true when the end page reached the left edge **/
    public final boolean checkLastItemEdge() {
        // Moves the end page left by moveX and keeps the last chapter one page width to its left.
        // It clamps at 0 and reports the edge there. For example, width 1080, end page at 300 and
        // moveX 120 give left 180, with the chapter at -900. Without that page or the end page it
        // returns true.
        try {
            int chapter = chapters.get(chapters.size() - 1).progress;
            EpubReaderItem item = itemCache.get(chapter);
            if (item == null || endPage == null) {
                return true;
            }
            int left = (int) (endPage.marginLeft - moveX);
            boolean atEdge = false;
            if (left < 0) {
                left = 0;
                atEdge = true;
            }
            int right = left - (int) screenSize[0];
            endPage.setPageOffset(0, left, (int) screenSize[0], (int) screenSize[1]);
            item.setLayoutMargins(0, right, (int) screenSize[0], (int) screenSize[1]);
            return atEdge;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }
	/**
	 * Bookmark written by setLeftPageFlip and setMatchedBookmark; getCatalogAdapter returns it.
	 */
	public Bookmark catalogAdapter;
	/**
	 * Bookmark written by setRightPageFlip and setCurrentBookmark; getCurrentBookmark and
	 * getPageAdapter return it.
	 */
	public Bookmark pageAdapter;
	/**动画渐隐效果*/
	public AlphaAnimation fadeAnimation;
	/**
	 * Page height for vertical page counts in getItemSize. init sets it to the screen height,
	 * setScrollOffsetX replaces it and getZoomLevel returns it.
	 */
	public float fontSize;
	public BookmarkAdapter.BookmarkActionListener chapterCallback;
	public Runnable layoutRunnable;
	public float pageOffset;
	public Runnable updateRunnable;
	public boolean isTurning;
	public int pageMode;


	/**
	 * epub在线阅读器构造方法，初始化监听、任务及尺寸等
	 * @param context 上下文
	 * @param attrs 自定义属性
	 */
	public EpubReaderOnlineSubChapter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each helper runnable and listener below is built with this view before init has set
		// itemCache, screenSize, pageSize and the drag values.
		cleanRunnable = new ViewHideTask(this);
		isMenuVisible = false;
		new DelayedHideTask(this);
		cachedMatrices = new HashMap<>();
		isAnimating = false;
		showRunnable = new CountdownRunnable(this);
		catalogClickListener = new ChapterListItemClickListener(this);
		adapterList = new ArrayList<>();
		chapterCallback = new ChapterListenerStub(this);
		// A new reader is idle and set to search only the loaded chapters.
		searchIdle = true;
		searchAllChapters = false;
		bookmarkItemListener = new BookmarkItemClickListener(this);
		readerSettings = new ReadSettings();
		layoutRunnable = new OverScrollRunnable(this);
		hideRunnable = new SlideMenuRunnable(this);
		hideMenuRunnable = new MenuToggleRunnable(this);
		isTurning = false;
		highlights = new ArrayList<>();
		pageFlipView = null;
		flipRunnable = new PageTurnRunnable(this);
		checkScrollTask = new PageResetRunnable(this);
		settleScrollTask = new ChapterVerifier(this);
		loadRunnable = new ChapterPreloadRunnable(this);
		pageMode = 1;
		saveProgressRunnable = new ProgressSaveRunnable(this);
		updateRunnable = new StatusRefreshRunnable(this);
		// init runs last, after all helpers exist, and creates the page cache and the sizes.
		init(context);
	}

	public static void updatePageAt(EpubReaderOnlineSubChapter reader,
			int f, boolean f2) {
		// Forwards to applyTheme with the theme number and the night flag.
		reader.applyTheme(f, f2);
	}

	public static float setPageDistance(EpubReaderOnlineSubChapter instance,
			float value) {
		// Replaces touchStartX, the horizontal page stride.
		instance.touchStartX = value;
		return value;
	}

	public static void scrollBy(EpubReaderOnlineSubChapter instance,
	                             float value) {
		// Forwards to scrollLastItem, which moves the last chapter and the end page in scroll
		// mode.
		instance.scrollLastItem(value);
	}

	/**
	 * 最后一章与目录页一起右移一步，到达边界时返回true
	 * @return
	 */
	public final boolean shiftEndPage() {
		try {
			// Moves the end page right by dragDelta and keeps the last chapter one page width to
			// its left. It clamps at the page width and reports the edge. For example, width 1080,
			// end page at 1050 and dragDelta 49 give 1099, clamped to 1080, with the chapter at 0,
			// returning true.
			int lastIndex = chapters.get(chapters.size()- 1).progress;
			EpubReaderItem lastItem = itemCache.get(lastIndex);
			if(lastItem!=null&&endPage!=null){
				int leftMargin = (int)(endPage.marginLeft + dragDelta);
				boolean isEdge;
				if(leftMargin > pageSize[0]){
					leftMargin = pageSize[0];
					isEdge = true;
				}else{
					isEdge = false;
				}

				int leftMarginLast = leftMargin - pageSize[0];
				endPage.setPageOffset(0, leftMargin, pageSize[0], pageSize[1]);
				lastItem.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
				return isEdge;
			}
			// Without the last chapter's page or the end page it counts as settled.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public static void applyPageTransition(EpubReaderOnlineSubChapter instance,
			int pageTransition) {
		instance.setReadViewPageTransition(pageTransition);
	}

	public static Bookmark setLeftPageFlip(EpubReaderOnlineSubChapter instance,
			Bookmark obj2) {
		instance.catalogAdapter = obj2;
		return obj2;
	}

	/**
	 * 松开触点，目录页回弹或滑出
	 * @return
	 */
	public final boolean shiftPageOnRelease() {
		try {
			int lastIndex = chapters.get(chapters.size()- 1).progress;
			EpubReaderItem lastItem = itemCache.get(lastIndex);
			if(lastItem!=null&&endPage!=null){
				boolean isEdge = false;
				int leftMargin;
				// Past half the width, the end page keeps sliding right off screen. With width
				// 1080, 600 becomes 649 and the final step clamps at 1080.
				if (endPage.marginLeft >= pageSize[0] / 2) {    //拖拽距离 大于 阅读 页面宽度 50%
					leftMargin = (int) (endPage.marginLeft + dragDelta);
					if(leftMargin > pageSize[0]){
						leftMargin = pageSize[0];		//矫正
						isEdge = true;
					}
					int leftMarginLast = leftMargin - pageSize[0];
					endPage.setPageOffset(0, leftMargin, pageSize[0], pageSize[1]);
					lastItem.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
				} else if (endPage.marginLeft > 0&&endPage.marginLeft < pageSize[0] / 2) {
					//偏移未达到 页面宽度50%
					leftMargin = (int) (endPage.marginLeft - dragDelta);
					if(leftMargin < 0){
						leftMargin = 0;
						isEdge = true;
					}
					int leftMarginLast = leftMargin - pageSize[0];
					endPage.setPageOffset(0, leftMargin, pageSize[0], pageSize[1]);
					lastItem.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
				} else if(endPage.marginLeft < 0){
					// Left of 0, it moves right back to 0 with the last chapter following.
					leftMargin = (int) (endPage.marginLeft + dragDelta);
					if(leftMargin > 0){
						leftMargin = 0;
						isEdge = true;
					}
					int leftMarginLast = leftMargin - pageSize[0];
					endPage.setPageOffset(0, leftMargin, pageSize[0], pageSize[1]);
					lastItem.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
				}
				// A margin of exactly 0 matches no branch, so nothing moves and false is returned.
				return isEdge;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public static float[] setScreenSize(EpubReaderOnlineSubChapter instance,
			float[] obj) {
		instance.screenSize = obj;
		return obj;
	}

	public static void scrollItemTo(EpubReaderOnlineSubChapter instance,
	                                 int value, float value2) {
		instance.jumpToChapter(value, value2);
	}

	/**
	 * 刷新页面主题
	 */
	public final void refreshPages() {
		try {
			// Recolours the end page, the current page and every cached page, walking keys with
			// the same bound as applyChinese.
			if(endPage!=null){
				endPage.applyTheme(readerSettings.themeMode, readerSettings.isNight);
			}
			currentItem.setThemeMode(readerSettings.themeMode, readerSettings.isNight);
			EpubReaderItem item;
			int cacheRange = currentItem.getChapIndex();
			int range = Math.max(chapters.get(chapters.size() - 1).progress
							- currentItem.getChapIndex(), cacheRange + 1);

			for (int i = 1; i <= range; i++) {
				item = itemCache.get(currentItem.getChapIndex() - i);
				if(item!=null){
					item.setThemeMode(readerSettings.themeMode, readerSettings.isNight);
				}
				item = itemCache.get(currentItem.getChapIndex() + i);
				if(item!=null){
					item.setThemeMode(readerSettings.themeMode, readerSettings.isNight);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean scrollPageTo(EpubReaderOnlineSubChapter instance,
	                                    int value, float value2) {
		// Forwards to checkNextChapter; true means a forward move was blocked by the buy dialog.
		return instance.checkNextChapter(value, value2);
	}

	public static void recycleItem(EpubReaderOnlineSubChapter instance,
	                                EpubReaderItem obj) {
		instance.releaseItem(obj);
	}

	public static void setPageChanging(EpubReaderOnlineSubChapter instance,
	                                    boolean flag1, boolean flag2) {
		instance.updateLangToggle(flag1, flag2);
	}

	public static String[] getPageRange(EpubReaderOnlineSubChapter instance,
			EpubReaderItem obj, int value, int value2) {
		return instance.getPageLabels(obj, value, value2);
	}

	public static boolean ensurePages(EpubReaderOnlineSubChapter instance,
			Highlight obj, ArrayList obj2, boolean f) {
		return instance.containsNote(obj, obj2, f);
	}

	/**
	 * 按滑动距离移动当前章节及相邻章节
	 * @param n 当前章节索引
	 * @param textpage 横向偏移
	 * @param y 纵向偏移
	 */
	public void onPageScroll(int n, float textpage, float y) {
		try{
			EpubReaderItem item = itemCache.get(n);
			// Scroll mode, finger moving down (y > 0). A page at or below its slot pulls the ready
			// previous chapter down behind it. A page above its slot drops back toward 0, with the
			// ready next chapter following one page height below.
			if((item!=null) && (readerSettings.pageTransition == 0) && (y > 0)){  //竖向滑动时
				if(item.topMargin >= 0){
					EpubReaderItem lastItem = itemCache.get(n-1);
					if((lastItem!=null) && (lastItem.isPageReady())){
						int topMargin = (int)(item.topMargin + y);

						// Clamped to one page height, with the previous page one height above.
						// Height 1920, top 1800 and y 200 give 1920, with the previous page at 0.
						if(topMargin > pageSize[1]){
							topMargin = pageSize[1];
						}
						int topMarginLast = topMargin - pageSize[1];

						item.setLayoutMargins(topMargin, 0, pageSize[0], pageSize[1]);
						lastItem.setLayoutMargins(topMarginLast, 0, pageSize[0], pageSize[1]);
					}
				}else{
					EpubReaderItem nextItem = itemCache.get(n+1);

					if((nextItem!=null) && (nextItem.isPageReady())){
						int topMargin = (int)(item.topMargin + y);
						// The page cannot pass its slot going down. The next page is placed at top
						// + height and its content scroll is reset through overScrollWithLock(0,
						// 0).
						if(topMargin > 0){
							topMargin = 0;
						}
						int topMarginNext = topMargin + pageSize[1];

						item.setLayoutMargins(topMargin, 0, pageSize[0], pageSize[1]);
						nextItem.setLayoutMargins(topMarginNext, 0, pageSize[0], pageSize[1]);
						nextItem.overScrollWithLock(0, 0, false, false);
					}else {
						// With no ready next page and no later chapter, the drag moves the end
						// page instead.
						if((n + 1) > (chapters.get(chapters.size()- 1).progress)){
							onScrollDelta(textpage, y);
						}
					}
				}

			}else if((item!=null) && (readerSettings.pageTransition == 0) && (y < 0)){  //竖向滑动时
				// Finger moving up (y < 0): the mirror of the case above, clamped at minus one
				// page height.
				if(item.topMargin <= 0){
					EpubReaderItem nextItem = itemCache.get(n+1);

					if((nextItem!=null) && (nextItem.isPageReady())){
						int topMargin = (int)(item.topMargin + y);

						if(topMargin < -pageSize[1]){
							topMargin = -pageSize[1];
						}
						int topMarginNext = topMargin + pageSize[1];

						item.setLayoutMargins(topMargin, 0, pageSize[0], pageSize[1]);
						nextItem.setLayoutMargins(topMarginNext, 0, pageSize[0], pageSize[1]);
						nextItem.overScrollWithLock(0, 0, false, false);
					}else {
						if((n + 1) > (chapters.get(chapters.size()- 1).progress)){
							onScrollDelta(textpage, y);
						}
					}
				}else{

					EpubReaderItem lastItem = itemCache.get(n-1);

					if((lastItem!=null) && (lastItem.isPageReady())){

						int topMarginLast = (int)(item.topMargin + y);
						// Coming back up, the page cannot pass 0, and the previous chapter stays
						// one height above it.
						if(topMarginLast < 0){
							topMarginLast = 0;
						}
						int topMargin = topMarginLast - pageSize[1];


						item.setLayoutMargins(topMarginLast, 0, pageSize[0], pageSize[1]);
						lastItem.setLayoutMargins(topMargin, 0, pageSize[0], pageSize[1]);
					}
				}
			}else if((item!=null) && (readerSettings.pageTransition == 1) && (textpage > 0)){ //横向滑动时
				// Slide mode uses left margins and page widths in place of top margins and
				// heights. Otherwise it follows the scroll-mode cases, except that the next page's
				// content scroll is not reset.
				if(item.leftMargin >= 0){
					EpubReaderItem lastItem = itemCache.get(n-1);
					if((lastItem!=null) && (lastItem.isPageReady())){
						int leftMargin = (int)(item.leftMargin + textpage);

						if(leftMargin > pageSize[0]){
							leftMargin = pageSize[0];
						}
						int leftMarginLast = leftMargin - pageSize[0];

						item.setLayoutMargins(0, leftMargin, pageSize[0], pageSize[1]);
						lastItem.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
					}
				}else{
					EpubReaderItem nextItem = itemCache.get(n+1);
					if((nextItem!=null) && (nextItem.isPageReady())){
						int leftMargin = (int)(item.leftMargin + textpage);
						if(leftMargin > 0){
							leftMargin = 0;
						}
						int leftMarginNext = leftMargin + pageSize[0];

						item.setLayoutMargins(0, leftMargin, pageSize[0], pageSize[1]);
						nextItem.setLayoutMargins(0, leftMarginNext, pageSize[0], pageSize[1]);
					}else {
						if((n + 1) > (chapters.get(chapters.size()- 1).progress)){
							onScrollDelta(textpage, y);
						}
					}
				}
			}else if((item!=null) && (readerSettings.pageTransition == 1) && (textpage < 0)){
				if(item.leftMargin <= 0){
					EpubReaderItem nextItem = itemCache.get(n+1);
					if((nextItem!=null) && (nextItem.isPageReady())){
						int leftMargin = (int)(item.leftMargin + textpage);
						if(leftMargin < -pageSize[0]){
							leftMargin = -pageSize[0];
						}
						int leftMarginNext = leftMargin + pageSize[0];
						item.setLayoutMargins(0, leftMargin, pageSize[0], pageSize[1]);
						nextItem.setLayoutMargins(0, leftMarginNext, pageSize[0], pageSize[1]);

					}else {
						if((n + 1) > (chapters.get(chapters.size()- 1).progress)){
							onScrollDelta(textpage, y);
						}
					}
				}else{

					EpubReaderItem lastItem = itemCache.get(n-1);
					if((lastItem!=null) && (lastItem.isPageReady())){

						int leftMarginLast = (int)(item.leftMargin + textpage);
						if(leftMarginLast < 0){
							leftMarginLast = 0;
						}
						int leftMargin = leftMarginLast - pageSize[0];


						item.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
						lastItem.setLayoutMargins(0, leftMargin, pageSize[0], pageSize[1]);
					}
				}
			}

			// Any drag while the bars are visible and isMenuVisible is false runs fadeInMenu.
			if((!isMenuVisible) && (bottomBarView.getVisibility() == View.VISIBLE)){
				fadeInMenu();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void showPage(EpubReaderOnlineSubChapter instance,
			Highlight obj) {
		instance.showNote(obj);
	}

	/**
	 * 显示蒙板
	 */
	public final void showOverlay() {
		// Fades the more panel out with fadeAnimation (1 to 0, 200 ms, with
		// FadeOutAnimationListener). The touch-out is made unclickable first, so handleBackPressed
		// does not start the fade twice.
		moreTouchOut.setClickable(false);
		moreMenuPanel.setVisibility(View.VISIBLE);
		moreMenuPanel.startAnimation(fadeAnimation);
	}

	public static void loadItemAt(EpubReaderOnlineSubChapter instance,
	                               EpubReaderItem obj, int index) {
		// Forwards to shiftPreviousItems with the page budget.
		instance.shiftPreviousItems(obj, index);
	}

	/**
	 * 释放章节(回收内存空间)，主要是销毁webview组件
	 * @param item 要回收的章节
	 */
	public final void releaseItem(EpubReaderItem item) {

		try {
			// The key stays in itemCache with a null value. get returns null for it, as for a
			// missing key, and prepareItems skips null values.
			itemCache.put(item.getChapIndex(), null);
			removeView(item);

			String note = "回收章节"+(item.getChapIndex());
			try {
				int level = ResultCodes.CODE_10;
				int flag = ResultCodes.CODE_11;
			} catch (Exception e) {
			}

			// 销毁WebView
			item.loadUrl("");
			item.stopLoading();
			item.setWebChromeClient(null);
			item.setWebViewClient(null);
			item.removeAllViews();
			item.destroy();
		} catch (Exception e) {

		}
	}

	public static void updateNoteInList(EpubReaderOnlineSubChapter instance,
			Highlight obj, ArrayList obj2) {
		instance.updateNoteInList(obj, obj2);
	}

	public static EpubReaderItem setCurrentItem(EpubReaderOnlineSubChapter instance,
			EpubReaderItem obj) {
		instance.currentItem = obj;
		return obj;
	}

	public static int[] setPageSize(EpubReaderOnlineSubChapter instance,
	                                 int[] obj) {
		instance.pageSize = obj;
		return obj;
	}

	/**
	 * 购买弹窗
	 * @param msg  购买提示文字
	 */
	public final void showBuyDialog(String msg) {
		// Without a bookId, a plain alert shows msg, or the stored purchase text when msg is
		// empty. With one, a custom dialog offers membership and, unless bookId is "-1", the full
		// set.
		if(TextUtils.isEmpty(bookId)){
			dialog = DialogHelper.showAlertWithListeners(activity,
					activity.getResources().getString(com.shengcai.kqyx.R.string.str_wenxin_prompt),
					TextUtils.isEmpty(msg) ? activity.getResources().getString(com.shengcai.kqyx.R.string.str_buy) : msg,
					activity.getResources().getString(com.shengcai.kqyx.R.string.str_buy_now),
					activity.getResources().getString(com.shengcai.kqyx.R.string.dismiss),
					new DismissClickListener(this),
					new DialogDismissListener(this));
		}else{
			Dialog buyDialog = new Dialog(activity, com.shengcai.kqyx.R.style.alertdialog);
			try {
				View contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
						inflate(com.shengcai.kqyx.R.layout.dialog_alert_buy_zt, null);
				((TextView)contentView.findViewById(com.shengcai.kqyx.R.id.alert_content)).setText("本资料为免费赠送，开通" +
						ToolsUtil.getVipName(activity) + ("-1".equals(bookId) ? "" : "或购买全套资料") + "即可免费使用!");

				((Button)contentView.findViewById(com.shengcai.kqyx.R.id.alert_no)).setOnClickListener(new PopupDismissListener(this));
				Button contentView115 = (Button)contentView.findViewById(com.shengcai.kqyx.R.id.alert_qt);
				contentView115.setOnClickListener(new ExportClickListener(this));

				// The id "-1" hides the full-set button; the message built above also leaves out
				// the full-set phrase for that id.
				if("-1".equals(bookId)){//不显示购买全套资料按钮
					contentView115.setVisibility(View.GONE);
				}

				contentView.findViewById(com.shengcai.kqyx.R.id.vip_buy).setOnClickListener(new BuyVipClickListener(this));

				ImageView lightImage = ((ImageView)contentView.findViewById(com.shengcai.kqyx.R.id.iv_light));

				// The light image sweeps from -150 dp to 150 dp every 3 s without end. The attach
				// listener restarts the sweep when the view is attached again and cancels it on
				// detach.
				final ObjectAnimator animator = ObjectAnimator.ofFloat(lightImage, "translationX",
						new float[] { -DisplayUtil.dpToPx(activity, 150.0F), DisplayUtil.dpToPx(activity, 150.0F) });
				animator.setRepeatCount(-1);
				animator.setDuration(3000L);
				animator.start();
				lightImage.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(View v) {
						if (!animator.isStarted()) {
							animator.start();
						}
					}

					@Override
					public void onViewDetachedFromWindow(View v) {
						animator.cancel();
					}
				});

				buyDialog.setContentView(contentView);
				buyDialog.setCanceledOnTouchOutside(true);
				buyDialog.show();
			}catch(Exception e){
				e.printStackTrace();
			}
			// dialog is assigned even when building failed, and checkOverScroll and
			// checkNextChapter test its isShowing before opening another.
			dialog = buyDialog;
		}

		// The speech panel is closed in both branches.
		ttsController.closePanel();
	}

	public static float setScrollOffsetX(EpubReaderOnlineSubChapter instance,
			float value) {
		instance.fontSize = value;
		return value;
	}

	public static Bookmark setRightPageFlip(EpubReaderOnlineSubChapter instance,
			Bookmark obj) {
		instance.pageAdapter = obj;
		return obj;
	}

	public static void showBuyDialogFor(EpubReaderOnlineSubChapter instance,
			String value) {
		instance.showBuyDialog(value);
	}

	public static Dialog setActiveDialog(EpubReaderOnlineSubChapter instance,
			Dialog obj) {
		instance.dialog = obj;
		return obj;
	}

	public static Bitmap renderPage(EpubReaderOnlineSubChapter instance,
			EpubReaderItem obj, int f1, int f2) {
		return instance.captureBitmap(obj, f1, f2);
	}

	/**
	 * 重写html链接，替换不在安全域名列表中的链接
	 * @param obj Element根元素
	 * @return 处理后的html
	 */
	public final String rewriteLinks(Element obj, String css) {
		try {
			// css is the chapter HTML text and obj the parsed document it came from. With no
			// links, the text is returned unchanged.
			ArrayList<Element> linklist = obj.getElementsByTag("a");//获取到页面所有的a标签
			if(linklist.size()==0){
				return css;
			}
			String note;
			int flag;
			// Allowed domains come from the stored JSON of ApiConstants.securityDomainUrl.
			ArrayList<String> urllist = JsonParser.parseSecurityDomains(PrefsStore.getLocalJson(activity,ApiConstants.securityDomainUrl));
			for(int i = 0;i<linklist.size();i++) {

				try {
					note = linklist.get(i).attr("href");    //获取链接url
					// A URL link is allowed when its href contains any listed domain as a
					// substring. A link that is not allowed has its whole <a> markup replaced in
					// the text by its inner HTML, which keeps the words and drops the link. Hrefs
					// that are not URLs are left alone.
					if (ToolsUtil.isUrl(note)) {
						flag = 1;
						for (int j = 0; j < urllist.size(); j++) { //属于安全域名的链接保留
							if (note.contains(urllist.get(j))) {
								flag = 0;
								break;
							}
						}
						if (flag == 1) {
							css = css.replace(linklist.get(i).outerHtml(), linklist.get(i).html());
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return css;
	}

	/**
	 * 记录位置并恢复视频播放
	 * @param n 位置
	 */
	public void onPageChanged(int n) {
		// The position is set before the try, so a null videoPlayer throws to the caller.
		videoPlayer.position = n;
		try {
			if (videoPlayer.player != null) {
				videoPlayer.prepared = true;
			} else {
				String videoPath = (String) videoPlayer.videoContainer.getTag(com.shengcai.kqyx.R.string.tag_path);
				if (!TextUtils.isEmpty(videoPath)) {
					videoPlayer.loadVideo(videoPath, (String) videoPlayer.videoContainer.getTag(com.shengcai.kqyx.R.string.tag_videoId));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (currentItem != null) {
			currentItem.showWebVideo();
		}
	}

	/**
	 * 松开触点 左滑一步，到达边界时返回true
	 * @param obj 当前章节
	 * @return
	 */
	public final boolean shiftItemOnRelease(EpubReaderItem obj) {
		try {
			boolean isEdge = false;
			// A page right of its slot slides left by dragDelta toward 0, with the previous
			// chapter one width to its left. With dragDelta 49, 100 becomes 51, and the next step
			// clamps to 0 and returns true.
			if (obj.leftMargin > 0) {
				EpubReaderItem lastItem = itemCache.get(obj.getChapIndex()- 1);

				int leftMargin = (int)(obj.leftMargin - dragDelta);
				if(leftMargin < 0){
					leftMargin = 0;
					isEdge = true;
				}
				int leftMarginLast = leftMargin - pageSize[0];

				obj.setLayoutMargins(0, leftMargin, pageSize[0], pageSize[1]);
				lastItem.setLayoutMargins(0, leftMarginLast, pageSize[0], pageSize[1]);
			} else if (obj.leftMargin < 0) {
				EpubReaderItem nextItem = itemCache.get(obj.getChapIndex() + 1);
				if (nextItem!=null) {
					int leftMargin = (int)(obj.leftMargin- dragDelta);
					if(leftMargin < -pageSize[0]){
						leftMargin = -pageSize[0];
						isEdge = true;
					}
					int leftMarginNext = leftMargin + pageSize[0];
					obj.setLayoutMargins(0, leftMargin, pageSize[0], pageSize[1]);
					nextItem.setLayoutMargins(0, leftMarginNext, pageSize[0], pageSize[1]);
				}else{
					// With no next page after the last chapter, checkLastItemEdge moves the end
					// page instead and supplies the edge flag.
					if((obj.getChapIndex() + 1) > (chapters.get(chapters.size() - 1).progress)){
						isEdge = checkLastItemEdge();
					}
				}
			}

			return isEdge;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 *屏幕初始化
	 * @param context 上下文
	 */
	public final void init(Context context) {
		itemCache = new SparseArray<EpubReaderItem>();
		/**检测设备，获取宽高*/
		int[] screen = ToolsUtil.getScreenSize(context);
		// Screen size comes from ToolsUtil.getScreenSize and page size separately from
		// ToolsUtil.getPageSize. The drag maths in this class uses both.
		screenSize = new float[] {screen[0], screen[1]};
		pageSize = ToolsUtil.getPageSize(context);
		// The page CSS lays text in columns one screen wide with a 32 px gap, and this stride adds
		// the same 32 dp. At density 3 a 1080 px screen gives 1176.
		touchStartX = screenSize[0] + DisplayUtil.dpToPx(context, 32.0F);
		fontSize = screenSize[1];
		// Each settle step moves a twenty-fourth of the stride, 49 px for 1176, so a full page
		// takes about 24 steps.
		dragDelta = touchStartX/24.0F;
		imageLoader = ImageLoader.getInstance();
		lastTapTime = System.currentTimeMillis();
	}
    /**
     * scrollLastItem sets it to the last chapter when the last page reaches the bottom clamp.
     * onItemScroll lowers or raises it by one when a vertical drag hits a page boundary.
     */
    public int boundaryChapter;

    public void onScrollDelta(float deltaX, float deltaY) {
        try {
            // Acts on the last chapter and the end page after it; without the last chapter's page
            // nothing happens.
            int lastIndex = chapters.get(chapters.size() - 1).progress;
            EpubReaderItem item = itemCache.get(lastIndex);
            if (item == null) {
                return;
            }
            // Scroll mode: the end page moves by deltaY between 0 and one page height, with the
            // last chapter one height above it.
            if (endPage != null && readerSettings.pageTransition == 0 && deltaY > 0) {
                int end = (int) (endPage.marginTop + deltaY);
                if (end > pageSize[1]) {
                    end = pageSize[1];
                }
                int result = end - pageSize[1];
                endPage.setPageOffset(end, 0, pageSize[0], pageSize[1]);
                item.setLayoutMargins(result, 0, pageSize[0], pageSize[1]);
            } else if (endPage != null && readerSettings.pageTransition == 0 && deltaY < 0) {
                int end = (int) (endPage.marginTop + deltaY);
                if (end < 0) {
                    end = 0;
                }
                int result = end - pageSize[1];
                endPage.setPageOffset(end, 0, pageSize[0], pageSize[1]);
                item.setLayoutMargins(result, 0, pageSize[0], pageSize[1]);
            } else if (endPage != null && readerSettings.pageTransition != 0 && deltaX > 0) {
                int end = (int) (endPage.marginLeft + deltaX);
                if (end > pageSize[0]) {
                    end = pageSize[0];
                }
                int result = end - pageSize[0];
                endPage.setPageOffset(0, end, pageSize[0], pageSize[1]);
                item.setLayoutMargins(0, result, pageSize[0], pageSize[1]);
            } else if (endPage != null && readerSettings.pageTransition != 0 && deltaX < 0) {
                int end = (int) (endPage.marginLeft + deltaX);
                // Pulling the end page more than a quarter width past the left edge opens the
                // comment page instead of moving it. With width 1080 the limit is -270.
                if (end < -pageSize[0] / 4) {
                    endPage.openCommentPage();
                    return;
                }
                int result = end - pageSize[0];
                endPage.setPageOffset(0, end, pageSize[0], pageSize[1]);
                item.setLayoutMargins(0, result, pageSize[0], pageSize[1]);
            }
            // Showing the end page means the book is finished, so both progress texts read 100.00%
            // and the bar goes to its maximum.
            String progressText = String.format("%.2f", 100f) + "%";
            pageIndexView.setText(progressText);
            batteryText2.setText(progressText);
            progressBar.setProgress(progressBar.getMax());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String[] getChapterNames(int chapterIndex) {
        String[] result = new String[]{"", ""};
        try {
            // Negative numbers, such as the cover -1, give the cover label and an empty second
            // name.
            if (chapterIndex < 0) {
                result[0] = "封面";
                return result;
            }

            int currentIndex = 0;
            BookInfo current = null;
            for (int i = 0; i < chapters.size(); i++) {
                if (chapterIndex == chapters.get(i).progress) {
                    current = chapters.get(i);
                    currentIndex = i;
                    break;
                }
            }
            if (current != null) {
                // For a level above 1, the own name goes second and the walk back finds the
                // nearest earlier entry of a lower level for the first slot. Entries A (level 1),
                // B (2), C (3) give [B, C] for C and [A, B] for B. Level 1 gives [own name, ""].
                int level = current.chapterIndex;
                if (level > 1) {
                    result[1] = current.bookName;
                    // walk back to the enclosing chapter of a lower level
                    while (currentIndex > 0) {
                        currentIndex--;
                        BookInfo candidate = chapters.get(currentIndex);
                        if (candidate.chapterIndex < level) {
                            result[0] = candidate.bookName;
                            break;
                        }
                        if (candidate.chapterIndex <= 1) {
                            break;
                        }
                    }
                } else {
                    result[0] = current.bookName;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public final void shiftPreviousItems(EpubReaderItem item, int remaining) {
        try {
            // Walks back from the previous chapter to the cover with a page budget. Ready pages
            // use up their page count, and missing or unready ones use 1. A ready page is released
            // only once the budget has gone below 0. With budget 3: a ready 2-page chapter leaves
            // 1, an unready one leaves 0, a ready 5-page one leaves -5, and every earlier ready
            // page is released.
            int index = item.getChapIndex() - 1;
            while (index >= -1) {
                EpubReaderItem previous = itemCache.get(index);
                if (remaining < 0 && previous != null && previous.isPageReady()) {
                    releaseItem(previous);
                } else if (previous != null && previous.isPageReady()) {
                    remaining -= getItemSize(previous);
                } else {
                    remaining--;
                }
                index--;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final int getItemSize(EpubReaderItem readerItem) {
        // Page count: total height over the screen height in scroll mode, total width over the
        // stride otherwise, rounded up. A width of 5000 with stride 1176 gives 5.
        return (int) (readerSettings.pageTransition == 0 ? Math.ceil(readerItem.getTotalH() / fontSize) : Math.ceil(readerItem.getTotalW() / touchStartX));
    }

    public final void setChildChapter(int chapterIndex) {
        // Every chapter page other than the given chapter is asked to hide itself when off screen;
        // other children are skipped.
        for (int i = 0; i < this.getChildCount(); i++) {
            if (getChildAt(i) instanceof EpubReaderItem) {
                EpubReaderItem item = (EpubReaderItem) getChildAt(i);
                if (item != null && item.getChapIndex() != chapterIndex) {
                    item.hideChapterIfOffscreen(chapterIndex);
                }
            }
        }
    }

    public void initPageFlip(Activity context) {
        // The curl view is added without an index, so it lies above every layer added before it.
        // resetLoadingView brings the loading panel back over it.
        pageFlipView = new PageFlipViewNew(context, new PageFlipListener(this));
        addView(pageFlipView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EpubReaderItem createItem(EpubReaderItem reuse, int left, int top) {
        String coverUrl = "file:///android_res/drawable/book_default.png";
        EpubReaderItem item = reuse;
        // The cover file comes from ToolsUtil's image cache for bookTitle and this book. Failing
        // that, it comes from the image loader's disc cache keyed by bookTitle when that file is
        // non-empty. Otherwise the bundled default picture stays.
        if (!TextUtils.isEmpty(bookTitle)) {
            String cachedPath = ToolsUtil.getCachedImagePath(activity, bookTitle, bookId2);
            if (TextUtils.isEmpty(cachedPath)) {
                File disCache = ImageLoader.getInstance().getDiscCache().get(bookTitle);
                if (disCache.exists() && disCache.length() > 0) {
                    coverUrl = TextUtils2.newBuilderFrom("file://")
                            .append(disCache.getAbsolutePath()).toString();
                }
            } else {
                coverUrl = TextUtils2.concatTwo("file://", cachedPath);
            }
        }

        // A new page goes to child index 1, above the first child and below every layer added
        // after it. A reused page is reset to number -1 at progress 0.
        if (reuse == null) {
            item = new EpubReaderItem(activity, -1, 0.0f);
            item.setReadViewListener(pageListener);
            item.setLayoutMarginsAndSize(left, top, pageSize[0], pageSize[1]);
            addView(item, 1);
        } else {
            item.resetChapter(-1, 0.0f);
            item.setLayoutMarginsAndSize(left, top, pageSize[0], pageSize[1]);
        }
        // The cover always sits under key -1, which jumpToChapter, setCoverPath and the page walks
        // use.
        itemCache.put(-1, item);

        // The reader script is written inline into the cover template in place of READER_SCRIPT.
        String template = ToolsUtil.readAssetText(activity.getResources().getAssets(), "read/muban_cover.html")
                .replace("READER_SCRIPT", ToolsUtil.readAssetText(activity.getResources().getAssets(), "read/reader.js"));
        // Each stylesheet URL is replaced by a downloaded copy when one exists, or by the bundled
        // asset when offline; otherwise the remote URL stays.
        String cssPath = ToolsUtil.getCachedFilePath((Context) activity, ApiConstants.mArtCssUrl);
        if (!TextUtils.isEmpty(cssPath)) {
            template = template.replace(ApiConstants.mArtCssUrl, "file://" + cssPath);
        } else if (!HttpUtil.isNetworkAvailable(activity)) {
            template = template.replace(ApiConstants.mArtCssUrl, "file://" + "/android_asset/css/M-Art.css");
        }

        String stylePath = ToolsUtil.getCachedFilePath((Context) activity, ApiConstants.stylesheetUrl);
        if (!TextUtils.isEmpty(stylePath)) {
            template = template.replace(ApiConstants.stylesheetUrl, "file://" + stylePath);
        } else if (!HttpUtil.isNetworkAvailable(activity)) {
            template = template.replace(ApiConstants.stylesheetUrl, "file://" + "/android_asset/css/stylesheet.css");
        }

        // The picture keeps a fixed width-to-height ratio and fits the screen less a 40 dp strip.
        // On a 360×640 dp screen the box is 360×600; 0.6 is below the ratio, so the width is 360
        // and the height (int)(360 / 0.7064) = 509.
        int maxWidth = DisplayUtil.pxToDp(activity, screenSize[0]);
        int maxHeight = DisplayUtil.pxToDp(activity, screenSize[1]) - 40;
        // width-to-height ratio of the cover image
        float ratio = 0.70640177f;
        int y;
        int x;
        if ((((float) maxWidth) / maxHeight) > ratio) {
            y = maxHeight;
            x = (int) (maxHeight * ratio);
        } else {
            x = maxWidth;
            y = (int) (maxWidth / ratio);
        }

        // Centring in dp: with the numbers above, top (600 − 509) / 2 = 45 and left 0.
        int iTop = (DisplayUtil.pxToDp(activity, screenSize[1]) - 40 - y) / 2;
        int iLeft = (DisplayUtil.pxToDp(activity, screenSize[0]) - x) / 2;
        template = template.replace("replaceUrl", coverUrl)
                .replace("imgWidth", x + "px")
                .replace("imgHeight", y + "px")
                .replace("imgLeft", iLeft + "px")
                .replace("imgTop", iTop + "px")
                .replace("pWidth", DisplayUtil.pxToDp(activity, screenSize[0]) + "px")
                .replace("pHeight", DisplayUtil.pxToDp(activity, screenSize[1]) - 40 + "px")
                .replace("mWidth", DisplayUtil.pxToDp(activity, screenSize[0]) + "px")
                .replace("mHeight", DisplayUtil.pxToDp(activity, screenSize[1]) + "px");

        // Slide and curl modes turn the page into columns one screen wide with a 32px gap, which
        // is what the stride touchStartX measures.
        if (readerSettings.pageTransition != 0) {
            template = template.replace("-webkit-user-select: none;",
                    TextUtils2.newBuilderFrom("-webkit-user-select: none; -webkit-column-gap: 32px; -webkit-column-width: ")
                            .append(DisplayUtil.pxToDp(activity, screenSize[0])).append("px;").toString());
        }

        // Night mode uses night-mode. Themes 1, 2 and 3 use day-mode17, 18 and 19, and anything
        // else keeps day-mode15, the class already in the template.
        String themeClass;
        if (readerSettings.isNight) {
            themeClass = "night-mode";
        } else {
            switch (readerSettings.themeMode) {
                case 1:
                    themeClass = "day-mode17";
                    break;
                case 2:
                    themeClass = "day-mode18";
                    break;
                case 3:
                    themeClass = "day-mode19";
                    break;
                default:
                    themeClass = "day-mode15";
                    break;
            }
        }

        // Font size is textSize × 125 / 36 percent, so 18 gives 62.5% and 36 gives 125%. Each
        // replacement keeps the select rule at its start, so the font rule lands next to the
        // column rule rather than replacing it.
        template = template.replace("day-mode15", themeClass)
                .replace("-webkit-user-select: none;",
                        TextUtils2.newBuilderFrom("-webkit-user-select: none;font-size: ")
                                .append(readerSettings.textSize * 125f / 36f).append("%;")
                                .toString());

        item.loadDataWithBaseURL(null, template, "text/html", "utf-8", null);
        return item;
    }

    public final boolean checkNextChapter(int chapIndex, float distanceX) {
        EpubReaderItem current = itemCache.get(chapIndex);
        // Only a forward drag (distanceX < 0) on an unshifted cached page is checked; anything
        // else returns false.
        if (chapters.size() > 0 && current != null && !current.layoutShifted && distanceX < 0) {
            // No later chapter, or a successor whose list position is under freeCount, lets the
            // move go on.
            if (chapIndex + 1 > chapters.get(chapters.size() - 1).progress
                    || indexOfChapter(chapIndex + 1) < chapterAdapter.freeCount) {
                return false;
            }
            // The successor is paid for: the buy dialog opens unless one is showing, and true
            // tells the caller to stop the move.
            if (dialog == null || !dialog.isShowing()) {
                showBuyDialog((String) null);
            }
            return true;
        }
        return false;
    }

    public final void scrollLastItem(float distance) {
        try {
            int lastIndex = chapters.get(chapters.size() - 1).progress;
            EpubReaderItem item = itemCache.get(lastIndex);
            if (item == null || endPage == null) {
                return;
            }
            // Scroll mode only. The end page moves between 0 and one page height, and the last
            // chapter stays one height above it.
            if (readerSettings.pageTransition == 0 && distance > 0) {
                int end = (int) (endPage.marginTop + distance);
                if (end > pageSize[1]) {
                    end = pageSize[1];
                    boundaryChapter = lastIndex;
                }
                int result = end - pageSize[1];
                endPage.setPageOffset(end, 0, pageSize[0], pageSize[1]);
                item.setLayoutMargins(result, 0, pageSize[0], pageSize[1]);
            } else if (readerSettings.pageTransition == 0 && distance < 0) {
                int end = (int) (endPage.marginTop + distance);
                if (end < 0) {
                    end = 0;
                }
                int result = end - pageSize[1];
                endPage.setPageOffset(end, 0, pageSize[0], pageSize[1]);
                item.setLayoutMargins(result, 0, pageSize[0], pageSize[1]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final boolean adjustAdjacentItems(EpubReaderItem item) {
        try {
            // A page right of its slot moves further right, up to one page width, with the
            // previous chapter one width to its left, and reports the edge there.
            if (item.leftMargin > 0) {
                EpubReaderItem previous = itemCache.get(item.getChapIndex() - 1);
                int offset = (int) (item.leftMargin + dragDelta);
                boolean atEnd = false;
                if (offset > pageSize[0]) {
                    offset = pageSize[0];
                    atEnd = true;
                }
                try {
                    int previousOffset = offset - pageSize[0];
                    item.setLayoutMargins(0, offset, pageSize[0], pageSize[1]);
                    previous.setLayoutMargins(0, previousOffset, pageSize[0], pageSize[1]);
                } catch (Exception ex) {
                    // the edge result is still reported when a neighbour is missing
                }
                return atEnd;
            }
            // A page left of its slot moves right back to 0, with the next chapter one width to
            // its right, and reports the edge at 0.
            if (item.leftMargin < 0) {
                EpubReaderItem next = itemCache.get(item.getChapIndex() + 1);
                int offset = (int) (item.leftMargin + dragDelta);
                boolean atEnd = false;
                if (offset > 0) {
                    atEnd = true;
                    offset = 0;
                }
                try {
                    int nextOffset = pageSize[0] + offset;
                    item.setLayoutMargins(0, offset, pageSize[0], pageSize[1]);
                    next.setLayoutMargins(0, nextOffset, pageSize[0], pageSize[1]);
                } catch (Exception ex) {
                    // the edge result is still reported when a neighbour is missing
                }
                return atEnd;
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    public void onItemScroll(int index, float deltaX, float deltaY) {
        int height;
        try {
            // A forward drag into a paid chapter stops here with the buy dialog.
            if (checkNextChapter(index, deltaY)) {
                return;
            }
            EpubReaderItem item = itemCache.get(index);
            if (item != null && readerSettings.pageTransition == 0 && deltaY > 0) {
                // Scroll mode, moving down: a page at or below its slot pulls the cached previous
                // chapter behind it, and hitting one page height lowers boundaryChapter by one.
                if (item.topMargin >= 0) {
                    EpubReaderItem current = itemCache.get(index - 1);
                    if (current != null) {
                        height = (int) (item.topMargin + deltaY);
                        if (height > pageSize[1]) {
                            height = pageSize[1];
                            boundaryChapter--;
                        }
                        int bottom = height - pageSize[1];
                        item.setLayoutMargins(height, 0, pageSize[0], pageSize[1]);
                        current.setLayoutMargins(bottom, 0, pageSize[0], pageSize[1]);
                    }
                } else {
                    // A page above its slot drops toward 0 with the cached next chapter below it.
                    // After the last chapter the end page moves instead.
                    EpubReaderItem current = itemCache.get(index + 1);
                    if (current != null) {
                        height = (int) (item.topMargin + deltaY);
                        if (height > 0) {
                            height = 0;
                        }
                        int bottom = pageSize[1] + height;
                        item.setLayoutMargins(height, 0, pageSize[0], pageSize[1]);
                        current.setLayoutMargins(bottom, 0, pageSize[0], pageSize[1]);
                    } else if (item.getChapIndex() + 1 > chapters.get(chapters.size() - 1).progress) {
                        scrollLastItem(deltaY);
                    }
                }
            } else if (item != null && readerSettings.pageTransition == 0 && deltaY < 0) {
                // Moving up: a page at or above its slot rises with the next chapter below it, and
                // hitting minus one height raises boundaryChapter by one.
                if (item.topMargin <= 0) {
                    EpubReaderItem current = itemCache.get(index + 1);
                    if (current != null) {
                        height = (int) (item.topMargin + deltaY);
                        if (height < -pageSize[1]) {
                            height = -pageSize[1];
                            boundaryChapter++;
                        }
                        int bottom = pageSize[1] + height;
                        item.setLayoutMargins(height, 0, pageSize[0], pageSize[1]);
                        current.setLayoutMargins(bottom, 0, pageSize[0], pageSize[1]);
                    } else if (item.getChapIndex() + 1 > chapters.get(chapters.size() - 1).progress) {
                        scrollLastItem(deltaY);
                    }
                } else {
                    // A page below its slot rises back to 0, with the previous chapter one height
                    // above.
                    EpubReaderItem current = itemCache.get(index - 1);
                    if (current != null) {
                        height = (int) (item.topMargin + deltaY);
                        if (height < 0) {
                            height = 0;
                        }
                        int bottom = height - pageSize[1];
                        item.setLayoutMargins(height, 0, pageSize[0], pageSize[1]);
                        current.setLayoutMargins(bottom, 0, pageSize[0], pageSize[1]);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final String removeLineBreaks(String html) {
        // Drops CR, LF and plain spaces, but not tabs or other whitespace, so "a b\nc" becomes
        // "abc". resolveNoteRange compares texts in this form when an exact match fails.
        return html.replace("\r", "").replace("\n", "").replace(" ", "");
    }

    public final void shiftForward(EpubReaderItem item, int remaining) {
        // Mirror of shiftPreviousItems, walking forward to the last chapter. Releasing the last
        // chapter also removes, empties and destroys the end page and sets endPage to null, so
        // showEndPage builds a new one later.
        try {
            int index = item.getChapIndex() + 1;
            int last = chapters.get(chapters.size() - 1).progress;
            while (index <= last) {
                EpubReaderItem target = itemCache.get(index);
                if (remaining < 0 && target != null && target.isPageReady()) {
                    if (target.getChapIndex() == last) {
                        try {
                            removeView(endPage);
                            try {
                                int code10 = ResultCodes.CODE_10;
                                int code11 = ResultCodes.CODE_11;
                            } catch (Exception e0) {
                            }
                            endPage.loadUrl("");
                            endPage.stopLoading();
                            endPage.setWebChromeClient(null);
                            endPage.setWebViewClient(null);
                            endPage.removeAllViews();
                            endPage.destroy();
                            endPage = null;
                        } catch (Exception ex) {
                        }
                    }
                    releaseItem(target);
                } else if (target != null && target.isPageReady()) {
                    remaining -= getItemSize(target);
                } else {
                    remaining--;
                }
                index++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final String[] getPageLabels(EpubReaderItem item, int currentPage, int currentIndex) {
        // The first label is "page/total". A chapter before currentPage shows its last page, so 5
        // pages give "5/5". A chapter after it shows "1/5". The chapter itself shows currentIndex,
        // for example "3/5".
        String[] labels = new String[]{"", "", ""};
        int totalPages = (int) Math.ceil(item.getTotalW() / touchStartX);
        if (item.getChapIndex() < currentPage) {
            labels[0] = totalPages + "/" + totalPages;
        } else if (item.getChapIndex() > currentPage) {
            labels[0] = TextUtils2.concatWithInt("1/", totalPages);
        } else {
            labels[0] = currentIndex + "/" + totalPages;
        }
        // The second and third labels are the chapter and sub-section names from getChapterNames.
        String[] chapterNames = getChapterNames(item.getChapIndex());
        labels[1] = chapterNames[0];
        labels[2] = chapterNames[1];
        return labels;
    }

    public void initChapterLoader(Activity context) {
        // Made only when bookId2 is set; the session's results go to LivingResultCallback.
        if (bookId2 != null) {
            chapterLoader = new LivingSession(activity, bookId2, "1");
            chapterLoader.callback = new LivingResultCallback(this);
        }
    }
    public View colorsLayout ;
    public Rect[] hitRects = {new Rect()};

    public final void preloadChapter(EpubReaderItem item,int totalH){
        // Loads ahead while the page budget allows. An uncached next chapter is built one page
        // height below, or one width plus 36 dp to the right. A ready next chapter smaller than
        // the budget passes the rest on, so budget 5 and a 3-page next chapter recurse with 2. An
        // unready one is requested once.
        try {
            int index=item.getChapIndex();
            if(index<chapters.get(chapters.size()-1).progress) {
                item = itemCache.get(index + 1);
                BookInfo chapter = getChapterByIndex(index + 1);
                if (item == null) {
                    int scrollX = 0;
                    int scrollY = 0;
                    if (readerSettings.pageTransition == 0) {
                        scrollY = pageSize[1];
                    } else {
                        scrollX = pageSize[0]+ DisplayUtil.dpToPx(activity,36.0F);
                    }
                    bindChapterItem(chapter, null,scrollY,scrollX,0);
                }else if(item.isPageReady()) {
                    if(getItemSize(item)<totalH) {
                        preloadChapter(item,totalH-getItemSize(item));
                    }
                }else if (chapter != null && !chapter.isFavorite && !item.isPageReady()) {
                    loadChapterContent(item,chapter);
                }
            }else if(index==chapters.get(chapters.size()-1).progress){
                int marginTop = 0;
                int margin = 0;
                if(readerSettings.pageTransition==0){
                    marginTop = pageSize[1];
                }else{
                    margin = pageSize[0] + DisplayUtil.dpToPx(activity,36.0F);
                }
                showEndPage(marginTop, margin);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public final int indexOfChapter(int chapIndex){
        // Returns the list position of the first entry with that chapter number, or -1 for
        // negative numbers. A number found nowhere gives 0, the same as the first entry.
        if(chapIndex<0) {
            return -1;
        }
        int position=0;
        try {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapIndex == chapters.get(i).progress) {
                    return i;
                }
            }
            return position;
        }catch (Exception e){
            e.printStackTrace();
        }
        return position;
    }

    public void initReader(Activity act, String book_path, String bookIdA, BookBean book, String bookTitle, ReadSettings mSettings) {
        // Only stores references; it builds no views. setupViews reads these fields afterwards.
        activity=act;
        bookPath=book_path;
        this.book=book;
        this.bookId2=bookIdA;
        this.bookTitle=bookTitle;
        this.readerSettings=mSettings;
        // An AppMakerPlat book ignores the passed settings and reads with new defaults.
        if(appMakerPlat){
           readerSettings=new ReadSettings();
        }
    }

    public final void loadChapterContent(final EpubReaderItem readItem, final BookInfo chapter2) {
        try {
            final ArrayList<BookInfo> result=new ArrayList<>();
            // isFavorite is set before the request and callers test !isFavorite, so one chapter is
            // not requested twice.
            chapter2.isFavorite=true;
            result.add(chapter2);
            String chapterName = chapter2.bookName;
            try {
                int code10 = ResultCodes.CODE_10;
                int code11 = ResultCodes.CODE_11;
            }catch (Exception e){
            }
            // The chapter is fetched as a one-entry list for bookId2, and ChapterLoadCallback gets
            // the entry and the page to fill.
            BookHelper.startListTask(activity, result, bookId2, new ChapterLoadCallback(this,chapter2,readItem));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Bitmap captureBitmap(EpubReaderItem currentItem, int scrollByIndex, int chapRow){
        Bitmap pageBm = null;
        try {
            // RGB_565 keeps two bytes per pixel, half of ARGB_8888, at the cost of transparency.
            pageBm = Bitmap.createBitmap((int) screenSize[0],
                    (int) screenSize[1], Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(pageBm);
            // A chapter before scrollByIndex is drawn at its last column and one after it at
            // column 0. A column of 0 or more shifts the canvas left by that many strides (column
            // 2 at 1176 px is -2352). Column -1 shifts up by the page's vertical scroll. On
            // failure the possibly partial bitmap is returned.
            if(currentItem.getChapIndex()<scrollByIndex){
                chapRow = (int)Math.ceil(currentItem.getTotalW()/touchStartX)-1;
            }else if(currentItem.getChapIndex()>scrollByIndex){
                chapRow = 0;
            }
            if(chapRow>=0) {
                canvas.translate(-chapRow * touchStartX, 0);
            }else if(chapRow==-1){
                canvas.translate(0,-currentItem.getScrollY());
            }
            currentItem.draw(canvas);
            String prefix="获取第"+currentItem.getChapIndex()+"章第"+(chapRow+1)+"页的截图";
        } catch (Exception e) {
            e.printStackTrace();
            return pageBm;
        }
        try {
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        }catch (Exception e){
        }
        return pageBm;
    }

    public final String buildErrorTip(Activity activity, String error) {
        int errorType;
        // The input must equal one of four exact error texts to get a type from 0 to 3; any other
        // string gets -1.
        switch (error) {
            case "eCode:3:\u672c\u5730\u89e3\u5bc6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5bc6\u94a5\u548c\u6587\u4ef6\u662f\u5426\u5339\u914d":
                errorType = 0;
                break;
            case "eCode:2:\u5728\u7ebf\u89e3\u5bc6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5bc6\u94a5\u548c\u6587\u4ef6\u662f\u5426\u5339\u914d":
                errorType = 1;
                break;
            case "eCode:1:RSA\u63a5\u53e3\u5f02\u5e38\uff0c\u67e5\u8be2\u5bc6\u94a5\u5931\u8d25":
                errorType = 2;
                break;
            case "eCode:0:\u672a\u77e5\u9519\u8bef":
                errorType = 3;
                break;
            default:
                errorType = -1;
                break;
        }
        String empty = "";
        String tip;
        // Types 0 to 3 each have their own prompt prefix; -1 gives "", and "" is returned
        // unchanged.
        switch (errorType) {
            case 0:
                tip = "\u7ae0\u8282\u5185\u5bb9\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7";
                break;
            case 1:
                tip = "\u7ae0\u8282\u5185\u5bb9\u6709\u66f4\u65b0\uff0c\u8bf7";
                break;
            case 2:
                tip = "\u7ae0\u8282\u5185\u5bb9\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7";
                break;
            case 3:
                tip = "\u7a0b\u5e8f\u53d1\u751f\u672a\u77e5\u9519\u8bef\uff0c\u8bf7";
                break;
            default:
                tip = "";
                break;
        }
        // A known error gets its prefix, an extra part when there is no network, and a closing
        // part. resolveNoteRange treats any non-empty result as a failed decryption.
        return !TextUtils.isEmpty(tip)
                ? TextUtils2.appendTwo(TextUtils2.newBuilderFrom(tip),
                !HttpUtil.isNetworkAvailable(activity) ? "\u8054\u7f51\u540e" : empty,
                "\u70b9\u51fb\u91cd\u65b0\u52a0\u8f7d") : tip;
    }

    public final void showEndPage(int marginTop,int margin) {
        // Built only once while endPage is null; shiftForward sets it back to null when it
        // releases the last chapter.
        if(endPage==null) {
            endPage=new EpubReaderEnd(activity, HttpUtil.isNetworkAvailable(activity));
            endPage.setReadViewListener(pageListener);
            endPage.setPageOffset(marginTop,margin,pageSize[0],pageSize[1]);
            addView(endPage,1);
            // Online, the end page loads readEndUrl with the book id, a background type (4 at
            // night, otherwise the theme 0 to 3) and flipType, for example
            // "bookId=<id>&bgColorType=2&flipType=slide", and then its comment list.
            if(HttpUtil.isNetworkAvailable(activity)){
                String bgColorType;
                if(readerSettings.isNight){
                    bgColorType="4";
                }else{
                    switch (readerSettings.themeMode){
                        case 1:
                            bgColorType="1";
                            break;
                        case 2:
                            bgColorType="2";
                            break;
                        case 3:
                            bgColorType="3";
                            break;
                        default:
                            bgColorType="0";
                            break;
                    }
                }
                String flipType="scroll";
                if (readerSettings.pageTransition!=0) {
                    flipType="slide";
                }
                StringBuilder builder = new StringBuilder();
                builder.append(ApiConstants.readEndUrl);
                builder.append("bookId=");
                TextUtils2.appendFour(builder, bookId2, "&bgColorType=", bgColorType, "&flipType=");

                String url=builder.append(flipType).toString();
                endPage.loadUrl(url);
                endPage.loadCommentList(bookId2);
            }else{
                // Offline, the bundled end template is filled with local stylesheets, the screen
                // size in dp and the theme class.
                AssetManager asset = activity.getResources().getAssets();
                String html = ToolsUtil.readAssetText(asset, "read/muban_end.html");
                String ss = ToolsUtil.getCachedFilePath((Context) activity, ApiConstants.stylesheetUrl);
                if (!TextUtils.isEmpty(ss)) { // use downloaded file
                    html = html.replace(ApiConstants.stylesheetUrl, "file://" + ss);
                }else if((!HttpUtil.isNetworkAvailable(activity))){
                    html = html.replace(ApiConstants.stylesheetUrl, "file://"+"/android_asset/css/stylesheet.css");
                }
                String artCss = ToolsUtil.getCachedFilePath((Context) activity, ApiConstants.mArtCssUrl);
                if (!TextUtils.isEmpty(artCss)) { // use downloaded file
                    html = html.replace(ApiConstants.mArtCssUrl, "file://" + artCss);
                }else if((!HttpUtil.isNetworkAvailable(activity))){
                    html = html.replace(ApiConstants.mArtCssUrl, "file://"+"/android_asset/css/M-Art.css");
                }

                html = html.replace("mWidth",DisplayUtil.pxToDp(activity, screenSize[0])+"px");
                html = html.replace("mHeight",DisplayUtil.pxToDp(activity, screenSize[1])+"px");
                String rpl;
                if(readerSettings.isNight){
                    rpl = "night-mode";
                }else{
                    switch (readerSettings.themeMode){
                        case 1:
                            rpl = "day-mode17";
                            break;
                        case 2:
                            rpl = "day-mode18";
                            break;
                        case 3:
                            rpl = "day-mode19";
                            break;
                        default:
                            rpl = "day-mode15";
                            break;
                    }
                }
                html = html.replace("day-mode15",rpl);
                endPage.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }
    }

    public final void applyTheme(int themeMode,boolean isNight) {
        try {
            // Night hides the colour swatches and paints the info bars and this view dark.
            if(isNight){
                colorsLayout.setVisibility(GONE);
                readerInfoView.findViewById(R.id.top_readerinfo).setBackgroundColor(colorDark);
                readerInfoView.findViewById(R.id.bottom_readerinfo).setBackgroundColor(colorDark);
                EpubReaderOnlineSubChapter.this.setBackgroundColor(colorDark);
            }else{
                colorsLayout.setVisibility(VISIBLE);
                // Each daytime theme tags one swatch true and the others false, marks it with the
                // tick, and paints both info bars and this view in the theme colour. Values
                // outside 0 to 3 only show the swatches.
                switch (themeMode){
                    case 1:
                        catalogButton.setTag(false);
                        colorBg1.setTag(true);
                        colorBg2.setTag(false);
                        colorBg4.setTag(false);

                        catalogButton.setImageResource(R.drawable.transparent);
                        catalogButton.setBackgroundResource(R.drawable.bg_grey_corner_stroke);
                        colorBg1.setImageResource(R.drawable.iv_setting_select);
                        colorBg1.setBackgroundResource(R.drawable.bg_orange_corner_stroke);
                        colorBg2.setImageResource(R.drawable.transparent);
                        colorBg2.setBackgroundResource(R.drawable.bg_green_light_corner);
                        colorBg4.setImageResource(R.drawable.transparent);
                        colorBg4.setBackgroundResource(R.drawable.bg_grey_light_corner);

                        readerInfoView.findViewById(R.id.top_readerinfo).setBackgroundColor(colorCream);
                        readerInfoView.findViewById(R.id.bottom_readerinfo).setBackgroundColor(colorCream);
                        EpubReaderOnlineSubChapter.this.setBackgroundColor(colorCream);
                        break;

                    case 2:
                        catalogButton.setTag(false);
                        colorBg1.setTag(false);
                        colorBg2.setTag(true);
                        colorBg4.setTag(false);

                        catalogButton.setImageResource(R.drawable.transparent);
                        catalogButton.setBackgroundResource(R.drawable.bg_grey_corner_stroke);
                        colorBg1.setImageResource(R.drawable.transparent);
                        colorBg1.setBackgroundResource(R.drawable.bg_orange_corner);
                        colorBg2.setImageResource(R.drawable.iv_setting_select);
                        colorBg2.setBackgroundResource(R.drawable.bg_green_light_corner_stroke);
                        colorBg4.setImageResource(R.drawable.transparent);
                        colorBg4.setBackgroundResource(R.drawable.bg_grey_light_corner);

                        readerInfoView.findViewById(R.id.top_readerinfo).setBackgroundColor(colorGreen);
                        readerInfoView.findViewById(R.id.bottom_readerinfo).setBackgroundColor(colorGreen);
                        EpubReaderOnlineSubChapter.this.setBackgroundColor(colorGreen);
                        break;

                    case 3:
                        catalogButton.setTag(false);
                        colorBg1.setTag(false);
                        colorBg2.setTag(false);
                        colorBg4.setTag(true);

                        catalogButton.setImageResource(R.drawable.transparent);
                        catalogButton.setBackgroundResource(R.drawable.bg_grey_corner_stroke);
                        colorBg1.setImageResource(R.drawable.transparent);
                        colorBg1.setBackgroundResource(R.drawable.bg_orange_corner);
                        colorBg2.setImageResource(R.drawable.transparent);
                        colorBg2.setBackgroundResource(R.drawable.bg_green_light_corner);
                        colorBg4.setImageResource(R.drawable.iv_setting_select);
                        colorBg4.setBackgroundResource(R.drawable.bg_grey_light_corner_stroke);

                        readerInfoView.findViewById(R.id.top_readerinfo).setBackgroundColor(colorBlue);
                        readerInfoView.findViewById(R.id.bottom_readerinfo).setBackgroundColor(colorBlue);
                        EpubReaderOnlineSubChapter.this.setBackgroundColor(colorBlue);
                        break;

                    case 0:
                        catalogButton.setTag(true);
                        colorBg1.setTag(false);
                        colorBg2.setTag(false);
                        colorBg4.setTag(false);

                        catalogButton.setImageResource(R.drawable.iv_setting_select);
                        catalogButton.setBackgroundResource(R.drawable.bg_red_corner_stroke);
                        colorBg1.setImageResource(R.drawable.transparent);
                        colorBg1.setBackgroundResource(R.drawable.bg_orange_corner);
                        colorBg2.setImageResource(R.drawable.transparent);
                        colorBg2.setBackgroundResource(R.drawable.bg_green_light_corner);
                        colorBg4.setImageResource(R.drawable.transparent);
                        colorBg4.setBackgroundResource(R.drawable.bg_grey_light_corner);

                        readerInfoView.findViewById(R.id.top_readerinfo).setBackgroundColor(COLOR_GRAY_BG);
                        readerInfoView.findViewById(R.id.bottom_readerinfo).setBackgroundColor(COLOR_GRAY_BG);
                        EpubReaderOnlineSubChapter.this.setBackgroundColor(COLOR_GRAY_BG);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Moves the current item and its neighbour by dragDelta; returns true once the slide has settled.
    public final boolean slidePages(EpubReaderItem currentItem) {
        boolean reachStart=false;

        try {
            // Past half the width to the right, the page keeps sliding right to one width, with
            // the previous chapter following.
            if(currentItem.leftMargin>=pageSize[0]/2) {
                EpubReaderItem leftItem = itemCache.get(currentItem.getChapIndex() - 1);
                int margin2=(int)( currentItem.leftMargin +dragDelta);
                if(margin2>pageSize[0]){
                    margin2=pageSize[0];
                    reachStart=true;
                }else{
                    reachStart=false;
                }
                int margin3=margin2-pageSize[0];
                currentItem.setLayoutMargins(0,margin2,pageSize[0],pageSize[1]);
                leftItem.setLayoutMargins(0,margin3,pageSize[0],pageSize[1]);
            }else if(currentItem.leftMargin>0&&currentItem.leftMargin<pageSize[0]/2){
                EpubReaderItem leftItem = itemCache.get(currentItem.getChapIndex() - 1);
                int margin2=(int)( currentItem.leftMargin -dragDelta);
                if(margin2<0){
                    margin2=0;
                    reachStart=true;
                }else{
                    reachStart=false;
                }
                int margin3=margin2-pageSize[0];
                currentItem.setLayoutMargins(0,margin2,pageSize[0],pageSize[1]);
                leftItem.setLayoutMargins(0,margin3,pageSize[0],pageSize[1]);
            }else if(currentItem.leftMargin<0&&currentItem.leftMargin> -pageSize[0]/2){
                EpubReaderItem rightItem = itemCache.get(currentItem.getChapIndex()+1);
                if(rightItem!=null) {
                    int margin2 = (int) (currentItem.leftMargin + dragDelta);
                    if (margin2 > 0) {
                        margin2 = 0;
                        reachStart = true;
                    }else{
                        reachStart = false;
                    }
                    int margin3 = margin2 + pageSize[0];
                    currentItem.setLayoutMargins(0, margin2, pageSize[0], pageSize[1]);
                    rightItem.setLayoutMargins(0, margin3, pageSize[0], pageSize[1]);
                }else if(currentItem.getChapIndex()+1>chapters.get(chapters.size()-1).progress){
                    reachStart = shiftPageOnRelease();
                }
            }else if(currentItem.leftMargin<=-pageSize[0]/2){
                EpubReaderItem rightItem = itemCache.get(currentItem.getChapIndex()+1);
                if(rightItem!=null) {
                    int margin2 = (int) (currentItem.leftMargin - dragDelta);
                    if (margin2 < -pageSize[0]) {
                        margin2 = -pageSize[0];
                        reachStart = true;
                    }else{
                        reachStart = false;
                    }
                    int margin3 = margin2 + pageSize[0];
                    currentItem.setLayoutMargins(0, margin2, pageSize[0], pageSize[1]);
                    rightItem.setLayoutMargins(0, margin3, pageSize[0], pageSize[1]);
                }else if(currentItem.getChapIndex()+1>chapters.get(chapters.size()-1).progress){
                    reachStart = shiftPageOnRelease();
                }
            }
            return reachStart;
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
    }

    public void initCurrentItem(Activity activity) {
        // Makes the cover page at 0,0 and takes it as the current page.
        currentItem=createItem(null,0,0);
    }
    public ImageView colorBg1;
    public ImageView colorBg2;
    public void runScript(String script){
        // Passes the script text to the background music player's play.
        musicPlayer.play(script);
    }

    /**
     * Before a jump to chapIndex: cached chapters next to it move to their places beside it (the
     * places preloadChapter and preloadPreviousChapter give them), all others are released.
     */
    public final void prepareItems(int chapIndex) {
        // Slot distance: one page height in scroll mode, one width plus 36 dp otherwise, the
        // offsets the preload methods use.
        int gap = readerSettings.pageTransition == 0 ? pageSize[1] : pageSize[0] + DisplayUtil.dpToPx(activity, 36.0F);
        // Walks the cache by position from the end. Released pages keep their key with a null
        // value and are skipped.
        for (int i = itemCache.size() - 1; i >= 0; i--) {
            int index = itemCache.keyAt(i);
            EpubReaderItem item = itemCache.valueAt(i);
            if (item == null || index == chapIndex) {
                continue;
            }
            // Chapters next to the target move into the slot just before or after it; for target
            // 5, chapter 4 goes to -gap and 6 to +gap. All other cached pages are released.
            if (index == chapIndex - 1 || index == chapIndex + 1) {
                int offset = index < chapIndex ? -gap : gap;
                if (readerSettings.pageTransition == 0) {
                    item.setLayoutMargins(offset, 0, pageSize[0], pageSize[1]);
                } else {
                    item.setLayoutMargins(0, offset, pageSize[0], pageSize[1]);
                }
            } else {
                releaseItem(item);
            }
        }
    }

    public final void jumpToChapter(int chapIndex, float progress) {
        // Neighbours are placed and the rest released before the target is shown.
        prepareItems(chapIndex);
        EpubReaderItem item = itemCache.get(chapIndex);
        BookInfo chapter = getChapterByIndex(chapIndex);
        // An uncached target is built: the cover for -1, otherwise the chapter at the given
        // progress.
        if (item == null) {
            if (chapIndex == -1) {
                createItem(null, 0, 0);
            } else {
                bindChapterItem(chapter, null, 0, 0, progress);
            }
        } else if (item.isPageReady()) {
            item.setLayoutMargins(0, 0, pageSize[0], pageSize[1]);
            item.scrollToPageFraction(progress);
        } else if (chapter != null && !chapter.isFavorite && !item.isPageReady()) {
            loadChapterContent(item, chapter);
            item.resetChapter(chapIndex, progress);
            item.setLayoutMargins(0, 0, pageSize[0], pageSize[1]);
        }
        ((ChapterPageListener) pageListener).switchChapter(chapIndex);
    }

    public void refreshEndComments() {
        // Reloads the end page's comment list when the end page exists.
        if (endPage != null) {
            endPage.loadCommentList(bookId2);
        }
    }

    public EpubReaderItem bindChapterItem(BookInfo chapter,EpubReaderItem pageView,int marginTop,int margin,float progress) {
        // A chapter with no entry (such as the cover) returns null without building anything.
        if(chapter==null){
            return null;
        }
        EpubReaderItem tempReadView =pageView;
        if(tempReadView==null) {
            tempReadView = new EpubReaderItem(activity, chapter.progress, progress);
            tempReadView.setReadViewListener(pageListener);
            tempReadView.setLayoutMargins(marginTop, margin, pageSize[0], pageSize[1]);
            // A new page goes to child index 1, or index 0 in an empty layout, and is cached under
            // its chapter number.
            if(getChildCount()>0) {
                addView(tempReadView,1);
            }else{
                addView(tempReadView);
            }
        }else{
            tempReadView.resetChapter(chapter.progress,progress);
            tempReadView.setLayoutMargins(marginTop, margin, pageSize[0], pageSize[1]);
        }
        itemCache.put(chapter.progress,tempReadView);
        AssetManager asset = activity.getResources().getAssets();
        // The reader script is written inline into the chapter template.
        String html = ToolsUtil.readAssetText(asset, "read/muban_chapter.html").replace("READER_SCRIPT", ToolsUtil.readAssetText(asset, "read/reader.js"));
        // AppMakerPlat books use only the M-Art stylesheet and other books only the main
        // stylesheet; each link is replaced by a downloaded copy, by the bundled asset when
        // offline, or stays remote. The unused one is blanked.
        if(appMakerPlat) {
            String artCss = ToolsUtil.getCachedFilePath((Context) activity, ApiConstants.mArtCssUrl);
            if (!TextUtils.isEmpty(artCss)) { // use downloaded file
                html = html.replace(ApiConstants.mArtCssUrl, "file://" + artCss);
            } else if (!HttpUtil.isNetworkAvailable(activity)) {
                html = html.replace(ApiConstants.mArtCssUrl, "file://" + "/android_asset/css/M-Art.css");
            }
            html = html.replace(ApiConstants.stylesheetUrl, "");
        }else{
            String ss = ToolsUtil.getCachedFilePath((Context) activity, ApiConstants.stylesheetUrl);
            if (!TextUtils.isEmpty(ss)) { // use downloaded file
                html = html.replace(ApiConstants.stylesheetUrl, "file://" + ss);
            } else if ((!HttpUtil.isNetworkAvailable(activity))) {
                html = html.replace(ApiConstants.stylesheetUrl, "file://"+"/android_asset/css/stylesheet.css");
            }
            html = html.replace(ApiConstants.mArtCssUrl, "");
        }


        html = html.replace("pWidth",DisplayUtil.pxToDp(activity, screenSize[0])+"px");
        html = html.replace("pHeight",DisplayUtil.pxToDp(activity, screenSize[1])+"px");
        html = html.replace("mWidth",DisplayUtil.pxToDp(activity, screenSize[0])+"px");
        html = html.replace("mHeight",DisplayUtil.pxToDp(activity, screenSize[1])+"px");
        // The title is HTML-escaped before insertion, so a name such as "A<B" shows as text.
        html = html.replace("mTitle", TextUtils.htmlEncode(chapter.bookName));

        // Slide and curl turn the page into screen-wide columns with a 32px gap.
        if (readerSettings.pageTransition != 0) {
            html = html.replace("-webkit-user-select: none;",
                    TextUtils2.newBuilderFrom("-webkit-user-select: none; -webkit-column-gap: 32px; -webkit-column-width: ")
                            .append(DisplayUtil.pxToDp(activity, screenSize[0])).append("px;").toString()
            );

        }
        String rpl;
        if(readerSettings.isNight){
            rpl = "night-mode";
        }else{
            switch (readerSettings.themeMode){
                case 1:
                    rpl = "day-mode17";
                    break;
                case 2:
                    rpl = "day-mode18";
                    break;
                case 3:
                    rpl = "day-mode19";
                    break;
                default:
                    rpl = "day-mode15";
                    break;
            }
        }
        html = html.replace("day-mode15",rpl);
        // Font size is textSize × 125 / 36 percent, added beside any column rule because the
        // select rule stays at the front.
        html = html.replace("-webkit-user-select: none;",
                TextUtils2.newBuilderFrom("-webkit-user-select: none;font-size: ")
                        .append(readerSettings.textSize*125.0F/36.0F).append("%;").toString());
        tempReadView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // A chapter with a content URL loads it now, encoded for traditional script when that is
        // on. The second argument is true for entries before the first non-introduction position.
        // The last argument is curIndex, or 0 for AppMakerPlat.
        if(!TextUtils.isEmpty(chapter.coverUrl)) {
            String coverUrl = chapter.coverUrl;
            if(readerSettings.isChineseBig){
                coverUrl = BookHelper.encodeText(coverUrl);
            }
            tempReadView.loadChapter(coverUrl, chapter.progress<getFirstChapIndex() ? true : false, chapter.isFinished, !appMakerPlat?curIndex:0);
        }else if(!chapter.isFavorite){
            loadChapterContent(tempReadView,chapter);
        }
        return tempReadView;
    }
	public LinearLayout chapterListLayout;
	public ImageView colorBg4;
	public View pageRootView;
	public View moreMenuView;
	public Runnable hideMenuRunnable;
	/**
	 * Layering: each addView below puts its layer above every earlier one. The result runs from
	 * the screenshot view at the bottom, through the info bar, music, tool bars, catalog, video,
	 * audio, search, settings, more menu, speech, selection, bookmarks and loading, to the help
	 * overlay on top.
	 */
	public boolean isMenuShown;


	public void setupViews(String bookId) {
		// 内容层布局参数
		RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// ================= 内容层初始化 =================
		coverView = new ImageView(activity);
		// Screenshot layer, hidden at start, which captureScreenshot fills for 200 ms.
		coverView.setBackgroundResource(R.drawable.transparent);
		coverView.setVisibility(View.GONE);
		addView(coverView, pageParams);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// ================= 阅读信息栏 =================
		readerInfoView = inflater.inflate(R.layout.layout_bookreader_readerinfo, null);
		setSysTime(DisplayUtil.formatTime(System.currentTimeMillis(),
				"HH:mm"));
		pageIndexView = (TextView) readerInfoView.findViewById(R.id.tv_bottom_readerinfo_pageindex);
		pageIndexView.setTextColor(colorShadow);
		pageIndexView.setText("");

		batteryText = (TextView) readerInfoView.findViewById(R.id.tv_top_readerinfo_bookname);
		batteryText.setTextColor(colorShadow);
		chapterNameView = (TextView) readerInfoView.findViewById(R.id.tv_top_readerinfo_chaptername);
		chapterNameView.setTextColor(colorShadow);
		readerInfoView.findViewById(R.id.top_readerinfo).setBackgroundColor(
				COLOR_GRAY_BG);
		readerInfoView.findViewById(R.id.bottom_readerinfo)
				.setBackgroundColor(COLOR_GRAY_BG);
		// The reader info bar (time, page index, titles, battery) lies just above the screenshot
		// layer; chapter pages added at index 1 go between the two.
		addView(readerInfoView, pageParams);
		musicPlayer = new BgMusicPlayer(activity, bookId2, new ReaderContext(
				this));
		addView(musicPlayer.root, pageParams);
		// ================= 顶部工具栏 =================
		bottomBarView = inflater.inflate(
				R.layout.layout_bookreader_toolbarinfo, null);
		// Tool bars start hidden; showMenu makes them visible and animates them in.
		bottomBarView.setVisibility(View.GONE);
		bottomMenu = bottomBarView.findViewById(R.id.topToolBar);
		bottomMenu.setOnClickListener(clickListener);
		backButton2 = (ImageButton) bottomBarView
				.findViewById(R.id.backButton);
		backButton2.setOnClickListener(new ReaderClickListener(this));
		shareButton = (ImageButton) bottomBarView
				.findViewById(R.id.shareButton);
		shareButton.setOnClickListener(new ShareClickListener(this));

		buyButton = (TextView) bottomBarView.findViewById(R.id.BuyButton);
		buyButton.setOnClickListener(new ToggleMenuClickListener(this));

		bookmarkButton2 = (ImageButton) bottomBarView
				.findViewById(R.id.bookmarkButton);
		bookmarkButton2.setOnClickListener(new BookmarkClickListener(this));
		searchButton = (ImageButton) bottomBarView
				.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new SubChapterShowClickListener(this));
		readModeButton = (ImageButton) bottomBarView
				.findViewById(R.id.ReadModeButton);
		readModeButton.setOnClickListener(new ChapterToggleClickListener(this));
		// ================= 底部工具栏 =================
		bottomMenu2 = bottomBarView.findViewById(R.id.bottomToolBar);
		bottomMenu2.setOnClickListener(clickListener);

		// 进度文本
		batteryText2 = (TextView) bottomBarView
				.findViewById(R.id.lower_progress_textview);
		batteryText2.setTextColor(colorShadow);
		// 撤销阅读进度按钮（初始禁用状态）
		brightnessButton = (ImageView) bottomBarView.findViewById(R.id.iv_chap_index_undo);
		// The undo-progress button starts disabled; fadeInMenu disables it again.
		brightnessButton.setEnabled(false);
		brightnessButton.setOnClickListener(new ProgressRestoreClickListener(this));
		// 上一章按钮
		chapterPercentText = (TextView) bottomBarView.findViewById(R.id.tv_last_chap);
		chapterPercentText.setTextColor(colorDarkGray);
		chapterPercentText.setOnClickListener(new PreviousChapterClickListener(this));
		// 下一章按钮
		chapterCountText = (TextView) bottomBarView.findViewById(R.id.tv_next_chap);
		chapterCountText.setOnClickListener(new NextChapterClickListener(this));
		chapterCountText.setTextColor(colorDarkGray);
		// 章节标题
		chapTitleView = (TextView) bottomBarView
				.findViewById(R.id.tv_title_info_chap);
		chapTitleView.setTextColor(colorShadow);
		headerSubtitle = (TextView) bottomBarView
				.findViewById(R.id.tv_title_info_section);
		headerSubtitle.setTextColor(colorShadow);
		// 阅读进度条
		progressBar = (SeekBar) bottomBarView
				.findViewById(R.id.book_navigateslider_help);
		// Max 1 and progress 1 until setChapters sets the max to (last chapter + 1) × 10.
		progressBar.setMax(1);
		progressBar.setProgress(1);
		progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		// ================= 功能按钮区域 =================
		TextColorTouchListener btnTouchListener = new TextColorTouchListener(this);
		// 目录按钮
		bottomBarLayout = (LinearLayout) bottomBarView.findViewById(R.id.ll_catalog);
		bottomBarLayout.setOnTouchListener(btnTouchListener);
		bottomBarLayout.setOnClickListener(new ChapterListClickListener(this));
		// 笔记按钮
		bottomLayout = (LinearLayout) bottomBarView.findViewById(R.id.ll_note);
		bottomLayout.setOnTouchListener(btnTouchListener);
		bottomLayout.setOnClickListener(new ReaderClickListener2(this));
		// 设置按钮
		fontSizeLayout = (LinearLayout) bottomBarView.findViewById(R.id.ll_setting);
		fontSizeLayout.setOnTouchListener(btnTouchListener);
		fontSizeLayout.setOnClickListener(new MenuToggleListener(this));
		// 更多按钮
		chapterInfoLayout = (LinearLayout) bottomBarView.findViewById(R.id.ll_more);
		chapterInfoLayout.setOnTouchListener(btnTouchListener);
		chapterInfoLayout.setOnClickListener(new ToolbarPositionListener(this));
		// 亮度按钮
		chapterListLayout = (LinearLayout) bottomBarView.findViewById(R.id.ll_light);
		chapterBar = bottomBarView.findViewById(R.id.rl_light_info);
		backButton = (ImageView) bottomBarView.findViewById(R.id.iv_tools_light);
		chapterListLayout.setOnClickListener(new ProgressBarToggleListener(this));
		// 亮度滑块
		brightnessSeekBar = (SeekBar) bottomBarView.findViewById(R.id.sb_light_adjust2);
		// Brightness runs from 0 to 255 and starts at the midpoint, 128.
		brightnessSeekBar.setMax(255);
		brightnessSeekBar.setProgress(128);
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener2(this));
		// ================= 动画初始化 =================
		// 1. 从下滑入动画（从下到中，300ms）
		menuSlideInAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		menuSlideInAnim.setDuration(300);
		// 2. 向下滑出动画（从中到下，300ms）
		readerSlideOut = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		readerSlideOut.setDuration(300);
		// 3. 从上滑入动画（从上到中，300ms）
		bottomSlideAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		bottomSlideAnim.setDuration(300);
		bottomSlideAnim.setAnimationListener(new ReaderFadeOutListener(this));
		// 4. 向上滑出动画（从中到上，300ms）
		menuSlideOut = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		menuSlideOut.setDuration(300);
		menuSlideOut.setAnimationListener(new HideAnimationListener(this));
		// 5. 从左滑入动画（从左到中，300ms）
		searchSlideIn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		searchSlideIn.setDuration(300);
		// 6. 向左滑出动画（从中到左，300ms）
		searchSlideOut = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		searchSlideOut.setDuration(300);
		// 7. 淡入动画（从透明到不透明，300ms）
		fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnim.setDuration(300);
		// 8. 淡出动画（从不透明到透明，300ms）
		buttonFadeOut = new AlphaAnimation(1.0f, 0.0f);
		buttonFadeOut.setDuration(300);

		// 将工具栏添加到内容层
		addView(bottomBarView, pageParams);

		// 初始化目录界面
		catalogView = (CatalogView) inflater.inflate(R.layout.content_toc_frg_new,
				null);
		catalogView.setVisibility(View.GONE);
		catalogView.setOnClickListener(clickListener);
		catalogView.setViewCallback(new CatalogDragListener(this));
		animatedView = catalogView.findViewById(R.id.v_catalog_animal);
		// The sliding catalog part is 85% of the page width, so the strip to its right stays
		// visible as the touch-out.
		animatedView.setLayoutParams(new LinearLayout.LayoutParams(
				(int) (pageSize[0] * 0.85f), pageSize[1]));
		catalogTouchOut = catalogView.findViewById(R.id.v_catalog_touchout);
		catalogTouchOut.setOnClickListener(new ChapterClickListener(this));
		// 目录关闭动画集合
		animationSet = new AnimationSet(true);
		AlphaAnimation alphaHide = new AlphaAnimation(1.0F, 0.5F);
		alphaHide.setDuration(300L);
		animationSet.addAnimation(alphaHide);
		TranslateAnimation slideHide = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				-1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		slideHide.setDuration(300L);
		animationSet.addAnimation(slideHide);
		animationSet.setAnimationListener(new HideAnimationListener2(this));
		// 目录打开动画集合
		catalogShowAnim = new AnimationSet(true);
		AlphaAnimation alphaShow = new AlphaAnimation(0.5F, 1.0F);
		alphaShow.setDuration(300L);
		catalogShowAnim.addAnimation(alphaShow);
		TranslateAnimation slideShow = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		slideShow.setDuration(300L);
		catalogShowAnim.addAnimation(slideShow);
		catalogShowAnim.setAnimationListener(new ShowAnimationListener(this));

		catalogList = (ListView) catalogView
				.findViewById(R.id.content_frg_list);
		try {
			// The header is added as a non-selectable list header, so catalog positions passed to
			// the click listener include it.
			catalogPanel2 = inflater.inflate(R.layout.catalog_cover_headview, null);
			catalogList.addHeaderView(catalogPanel2, null, false);
			catalogPanel2.setOnClickListener(new ReaderOpenClickListener(this));
			ImageView coverImage = (ImageView) catalogPanel2.findViewById(R.id.iv_cover);

			String image = "file:///android_res/drawable/book_default.png";

			// The cover comes from the ToolsUtil cache, then the disc cache keyed by bookTitle,
			// otherwise bookTitle itself is handed to the image loader; the default drawable is
			// used only when bookTitle is empty.
			if(!TextUtils.isEmpty(this.bookTitle)) {
				image = this.bookTitle;

				String bookPathTitle = ToolsUtil.getCachedImagePath(this.activity, this.bookTitle, bookId2);

				if (TextUtils.isEmpty(bookPathTitle)) {
					File file = ImageLoader.getInstance().getDiscCache().get(this.bookTitle);
					if (file.exists() && file.length() > 0) {
						image = "file://" + file.getAbsolutePath();
					}
				} else {
					image = "file://" + bookPathTitle;
				}
			}
			imageLoader.displayImage(image, coverImage);
			TextView nameTextView = (TextView) catalogPanel2
					.findViewById(R.id.tv_name);
			nameTextView.setText(book.getName());
			TextView authorView = (TextView) catalogPanel2
					.findViewById(R.id.tv_author);

			// The author is read from local JSON under bookId2 + "bookAuthor", and the label stays
			// empty when none is stored.
			String author = PrefsStore.getLocalJson(activity, bookId2 + "bookAuthor");
			if (!TextUtils.isEmpty(author)) {
				authorView.setText("作者：" + author);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		bookmarkList = (ListView) catalogView
				.findViewById(R.id.epub_bookmark_list);
		bookmarkNoneView = catalogView
				.findViewById(R.id.ll_epub_bookmark_none);

		catalogTab = ((TextView) catalogView.findViewById(R.id.tv_tab_catalog));
		catalogTab.setOnClickListener(new TabToggleClickListener(this));

		bookmarkTab = ((TextView) catalogView.findViewById(R.id.tv_tab_bookmark));
		bookmarkTab.setOnClickListener(new PanelToggleClickListener(this));

		addView(catalogView, pageParams);

		videoPlayer = new VideoPlayerController(
				activity, new ChapterCallbackAdapter(this));
		addView(videoPlayer.rootView, pageParams);

		pageHelper = new AudioPlayer(activity,
				this.screenSize, new ChapterProgressCallback(this));
		addView(pageHelper.rootView, pageParams);

		// 添加搜索布局
		floatingView = inflater.inflate(
				R.layout.layout_bookreader_searchinfo, null);
		// The search layer starts hidden; handleBackPressed closes it when visible.
		floatingView.setVisibility(View.GONE);

		searchResultList = (ListView) floatingView
				.findViewById(R.id.epub_search_result);
		pageRootView = floatingView.findViewById(R.id.tv_result_none);
		pageRootView.setOnClickListener(new ClickThroughListener(this));

		bottomPanel2 = floatingView.findViewById(R.id.tv_result_none_all);
		nearSearchTab = (TextView) floatingView.findViewById(R.id.tv_tab_search_near);

		nearSearchTab.setOnClickListener(new ResetHighlightListener(this));
		allSearchTab = (TextView) floatingView.findViewById(R.id.tv_tab_search_all);
		allSearchTab.setOnClickListener(new ChapterLoadErrorListener(this));
		contentView2 = floatingView.findViewById(R.id.ll_search_result);
		moreMenuView = floatingView.findViewById(R.id.rl_touch_out);
		moreMenuView.setOnClickListener(new CallTelRunnable(this));
		searchEdit = (EditText) floatingView.findViewById(R.id.searchText);
		searchEdit.setOnEditorActionListener(new ReaderActivity(this));
		floatingView.findViewById(R.id.search).setOnClickListener(new SearchClickListener(this));
		cancelSearchView = (TextView) floatingView.findViewById(R.id.cancelSearch);

		cancelSearchView.setOnClickListener(new CancelSearchClickListener(this));

		addShelfButton = (ImageView) floatingView.findViewById(R.id.search_left);
		addShelfButton.setOnClickListener(new SearchLeftClickListener(this));
		moreButton = (ImageView) floatingView.findViewById(R.id.search_back);
		moreButton.setOnClickListener(new SearchBackClickListener(this));
		bookmarkIcon = (ImageView) floatingView.findViewById(R.id.search_right);
		bookmarkIcon.setOnClickListener(new SearchNextListener(this));

		addView(floatingView, pageParams);

		// 底部设置面板（初始隐藏）
		bottomPanel = inflater.inflate(R.layout.epub_bottom_setting,
				null);
		bottomPanel.setVisibility(View.GONE);
		catalogPanel = bottomPanel
				.findViewById(R.id.v_setting_touchout);
		bottomPanelBackground = bottomPanel.findViewById(R.id.v_setting_animal);
		catalogPanel.setOnClickListener(new ClickListener(this));

		// 翻页方式按钮
		PageModeClickListener pageModeListener = new PageModeClickListener(this);

		// 仿真翻页
		curlButton = (LinearLayout) bottomPanel
				.findViewById(R.id.ll_cb_curl);
		curlButton.setOnClickListener(pageModeListener);
		// 左右滑动
		bottomToolsLayout = (LinearLayout) bottomPanel
				.findViewById(R.id.ll_cb_slide);
		bottomToolsLayout.setOnClickListener(pageModeListener);
		// 滚动翻页
		navigationLayout = (LinearLayout) bottomPanel
				.findViewById(R.id.ll_cb_scroll);
		navigationLayout.setOnClickListener(pageModeListener);
		// 横竖屏切换
		FullscreenToggleListener screenSwitchListener = new FullscreenToggleListener(this);

		landOriButton = (LinearLayout) bottomPanel
				.findViewById(R.id.ll_cb_land_ori);
		landOriButton.setOnClickListener(screenSwitchListener);
		landOriIcon = (ImageView) bottomPanel
				.findViewById(R.id.iv_land_ori);
		// 亮度调节
		brightnessSeek = (SeekBar) bottomPanel
				.findViewById(R.id.sb_light_adjust);
		brightnessSeek.setMax(255);
		brightnessSeek.setProgress(128);
		brightnessSeek.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
		// 颜色选择
		ColorBackgroundListener colorListener = new ColorBackgroundListener(this);

		colorsLayout = bottomPanel
				.findViewById(R.id.ll_setting_colors);
		catalogButton = (ImageView) bottomPanel
				.findViewById(R.id.epub_setting_color_bg0);
		catalogButton.setOnClickListener(colorListener);
		colorBg1 = (ImageView) bottomPanel
				.findViewById(R.id.epub_setting_color_bg1);
		colorBg1.setOnClickListener(colorListener);
		colorBg2 = (ImageView) bottomPanel
				.findViewById(R.id.epub_setting_color_bg2);
		colorBg2.setOnClickListener(colorListener);
		colorBg4 = (ImageView) bottomPanel
				.findViewById(R.id.epub_setting_color_bg3);
		colorBg4.setOnClickListener(colorListener);
		// 字体大小调整
		textSizeDownIcon = (ImageView) bottomPanel
				.findViewById(R.id.iv_setting_textsize_down);
		textSizeUpIcon = (ImageView) bottomPanel
				.findViewById(R.id.iv_setting_textsize_up);
		fontSizeLabel = (TextView) bottomPanel
				.findViewById(R.id.tv_setting_textsize);
		textSizeDownIcon.setOnTouchListener(new ReaderTouchListener(this));
		textSizeUpIcon.setOnTouchListener(new ScrollTouchListener(this));
		// 繁简转换按钮
		chineseConvertView = (TextView) bottomPanel
				.findViewById(R.id.ChineseConvertor);
		chineseConvertView.setOnClickListener(new ConvertClickListener(this));

		// 设置面板显示动画（透明度+位移）
		settingShowAnim = new AnimationSet(true);
		// 透明度动画（从50%到100%，300ms）
		AlphaAnimation settingFadeIn = new AlphaAnimation(0.5f, 1.0f);
		settingFadeIn.setDuration(300L);
		settingShowAnim.addAnimation(settingFadeIn);
		// 位移动画（从下到上，300ms）
		TranslateAnimation settingSlideUp = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		settingSlideUp.setDuration(300L);
		settingShowAnim.addAnimation(settingSlideUp);
		settingShowAnim.setAnimationListener(new ViewVisibilityAnimListener(this));
		// 设置面板隐藏动画（透明度+位移）
		menuHideAnim = new AnimationSet(true);
		// 透明度动画（从100%到50%，300ms）
		AlphaAnimation hideFadeOut = new AlphaAnimation(1.0f, 0.5f);
		hideFadeOut.setDuration(300L);
		menuHideAnim.addAnimation(hideFadeOut);
		// 位移动画（从中到下，300ms）
		TranslateAnimation hideSlideDown = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		hideSlideDown.setDuration(300L);
		menuHideAnim.addAnimation(hideSlideDown);
		menuHideAnim.setAnimationListener(new HideAnimListener(this));
		// 将底部设置面板添加到内容层
		addView(bottomPanel, pageParams);
		// ================= 更多菜单面板初始化 =================
		moreMenuPanel = inflater.inflate(R.layout.epub_more_layout, null);
		moreMenuPanel.setVisibility(View.GONE);
		moreTouchOut = moreMenuPanel.findViewById(R.id.v_more_touchout);
		moreTouchOut.setOnClickListener(new SubChapterClickListener(this));
		contentView = moreMenuPanel.findViewById(R.id.v_more_animal);
		// 听书按钮
		moreLayout = (LinearLayout) moreMenuPanel.findViewById(R.id.TtsButton);
		moreLayout.setOnClickListener(new ChapterBackClickListener(this));
		// 直播按钮
		livingButton = (LinearLayout) moreMenuPanel.findViewById(R.id.LivingButton);
		livingButton.setOnClickListener(new ChapterLiveClickListener(this));

		// 阅读记录按钮
		buttonContainer = (LinearLayout) moreMenuPanel.findViewById(R.id.HistoryButton);
		buttonContainer.setOnClickListener(new ReadHistoryClickListener(this));

		// 淡入淡出动画（200ms）
		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(200L);
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeAnimation.setDuration(200L);
		fadeAnimation.setAnimationListener(new FadeOutAnimationListener(this));
		addView(moreMenuPanel, pageParams);
		ttsController = new TtsController(activity, screenSize,
				readerSettings.isNight, new ScrollCallback(this));
		addView(ttsController.panelView, pageParams);
		dialogHelper = new SelectionPopup(activity,
				readerSettings.isNight, screenSize, bookId2,
				new ReaderItemCallback(this));
		addView(dialogHelper.rootView, pageParams);
		bookmarkView = new ReaderViewHolder(activity, bookId2,
				new SubChapterListener(this));
		addView(bookmarkView.root, pageParams);
		loadingPanel = new LoadingView(activity);
		addView(loadingPanel.root, pageParams);
		// Each help flag counts as unseen when its default preference is empty. The overlay is
		// added when either flag is unseen, but pages are filled and shown only for the first-read
		// flag.
		boolean foudFirstRead = PrefsStore.isDefaultPrefEmpty(activity, "isEpubFirstRead");
		boolean foundIsSet = PrefsStore.isDefaultPrefEmpty(activity, "isEpubFirstSet");
		if (foudFirstRead || foundIsSet) {
			helpOverlay = new ReadHelpOverlay(activity);
			addView(helpOverlay.rootView, pageParams);
			if (foudFirstRead) {
				// 首次阅读引导页
				ReadHelpOverlay overlay = helpOverlay;
				// overlay.prefKey tells the overlay which flag to record when it finishes.
				overlay.prefKey = "isEpubFirstRead";
				overlay.pages = new ArrayList<>();
				View helpPage1 = overlay.inflater.inflate(R.layout.readhelp_page1, null);
				helpPage1.findViewById(R.id.tv_next_help).setOnClickListener(overlay.nextListener);
				overlay.pages.add(helpPage1);
				View helpPage2 = overlay.inflater.inflate(R.layout.readhelp_page2, null);
				helpPage2.findViewById(R.id.tv_next_help).setOnClickListener(overlay.nextListener);
				overlay.pages.add(helpPage2);
				View helpPage3 = overlay.inflater.inflate(R.layout.readhelp_page3, null);
				helpPage3.findViewById(R.id.tv_next_help).setOnClickListener(overlay.nextListener);
				overlay.pages.add(helpPage3);
				ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(overlay.pages, overlay.activity);
				overlay.pager.setAdapter(pagerAdapter);
				overlay.pager.setCurrentItem(0);
				overlay.rootView.setVisibility(View.VISIBLE);
			}
		}
		// Titles start at the cover label until a chapter is opened.
		setCurrentChapInfo(-1);

		// AppMakerPlat books swap the settings button for the brightness button, rename the note
		// button and hide search, bookmarks and the night button.
		if (this.appMakerPlat) {
			fontSizeLayout.setVisibility(View.GONE);
			chapterListLayout.setVisibility(View.VISIBLE);
			TextView ckEditText = (TextView) this.bottomLayout.findViewById(R.id.tv_note);
			ckEditText.setText("评论");
			searchButton.setVisibility(View.GONE);
			bookmarkButton2.setVisibility(View.GONE);
			bookmarkTab.setVisibility(View.GONE);
			readModeButton.setVisibility(View.GONE);
		}

		// A limited book hides the note button and sets FLAG_SECURE on the window, which blocks
		// screenshots and screen recording of it.
		if (PrefsStore.isLimited(activity, bookId2)) {
			bottomLayout.setVisibility(View.GONE);
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_SECURE);
		}
	}
	/**
	 * Night colour of the script toggle; updateLangToggle uses it.
	 */
	public int colorSlate=Color.parseColor("#6e7275");

	public static void deleteNote(final EpubReaderOnlineSubChapter activity, final int chapterIndex, final Highlight highlight) {
		// The loading message is posted to the UI queue before the delete runs on the executor
		// with the note and chapter.
		if (activity.loadingPanel != null) {
			activity.loadingPanel.root.post(new ShowLoadingTask(activity.loadingPanel, "正在删除笔记..."));
		}

		DisplayUtil.getExecutor().execute(new ItemSyncTask(activity, highlight, chapterIndex));
	}

	// 1: note text found (range corrected if needed), 0: chapter file not usable, 2: text not found
	public final int resolveNoteRange(final Highlight highlight, int chapterIndx) {
		// flag is the answer given when the text is not found: 2 by default, 0 once the stored
		// range was usable but its text differed.
		int flag = 2;
		org.jsoup.select.Elements elements = null;
		Element doc = null;
		StringBuffer buffer = null;
		boolean inRange = false;

		try {
			// A non-negative chapterIndx wins; otherwise the note's own start chapter is used.
			BookInfo chapter = getChapterByIndex(chapterIndx >= 0 ? chapterIndx : highlight.startChapter);

			if (chapter == null) {
				return flag;
			}

			File cacheDir = DisplayUtil.getCacheDir((Context) activity, bookId2);

			if (cacheDir == null) {
				return 0;
			}

			String includePath = cacheDir.getAbsolutePath() + "/" + ToolsUtil.getFileName(chapter.bookPath);
			final File includeFile = new File(includePath);

			// The cached chapter must be non-empty and its length must equal the length recorded
			// in PrefsStore for this path; any mismatch counts as an unusable file.
			if (!includeFile.exists() || includeFile.length() <= 0 || includeFile.length() != PrefsStore.getFileLength(activity, includePath)) {
				return 0;
			}

			String html = BookHelper.decryptBookContent(this.activity, this.bookId2, aesToken, includePath);

			// A non-empty tip means the decryption returned one of the known error texts, so the
			// file counts as unusable.
			if (!TextUtils.isEmpty(buildErrorTip(this.activity, html))) {
				return 0;
			}

			doc = BookHelper.parseBookHtml(html);
			// A "查看答案" span is appended to the parent of each answer tag before paragraphs are
			// read, so the text used here includes those spans.
			ArrayList ansNotes = doc.getElementsByClass("AnsTag");

			for (int i = 0; i < ansNotes.size(); i++) {
				Element parent = ((Element) ansNotes.get(i)).parent();
				Element ansEl = parent.appendElement("span");
				ansEl.attr("class", "BtnShowAnsCon");
				ansEl.text("查看答案");
			}

			buffer = new StringBuffer();
			elements = doc.children();
			// The stored range is used only when both paragraph numbers lie inside the document
			// and start is not after end.
			inRange = highlight.startParagraph >= 0 && highlight.endParagraph < elements.size() && highlight.startParagraph <= highlight.endParagraph;
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}

		if (inRange) {
			flag = 0;

			try {
				// Collects the text from startOffset in the first paragraph to endOffset in the
				// last. Offsets outside a paragraph stop the loop, and the gathered text is
				// compared anyway.
				for (int i = highlight.startParagraph; i <= highlight.endParagraph; i++) {
					String str = elements.get(i).text();

					try {
						int start = i == highlight.startParagraph ? highlight.startOffset : 0;
						int end = i == highlight.endParagraph ? highlight.endOffset : str.length();
						str = str.substring(start, end);
					} catch (Exception ex) {
						// offsets outside the paragraph: compare the text gathered so far
						flag = 2;
						break;
					}

					buffer.append(str);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return 0;
			}

			try {
				// A match of the stored text, exactly or without line breaks and spaces, confirms
				// the range as it is.
				if (buffer.toString().contains(highlight.text) || removeLineBreaks(buffer.toString()).contains(removeLineBreaks(highlight.text))) {
					return 1;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return flag;
			}

			try {
				// If decodeText gives a different string and that string matches, the note keeps
				// the decrypted text from then on.
				String decryptText = BookHelper.decodeText(highlight.text);

				// A decoded form of the note text that differs and matches is written back into
				// the note.
				if (!highlight.text.equals(decryptText) && (buffer.toString().contains(decryptText) || removeLineBreaks(buffer.toString()).contains(removeLineBreaks(decryptText)))) {
					highlight.text = decryptText;
					return 1;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return 2;
			}

			flag = 2;
		}

		try {
			// When the text occurs nowhere in the chapter, the answer is flag.
			if (!doc.text().contains(highlight.text) && !removeLineBreaks(doc.text()).contains(removeLineBreaks(highlight.text))) {
				return flag;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return flag;
		}

		// widen the search around the stored paragraphs and keep the closest occurrence
		try {
			int startNum = highlight.startParagraph;
			int endNum = highlight.endParagraph;
			int leftIndex = startNum;
			int rightIndex = endNum;
			StringBuffer sb = new StringBuffer();
			boolean needReplace = false;
			int endStartIndex = -1;
			int existIndex = -1;
			String content = null;
			String tmp = null;
			Highlight newNote = null;
			Highlight closeNote = null;
			int step = -1;
			// Search window: step 0 covers the stored paragraphs; even steps add the next
			// paragraph on the right and odd steps the next on the left. For paragraphs 5–6: step
			// 1 adds 4, step 2 adds 7, step 3 adds 3. Up to twice the larger side's count steps
			// run.
			int max = Math.max(startNum, elements.size() - endNum) * 2;

			if (endNum < elements.size() && startNum >= 0) {
				for (int i = startNum; i <= endNum; i++) {
					sb.append(elements.get(i).text());
				}
			}

			label10:
			while (step < max) {
				++step;
				int right = rightIndex;
				int left = leftIndex;

				if (step > 0 && step % 2 == 0) {
					right = endNum + (int) Math.ceil(step / 2.0f);

					if (right >= 0 && right < elements.size()) {
						sb.append(elements.get(right).text());
					} else {
						// A side that has run out of paragraphs skips its step without moving the
						// window.
						continue;
					}
				}

				if (step > 0 && step % 2 == 1) {
					left = startNum - (int) Math.ceil(step / 2.0f);

					if (left >= 0 && left < elements.size()) {
						sb.insert(0, elements.get(left).text());
					} else {
						continue;
					}
				}

				rightIndex = right;
				leftIndex = left;
				tmp = sb.toString();
				content = highlight.text;
				needReplace = false;

				// When the exact text is absent, both sides are compared without line breaks and
				// spaces, and needReplace tells findNoteRange so.
				if (tmp.indexOf(highlight.text) < 0) {
					tmp = tmp.replace("\r", "").replace("\n", "").replace(" ", "");
					content = highlight.text.replace("\r", "").replace("\n", "").replace(" ", "");
					needReplace = true;
				}

				existIndex = 0;

				// Each occurrence is mapped to paragraph offsets. tmp is cut after each match, and
				// existIndex adds back the cut length. In "abXabY" the second "ab" is found at 1
				// in "XabY" and becomes 3..5.
				while (tmp.indexOf(content) >= 0) {
					int startIndex = tmp.indexOf(content);
					endStartIndex = startIndex + content.length() + existIndex;
					newNote = findNoteRange(highlight, elements, startIndex + existIndex, endStartIndex, leftIndex, rightIndex, needReplace);
					tmp = tmp.substring(startIndex + content.length());
					existIndex = endStartIndex;

					if (newNote != null) {
						// An occurrence with the same offsets as stored ends the whole search.
						if (newNote.startOffset == highlight.startOffset && newNote.endOffset == highlight.endOffset) {
							closeNote = newNote;
							break label10;
						}

						// Otherwise the closest occurrence so far is kept.
						if (isCloserRange(newNote, highlight, closeNote)) {
							closeNote = newNote;
						}
					}
				}
			}

			// The closest match rewrites the note's paragraphs and offsets and returns 1.
			if (closeNote != null) {
				highlight.startParagraph = closeNote.startParagraph;
				highlight.endParagraph = closeNote.endParagraph;
				highlight.startOffset = closeNote.startOffset;
				highlight.endOffset = closeNote.endOffset;
				return 1;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return flag;
		}

		return flag;
	}

	public final Highlight findNoteRange(final Highlight highlight, final org.jsoup.select.Elements elements, final int startOffset, final int endOffset, final int leftIndex, final int rightIndex, final boolean hasReplaceSpace) {
		try {
			int sNum = -1;
			int eNum = -1;
			int startIndex = -1;
			int endIndex = -1;
			int sum = 0;
			String tmp = null;

			// Adds up paragraph lengths across the window, skipping empty paragraphs, to find the
			// paragraphs holding the start and end offsets. For "abc","defg", start 2 and end 5
			// give paragraph 0 at 2 and paragraph 1 at 2.
			for (int i = leftIndex; i <= rightIndex; i++) {
				tmp = elements.get(i).text();
				if (hasReplaceSpace) {
					tmp = tmp.replace("\r", "").replace("\n", "").replace(" ", "");
				}

				if(TextUtils.isEmpty(tmp)) {
					continue;
				}

				// An offset equal to the end of a paragraph matches that paragraph, so it is found
				// before the next paragraph is counted.
				if (sum <= startOffset && sum + tmp.length() >= startOffset) {
					sNum = startOffset - sum;
					startIndex = i;
				}

				if (sum <= endOffset && sum + tmp.length() >= endOffset) {
					eNum = endOffset - sum;
					endIndex = i;
				}

				if (startIndex >= 0 && endIndex >= 0) {
					break;
				}

				sum += tmp.length();
			}

			if (startIndex >= 0 && endIndex >= 0) {
				Highlight newNote = new Highlight();
				newNote.startParagraph = startIndex;
				newNote.endParagraph = endIndex;

				// Offsets counted in stripped text do not fit the raw paragraphs, so they are
				// found again in the raw text.
				if (hasReplaceSpace) {
					if (startIndex != endIndex) {
						tmp = elements.get(startIndex).text();
						sum = tmp.length();

						// Start offset: the earliest point whose tail of the start paragraph still
						// lies inside the note text. In "xx hello", for note "hello world", this
						// gives 3. With no such tail it is the paragraph length.
						for (int i = tmp.length(); i > 0; i--) {
							String content = tmp.substring(i - 1);

							if (highlight.text.indexOf(content) >= 0) {
								sum = i - 1;
							} else {
								break;
							}
						}

						tmp = elements.get(endIndex).text();
						int length = 0;

						// End offset: the length of the longest head of the end paragraph that
						// lies inside the note text.
						for (int i = 0; i < tmp.length(); i++) {
							String content = tmp.substring(0, i + 1);

							if (highlight.text.indexOf(content) >= 0) {
								length = i + 1;
							} else {
								break;
							}
						}

						newNote.startOffset = sum;
						newNote.endOffset = length;
					} else {
						tmp = elements.get(startIndex).text();
						// In a single paragraph the raw note text is searched from the stripped
						// offset onward, and no hit gives null.
						int index = tmp.indexOf(highlight.text, sNum);
						int length = highlight.text.length() + index;

						if (index < 0) {
							return null;
						}

						newNote.startOffset = index;
						newNote.endOffset = length;
					}
				} else {
					// Unstripped offsets are already raw offsets.
					newNote.startOffset = sNum;
					newNote.endOffset = eNum;
				}

				return newNote;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	public final boolean isCloserRange(final Highlight range, final Highlight origin, final Highlight current) {
		if (range == null) {
			return false;
		}

		// With no candidate yet, any range counts as closer.
		if (current == null) {
			return true;
		}

		try {
			// Closeness is the total offset difference from the stored note, and paragraph
			// distance breaks ties. Stored offsets 3–9: a range at 4–9 (1) beats one at 0–9 (3).
			int currentOffset = Math.abs(origin.startOffset - current.startOffset) + Math.abs(origin.endOffset - current.endOffset);
			int setOffset = Math.abs(origin.startOffset - range.startOffset) + Math.abs(origin.endOffset - range.endOffset);

			if (currentOffset == setOffset) {
				int currentParagraph = Math.abs(origin.startParagraph - current.startParagraph) + Math.abs(origin.endParagraph - current.endParagraph);
				int setParagraph = Math.abs(origin.startParagraph - range.startParagraph) + Math.abs(origin.endParagraph - range.endParagraph);

				return setParagraph < currentParagraph;
			} else {
				return setOffset < currentOffset;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	public final void selectTab(int index, boolean isNight) {
		try {
			// Mode 0 (scroll) makes the whole page the centre tap area; modes 1 and 2 use the
			// middle 30%–70% column at full height.
			if (index == 0) {
				centerRect.set(0, 0, pageSize[0], pageSize[1]);

				curlButton.setTag(false);
				bottomToolsLayout.setTag(false);
				navigationLayout.setTag(true);
				
				if (isNight) {
					curlButton.setBackgroundResource(R.drawable.bg_blue_left_stroke);
					bottomToolsLayout.setBackgroundResource(R.drawable.bg_blue_center_stroke);
					navigationLayout.setBackgroundResource(R.drawable.bg_blue_right_corner);
				} else {
					curlButton.setBackgroundResource(R.drawable.bg_grey_left_stroke);
					bottomToolsLayout.setBackgroundResource(R.drawable.bg_grey_center_stroke);
					navigationLayout.setBackgroundResource(R.drawable.bg_red_right_corner);
				}
			} else if (index == 1) {
				centerRect.set((int) (pageSize[0] * 0.3f), 0, (int) (pageSize[0] * 0.7f), pageSize[1]);

				curlButton.setTag(false);
				bottomToolsLayout.setTag(true);
				navigationLayout.setTag(false);
				
				if (isNight) {
					curlButton.setBackgroundResource(R.drawable.bg_blue_left_stroke);
					bottomToolsLayout.setBackgroundResource(R.drawable.bg_blue_center);
					navigationLayout.setBackgroundResource(R.drawable.bg_blue_right_stroke);
				} else {
					curlButton.setBackgroundResource(R.drawable.bg_grey_left_stroke);
					bottomToolsLayout.setBackgroundResource(R.drawable.bg_red_center);
					navigationLayout.setBackgroundResource(R.drawable.bg_grey_right_stroke);
				}
			} else if (index == 2) {
				centerRect.set((int) (pageSize[0] * 0.3f), 0, (int) (pageSize[0] * 0.7f), pageSize[1]);

				curlButton.setTag(true);
				bottomToolsLayout.setTag(false);
				navigationLayout.setTag(false);
				
				if (isNight) {
					curlButton.setBackgroundResource(R.drawable.bg_blue_left_corner);
					bottomToolsLayout.setBackgroundResource(R.drawable.bg_blue_center_stroke);
					navigationLayout.setBackgroundResource(R.drawable.bg_blue_right_stroke);
				} else {
					curlButton.setBackgroundResource(R.drawable.bg_red_left_corner);
					bottomToolsLayout.setBackgroundResource(R.drawable.bg_grey_center_stroke);
					navigationLayout.setBackgroundResource(R.drawable.bg_grey_right_stroke);
				}
			}

			ViewGroup group = (ViewGroup) curlButton.getParent();

			// Every sibling group of the mode buttons is coloured by its Boolean tag. A sibling
			// without a Boolean tag throws, and that sibling is skipped.
			for (int i = 0; i < group.getChildCount(); i++) {
				try {
					ViewGroup parent = (ViewGroup) group.getChildAt(i);
					boolean isSelected = (boolean) parent.getTag();

					for (int j = 0; j < parent.getChildCount(); j++) {
						if (parent.getChildAt(j) instanceof ImageView) {
							if (isSelected) {
								parent.getChildAt(j).setSelected(true);
							} else {
								parent.getChildAt(j).setSelected(false);
							}
						}

						if (parent.getChildAt(j) instanceof TextView) {
							if (isSelected) {
								((TextView) parent.getChildAt(j)).setTextColor(colorWhite);
							} else {
								if (isNight) {
									((TextView) parent.getChildAt(j)).setTextColor(COLOR_BLUE_TEXT);
								} else {
									((TextView) parent.getChildAt(j)).setTextColor(colorDarkGray);
								}
							}
						}
					}
				} catch (Exception ex) {
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	public final void updateLangToggle(boolean isConverted, boolean isNight) {
		try {
            // The script toggle's colour follows night mode.
            if(isNight)
                chineseConvertView.setTextColor(colorSlate);
			else {
				chineseConvertView.setTextColor(colorGreyText);
			}

			// "繁" shows while the traditional script is on, "简" otherwise.
			if (isConverted) {
				chineseConvertView.setText("繁");
			} else {
				chineseConvertView.setText("简");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void updateNoteInList(final Highlight highlight, ArrayList<Highlight> talkIdList) {
		try {
			for (Highlight item : talkIdList) {
				// A stored note is overwritten when both share the same positive talk id and the
				// incoming numeric id is larger. "id120" replaces "id100" but not "id130".
				if (highlight.talkId > 0 && item.talkId > 0 && highlight.talkId == item.talkId && Long.parseLong(highlight.id.replace("id", "")) > Long.parseLong(item.id.replace("id", ""))) {
					item.id = highlight.id;
					item.colorType = highlight.colorType;
					item.text = highlight.text;
					item.content = highlight.content;
					item.startChapter = highlight.startChapter;
					item.startParagraph = highlight.startParagraph;
					item.startOffset = highlight.startOffset;
					item.endChapter = highlight.endChapter;
					item.endParagraph = highlight.endParagraph;
					item.endOffset = highlight.endOffset;
					item.extra = highlight.extra;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final boolean containsNote(final Highlight highlight, ArrayList<Highlight> noteList, boolean checkId) {
		try {
			for (Highlight item : noteList) {
				// An id match counts only when checkId is true; a shared positive talk id always
				// counts.
				if (highlight.id.equals(item.id) && checkId) {
					return true;
				}

				if (highlight.talkId > 0 && item.talkId > 0 && highlight.talkId == item.talkId) {
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	public static void updateItemNote(final EpubReaderOnlineSubChapter activity, final int chapterIndex, final int startParagraph, final int startOffset, final String noteId) {
		// Progress -1 opens the chapter without choosing a place; the page then goes to the given
		// paragraph and offset.
		activity.jumpToChapter(chapterIndex, -1.0F);
		EpubReaderItem item = activity.itemCache.get(chapterIndex);

		if (item != null) {
			item.gotoSearchResultNew(startParagraph, startOffset, noteId, activity.readerSettings.pageTransition);
		}
	}

	public final void showNote(final Highlight highlight) {
		// Opens the note's chapter, restores the note, moves to its range and selects it. The flag
		// is "1" when the note has content and "" when it does not.
		jumpToChapter(highlight.startChapter, -1.0F);
		EpubReaderItem item = itemCache.get(highlight.startChapter);

		if (item != null) {
			item.resumeBookNote(highlight);
			item.gotoNoteResult(highlight.startParagraph, highlight.startOffset, highlight.endParagraph, highlight.endOffset, highlight.text, readerSettings.pageTransition);
			item.showNoteSelection(highlight.id, TextUtils.isEmpty(highlight.content) ? "" : "1");
		}
	}

	public final void applyNightMode(ViewGroup group, boolean isNight) {
		// Text children get blue at night and dark grey by day. Image children get the night or
		// day icon chosen by the group's id; an unknown id leaves the image as it is.
		for (int i = 0; i < group.getChildCount(); i++) {
			final View view = group.getChildAt(i);

			if (view instanceof TextView) {
				if (isNight) {
					((TextView) view).setTextColor(COLOR_BLUE_TEXT);
				} else {
					((TextView) view).setTextColor(colorDarkGray);
				}
			}

			if (view instanceof ImageView) {
				switch (group.getId()) {
					case R.id.ll_note:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_tools_note_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_tools_note);
						}

						break;
					case R.id.ll_catalog:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_tools_catalog_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_tools_catalog);
						}

						break;
					case R.id.ll_setting:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_tools_setting_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_tools_setting);
						}

						break;
					case R.id.ll_more:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_tools_more_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_tools_more);
						}

						break;
					case R.id.LivingButton:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_more_living_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_more_living);
						}
						break;
					case R.id.TtsButton:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_more_tts_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_more_tts);
						}
						break;
					case R.id.HistoryButton:
						if (isNight) {
							((ImageView) view).setImageResource(R.drawable.epub_more_his_night);
						} else {
							((ImageView) view).setImageResource(R.drawable.epub_more_his);
						}
						break;
				}
			}
		}
	}
    public ArrayList<Highlight> bookmarks;

    public final void applyTabStyle(ViewGroup parent, Object checkedVal, boolean isNight) {
        // A missing or false tag counts as unselected.
        boolean isChecked = false;
        if (checkedVal != null && (Boolean) checkedVal) {
            isChecked = true;
        }
        int parentId = parent.getId();
        // Only the three page-mode ids change a background; any other group keeps its background
        // and only has its children recoloured.
        switch (parentId) {
            default:
                break;
            case R.id.ll_cb_slide:
                if (isNight) {
                    if (isChecked) {
                        bottomToolsLayout.setBackgroundResource(R.drawable.bg_blue_center);
                    } else {
                        bottomToolsLayout.setBackgroundResource(R.drawable.bg_blue_center_stroke);
                    }
                } else {
                    if (isChecked) {
                        bottomToolsLayout.setBackgroundResource(R.drawable.bg_red_center);
                    } else {
                        bottomToolsLayout.setBackgroundResource(R.drawable.bg_grey_center_stroke);
                    }
                }
                break;
            case R.id.ll_cb_scroll:
                if (isNight) {
                    if (isChecked) {
                        navigationLayout.setBackgroundResource(R.drawable.bg_blue_right_corner);
                    } else {
                        navigationLayout.setBackgroundResource(R.drawable.bg_blue_right_stroke);
                    }
                } else {
                    if (isChecked) {
                        navigationLayout.setBackgroundResource(R.drawable.bg_red_right_corner);
                    } else {
                        navigationLayout.setBackgroundResource(R.drawable.bg_grey_right_stroke);
                    }
                }
                break;
            case R.id.ll_cb_curl:
                if (isNight) {
                    if (isChecked) {
                        curlButton.setBackgroundResource(R.drawable.bg_blue_left_corner);
                    } else {
                        curlButton.setBackgroundResource(R.drawable.bg_blue_left_stroke);
                    }
                } else {
                    if (isChecked) {
                        curlButton.setBackgroundResource(R.drawable.bg_red_left_corner);
                    } else {
                        curlButton.setBackgroundResource(R.drawable.bg_grey_left_stroke);
                    }
                }
                break;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView) {
                if (isChecked) {
                    ((TextView) child).setTextColor(colorWhite);
                } else {
                    if (isNight) {
                        ((TextView) child).setTextColor(COLOR_BLUE_TEXT);
                    } else {
                        ((TextView) child).setTextColor(colorDarkGray);
                    }
                }
            }
            if (child instanceof ImageView) {
                switch (parent.getId()) {
                    case R.id.ll_cb_slide:
                        if (isNight) {
                            ((ImageView) child).setImageResource(R.drawable.iv_cb_slide_night);
                        } else {
                            ((ImageView) child).setImageResource(R.drawable.iv_cb_slide);
                        }
                        break;
                    case R.id.ll_cb_scroll:
                        if (isNight) {
                            ((ImageView) child).setImageResource(R.drawable.iv_cb_scroll_night);
                        } else {
                            ((ImageView) child).setImageResource(R.drawable.iv_cb_scroll);
                        }
                        break;
                    case R.id.ll_cb_curl:
                        if (isNight) {
                            ((ImageView) child).setImageResource(R.drawable.iv_cb_curl_night);
                        } else {
                            ((ImageView) child).setImageResource(R.drawable.iv_cb_curl);
                        }
                        break;
                }
            }
        }
    }

    public final void startPayActivity() {
        try {
            Intent intent = new Intent(activity,
                    PayActivity.class);
            // The stored full-set bean is sent, with isBuyQt, when its id matches this book;
            // otherwise this book's bean is sent.
            if (!TextUtils.isEmpty(AppConfig.qtBookId) &&
                    AppConfig.qtBookBean != null &&
                    AppConfig.qtBookId.equals(bookId2)) {
                intent.putExtra("bean", AppConfig.qtBookBean);
                intent.putExtra("isBuyQt", true);
            } else {
                intent.putExtra("bean", book);
            }
            // Request code 27 identifies this payment screen when its result comes back.
            activity.startActivityForResult(intent, 27);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public final BookInfo getChapterByIndex(int index) {
        try {
            // Negative numbers, such as the cover, and numbers with no entry return null; the
            // first matching entry is returned.
            if (index < 0) {
                return null;
            }
            for (int j = 0; j < chapters.size(); j++) {
                if (index == chapters.get(j).progress) {
                    return chapters.get(j);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setChapters(ArrayList<BookInfo> chapters, boolean fromCache,
                           int chapIndex) {
        // Random value from 1 to 6 ((int)(1 + r × 6) with r in [0, 1)) passed by bindChapterItem
        // to loadChapter.
        curIndex = (int) (1 + Math.random() * 6);
        this.chapters = chapters;
        if (this.chapters != null && this.chapters.size() > 0) {
            loadingPanel.dismiss();
        }

        this.fromCache = fromCache;
        // entries that share the previous entry's path keep its chapter number
        String bookPath = "";
        int moves = 0;
        // Entries whose path equals the previous entry's share its number. Paths A, A, B become 0,
        // 0, 1, so the highest number can be below the list size.
        for (int i = 0; i < chapters.size(); i++) {
            if (bookPath.equals(chapters.get(i).bookPath)) {
                moves++;
            }
            chapters.get(i).progress = i - moves;
            bookPath = chapters.get(i).bookPath;
        }
        if (buyButton != null) {
            // The buy button is hidden when the book is bought or bookId is set.
            if (fromCache || !TextUtils.isEmpty(bookId)) {
                buyButton.setVisibility(INVISIBLE);
            } else {
                buyButton.setVisibility(VISIBLE);
            }
        }

        // Adapters are created only on the first call; later calls keep the old adapters and set
        // them on the lists again.
        if (chapterAdapter == null) {
            chapterAdapter = new TocAdapter(activity, chapters, readerSettings.isNight);
            chapterAdapter.updateFreeCount(fromCache);
        }

        if (cacheState == null) {
            adapterList = PrefsStore.loadBookMarks(activity, bookId2);
            cacheState = new BookmarkAdapter(
                    activity, adapterList,
                    readerSettings.isNight, (int) screenSize[0],
                    chapterCallback);
        }

        if (noteAdapter == null) {
            noteAdapter = new SearchResultAdapter(
                    activity,
                    new ArrayList<>(),
                    readerSettings.isNight, "");
        }
        bookmarks = PrefsStore.loadBookNotes(activity, bookId2);

        catalogList.setAdapter(chapterAdapter);
        catalogList.setOnItemClickListener(catalogClickListener);
        bookmarkList.setAdapter(cacheState);
        searchResultList.setAdapter(noteAdapter);
        searchResultList.setOnItemClickListener(bookmarkItemListener);

        // Ten bar steps per chapter: a last chapter number of 9 gives a maximum of 100.
        progressBar.setMax((chapters.get(chapters.size() - 1).progress + 1) * 10);

        lastRecord = PrefsStore.loadReadEntity(activity, bookId2);
        if (lastRecord == null) {
            String lastCH = PrefsStore.getReadProgress(activity, bookId2);
            if (!TextUtils.isEmpty(lastCH)) {
                int position = lastCH.indexOf("/");
                float percent = 0;
                try {
                    if (position >= 0) {
                        String[] ss = lastCH.split("/");
                        percent = (Float.parseFloat(ss[0]) - 1)
                                / Float.parseFloat(ss[1]);
                    } else {
                        percent = Float.parseFloat(lastCH);
                    }
                } catch (Exception e) {
                }
            }
        }

        // A requested chapter is opened when it is not negative and free. The saved percent is
        // applied to it if a record exists, and the read info and full-set JSON are saved.
        if (chapIndex >= 0 && indexOfChapter(chapIndex) < chapterAdapter.freeCount) {
            try {
                jumpToChapter(chapIndex, 0f);
                loadingPanel.root.post(new ShowLoadingTask(loadingPanel, "恢复阅读记录..."));
                if (lastRecord != null) {
                    itemCache.get(chapIndex).scrollToPageFraction(lastRecord.percent);
                }
                PrefsStore.saveReadInfo(activity, bookId2, chapIndex + "", book.getName());
                if (!TextUtils.isEmpty(AppConfig.qtBookId) &&
                        AppConfig.qtBookBean != null &&
                        AppConfig.qtBookId.equals(bookId2)) {
                    PrefsStore.putLocalJson(activity, "qtInfo-1-" + bookId2, JsonParser.buildBookJson(AppConfig.qtBookBean));
                } else {
                    PrefsStore.putLocalJson(activity, "qtInfo-1-" + bookId2, "");
                }
            } catch (Exception e1) {
                PrefsStore.clearReadEntity((Context) activity, bookId2);
                DialogHelper.showMessage(activity, "阅读记录已失效，请重新打开");
                exitReader();
            }
        } else if (lastRecord != null && indexOfChapter(lastRecord.index) < chapterAdapter.freeCount) {
            try {
                jumpToChapter(lastRecord.index, lastRecord.percent);
                loadingPanel.root.post(new ShowLoadingTask(loadingPanel, "恢复上次阅读记录..."));
                itemCache.get(lastRecord.index).scrollToPageFraction(lastRecord.percent);

                if (lastRecord.index < 0) {
                    post(cleanRunnable);
                }
                PrefsStore.saveReadInfo(activity, bookId2, lastRecord.index + "", book.getName());
                if (!TextUtils.isEmpty(AppConfig.qtBookId) &&
                        AppConfig.qtBookBean != null &&
                        AppConfig.qtBookId.equals(bookId2)) {
                    PrefsStore.putLocalJson(activity, "qtInfo-1-" + bookId2, JsonParser.buildBookJson(AppConfig.qtBookBean));
                } else {
                    PrefsStore.putLocalJson(activity, "qtInfo-1-" + bookId2, "");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                PrefsStore.clearReadEntity((Context) activity, bookId2);
                DialogHelper.showMessage(activity, "阅读记录已失效，请重新打开");
                exitReader();
            }
        } else {
            // With no usable place, reading starts at the first non-introduction position and
            // cleanRunnable is posted.
            try {
                jumpToChapter(getFirstChapIndex(), 0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            post(cleanRunnable);
        }
    }

    /**
     * After the curl view is shown: the loading panel is put back on top of it, so a loading
     * message still shows over the pages.
     */
    public void resetLoadingView() {
        loadingPanel.root.bringToFront();
    }

    /**
     * Back from a screen the end page opened with request 21: the end page is loaded again.
     */
    public void reloadEndPage() {
        if (endPage != null) {
            endPage.reload();
        }
    }

    /**
     * The password dialog of a password book was cancelled: the book is not read without the
     * password, so the reader closes.
     */
    public void cancelPasswordInput() {
        exitReader();
    }

    public void forwardResult(Intent data) {
        // The end page gets the result when it exists; otherwise the data is dropped.
        EpubReaderEnd endPage = this.endPage;
        if (endPage != null) {
            endPage.onResult(data);
        }
    }

    public void refreshInBackground(boolean force) {
        // Skipped while an update is pending; the sync runs on the executor with the force flag.
        if (hasPendingUpdate) {
            return;
        }
        DisplayUtil.getExecutor().execute(new NoteSyncTask(this, force));
    }

    /**
     * 预加载当前底页面前一章内容
     */
    public final void preloadPreviousChapter(EpubReaderItem page, int remainingOffset) {
        try {
            // The cover has nothing before it.
            int chapterIndex = page.getChapIndex();
            if (chapterIndex < 0) {
                return;
            }
            EpubReaderItem previousPage = itemCache.get(chapterIndex - 1);
            BookInfo prevChapterInfo = getChapterByIndex(chapterIndex - 1);

            // An uncached previous chapter is built one height above or one width plus 36 dp to
            // the left, at progress 1.0 (its end). Before chapter 0 the cover is built instead.
            if (previousPage == null) {
                int vertical;
                int horizontal;
                if (readerSettings.pageTransition == 0) {
                    vertical = -pageSize[1];
                    horizontal = 0;
                } else {
                    vertical = 0;
                    horizontal = -pageSize[0] - DisplayUtil.dip2px(activity, 36.0F);
                }
                if (chapterIndex - 1 == -1) {
                    createItem(null, vertical, horizontal);
                } else {
                    bindChapterItem(prevChapterInfo, null, vertical, horizontal, 1.0F);
                }
            } else {

                // A ready previous chapter smaller than the budget passes the remaining budget
                // further back. An unready one is requested once.
                if (previousPage.isPageReady() && getItemSize(previousPage) < remainingOffset) {
                    //没装载完再装载
                    preloadPreviousChapter(previousPage, remainingOffset - getItemSize(previousPage));
                } else {
                    if (prevChapterInfo != null && !prevChapterInfo.isFavorite) {
                        if (!previousPage.isPageReady())
                            loadChapterContent(previousPage, prevChapterInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Accessors for the helper classes of this view (listeners, tasks, the reader items).
    public static Activity getActivity(EpubReaderOnlineSubChapter chapter) {
        return chapter.activity;
    }

    public static ArrayList<Bookmark> getAdapterList(EpubReaderOnlineSubChapter chapter) {
        return chapter.adapterList;
    }

    public static ArrayList<Bookmark> getBookmarks(EpubReaderOnlineSubChapter chapter) {
        // Returns adapterList, the same list as getAdapterList.
        return chapter.adapterList;
    }

    public static AudioPlayer getAudioPlayer(EpubReaderOnlineSubChapter chapter) {
        return chapter.pageHelper;
    }

    public static VideoPlayerController getVideoPlayer(EpubReaderOnlineSubChapter chapter) {
        return chapter.videoPlayer;
    }

    public static int getBlueColor(EpubReaderOnlineSubChapter chapter) {
        return chapter.COLOR_BLUE_TEXT;
    }

    public static int getHighlightColor(EpubReaderOnlineSubChapter chapter) {
        return chapter.COLOR_RED_TEXT;
    }

    public static String getBookId(EpubReaderOnlineSubChapter chapter) {
        return chapter.bookId2;
    }

    public static String getBookKey(EpubReaderOnlineSubChapter chapter) {
        return chapter.aesToken;
    }

    public static String getBookUrl(EpubReaderOnlineSubChapter chapter) {
        return chapter.bookPath;
    }

    public static View getBottomPanel(EpubReaderOnlineSubChapter chapter) {
        return chapter.bottomPanel;
    }

    public static View getBottomSheetView(EpubReaderOnlineSubChapter chapter) {
        return chapter.bottomBarView;
    }

    public static TocAdapter getCatalog(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapterAdapter;
    }

    public static TocAdapter getPageLoader(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapterAdapter;
    }

    public static Bookmark getCatalogAdapter(EpubReaderOnlineSubChapter chapter) {
        return chapter.catalogAdapter;
    }

    public static Bookmark getPageAdapter(EpubReaderOnlineSubChapter chapter) {
        return chapter.pageAdapter;
    }

    public static TextView getCenterText(EpubReaderOnlineSubChapter chapter) {
        // Returns allSearchTab, the whole-book search tab.
        return chapter.allSearchTab;
    }

    public static TextView getPageNumberText(EpubReaderOnlineSubChapter chapter) {
        // Returns nearSearchTab, the loaded-chapters search tab.
        return chapter.nearSearchTab;
    }

    public static View getChapterBar(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapterBar;
    }

    public static ListView getChapterList(EpubReaderOnlineSubChapter chapter) {
        return chapter.catalogList;
    }

    public static ArrayList<ChapterRef> getChapterRefs(EpubReaderOnlineSubChapter chapter) {
        // Returns the speech controller's own chapter list, not chapters.
        return chapter.ttsController.chapters;
    }

    public static ReadSettings getConfig(EpubReaderOnlineSubChapter chapter) {
        return chapter.readerSettings;
    }

    public static View getContentView(EpubReaderOnlineSubChapter chapter) {
        return chapter.contentView;
    }

    public static EpubReaderEnd getEndView(EpubReaderOnlineSubChapter chapter) {
        return chapter.endPage;
    }

    public static View getFloatingView(EpubReaderOnlineSubChapter chapter) {
        // Returns pageRootView, the "no result" view of the search layer.
        return chapter.pageRootView;
    }

    public static View getHeaderBar(EpubReaderOnlineSubChapter chapter) {
        // Returns bottomPanel2, the "no result" view of the whole-book search.
        return chapter.bottomPanel2;
    }

    public static float getFontScale2(EpubReaderOnlineSubChapter chapter) {
        return chapter.touchStartX;
    }

    public static float getZoomLevel(EpubReaderOnlineSubChapter chapter) {
        return chapter.fontSize;
    }

    public static SparseArray<EpubReaderItem> getItemViews(EpubReaderOnlineSubChapter chapter) {
        return chapter.itemCache;
    }

    public static SparseArray<EpubReaderItem> getReaderItems(EpubReaderOnlineSubChapter chapter) {
        return chapter.itemCache;
    }

    public static View getLeftMaskView(EpubReaderOnlineSubChapter chapter) {
        // Returns catalogPanel, the settings panel's touch-out area.
        return chapter.catalogPanel;
    }

    public static Rect[] getLeftRects(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapterRects;
    }

    public static Rect[] getRightRects(EpubReaderOnlineSubChapter chapter) {
        return chapter.minX_Rect;
    }

    public static TextView getLeftText(EpubReaderOnlineSubChapter chapter) {
        return chapter.catalogTab;
    }

    public static TextView getRightText(EpubReaderOnlineSubChapter chapter) {
        return chapter.bookmarkTab;
    }

    public static Dialog getLimitDialog(EpubReaderOnlineSubChapter chapter) {
        return chapter.dialog;
    }

    public static ImageView getMenuButton(EpubReaderOnlineSubChapter chapter) {
        // Returns brightnessButton, bound to the undo-progress button.
        return chapter.brightnessButton;
    }

    public static ImageButton getNextPageButton(EpubReaderOnlineSubChapter chapter) {
        // Returns bookmarkButton2, the top bar's bookmark button.
        return chapter.bookmarkButton2;
    }

    public static ArrayList<Highlight> getPageBlocks(EpubReaderOnlineSubChapter chapter) {
        // Returns bookmarks, the notes loaded by setChapters.
        return chapter.bookmarks;
    }

    public static ArrayList<BookInfo> getPageClickListeners(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapters;
    }

    public static TextView getPageCountText(EpubReaderOnlineSubChapter chapter) {
        // Returns fontSizeLabel, the text-size label of the settings panel.
        return chapter.fontSizeLabel;
    }

    public static int getPageIndex(EpubReaderOnlineSubChapter chapter) {
        return chapter.currentPageIndex;
    }

    public static HashMap<Integer, float[]> getPageMatrices(EpubReaderOnlineSubChapter chapter) {
        return chapter.cachedMatrices;
    }

    public static float[] getPageMatrix(EpubReaderOnlineSubChapter chapter) {
        // Returns screenSize, the screen width and height in pixels.
        return chapter.screenSize;
    }

    public static TextView getPageNumberText2(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapTitleView;
    }

    public static TextView getProgressText(EpubReaderOnlineSubChapter chapter) {
        return chapter.headerSubtitle;
    }

    public static TextView getTimeText(EpubReaderOnlineSubChapter chapter) {
        // Returns pageIndexView, the page index text of the info bar.
        return chapter.pageIndexView;
    }

    public static TextView getTitleText(EpubReaderOnlineSubChapter chapter) {
        // Returns batteryText2, the bottom bar's progress text.
        return chapter.batteryText2;
    }

    public static SearchResultAdapter getPageStyle(EpubReaderOnlineSubChapter chapter) {
        return chapter.noteAdapter;
    }

    public static SeekBar getProgressBar(EpubReaderOnlineSubChapter chapter) {
        return chapter.progressBar;
    }

    public static ReaderViewHolder getProgressPresenter(EpubReaderOnlineSubChapter chapter) {
        return chapter.bookmarkView;
    }

    public static View getReaderInfoBar(EpubReaderOnlineSubChapter chapter) {
        return chapter.readerInfoView;
    }

    public static View getReaderPanel(EpubReaderOnlineSubChapter chapter) {
        return chapter.moreMenuPanel;
    }

    public static View getToolbarView(EpubReaderOnlineSubChapter chapter) {
        return chapter.moreTouchOut;
    }

    public static ImageView getSearchButton(EpubReaderOnlineSubChapter chapter) {
        // Returns landOriIcon, the orientation icon of the settings panel.
        return chapter.landOriIcon;
    }

    public static int getSearchCount(EpubReaderOnlineSubChapter chapter) {
        return chapter.pendingSearchCount;
    }

    public static View getSearchLayout(EpubReaderOnlineSubChapter chapter) {
        return chapter.floatingView;
    }

    public static LoadingView getSearchProgress(EpubReaderOnlineSubChapter chapter) {
        return chapter.loadingPanel;
    }

    public static LivingSession getTextLoader(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapterLoader;
    }

    public static SelectionPopup getTextSelector(EpubReaderOnlineSubChapter chapter) {
        return chapter.dialogHelper;
    }

    public static SelectionPopup getTtsConfig(EpubReaderOnlineSubChapter chapter) {
        // Returns dialogHelper, the same popup as getTextSelector.
        return chapter.dialogHelper;
    }

    public static ImageView getTitleBackButton(EpubReaderOnlineSubChapter chapter) {
        return chapter.backButton;
    }

    public static PageFlipViewNew getTouchHandler(EpubReaderOnlineSubChapter chapter) {
        return chapter.pageFlipView;
    }

    public static Rect getTouchRect(EpubReaderOnlineSubChapter chapter) {
        return chapter.centerRect;
    }

    public static TtsController getTtsPanel(EpubReaderOnlineSubChapter chapter) {
        return chapter.ttsController;
    }

    public static TtsController getTtsPlayer(EpubReaderOnlineSubChapter chapter) {
        return chapter.ttsController;
    }

    public static boolean isSearchDone(EpubReaderOnlineSubChapter chapter) {
        return chapter.searchIdle;
    }

    public static int setSearchCount(EpubReaderOnlineSubChapter chapter, int value) {
        chapter.pendingSearchCount = value;
        return value;
    }

    public static boolean setPageTurnPending(EpubReaderOnlineSubChapter chapter, boolean value) {
        // Writes searchAllChapters, which chooses the search mode.
        chapter.searchAllChapters = value;
        return value;
    }

    public static boolean setSearchFinished(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.searchIdle = value;
        return value;
    }

    public static Bookmark setCurrentBookmark(EpubReaderOnlineSubChapter chapter, Bookmark value) {
        chapter.pageAdapter = value;
        return value;
    }

    public static Bookmark setMatchedBookmark(EpubReaderOnlineSubChapter chapter, Bookmark value) {
        chapter.catalogAdapter = value;
        return value;
    }

    public static int incrementPageIndex(EpubReaderOnlineSubChapter chapter) {
        // Post-increment: returns the page index before it grows.
        return chapter.currentPageIndex++;
    }

    public static String[] getChapterNames(EpubReaderOnlineSubChapter chapter, int chapterIndex) {
        return chapter.getChapterNames(chapterIndex);
    }

    // The menu toggles: a tap shows it (saveProgress) while it is hidden and hides it
    // (refreshReader) while it shows.
    public static void refreshReader(EpubReaderOnlineSubChapter chapter) {
        chapter.fadeInMenu();
    }

    public static void saveProgress(EpubReaderOnlineSubChapter chapter) {
        chapter.resetMenuState();
    }

    // Catalog button: opens the catalog.
    public static void hideSearchPanel(EpubReaderOnlineSubChapter chapter) {
        chapter.showCatalog();
    }

    // Searches the whole book when the "all" tab is active, otherwise the loaded chapters.
    public static void startSearch(EpubReaderOnlineSubChapter chapter) {
        if (chapter.searchAllChapters) {
            searchWholeBook(chapter);
        } else {
            searchLoadedChapters(chapter);
        }
    }

    public final void hideMorePanel() {
        // Runs fadeAnimation on the more panel without changing its touch-out, unlike showOverlay.
        moreMenuPanel.startAnimation(fadeAnimation);
    }

    public final boolean isMenuShown() {
        return isMenuVisible;
    }

    public final boolean isContentReady() {
        // True only when a current page exists and its content is ready.
        return currentItem != null && currentItem.isPageReady();
    }
}

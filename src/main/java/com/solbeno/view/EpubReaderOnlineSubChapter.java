package com.solbeno.view;

import app.base.media.PageVideoPlayer;
import app.base.task.TaskExecutor;
import app.reader.ui.AudioPlayer;
import app.base.ui.DialogHelper;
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
import app.model.ChapterPosition;
import app.model.Highlight;
import app.model.ProgressPoint;
import app.model.ReadSettings;
import app.reader.online.ChapterDownloadTask;
import app.reader.online.ChapterPageListener;
import app.reader.online.PageClickListener;
import app.reader.online.ReaderCallbacks;
import app.reader.online.SearchBookTask;
import app.reader.online.TtsController;
import app.reader.online.TtsPlaybackCallback;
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

/**
 * Reader view for an online book, built on RelativeLayout. Its state sits in public fields, and
 * the static methods below take the view as their argument so outside helpers can read those
 * fields and run its internal steps.
 */
public class EpubReaderOnlineSubChapter extends RelativeLayout {

    // 配色
    public static int colorDark = Color.parseColor("#1d1d1f");
    /**
     * These theme colors are static and non-final, so assigning one changes it for every instance
     * of this view.
     */
    public static int colorGray = Color.parseColor("#f2f2f2");
    public static int colorCream = Color.parseColor("#faf5ed");
    public static int colorGreen = Color.parseColor("#ceebce");
    public static int colorBlue = Color.parseColor("#d4daee");
    public LinearLayout curlButton;
    public View settingPanel;
    public ProgressPoint lastRecord;
    public LinearLayout landOriButton;
    public View settingTouchOut;
    public LinearLayout livingButton;
    public View settingContent;
    public boolean isAnimating;
    public LinearLayout textLoadingButton;
    public View settingDivider;
    public boolean fromCache;
    public LinearLayout scrollModeButton;
    public LinearLayout fontLayout;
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
    public Bookmark currentBookmark;
    public AnimationSet settingHideAnim;
    public Bookmark selectedBookmark;
    public ReadHelpOverlay helpOverlay;
    public boolean catalogReversed;
    public View morePanel;
    public BookmarkAdapter bookmarkAdapter;
    public View moreTouchOut;
    public BgMusicPlayer musicPlayer;
    public ListView bookmarkList;
    public View moreContent;
    public View topBarShadow;
    public View bookmarkNoneView;
    public LinearLayout searchTabLayout;
    public View bottomBarShadow;
    public LinearLayout noteTabLayout;
    public PageVideoPlayer videoPlayer;
    public LinearLayout catalogTabLayout;
    public TranslateAnimation bottomSlideAnim;
    public AudioPlayer pageHelper;
    public AlphaAnimation moreFadeInAnim;
    public TranslateAnimation menuSlideInAnim;
    public View searchPanel;
    public AlphaAnimation moreFadeOutAnim;
    public float[] screenSize;
    public TranslateAnimation menuHideAnim;
    public View searchTouchOut;
    public TtsController ttsController;
    public int[] pageSize;
    public TranslateAnimation menuSlideOut;
    public View searchContent;
    public SelectionPopup selectionPopup;
    public float touchDownX;
    public TranslateAnimation searchSlideIn;
    public View searchHeader;
    public ChapterDownloadTask chapterDownloadTask;
    public float touchDownY;
    public TranslateAnimation searchSlideOut;
    public View searchEmptyView;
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
    public SparseArray<EpubReaderItem> itemCache;
    public View bottomMenu;
    public TextView nearSearchTab;
    public LivingSession chapterLoader;
    public EpubReaderItem currentItem;
    public ImageButton backButton;
    public ImageView searchClearIcon;
    public LoadingView loadingPanel;
    public EpubReaderEnd endPage;
    public ImageButton searchButton;
    public ImageView searchBackIcon;
    public boolean pendingRefresh;
    public String bookPath;
    public ImageButton bookmarkButton;
    public ImageView searchIcon;
    public long lastTapTime;
    public String bookTitle;
    public ImageButton readModeButton;
    public int pendingChapIndex;
    public BookBean book;
    public ImageButton shareButton;
    public boolean chapterChanged;
    public String bookToken;
    public TextView chapterTitleText;
    public int pendingSearchCount;
    public Activity activity;
    public TextView progressText;
    public ArrayList<ChapterPosition> searchResults;
    public HistoryEntity history;
    public TextView fontSizeLabel;
    public ListView searchResultList;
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
    public int curIndex = 1;
    public EpubReaderItem.ReadViewListener pageListener = new ChapterPageListener(this);
    /**
     * Both arrays start with one empty Rect, so index 0 is never null before anything replaces it.
     */
    public Rect[] chapterRects = {new Rect()};
    public Rect[] highlightRects = {new Rect()};
    public Rect centerRect = new Rect();
    public ArrayList<BookInfo> chapters = new ArrayList<>();
    public View.OnClickListener clickListener = new PageClickListener(this);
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
    public HashMap<Integer, float[]> cachedMatrices;
    public boolean chapterLoading;
    public Runnable dismissRunnable;
    public AdapterView.OnItemClickListener catalogClickListener;
    public ArrayList<Bookmark> bookmarkEntries;
    public BookmarkAdapter.BookmarkActionListener bookmarkActionListener;
    public boolean searchIdle;
    public boolean searchAllChapters;
    public AdapterView.OnItemClickListener bookmarkItemListener;
    public ReadSettings readerSettings;
    public Runnable hideRunnable;
    public Runnable showRunnable;
    public Runnable refreshRunnable;
    public boolean ttsRunning;
    public ArrayList<Highlight> highlights;
    public PageFlipViewNew pageFlipView;
    public Runnable flipRunnable;
    public Runnable checkScrollTask;
    public Runnable settleScrollTask;
    public Runnable batteryRunnable;
    public int lastPage;
    public Runnable autoFlipRunnable;
    public Runnable saveProgressRunnable;

    /**
     * Delegates to the three-argument constructor with no attribute set and style 0, then runs
     * init.
     */
    public EpubReaderOnlineSubChapter(Context context) {
        this(context, null, 0);
        init(context);
        init(context);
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

    public static void invokeHideSearchView(EpubReaderOnlineSubChapter chapter) {
        chapter.hideSearchView();
    }

    public static boolean isChapterLoading(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapterLoading;
    }

    public static TextView getFontSizeText(EpubReaderOnlineSubChapter chapter) {
        return chapter.fontSizeText;
    }

    // 播放设置面板的隐藏动画
    public static void hideSettingPanel(EpubReaderOnlineSubChapter chapter) {
        // The panel is made visible so the hide animation on settingContent, which sits inside it,
        // can be drawn. Hiding the panel itself is not done here.
        chapter.settingPanel.setVisibility(View.VISIBLE);
        chapter.settingContent.startAnimation(chapter.settingHideAnim);
    }

    public static boolean isSettingVisible(EpubReaderOnlineSubChapter chapter) {
        return chapter.settingVisible;
    }

    public static Runnable getHideRunnable(EpubReaderOnlineSubChapter chapter) {
        return chapter.hideRunnable;
    }

    public static SelectionPopup getSelectionPopup(EpubReaderOnlineSubChapter chapter) {
        return chapter.selectionPopup;
    }

    public static View getBottomBarShadow(EpubReaderOnlineSubChapter chapter) {
        return chapter.bottomBarShadow;
    }

    public static Runnable getShowRunnable(EpubReaderOnlineSubChapter chapter) {
        return chapter.showRunnable;
    }

    public static View getMoreContent(EpubReaderOnlineSubChapter chapter) {
        return chapter.moreContent;
    }

    public static void invokeHideMorePanel(EpubReaderOnlineSubChapter chapter) {
        chapter.hideMorePanel();
    }

    public static void invokeShowSearchView(EpubReaderOnlineSubChapter chapter) {
        chapter.showSearchView();
    }

    public static void showMorePanel(EpubReaderOnlineSubChapter chapter) {
        chapter.morePanel.setVisibility(View.VISIBLE);
        chapter.morePanel.startAnimation(chapter.moreFadeInAnim);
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

    public static boolean invokeIsReadyForInput(EpubReaderOnlineSubChapter chapter) {
        return chapter.isReadyForInput();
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

    public static void invokeRefreshChapters(EpubReaderOnlineSubChapter chapter) {
        chapter.refreshChapters();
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
        // Trimmed first, so a keyword made only of spaces counts as empty and is rejected.
        String text = chapter.searchEdit.getText().toString().trim();
        if (text.isEmpty()) {
            DialogHelper.showMessage(chapter.activity, "请填写关键词!");
        } else if (!chapter.searchIdle) {
            DialogHelper.showMessage(chapter.activity, "正在搜索，请稍等!");
        } else {
            ToolsUtil.hideSoftInput((Context) chapter.activity, (View) chapter.searchEdit);
            LoadingView loading = chapter.loadingPanel;
            // The loading panel is shown by posting to its own handler, not by calling it
            // directly.
            loading.handler.post(new ShowLoadingTask(loading, "正在搜素..."));
            // A fresh list is set before the task starts, so results from an earlier search never
            // mix with this one.
            chapter.searchResults = new ArrayList<>();
            // Cleared before the task is submitted, so a tap that arrives while the background
            // search runs hits the branch above. Nothing in this method sets it back to true.
            chapter.searchIdle = false;
            TaskExecutor.getInstance().execute(new SearchBookTask(chapter, text));
        }
    }

    // 左右翻页模式下，按拖动距离回退当前页的位置
    public static void adjustScrollToPage(EpubReaderOnlineSubChapter chapter) {
        EpubReaderItem curItem = chapter.currentItem;
        // This only acts when the current item's layout is not shifted and pageTransition is 1. In
        // every other case nothing happens, including the removal of pending tasks.
        if (!curItem.layoutShifted && chapter.readerSettings.pageTransition == 1) {
            chapter.chapterChanged = true;
            chapter.pendingChapIndex = curItem.getChapIndex();
            // A scrollX of 0 or less means the item is at its leading edge. There it is moved
            // through its margins, but only when the previous chapter's item is in the cache.
            if (chapter.currentItem.getScrollX() <= 0) {
                if ((EpubReaderItem) chapter.itemCache.get(chapter.currentItem.getChapIndex() - 1) != null) {
                    EpubReaderItem item = chapter.currentItem;
                    // dragDelta is truncated toward zero, for example 37.8 becomes 37.
                    int delta = (int) chapter.dragDelta;
                    int[] size = chapter.pageSize;
                    item.setLayoutMargins(0, delta, size[0], size[1]);
                }
            } else {
                EpubReaderItem item = chapter.currentItem;
                // Scrolls back by the drag distance. For example, scrollX 500 and dragDelta 120.5
                // give 379.5, which is truncated to 379.
                item.onOverScrolled((int) (item.getScrollX() - chapter.dragDelta), 0, false, false);
            }
            // Pending flip, check and settle tasks are removed first, so only one checkScrollTask
            // is queued, 10 ms from now.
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

    public static void invokeLoadPendingContent(EpubReaderOnlineSubChapter chapter) {
        chapter.loadPendingContent();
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
            loading.handler.post(new ShowLoadingTask(loading, "正在搜素..."));
            chapter.searchResults = new ArrayList<>();
            int i = 0;
            chapter.searchIdle = false;
            // The counter is reset before the loop. It ends up as the number of items that started
            // a search.
            chapter.pendingSearchCount = 0;
            for (; i < chapter.chapters.size(); i++) {
                // Keys visited run downward from the current chapter index. For example, current
                // index 5 with 8 chapters visits 5, 4, … −2. Keys not in the SparseArray return
                // null and are skipped. Items whose page is not ready are skipped too.
                EpubReaderItem curItem = chapter.itemCache.get(chapter.currentItem.getChapIndex() - i);
                if (curItem != null && curItem.isPageReady()) {
                    curItem.searchWordNew(text);
                    chapter.pendingSearchCount++;
                }
            }
        }
    }

    public static String getBookPath(EpubReaderOnlineSubChapter chapter) {
        return chapter.bookPath;
    }

    public static void showSettingPanel(EpubReaderOnlineSubChapter chapter) {
        // The touch-outside area is made non-clickable before the panel is shown and the show
        // animation starts.
        chapter.settingTouchOut.setClickable(false);
        chapter.settingPanel.setVisibility(View.VISIBLE);
        chapter.settingContent.startAnimation(chapter.settingShowAnim);
    }

    public static Bookmark getCurrentBookmark(EpubReaderOnlineSubChapter chapter) {
        return chapter.currentBookmark;
    }

    public static LivingSession getChapterLoader(EpubReaderOnlineSubChapter chapter) {
        return chapter.chapterLoader;
    }

    public static ArrayList getBookmarkEntries(EpubReaderOnlineSubChapter chapter) {
        return chapter.bookmarkEntries;
    }

    // 用新的播放器替换掉原来位置上的视频播放视图
    public static void resetVideoPlayer(EpubReaderOnlineSubChapter chapter) {
        for (int i = 0; i < chapter.getChildCount(); i++) {
            View child = chapter.getChildAt(i);
            // videoPlayer is dereferenced on every pass, so it must not be null when this runs.
            PageVideoPlayer player = chapter.videoPlayer;
            if (child == player.rootView) {
                player.closeVideo();
                chapter.removeView(chapter.videoPlayer.rootView);
                chapter.videoPlayer = null;
                chapter.videoPlayer = new PageVideoPlayer(chapter.activity, new ReaderCallbacks(chapter));
                // The new player's root goes back in at the same child index i, so its place among
                // the siblings is kept. The -1 values are MATCH_PARENT for width and height.
                chapter.addView(chapter.videoPlayer.rootView, i, new RelativeLayout.LayoutParams(-1, -1));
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

    public static void invokeLoadCurrentChapter(EpubReaderOnlineSubChapter chapter) {
        chapter.loadCurrentChapter();
    }

    public static BookBean getBook(EpubReaderOnlineSubChapter chapter) {
        return chapter.book;
    }

    public static View getSettingTouchOut(EpubReaderOnlineSubChapter chapter) {
        return chapter.settingTouchOut;
    }

    public static TtsController getTtsController(EpubReaderOnlineSubChapter chapter) {
        return chapter.ttsController;
    }

    public static View getSettingPanel(EpubReaderOnlineSubChapter chapter) {
        return chapter.settingPanel;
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
        chapter.hideMenu();
    }

    public static boolean isSearchIdle(EpubReaderOnlineSubChapter chapter) {
        return chapter.searchIdle;
    }

    public static SparseArray getItemCache(EpubReaderOnlineSubChapter chapter) {
        return chapter.itemCache;
    }

    // 关闭菜单、停止其它播放后启动朗读
    public static void startReadAloud(EpubReaderOnlineSubChapter chapter) {
        // This only acts while the more panel is visible. Otherwise the call does nothing.
        if (chapter.morePanel.getVisibility() == View.VISIBLE) {
            // Checked first so a second loading message is not posted over one already showing.
            if (!chapter.loadingPanel.isShowing()) {
                LoadingView loading = chapter.loadingPanel;
                loading.handler.post(new ShowLoadingTask(loading, "正在启动朗读引擎..."));
            }
            chapter.hideMenu();
            chapter.hideMorePanel();
            // Video, page audio and background music are stopped before speech starts, so only the
            // read-aloud voice plays.
            chapter.videoPlayer.closeVideo();
            chapter.pageHelper.reset();
            chapter.musicPlayer.pause();
            TtsController ttsController = chapter.ttsController;
            // running is set before the engine is resumed or created.
            ttsController.running = true;
            // An existing ttsService is reused through its playback callback. Only when it is null
            // is the engine initialised.
            if (ttsController.ttsService != null) {
                ((TtsPlaybackCallback) ttsController.callback).resume();
            } else {
                ttsController.initEngine();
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
        // Post-increment: the caller gets the count from before it was raised. For example, 3 is
        // returned and the count becomes 4.
        return chapter.pendingSearchCount++;
    }

    public static View getTopBar(EpubReaderOnlineSubChapter chapter) {
        return chapter.topBar;
    }

    public static View getMorePanel(EpubReaderOnlineSubChapter chapter) {
        return chapter.morePanel;
    }

    public static int decrementSearchCount(EpubReaderOnlineSubChapter chapter) {
        // Post-decrement: the caller gets the count from before it was lowered. For example, 1 is
        // returned and the count becomes 0.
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
        EpubReaderItem curItem = chapter.currentItem;
        if (curItem != null) {
            curItem.cancelSearch();
        }
        // SparseArray.get returns null for a missing key. For the first chapter the key −1 simply
        // yields null here, and the same holds past the last chapter below.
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
}

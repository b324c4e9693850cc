/*
 * Hosts one book chapter in a WebView, or the cover when chapIndex is negative, and drives it by
 * calling functions on the page's RD script object. Calls from Java to the page are built as
 * "javascript:RD…" strings and go through runScript, which waits for jsLoaded, or through
 * runSpeakingScript, which waits for pageReady. The page calls back into the JsBridge methods,
 * which forward to the ReadViewListener (cast to ChapterPageListener) and its chapter container.
 * Loading runs in this order: loadChapter posts ChapterNewRunnable, onPageFinished sets jsLoaded
 * and calls RD.initChap or RD.initCover, the page reports its size through setChapEndNew, and
 * checkTotalHeightAndWait polls until that size is laid out, then sets pageReady and scrolls to
 * readScale. Layout mode 0 measures scrolling vertically in lineSpacing steps; any other mode
 * measures it horizontally in zoomRatio-wide pages, and the margin fields with layoutShifted track
 * when the view has been slid away from its resting place.
 */
package com.solbeno.view;

import app.player.StartAliyunActivityRunnable;
import app.player.VideoPlayerController;
import app.reader.ui.BookHelper;
import app.reader.ui.LogConfig;
import app.common.tools.ToastUtil;
import app.reader.ui.ApiConstants;
import app.common.DisplayUtil;
import app.reader.menu.PositionUpdateRunnable;
import app.reader.menu.SelectionPopup;
import app.reader.menu.ShowMenuAtPositionRunnable;
import app.model.Bookmark;
import app.model.ChapterPosition;
import app.model.ChapterRef;
import app.model.Highlight;
import app.model.ProgressPoint;
import app.reader.online.AutoHideMenuRunnable;
import app.reader.online.ChapterLoadTask;
import app.reader.online.ChapterNewRunnable;
import app.reader.online.ChapterPageListener;
import app.reader.online.ClearScrollFlagTask;
import app.reader.online.ReaderItemSetRangeTask;
import app.reader.online.ImageOpenRunnable;
import app.reader.online.ItemTouchListener;
import app.reader.online.JsGotoPercentTask;
import app.reader.online.ProgressScrollTask;
import app.reader.online.ReaderGestureListener;
import app.reader.online.ReaderInitTask;
import app.reader.online.ReaderItemJumpTask;
import app.reader.online.ReaderItemLoadTask;
import app.reader.online.ReaderItemScrollTask;
import app.reader.online.ReaderItemTextRunnable;
import app.reader.online.ReaderRefreshTask;
import app.reader.online.ScrollPositionTask;
import app.reader.online.ScrollToRunnable;
import app.reader.online.PageOrderComparator;
import app.reader.online.SearchResultRunnable;
import app.reader.online.SelectedStateUpdater;
import app.reader.online.SpeakLastScrollTask;
import app.reader.online.SpeakNextChapterTask;
import app.reader.online.SpeakNextScrollTask;
import app.reader.online.ScrollCallback;
import app.reader.online.TtsController;
import app.reader.online.UnFindSpeakingRunnable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.tools.util.ToolsUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fields are public and mirrored by static accessors because the inner JsBridge and the separate
 * Runnable and task classes all work on the same instance state; every scroll and progress method
 * casts readViewListener to ChapterPageListener, so a listener of any other type fails there.
 */
public class EpubReaderItem extends WebView {
    public String TAG = "EpubReaderItem";
    /** What a chapter view reports to the reader; ChapterPageListener is the implementation. */
    public interface ReadViewListener {
        void handleDecodeResult(int index, String data, float javascriptInterface);

        void onPageScrolled(int currentPage, float pageOffset, float judge);

        float getZoomRatio();

        int getPageIndex();

        void onNextPage(int pos);

        void onPageChanged(int position);

        void jumpToPage(int position);

        void cancelPendingScroll(int pos);

        void loadResource(int index, String data);

        String getPageText(int index);

        void onPrevPage(int pos);

        void scrollToPosition(int position, float offsetX, float offsetY);

        int getLayoutMode();

        void onChapterLoaded(int chapIndex);

        void onTextFound(int contentId, int chapterIndex, String chapterTitle);

        void switchChapter(int chapIndex);

        void onKeywordsLoaded(int pos, String str);

        float getLineSpacing();

        void handleTouch(int pos, MotionEvent et);

        void showMessage(String str);

        void onSlideTextFound(int contentIndex, int chapterIndex, String chapterTitle);

        void saveNote(int pos, String str, float x1, float y1, float x2, float y2, int color);

        void loadAnnotations(int pos, String str);

        void setReaderInfoVisible(boolean isShow);
    }

    /**
     * A negative value selects the cover path: onPageFinished calls RD.initCover instead of
     * RD.initChap, and resetOrientation calls RD.resetCover only when this is -1.
     */
    public int chapIndex = -1;

    /**
     * Cleared to "" by loadChapter and set afterwards only by loadChapterWithUrl, so a plain
     * loadChapter leaves it empty.
     */
    public String chapterUrl;
    /**
     * Target scroll fraction from 0 to 1 that is applied once the page is sized; when it is
     * exactly 1, checkTotalHeightAndWait keeps polling until the full content size is laid out
     * before scrolling.
     */
    public float readScale;
    public boolean jsLoaded = false; // js加载完成
    /**
     * Set true by the constructor and resetChapter, and set false by the page's webTouch callback;
     * webTouchEnd then schedules pendingTask 500 ms later.
     */
    public boolean jsReady;
    /**
     * Set only by checkTotalHeightAndWait once the reported content size has been reached; it
     * decides whether runSpeakingScript runs at once and whether scrollToPageFraction uses
     * ProgressScrollTask or JsGotoPercentTask.
     */
    public boolean pageReady = false; // 页面是否绘制完毕
    /**
     * Cleared by the updateAll, selectionMove and jsEnd callbacks from the page.
     */
    public boolean jsBusy = false; // js在执行
    /**
     * Rescheduled by webTouchEnd with removeCallbacks first, so a burst of touch ends leaves a
     * single pending copy that runs 500 ms after the last one.
     */
    public Runnable pendingTask = new ReaderInitTask(this);
    public ReadViewListener readViewListener;

    /**
     * Built in setupWebView from gestureListener.
     */
    public GestureDetector gestureDetector;

    public View.OnTouchListener touchListener = new ItemTouchListener(this);
    /**
     * Copies of the margins last applied by setLayoutMargins or setLayoutMarginsAndSize;
     * hideChapterIfOffscreen reads them, and the JsBridge coordinate conversions add this view's
     * topMargin to page y values.
     */
    public int topMargin, leftMargin; // 重设layout
    public GestureDetector.SimpleOnGestureListener gestureListener = new ReaderGestureListener(this);
    /**
     * Set from the flag passed to setTextSizeNew or setPageTransitionNew and consumed once by the
     * page's scrollEnd callback, which then runs waitForLayoutHeight.
     */
    public boolean awaitingScrollEnd;
    /**
     * True while either margin is non-zero; onOverScrolled ignores scroll updates while it is set,
     * and overScrollWithLock lifts it for one call.
     */
    public boolean layoutShifted; // 因设置控件margin被移动

    public boolean touchLocked;

    /**
     * Raised on every draw and by scroll, theme, text-size and script-setting calls; drawTask runs
     * 300 ms after the most recent draw.
     */
    public boolean drawPending = true;
    public int lastScrollX = 0;
    /**
     * Debounced in onDraw: each draw removes and reposts it, so it runs only after 300 ms with no
     * further draws.
     */
    public Runnable drawTask = new ClearScrollFlagTask(this);

    public EpubReaderItem(Context context) {
        this(context, null, android.R.attr.webViewStyle);
        setupWebView(context);
        setupWebView(context);
    }

    /**
     * Builds a view for chapter index and start fraction progress; jsReady starts true here as in
     * resetChapter.
     */
    public EpubReaderItem(Activity context, int index, float progress) {
        this(context, null, android.R.attr.webViewStyle);
        setupWebView(context);
        jsReady = true;
        chapIndex = index;
        readScale = progress;
        String title = "加载章节" + index;
        try {
            int level = LogConfig.level;
            int mode = LogConfig.mode;
        } catch (Exception e) {
        }

        setupWebView(context);
    }

    public EpubReaderItem(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
        setupWebView(context);
    }

    /**
     * The other constructors reach the WebView superclass through this one, so its setupWebView
     * call runs for every constructor.
     */
    public EpubReaderItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWebView(context);
    }

    /**
     * Static accessors and setters used by JsBridge to read and change the outer view's state;
     * each setter returns the value it stored.
     */
    public static boolean isJsReadyOf(EpubReaderItem item) {
        return item.jsReady;
    }

    public static ReadViewListener getReadViewListener(EpubReaderItem item) {
        return item.readViewListener;
    }

    public static boolean isPageReadyOf(EpubReaderItem item) {
        return item.pageReady;
    }

    public static int getChapIndexOf(EpubReaderItem item) {
        return item.chapIndex;
    }

    public static GestureDetector getGestureDetectorOf(EpubReaderItem item) {
        return item.gestureDetector;
    }

    public static String getChapterUrlOf(EpubReaderItem item) {
        return item.chapterUrl;
    }

    public static float getReadScaleOf(EpubReaderItem item) {
        return item.readScale;
    }

    public static Runnable getPendingTaskOf(EpubReaderItem item) {
        return item.pendingTask;
    }

    public static boolean isAwaitingScrollEndOf(EpubReaderItem item) {
        return item.awaitingScrollEnd;
    }

    public static boolean setJsReady(EpubReaderItem item, boolean ready) {
        item.jsReady = ready;
        return ready;
    }

    public static boolean setJsLoaded(EpubReaderItem item, boolean loaded) {
        item.jsLoaded = loaded;
        return loaded;
    }

    public static boolean setAwaitingScrollEnd(EpubReaderItem item, boolean awaiting) {
        item.awaitingScrollEnd = awaiting;
        return awaiting;
    }

    /**
     * Sets up the WebView by disabling scrollbars, enabling JavaScript,
     * configuring gesture detection, and attaching touch listeners.
     *
     * @param context The context in which the WebView is created
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(Context context) {
        // Skips all WebView setup in the layout editor preview, where no real WebView runs.
        if (isInEditMode())
            return;
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        // Every feature here goes through RD script calls and JsBridge callbacks, so the page does
        // nothing without JavaScript.
        webSettings.setJavaScriptEnabled(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setWebChromeClient(new WebChromeClient());
        // 与js互通
        setWebViewClient(new ReaderWebViewClient());
        // Exposes a JsBridge to the page under INTERFACE_NAME; the page's callbacks such as
        // setChapEndNew and selectionChanged arrive through it.
        ToolsUtil.addJsBridge(this, new JsBridge(this), JsBridge.INTERFACE_NAME);
        // A static WebView switch that makes the WebView draw the whole document instead of only
        // the visible part; the platform requires it before any WebView is created.
        enableSlowWholeDocumentDraw();
        // Field initializers run right after the superclass constructor returns, so
        // gestureListener and touchListener are already set when the constructors call this
        // method.
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        setOnTouchListener(touchListener);
    }

    public int getChapIndex() {
        return chapIndex;
    }

    /**
     * Besides storing the listener, colours the background from its getPageIndex value: -1 gives
     * colorDark, 0 colorGray, 1 colorCream, 2 colorGreen, 3 colorBlue, and any other value leaves
     * the background as it was.
     */
    public void setReadViewListener(ReadViewListener listener) {
        this.readViewListener = listener;
        ReadViewListener current = this.readViewListener;
        if (current != null) {
            // 按主题设置背景色
            int theme = ((ChapterPageListener) current).getPageIndex();
            if (theme == -1) {
                setBackgroundColor(EpubReaderOnlineSubChapter.colorDark);
            } else if (theme == 0) {
                setBackgroundColor(EpubReaderOnlineSubChapter.colorGray);
            } else if (theme == 1) {
                setBackgroundColor(EpubReaderOnlineSubChapter.colorCream);
            } else if (theme == 2) {
                setBackgroundColor(EpubReaderOnlineSubChapter.colorGreen);
            } else if (theme == 3) {
                setBackgroundColor(EpubReaderOnlineSubChapter.colorBlue);
            }
        }
    }

    public boolean isPageReady() {
        return pageReady;
    }

    /**
     * Readies the view for another chapter; clearing jsLoaded and pageReady makes later runScript
     * and runSpeakingScript calls wait until the new page finishes loading and is sized.
     */
    public void resetChapter(int index, float progress) {
        jsLoaded = false;
        pageReady = false;
        chapIndex = index;
        readScale = progress;
        jsReady = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPending = true;
        removeCallbacks(drawTask);
        postDelayed(drawTask, 300L);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Dropping the update while layoutShifted means the WebView's scroll position is not
        // applied and the listener is not told while the view is displaced.
        if (layoutShifted)
            return;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // The applied position is forwarded to the listener's updatePageLayout together with the
        // chapter index and clamp flags.
        if (readViewListener != null) {
            final int index = chapIndex;
            ((ChapterPageListener) readViewListener).updatePageLayout(index, scrollX, scrollY, clampedX, clampedY);
        }
    }

    // 重新设置横竖屏
    public void resetOrientation(int[] rect) {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            int width = params.width;
            int height = params.height;
            float percent = -1;
            // Layout mode 0 handles vertical displacement via topMargin; other modes use
            // leftMargin the same way.
            if ((((ChapterPageListener) readViewListener)).getLayoutMode() == 0) {
                if (params.topMargin != 0) {
                    // A view pushed down sits before its content start, so progress is 0. Example
                    // with height 1920: topMargin 500 is under 960 and snaps to 0, while 1200
                    // becomes width - 1, one pixel above the bottom of the rotated view whose new
                    // height is the old width.
                    if (params.topMargin > 0) {
                        percent = 0;
                        if (params.topMargin < height / 2)
                            params.topMargin = 0;
                        else
                            params.topMargin = width - 1;
                    } else if (params.topMargin < 0) {
                        percent = 1;
                        // A view pushed up shows its end, so progress is 1; with height 1920,
                        // -1200 is below -960 and becomes -width + 1, while -500 snaps back to 0.
                        if (params.topMargin < -height / 2)
                            params.topMargin = -width + 1;
                        else
                            params.topMargin = 0;
                    }
                } else
                    percent = computeVerticalScrollOffset() / getTotalH();
            } else {
                // Horizontal counterpart: the snap threshold is half the width and the off-screen
                // margin uses height, the rotated view's new width.
                if (params.leftMargin != 0) {
                    if (params.leftMargin > 0) {
                        percent = 0;
                        if (params.leftMargin < width / 2)
                            params.leftMargin = 0;
                        else
                            params.leftMargin = height - 1;
                    } else if (params.leftMargin < 0) {
                        percent = 1;
                        if (params.leftMargin < -width / 2)
                            params.leftMargin = -height + 1;
                        else
                            params.leftMargin = 0;
                    }
                } else
                    percent = computeHorizontalScrollOffset() / getTotalW();
            }
            // Width and height swap after the progress fraction was taken, because getTotalH and
            // getTotalW still had to measure the old layout. With the resting case, a vertical
            // offset of 2000 and range 8000 gives 0.25.
            params.width = height;
            params.height = width;
            setLayoutMargins(params.topMargin, params.leftMargin, params.width, params.height);
            // The page gets the screen size so it can lay out again before scrollToPageFraction
            // moves to the saved fraction.
            runScript("javascript:RD.resetOrientation('" + rect[0] + "','" + rect[1] + "');");
            final String test = getTitle() + "/" + percent;
            try {
                int level = LogConfig.level;
                int mode = LogConfig.mode;
            } catch (Exception e) {
            }
            scrollToPageFraction(percent);
            if (chapIndex == -1)
                runScript("javascript:RD.resetCover('" + rect[0] + "','" + rect[1] + "');");
        } catch (Exception e) {
            // Any failure, such as layout params that are not RelativeLayout params or a missing
            // listener, is printed and the orientation change is left half done.
            e.printStackTrace();
        }
    }

    /**
     * Adds one step to the scroll before dividing, so it reports the fraction at the end of the
     * visible screen or page: scrollY 1000, lineSpacing 800 and range 9000 give 1800 / 9000 = 0.2.
     */
    public float getHistoryProgress() {
        float v;
        if (((ChapterPageListener) readViewListener).getLayoutMode() == 0)
            v = (getScrollY() + ((ChapterPageListener) readViewListener).getLineSpacing()) / getTotalH();
        else
            v = (getScrollX() + ((ChapterPageListener) readViewListener).getZoomRatio()) / getTotalW();
        return v;
    }

    /**
     * Gets the current reading progress of this chapter.
     *
     * @return the chapter index with the progress fraction (0.0 to 1.0)
     */
    public ProgressPoint getReadProgress(
    ) {
        // Only the chapter index and the plain scroll fraction reach the returned point; scrollY
        // 2000 over a range of 8000 gives 0.25. A range of 0 makes the float division give NaN or
        // infinity.
        float v;
        int currentIndex;
        int heightCount;
        if (((ChapterPageListener) readViewListener).getLayoutMode() == 0) {
            v = (getScrollY() / getTotalH());
            // Page numbers are 1-based: scrollY 4000 with lineSpacing 1600 gives round(2.5 + 1) =
            // 4.
            currentIndex = Math.round(getScrollY() / ((ChapterPageListener) readViewListener).getLineSpacing() + 1);
            heightCount = Math.round(getTotalH() / ((ChapterPageListener) readViewListener).getLineSpacing());
        } else {
            v = (getScrollX() / getTotalW());
            int leftPadding = getScrollX();
            float zoomRatio = ((ChapterPageListener) readViewListener).getZoomRatio();
            int pageCount = (int) Math.ceil(getTotalW() / ((ChapterPageListener) readViewListener).getZoomRatio());
        }
        ProgressPoint point = new ProgressPoint();
        point.index = chapIndex;
        point.percent = v;
        return point;
    }

    /**
     * Returned as float so callers divide scroll offsets by it in floating point instead of
     * integer division.
     */
    public float getTotalH() {
        return computeVerticalScrollRange();
    }

    public float getTotalW() {
        return computeHorizontalScrollRange();
    }

    /**
     * Scrolls the chapter to a fraction of its length.
     *
     * @param percent Percentage to scroll (0.0 to 1.0)
     */
    public void scrollToPageFraction(float percent) {
        // A programmatic scroll counts as drawing, so the pending drawTask is cancelled and the
        // flag stays up.
        removeCallbacks(drawTask);
        drawPending = true;
        // Before the page is sized, the fraction is handed to JsGotoPercentTask instead of
        // ProgressScrollTask; either runs after 100 ms.
        if (pageReady)
            postDelayed(new ProgressScrollTask(this, percent), 100L);
        else
            postDelayed(new JsGotoPercentTask(this, percent), 100L);
    }

    public void scrollToPage(int page) {
        removeCallbacks(drawTask);
        drawPending = true;
        // Pages are zoomRatio pixels wide, so page 3 with zoomRatio 1080 scrolls to x = 3240;
        // overScrollWithLock lets this work even while the view is displaced.
        overScrollWithLock((int) (((ChapterPageListener) readViewListener).getZoomRatio() * page), 0, false, false);
    }

    // 滚屏只滚一部分
    public boolean scrollByOffset(float offsetPx) {
        // Moves toward the nearest page boundary by at most offsetPx and returns whether the
        // boundary was reached. With zoomRatio 1000 and scrollX 2700, diff 700 exceeds 500, so it
        // moves forward: offset 100 goes to 2800 and returns false, offset 400 goes to 3000 and
        // returns true.
        float diff = getScrollX() % ((ChapterPageListener) readViewListener).getZoomRatio();
        float half = ((ChapterPageListener) readViewListener).getZoomRatio() / 2.0F;
        boolean reached = true;
        if (diff > half) {
            if (!(((ChapterPageListener) readViewListener).getZoomRatio() - diff <= offsetPx))
                reached = false;
            float scroll = getScrollX();
            // Goes through onOverScrolled directly, so nothing moves while layoutShifted is set,
            // although the result is still computed.
            onOverScrolled((int) (Math.min(offsetPx, ((ChapterPageListener) readViewListener).getZoomRatio() - diff) + scroll), 0, false, false);
        } else {
            // Less than half a page past a boundary, it moves back: scrollX 2200 with offset 150
            // goes to 2050 and returns false.
            if (!(diff <= offsetPx))
                reached = false;
            onOverScrolled((int) (getScrollX() - Math.min(offsetPx, diff)), 0, false, false);
        }
        return reached;
    }

    public boolean scrollForwardBy(float rightPx) {
        // Moves forward to the next page boundary by at most rightPx; at an exact boundary (diff
        // 0) nothing moves and the result is true. With zoomRatio 1000 and scrollX 2700, 200 px
        // reaches 2900 and returns false, 300 px reaches 3000 and returns true.
        float diff = getScrollX() % ((ChapterPageListener) readViewListener).getZoomRatio();
        boolean reached = true;
        if (diff > 0) {
            if (!(((ChapterPageListener) readViewListener).getZoomRatio() - diff <= rightPx))
                reached = false;
            float scroll = getScrollX();
            onOverScrolled((int) (Math.min(rightPx, ((ChapterPageListener) readViewListener).getZoomRatio() - diff) + scroll), 0, false, false);
        }
        return reached;
    }

    public boolean scrollBackBy(float leftPx) {
        // Backward counterpart: scrollX 2200 with 150 px reaches 2050 and returns false, with 200
        // px reaches 2000 and returns true.
        float diff = getScrollX() % ((ChapterPageListener) readViewListener).getZoomRatio();
        boolean reached = true;
        if (diff > 0) {
            if (!(diff <= leftPx))
                reached = false;
            onOverScrolled((int) (getScrollX() - Math.min(leftPx, diff)), 0, false, false);
        }
        return reached;
    }


    /**
     * Checks if the horizontal scrollbar has reached the end.
     *
     * @return boolean indicating if horizontal scrolling has ended
     */
    public boolean isHorizontalEnd() {
        // The visible extent plus the offset covers the whole range once the last pixel is shown;
        // greater-or-equal also accepts an offset that has passed the range.
        int offset = computeHorizontalScrollExtent() + computeHorizontalScrollOffset();
        int range = computeHorizontalScrollRange();
        return offset >= range;
    }

    /**
     * Checks if the vertical scrollbar has reached the end.
     *
     * @return boolean indicating if vertical scrolling has ended
     */
    public boolean isVerticalEnd() {
        int offset = computeVerticalScrollExtent() + computeVerticalScrollOffset();
        int range = computeVerticalScrollRange();
        return offset >= range;
    }

    /**
     * Pixels still hidden to the right of the visible area; 0 at the end.
     */
    public int getScrollRight() {
        return computeHorizontalScrollRange() - computeHorizontalScrollExtent() - computeHorizontalScrollOffset();
    }


    /**
     * Loads chapter content into the WebView.
     *
     * @param url The content to load
     */
    public void loadChapter(String url, boolean secondary, boolean scrolly, final int chapterChapIndex) {
        // The actual load is posted to ChapterNewRunnable, so it runs on a later pass of the UI
        // loop; the listener's onPageChanged gets this view's current chapIndex, which this method
        // does not change to chapterChapIndex.
        chapterUrl = "";
        post(new ChapterNewRunnable(this, url, secondary, scrolly, chapterChapIndex));
        if (readViewListener != null) {
            ReadViewListener listener = readViewListener;
            int index = chapIndex;
            ((ChapterPageListener) listener).onPageChanged(index);
        }
    }

    /**
     * chapterUrl is assigned after loadChapter because loadChapter clears it; the chapter index
     * handed on is always 1.
     */
    public void loadChapterWithUrl(String url, String _chapterUrl, boolean secondary, boolean scrolly) {
        loadChapter(url, secondary, scrolly, 1);
        chapterUrl = _chapterUrl;
    }

    public void showWebVideo() {
        runScript("javascript:RD.showWebVideo();");
    }

    public void displayImageAgain() {
        runScript("javascript:RD.displayImageAgain();");
    }

    public void showWebAudio() {
        runScript("javascript:RD.showWebAudio();");
    }

    public void getCurrentPageNew() {
        // The layout mode is sent as a quoted string argument, like every number in these RD
        // calls.
        String function = "javascript:RD.getCurrentPageNew('" + ((ChapterPageListener) readViewListener).getLayoutMode() + "');";
        runScript(function);
    }

    /**
     * Temporarily clears layoutShifted so onOverScrolled does not drop the update, then restores
     * it so the displaced state is kept.
     */
    public void overScrollWithLock(int x, int y, boolean clampedX, boolean clampedY) {
        if (layoutShifted) {
            layoutShifted = false;
            onOverScrolled(x, y, clampedX, clampedY);
            layoutShifted = true;
        } else {
            onOverScrolled(x, y, clampedX, clampedY);
        }
    }

    // 隐藏当前内容
    public void hideChapterIfOffscreen(final int displayIndex) {
        // Does nothing when the view is already a full screen or more away on the active axis;
        // otherwise parks it one screen beyond the display. Chapters after displayIndex scroll to
        // their start and sit one screen below or to the right; the rest scroll to their end and
        // sit one screen above or to the left.
        int[] rect = ToolsUtil.getScreenSize(getContext());
        if ((((ChapterPageListener) readViewListener)).getLayoutMode() == 0) {
            // With a 1080 x 1920 screen in vertical mode, a topMargin of 1920 or -1920 counts as
            // already hidden, while 500 continues.
            if (topMargin <= -(rect[1]) || topMargin >= rect[1])
                return;
            final String test = "隐藏章节" + chapIndex + ":" + rect[0] + "/" + rect[1];
            try {
                int level = LogConfig.level;
                int mode = LogConfig.mode;
            } catch (Exception e) {
            }
        } else {
            if (leftMargin <= -(rect[0]) || leftMargin >= rect[0])
                return;
        }
        if (chapIndex > displayIndex) {
            // Example: chapIndex 5 with displayIndex 4 scrolls to fraction 0 and gets topMargin
            // 1920, so the view's start lies just under the screen.
            scrollToOffsetFraction(0);
            if ((((ChapterPageListener) readViewListener)).getLayoutMode() == 0)
                setLayoutMarginsAndSize(rect[1], 0, rect[0], rect[1]);
            else
                setLayoutMarginsAndSize(0, rect[0], rect[0], rect[1]);
        } else {
            scrollToOffsetFraction(1);
            if ((((ChapterPageListener) readViewListener)).getLayoutMode() == 0)
                setLayoutMarginsAndSize(-rect[1], 0, rect[0], rect[1]);
            else
                setLayoutMarginsAndSize(0, -rect[0], rect[0], rect[1]);
        }
    }

    /**
     * Sets the layout margins for positioning the WebView.
     *
     * @param top    Top margin value
     * @param left   Left margin value
     * @param width  Total width of the view
     * @param height Total height of the view
     */
    public void setLayoutMargins(int top, int left, int width, int height) {
        // Existing layout params are reused and must be RelativeLayout params; width and height
        // are used only when the view has none yet.
        topMargin = top;
        leftMargin = left;
        RelativeLayout.LayoutParams layoutParams = getLayoutParams() != null ? (RelativeLayout.LayoutParams) getLayoutParams()
                : new RelativeLayout.LayoutParams(width, height);
        layoutParams.topMargin = top;
        layoutParams.leftMargin = left;
        setLayoutParams(layoutParams);
        // Returning to margin 0 from a displaced state clears layoutShifted and tells the listener
        // to switchChapter to this view once; moving away only raises the flag.
        if (top == 0 && left == 0) {
            if (layoutShifted) {
                layoutShifted = false;
                if (readViewListener != null) {
                    ReadViewListener listener = readViewListener;
                    int index = chapIndex;
                    ((ChapterPageListener) listener).switchChapter(index);
                }
            }
        } else if (!layoutShifted) {
            layoutShifted = true;
        }
    }

    /**
     * Unlike setLayoutMargins, always builds new params with the given size, and returning to
     * margin 0 clears layoutShifted without calling switchChapter.
     */
    public void setLayoutMarginsAndSize(int top, int left, int width, int height) {
        topMargin = top;
        leftMargin = left;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.topMargin = top;
        layoutParams.leftMargin = left;
        setLayoutParams(layoutParams);
        if (top == 0 && left == 0) {
            if (layoutShifted) {
                layoutShifted = false;
            }
        } else if (!layoutShifted) {
            layoutShifted = true;
        }
    }

    /**
     * Called from setChapEndNew with the page's reported content size in px, and again by the
     * polling tasks until the size is laid out. The wait happens only when readScale is exactly 1
     * and the laid-out range is more than 10 px short on the active axis: a reported height of
     * 12000 against a range of 11000 waits, 11995 goes on.
     */
    public static void checkTotalHeightAndWait(EpubReaderItem item, int w, int h) {
        if (item.readScale == 1 && (((ChapterPageListener) item.readViewListener)).getLayoutMode() == 0 && h > item.getTotalH() + 10) {
            ReadViewListener listener = item.readViewListener;
            int index = item.chapIndex;
            String pageText = ((ChapterPageListener) listener).getPageText(index) + "checkTotalHeight";
            String page = item.computeVerticalScrollExtent() + "/" + item.computeVerticalScrollOffset() + "/" + item.computeVerticalScrollRange();
            try {
                int level = LogConfig.level;
                int mode = LogConfig.mode;
            } catch (Exception e) {
            }
            ReadViewListener listener2 = item.readViewListener;
            index = item.chapIndex;
            String watermark = "" + ((ChapterPageListener) listener2).getPageText(index);
            String page2 = "等待高度加载" + h + "/" + item.getTotalH();
            try {
                int level = LogConfig.level;
                int mode = LogConfig.mode;
            } catch (Exception e) {
            }
            // Checks again after 100 ms through ReaderItemJumpTask; the horizontal branch uses
            // ReaderItemScrollTask.
            item.postDelayed(new ReaderItemJumpTask(item, w, h), 100L);
        } else if (item.readScale == 1 && ((((ChapterPageListener) item.readViewListener)).getLayoutMode()) > 0 && w > item.getTotalW() + 10) {
            ReadViewListener listener = item.readViewListener;
            int index = item.chapIndex;
            String pageText = ((ChapterPageListener) listener).getPageText(index) + "checkTotalHeight";
            String page = item.computeHorizontalScrollExtent() + "/" + item.computeHorizontalScrollOffset() + "/" + item.computeHorizontalScrollRange();
            try {
                int level = LogConfig.level;
                int mode = LogConfig.mode;
            } catch (Exception e) {
            }
            ReadViewListener listener2 = item.readViewListener;
            index = item.chapIndex;
            String watermark = "" + ((ChapterPageListener) listener2).getPageText(index);
            String page2 = "等待高度加载" + w + "/" + item.getTotalW();
            try {
                int level = LogConfig.level;
                int mode = LogConfig.mode;
            } catch (Exception e) {
            }
            item.postDelayed(new ReaderItemScrollTask(item, w, h), 100L);
        } else {
            // From here on runScript and runSpeakingScript run scripts at once.
            item.jsLoaded = true;
            item.pageReady = true;
            ReadViewListener listener = item.readViewListener;
            if (listener != null) {
                final int index = item.chapIndex;
                ChapterPageListener pageListener = (ChapterPageListener) listener;
                EpubReaderOnlineSubChapter chapter = pageListener.chapter;
                // The chapter's refresh task is removed before it is posted, so only one copy
                // stays queued however many chapters finish together.
                chapter.removeCallbacks(EpubReaderOnlineSubChapter.getRefreshTask(chapter));
                EpubReaderOnlineSubChapter chapter2 = pageListener.chapter;
                chapter2.post(EpubReaderOnlineSubChapter.getRefreshTask(chapter2));
                // ChapterLoadTask runs on a new thread each time a chapter becomes ready, not on
                // the UI thread.
                new Thread(new ChapterLoadTask(pageListener, item)).start();
            }
            // Scrolling to readScale happens even when no listener is attached.
            item.scrollToOffsetFraction(item.readScale);
        }
    }

    /**
     * Same size polling as checkTotalHeightAndWait, but with no readScale condition and
     * ReaderItemSetRangeTask as the retry; once the reported size is laid out it scrolls to the
     * end of the chapter.
     */
    public static void waitForLayoutHeight(EpubReaderItem item, int w, int h) {
        if (((ChapterPageListener) item.readViewListener).getLayoutMode() == 0 && h > item.getTotalH() + 10) {
            ReadViewListener listener = item.readViewListener;
            int index = item.chapIndex;
            String watermark = "" + ((ChapterPageListener) listener).getPageText(index);
            String page = "等待高度加载" + h + "/" + item.getTotalH();
            try {
                int level = LogConfig.level;
                int mode = LogConfig.mode;
            } catch (Exception e) {
            }
            item.postDelayed(new ReaderItemSetRangeTask(item, w, h), 100L);
        } else if (((ChapterPageListener) item.readViewListener).getLayoutMode() > 0 && w > item.getTotalW() + 10) {
            ReadViewListener listener = item.readViewListener;
            int index = item.chapIndex;
            String watermark = "" + ((ChapterPageListener) listener).getPageText(index);
            String page = "等待高度加载" + w + "/" + item.getTotalW();
            try {
                int level = LogConfig.level;
                int mode = LogConfig.mode;
            } catch (Exception e) {
            }
            item.postDelayed(new ReaderItemSetRangeTask(item, w, h), 100L);
        } else {
            item.scrollToOffsetFraction(1.0F);
        }
    }

    /**
     * Scrolls the chapter to a fraction of its length.
     *
     * @param percent Percentage to scroll (0.0 to 1.0)
     */
    public void scrollToOffsetFraction(float percent) {
        // A negative fraction is ignored. Unlike scrollToPageFraction, this does not check
        // pageReady or cancel drawTask; it always posts ScrollPositionTask after 100 ms.
        if (percent < 0)
            return;
        postDelayed(new ScrollPositionTask(this, percent), 100L);
    }

    public void setThemeMode(int mode, boolean back) {
        drawPending = true;
        // The boolean is concatenated as the text 'true' or 'false', so the page receives a
        // string.
        String function = "javascript:RD.setThemeMode('" + mode + "','" + back + "');";
        runScript(function);
    }

    // 设置字号
    public void setTextSizeNew(int size, int display, boolean flip) {
        // The flag is consumed by the page's scrollEnd callback, which then waits for the new
        // layout size and scrolls to the end.
        this.awaitingScrollEnd = flip;
        drawPending = true;
        // The size is scaled to a percentage with 36 as 125: size 36 gives "125.0", size 18 gives
        // "62.5".
        String percent = "" + 125f * size / 36;
        final String step = "javascript:RD.setTextSizeNew('" + percent + "','" + display + "');";
        runScript(step);
    }

    public void cancelSearch() {
        String step = "javascript:RD.cancerSearch();";
        runScript(step);
    }

    public void gotoNoteResult(int currentIndex, int start, int offset, int chapIndex, String text, int colorType) {
        // escapeJs only handles backslashes and single quotes, so carriage returns and line feeds
        // are removed first; a raw line break inside the single-quoted literal would be a script
        // syntax error. Navigation waits for pageReady, not jsLoaded.
        final String step = "javascript:RD.gotoNoteResult('" + currentIndex + "','" + start + "','" + offset + "','" + chapIndex + "','" + escapeJs(text.replace("\r", "").replace("\n", "")) + "','" + colorType + "');";
        runSpeakingScript(step);
    }

    public void searchWordNew(String keyword) {
        String step = "javascript:RD.searchWordNew('" + escapeJs(keyword) + "');";
        runScript(step);
    }

    public void gotoSearchResultNew(int index, int id, String note, int offset) {
        // Runs through runSpeakingScript, so it waits until the chapter is sized.
        final String step = "javascript:RD.gotoSearchResultNew('" + index + "','" + id + "','" + escapeJs(note) + "','" + offset + "');";
        runSpeakingScript(step);
    }

    public void setPageTransitionNew(int step, int toEnd, boolean only) {
        this.awaitingScrollEnd = only;
        drawPending = true;
        // Uses the same 125/36 scale as setTextSizeNew, nudged by 0.01 in the direction of step:
        // toEnd 36 with step 1 gives "125.01", with step 0 or less "124.99".
        String percent = "" + (toEnd * 125f / 36 + (step > 0 ? 0.01f : -0.01f));
        String tmp = "javascript:RD.setPageTransitionNew('" + step + "','" + percent + "');";
        runScript(tmp);
    }

    public void displayVideoPosterAgain() {
        final String step = "javascript:RD.displayVideoPosterAgain();";
        runScript(step);
    }

    // 替换视频封面图
    public void replaceVideoPoster(String url, String imgUrl) {
        final String step = "javascript:RD.replaceVideoPoster('" + escapeJs(url) + "','" + escapeJs(imgUrl) + "');";
        runScript(step);
    }

    public void replaceCoverUrl(String url) {
        final String step = "javascript:RD.replaceCoverUrl('" + escapeJs(url) + "');";
        runScript(step);
    }

    public void replaceImageUrl2(String url, String imgUrl) {
        // Unlike replaceCoverUrl and replaceVideoPoster, this waits for pageReady rather than
        // jsLoaded.
        final String step = "javascript:RD.replaceImageUrl('" + escapeJs(url) + "','" + escapeJs(imgUrl) + "');";
        runSpeakingScript(step);
    }

    // 设置是否繁体
    public void setChinese(boolean isTraditional) {
        drawPending = true;
        String function = "javascript:RD.setChinese('" + isTraditional + "');";
        runScript(function);
    }

    // Escapes text for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String text) {
        if (text == null)
            return null;
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 加载JS，页面未加载完时延迟重试
     *
     * @param o
     */
    public void runScript(String o) {
        // Until the page has finished loading, the script is handed to ReaderItemLoadTask after
        // 100 ms instead of being evaluated.
        if (jsLoaded) {
            ToolsUtil.evaluateJs(this, o);
        } else
            postDelayed(new ReaderItemLoadTask(this, o), 100L);
    }

    /**
     * Gated on pageReady, which is set later than jsLoaded, so these scripts wait until the
     * chapter's content size has been laid out; otherwise they go to ReaderItemTextRunnable after
     * 100 ms.
     */
    public void runSpeakingScript(String o) {
        if (pageReady) {
            ToolsUtil.evaluateJs(this, o);
        } else {
            postDelayed(new ReaderItemTextRunnable(this, o), 100L);
        }
    }

    public void setUnderLine(String prefix, int colorType, boolean only) {
        // Colour types outside 1 to 5 fall back to 1, so 7 or 0 is sent as 1.
        if (colorType != 1 && colorType != 2 && colorType != 3 && colorType != 4 && colorType != 5) {
            colorType = 1;
        }
        runScript("javascript:RD.setUnderLine('" + escapeJs(prefix) + "','" + colorType + "','" + only + "');");
    }

    public void deleteSelection(String prefix) {
        runScript("javascript:RD.deleteSelection('" + escapeJs(prefix) + "');");
    }

    /**
     * Replays a saved highlight by paragraph and offset range with the same 1 to 5 colour
     * fallback; the last argument is 'true' when the note has no content text.
     */
    public void resumeBookNote(Highlight note) {
        int colorType = note.colorType;
        if (colorType == 1 || colorType == 2 || colorType == 3 || colorType == 4 || colorType == 5) {
            colorType = note.colorType;
        } else {
            colorType = 1;
        }
        runScript("javascript:RD.resumeBookNoteNew('"
                + note.id + "','"
                + note.startParagraph + "','"
                + note.startOffset + "','"
                + note.endParagraph + "','"
                + note.endOffset + "','" + colorType + "','"
                + TextUtils.isEmpty(note.content) + "');");
    }

    /**
     * The speaking calls that scroll or show content wait for pageReady, while the prepare calls
     * below only need jsLoaded.
     */
    public void showSpeakingContentNew(int chapIndex, int width) {
        final String function = "javascript:RD.showSpeakingContentNew('" + chapIndex + "','" + width + "');";
        runSpeakingScript(function);
    }

    public void showNoteSelection(String id, String text) {
        final String function = "javascript:RD.showNoteSelection('" + escapeJs(id) + "','" + escapeJs(text) + "');";
        runSpeakingScript(function);
    }

    public void scrollNextSpeaking(int chapIndex, int width) {
        final String function = "javascript:RD.scrollNextSpeaking('" + chapIndex + "','" + width + "');";
        runSpeakingScript(function);
    }

    public void scrollNextChapSpeaking(int chapIndex) {
        String function = "javascript:RD.scrollNextChapSpeaking('" + chapIndex + "');";
        runSpeakingScript(function);
    }

    public void prepareSpeakingContentNew(int chapIndex) {
        String function = "javascript:RD.prepareSpeakingContentNew('" + chapIndex + "');";
        runScript(function);
    }

    public void prepareSpeakingNextNew(int chapIndex) {
        String function = "javascript:RD.prepareSpeakingNextNew('" + chapIndex + "');";
        runScript(function);
    }

    public void scrollLastSpeaking(int chapIndex, int width) {
        final String function = "javascript:RD.scrollLastSpeaking('" + chapIndex + "','" + width + "');";
        runSpeakingScript(function);
    }


    public void scrollLastChapSpeaking(int chapIndex) {
        String function = "javascript:RD.scrollLastChapSpeaking('" + chapIndex + "');";
        runSpeakingScript(function);
    }

    /**
     * Selection adjustments wait for pageReady; the page answers through selectionMove.
     */
    public void upSelection(int chapIndex, int start, int continues) {
        String function = "javascript:RD.upSelection('" + chapIndex + "','" + start + "','" + continues + "');";
        runSpeakingScript(function);
    }

    public void moveSelection(int chapIndex, int start, int continues) {
        String function = "javascript:RD.moveSelection('" + chapIndex + "','" + start + "','" + continues + "');";
        runSpeakingScript(function);
    }

    /**
     * Routes page events back into the reader; every URL navigation is refused.
     */
    public class ReaderWebViewClient extends WebViewClient {

        public ReaderWebViewClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                int level = LogConfig.level;
                int mode = LogConfig.mode;
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // jsLoaded is raised before the init scripts below, so they are evaluated immediately
            // instead of being deferred.
            setJsLoaded(EpubReaderItem.this, true);
            int[] rect = ToolsUtil.getScreenSize(EpubReaderItem.this.getContext());
            // The screen size goes to the page; chapters also get the listener's getPageIndex, the
            // same value that chose the background colour in setReadViewListener.
            if (getChapIndexOf(EpubReaderItem.this) < 0)
                runScript("javascript:RD.initCover('" + rect[0] + "','" + rect[1] + "');");
            else
                runScript("javascript:RD.initChap('" + rect[0] + "','" + rect[1] + "','"
                        + ((ChapterPageListener) getReadViewListener(EpubReaderItem.this)).getPageIndex() + "');");
        }
    }

    /**
     * Methods marked with JavascriptInterface are called from the page on a WebView background
     * thread, not the UI thread, which is why most UI work here is posted to a view or run through
     * runOnUiThread.
     */
    public class JsBridge {
        public final EpubReaderItem owner = EpubReaderItem.this;
        /**
         * Name under which the page finds this bridge.
         */
        public static final String INTERFACE_NAME = "do_question";

        public JsBridge(EpubReaderItem item) {
        }

        @JavascriptInterface
        public void updateCurrent(String current) {
        }

        /**
         * Receives the page's scroll position in dp, converts it to px and turns it into page
         * numbers for the page-flip display.
         */
        @JavascriptInterface
        public void updateAll(String scrollx, String scrolly) {
            EpubReaderItem item = EpubReaderItem.this;
            item.jsBusy = false;
            if (getReadViewListener(item) != null) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                int index = getChapIndexOf(EpubReaderItem.this);
                ((ChapterPageListener) listener).onChapterLoaded(index);
                // 1-based page number: scrollx "720" at density 3 is 2160 px, and with zoomRatio
                // 1080 this gives round(2) + 1 = 3; the scrolly value becomes a 0-based count the
                // same way.
                int currentIndex = Math.round(DisplayUtil.dip2px(EpubReaderItem.this.getContext(), Float.parseFloat(scrollx))
                        / ((ChapterPageListener) getReadViewListener(EpubReaderItem.this)).getZoomRatio()) + 1;
                int footer = Math.round(DisplayUtil.dip2px(EpubReaderItem.this.getContext(), Float.parseFloat(scrolly))
                        / ((ChapterPageListener) getReadViewListener(EpubReaderItem.this)).getZoomRatio());
                ReadViewListener listener1 = getReadViewListener(EpubReaderItem.this);
                int index1 = getChapIndexOf(EpubReaderItem.this);
                ChapterPageListener pageListener = (ChapterPageListener) listener1;
                // 翻页模式下更新当前章节的页码
                if (EpubReaderOnlineSubChapter.getConfig(pageListener.chapter).pageTransition == 2
                        && index1 == EpubReaderOnlineSubChapter.getCurrentItem(pageListener.chapter).getChapIndex()) {
                    // Only for page transition mode 2 and only when this view is the current item;
                    // other chapters report without changing the page numbers.
                    EpubReaderOnlineSubChapter.getPageFlipView(pageListener.chapter).setPageNumbers(index1, currentIndex, footer);
                    pageListener.chapter.post(new ReaderRefreshTask(pageListener));
                }
            }
        }

        @JavascriptInterface
        public void webTouch(String noSelection) {
            // Clears jsReady when the page reports a touch start.
            setJsReady(EpubReaderItem.this, false);
        }

        @JavascriptInterface
        public void webTouchEnd(String noSelection) {
            // The delay restarts on every touch end, so pendingTask runs only 500 ms after the
            // last one.
            removeCallbacks(pendingTask);
            postDelayed(pendingTask, 500L);
        }

        @JavascriptInterface
        public void logger(String logger, String count) {
            try {
                int level = LogConfig.level;
                int mode = LogConfig.mode;
            } catch (Exception e) {
            }
        }

        //播放语音
        @JavascriptInterface
        public void findSpeakingContent(String number, String text) {
            // Empty text is ignored; otherwise the number is parsed as a paragraph and forwarded
            // to onTextFound with this chapter's index.
            if (getReadViewListener(EpubReaderItem.this) != null && !TextUtils.isEmpty(text)) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                int index = getChapIndexOf(EpubReaderItem.this);
                int paragraph = Integer.parseInt(number);
                ((ChapterPageListener) listener).onTextFound(index, paragraph, text);
            }
        }

        @JavascriptInterface
        public void unFindSpeakingContent() {
        }


        /**
         * Handles the page's answer to a speaking lookup. A positive result tops up the speaking
         * queue; otherwise speech moves to the next chapter when one exists and is ready, or the
         * whole book is treated as finished.
         */
        @JavascriptInterface
        public void FindSpeakingResult(String number) {
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                int index = getChapIndexOf(EpubReaderItem.this);
                int result = Integer.parseInt(number);
                ChapterPageListener pageListener = (ChapterPageListener) listener;
                // Drops to 0 only when the next chapter exists but is not ready, and only then is
                // UnFindSpeakingRunnable posted.
                int found = 1;
                if (result > 0) {
                    TtsController tts = EpubReaderOnlineSubChapter.getTtsController(pageListener.chapter);
                    // When fewer than 3 queued segments remain after the current index (for
                    // example 10 segments with index 8), the callback is asked for more starting
                    // at the last queued chapter and page.
                    ArrayList<ChapterRef> segments = tts.chapters;
                    // 剩余朗读段落不足时继续加载
                    if (segments != null && !segments.isEmpty() && segments.size() - tts.chapterIndex < 3) {
                        ArrayList<ChapterRef> allSegments = tts.chapters;
                        ChapterRef last = allSegments.get(allSegments.size() - 1);
                        TtsController.TtsCallback callback = tts.callback;
                        int lastChapIndex = last.chapterIndex;
                        int lastParagraph = last.pageIndex;
                        ((ScrollCallback) callback).onPageSelected(lastChapIndex, lastParagraph);
                    }
                } else if (EpubReaderOnlineSubChapter.getChapterRefs(pageListener.chapter).size() > 0 && index
                        != EpubReaderOnlineSubChapter.getChapterRefs(pageListener.chapter)
                        .get(EpubReaderOnlineSubChapter.getChapterRefs(pageListener.chapter).size() - 1).chapterIndex) {
                    // The next chapter's view is used only if it exists and is sized; speaking it
                    // is posted to the chapter container.
                    EpubReaderItem item = EpubReaderOnlineSubChapter.getReaderItems(pageListener.chapter).get(index + 1);
                    if (item != null && item.isPageReady()) {
                        pageListener.chapter.post(new SpeakNextChapterTask(pageListener, item));
                    } else {
                        String text = "未找到朗读内容" + index;
                        try {
                            int level = LogConfig.level;
                            int mode = LogConfig.mode;
                        } catch (Exception e) {
                        }
                        found = 0;
                    }
                } else {
                    // This chapter is the last one; the book is finished only when no queued
                    // segments remain at or after the current index, which shows a toast and
                    // closes the panel.
                    TtsController tts = EpubReaderOnlineSubChapter.getTtsController(pageListener.chapter);
                    tts.isLastChapter = true;
                    ArrayList<ChapterRef> segments = tts.chapters;
                    if (segments == null || segments.size() <= tts.chapterIndex) {
                        ToastUtil.show(TtsController.activity, "全书朗读完毕");
                        tts.closePanel();
                    }
                }
                if (found == 0) {
                    // Posted 200 ms later from the bridge thread onto this view.
                    EpubReaderItem.this.postDelayed(new UnFindSpeakingRunnable(this), 200L);
                }
            }
        }

        @JavascriptInterface
        public void findScrollLastSpeakingNone() {
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                final int index = getChapIndexOf(EpubReaderItem.this);
                ChapterPageListener pageListener = (ChapterPageListener) listener;
                if (EpubReaderOnlineSubChapter.getChapterRefs(pageListener.chapter).size() > 0 && index != 0) {
                    EpubReaderItem item = EpubReaderOnlineSubChapter.getReaderItems(pageListener.chapter).get(index - 1);
                    if (item != null && item.isPageReady()) {
                        pageListener.chapter.post(new SpeakLastScrollTask(pageListener, index, item));
                    } else {
                        EpubReaderOnlineSubChapter.getTtsController(pageListener.chapter).resetPaused();
                    }
                } else {
                    EpubReaderOnlineSubChapter.getTtsController(pageListener.chapter).resetPaused();
                }
            }
        }

        @JavascriptInterface
        public void findScrollNextSpeakingNone() {
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                final int index = getChapIndexOf(EpubReaderItem.this);
                ChapterPageListener pageListener = (ChapterPageListener) listener;
                if (EpubReaderOnlineSubChapter.getChapterRefs(pageListener.chapter).size() > 0 && index
                        != EpubReaderOnlineSubChapter.getChapterRefs(pageListener.chapter)
                        .get(EpubReaderOnlineSubChapter.getChapterRefs(pageListener.chapter).size() - 1).chapterIndex) {
                    EpubReaderItem item = EpubReaderOnlineSubChapter.getReaderItems(pageListener.chapter).get(index + 1);
                    if (item != null && item.isPageReady()) {
                        pageListener.chapter.post(new SpeakNextScrollTask(pageListener, index, item));
                    } else {
                        EpubReaderOnlineSubChapter.getTtsController(pageListener.chapter).resetPaused();
                    }
                } else {
                    EpubReaderOnlineSubChapter.getTtsController(pageListener.chapter).resetPaused();
                }
            }
        }

        @JavascriptInterface
        public void findSpeakingScroll(String number, String width) {
            // An empty width is ignored; the width is passed on as the page's string, and only the
            // number is parsed.
            if (getReadViewListener(EpubReaderItem.this) != null && !TextUtils.isEmpty(width)) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                int index = getChapIndexOf(EpubReaderItem.this);
                int paragraph = Integer.parseInt(number);
                ((ChapterPageListener) listener).onSpeakingScroll(index, paragraph, width);
            }
        }

        @JavascriptInterface
        public void displayImage(String url) {
            // Forwards the image url with this chapter's index to the listener's onKeywordsLoaded.
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                final int index = getChapIndexOf(EpubReaderItem.this);
                ((ChapterPageListener) listener).onKeywordsLoaded(index, url);
            }
        }

        @JavascriptInterface
        public void checkVideoPoster(String url) {
            // Forwards the poster url with this chapter's index to the listener's loadAnnotations.
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                final int index = getChapIndexOf(EpubReaderItem.this);
                ((ChapterPageListener) listener).loadAnnotations(index, url);
            }
        }

        @JavascriptInterface
        public void logHeight(String h, String s) {
        }

        @JavascriptInterface
        public void imageReload(String url) {
            // Forwards the url with this chapter's index to the listener's loadResource.
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                final int index = getChapIndexOf(EpubReaderItem.this);
                ((ChapterPageListener) listener).loadResource(index, url);
            }
        }

        @JavascriptInterface
        public void replaceImageUrl(String url, String width) {
        }

        //显示全屏图片
        @JavascriptInterface
        public void imageClick(String url) {
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ChapterPageListener dataListener = (ChapterPageListener) getReadViewListener(EpubReaderItem.this);
                // The container flag works as a latch: the first click sets it and posts
                // ImageOpenRunnable, and later clicks are ignored while it stays set.
                if (!EpubReaderOnlineSubChapter.hasCachedContent(dataListener.chapter)) {
                    EpubReaderOnlineSubChapter.setHasCachedContent(dataListener.chapter, true);
                    dataListener.chapter.post(new ImageOpenRunnable(dataListener, url));
                }
            }
        }

        @JavascriptInterface
        public void videoClick(String url, String left, String top, String right, String bottom) {
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                int index = getChapIndexOf(EpubReaderItem.this);
                ChapterPageListener pageListener = (ChapterPageListener) listener;
                // The page sends the video's rectangle in dp; it is converted to px and the y
                // values are moved down by this chapter view's topMargin, the same shift the view
                // itself has. The x values are not moved by leftMargin.
                int x1 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), (float) Double.parseDouble(left));
                int y1 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), (float) Double.parseDouble(top))
                        + EpubReaderOnlineSubChapter.getReaderItems(pageListener.chapter).get(index).topMargin;
                int x2 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), (float) Double.parseDouble(right));
                int y2 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), (float) Double.parseDouble(bottom))
                        + EpubReaderOnlineSubChapter.getReaderItems(pageListener.chapter).get(index).topMargin;
                String videoUrl = String.valueOf(url);
                // When the URL contains "rtmp:", the configured stream prefix is replaced with the
                // video host; any other URL is played as given.
                String playUrl = videoUrl.lastIndexOf("rtmp:") != -1
                        ? videoUrl.replace(ApiConstants.rtmpHost + "/xxv/mp4:streams", ApiConstants.videoHost) : videoUrl;
                EpubReaderOnlineSubChapter.getVideoPlayer(pageListener.chapter).setBufferProgress(index);
                // In page transition mode 2 the video opens on the controller activity's UI thread
                // and the inline player is closed; other modes show it inline over the converted
                // rectangle.
                if (EpubReaderOnlineSubChapter.getConfig(pageListener.chapter).pageTransition == 2) {
                    VideoPlayerController controller = EpubReaderOnlineSubChapter.getVideoPlayer(pageListener.chapter);
                    VideoPlayerController.getActivity(controller).runOnUiThread(new StartAliyunActivityRunnable(controller, playUrl));
                    EpubReaderOnlineSubChapter.getVideoPlayer(pageListener.chapter).closeVideo();
                } else {
                    EpubReaderOnlineSubChapter.getVideoPlayer(pageListener.chapter).showVideoAt(playUrl, x1, y1, x2, y2);
                }
            }
        }

        @JavascriptInterface
        public void audioClick(String url, String left, String top, String right, String bottom) {
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                final int index = getChapIndexOf(EpubReaderItem.this);
                ChapterPageListener pageListener = (ChapterPageListener) listener;
                // Same dp-to-px and topMargin conversion as videoClick; the player gets this
                // chapter index before playing.
                int x1 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), (float) Double.parseDouble(left));
                int y1 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), (float) Double.parseDouble(top))
                        + EpubReaderOnlineSubChapter.getReaderItems(pageListener.chapter).get(index).topMargin;
                int x2 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), (float) Double.parseDouble(right));
                int y2 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), (float) Double.parseDouble(bottom))
                        + EpubReaderOnlineSubChapter.getReaderItems(pageListener.chapter).get(index).topMargin;
                EpubReaderOnlineSubChapter.getAudioPlayer(pageListener.chapter).setStatus(index);
                String audioUrl = String.valueOf(url);
                EpubReaderOnlineSubChapter.getAudioPlayer(pageListener.chapter).play(audioUrl, x1, y1, x2, y2);
            }
        }

        @JavascriptInterface
        public void hrefClick(String href) {
            // Links the page reports are passed to the listener's showMessage as text.
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ((ChapterPageListener) getReadViewListener(EpubReaderItem.this)).showMessage(href);
            }
        }

        @JavascriptInterface
        public void outFree() {
        }

        @JavascriptInterface
        public void overScroll(String scrollx, String scrolly) {
            // The page's dp position is converted to px; the runnable gets y before x.
            int y = DisplayUtil.dip2px(EpubReaderItem.this.getContext(), Float.parseFloat(scrolly));
            int x = DisplayUtil.dip2px(EpubReaderItem.this.getContext(), Float.parseFloat(scrollx));
            if (getReadViewListener(EpubReaderItem.this) != null) {
                EpubReaderItem.this.post(new ScrollToRunnable(EpubReaderItem.this, y, x));
            }
        }

        @JavascriptInterface
        public void scrollEnd(String scrollx, String scrolly) {
            // Acts only when a text-size or page-transition change asked for it, and clears the
            // flag first, so one change triggers one waitForLayoutHeight.
            if (isAwaitingScrollEndOf(EpubReaderItem.this)) {
                setAwaitingScrollEnd(EpubReaderItem.this, false);
                EpubReaderItem item = EpubReaderItem.this;
                int x = DisplayUtil.dip2px(item.getContext(), Float.parseFloat(scrollx));
                int y = DisplayUtil.dip2px(EpubReaderItem.this.getContext(), Float.parseFloat(scrolly));
                waitForLayoutHeight(item, x, y);
            }
        }

        @JavascriptInterface
        public void setTextSizeEnd(String type) {
        }

        @JavascriptInterface
        public void setThemeModeEnd(String width, String height) {
        }

        //触发新的笔记
        @JavascriptInterface
        public void selectionChanged(String left, String top, String right, String bottom, String text,
                                     String startParagraph, String startOffset, String endParagraph, String endOffset) {
            if (getReadViewListener(EpubReaderItem.this) != null) {
                // Current 1-based page number: scrollY 4000 with lineSpacing 1600 gives round(3.5)
                // = 4.
                int page = ((ChapterPageListener) getReadViewListener(EpubReaderItem.this)).getLayoutMode() == 0 ?
                        Math.round(EpubReaderItem.this.getScrollY() / ((ChapterPageListener) getReadViewListener(EpubReaderItem.this)).getLineSpacing() + 1)
                        : Math.round(EpubReaderItem.this.getScrollX() / ((ChapterPageListener) getReadViewListener(EpubReaderItem.this)).getZoomRatio() + 1);
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                int index = getChapIndexOf(EpubReaderItem.this);
                float leftValue = Float.parseFloat(left);
                float topValue = Float.parseFloat(top);
                float rightValue = Float.parseFloat(right);
                float bottomValue = Float.parseFloat(bottom);
                int startParagraphValue = Integer.parseInt(startParagraph);
                int startOffsetValue = Integer.parseInt(startOffset);
                int endParagraphValue = Integer.parseInt(endParagraph);
                int endOffsetValue = Integer.parseInt(endOffset);
                ChapterPageListener pageListener = (ChapterPageListener) listener;
                // Selection bounds arrive in dp; they are converted to px and the y values are
                // moved by this view's topMargin, as in videoClick.
                int x1 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), leftValue);
                int y1 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), topValue)
                        + EpubReaderOnlineSubChapter.getReaderItems(pageListener.chapter).get(index).topMargin;
                int x2 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), rightValue);
                int y2 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), bottomValue)
                        + EpubReaderOnlineSubChapter.getReaderItems(pageListener.chapter).get(index).topMargin;
                Highlight note = new Highlight();
                // The id comes from the current time in milliseconds; start and end chapter are
                // both this chapter.
                note.id = "id" + System.currentTimeMillis();
                note.startChapter = index;
                note.startParagraph = startParagraphValue;
                note.startOffset = startOffsetValue;
                note.endChapter = index;
                note.endParagraph = endParagraphValue;
                note.endOffset = endOffsetValue;
                note.text = text;
                // 繁体显示时，无法对应到原文的选中内容不能记笔记
                if (EpubReaderOnlineSubChapter.getConfig(pageListener.chapter).isChineseBig && !text.equals(BookHelper.decodeText(text))
                        && pageListener.chapter.resolveNoteRange(note, index) != 1) {
                    // Reached when traditional characters are shown, the selected text differs
                    // from BookHelper.decodeText of itself, and resolveNoteRange does not return
                    // 1; the note is refused with a toast and no menu appears.
                    ToastUtil.show(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter),
                            "该处笔记不支持繁体，请切换为简体后重试");
                } else {
                    SelectionPopup popup = EpubReaderOnlineSubChapter.getSelectionPopup(pageListener.chapter);
                    String bookName = EpubReaderOnlineSubChapter.getTitleView(pageListener.chapter).getText().toString();
                    String pageText = "" + page;
                    String chapterUrl = EpubReaderOnlineSubChapter.getChapterByIndex(pageListener.chapter, index).bookPath;
                    int fontSize = EpubReaderOnlineSubChapter.getConfig(pageListener.chapter).textSize;
                    // All popup fields are set before the menu runnable is posted, and the pending
                    // hide is cancelled so an earlier hide request cannot close the new menu.
                    popup.showing = true;
                    popup.actionBar.removeCallbacks(popup.hideRunnable);
                    popup.note = note;
                    popup.pageName = bookName;
                    popup.pageNumber = pageText;
                    popup.chapterStartPos = popup.note.startChapter;
                    popup.pageUrl = chapterUrl;
                    popup.selectionMode = 0;
                    popup.rootView.post(new ShowMenuAtPositionRunnable(popup, x1, y1, fontSize, x2, y2));
                    // The selected-state update runs 50 ms after the menu is posted.
                    pageListener.chapter.postDelayed(new SelectedStateUpdater(pageListener), 50L);
                }
            }
        }

        //移动选择范围
        @JavascriptInterface
        public void selectionMove(String id, String left, String top, String right, String bottom, String text,
                                  String startParagraph, String startOffset, String endParagraph, String endOffset) {
            EpubReaderItem item = EpubReaderItem.this;
            item.jsBusy = false;
            if (getReadViewListener(item) != null) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                int index = getChapIndexOf(EpubReaderItem.this);
                float leftValue = Float.parseFloat(left);
                float topValue = Float.parseFloat(top);
                float rightValue = Float.parseFloat(right);
                float bottomValue = Float.parseFloat(bottom);
                int startParagraphValue = Integer.parseInt(startParagraph);
                int startOffsetValue = Integer.parseInt(startOffset);
                int endParagraphValue = Integer.parseInt(endParagraph);
                int endOffsetValue = Integer.parseInt(endOffset);
                ChapterPageListener pageListener = (ChapterPageListener) listener;
                int x1 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), leftValue);
                int y1 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), topValue)
                        + EpubReaderOnlineSubChapter.getReaderItems(pageListener.chapter).get(index).topMargin;
                int x2 = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), rightValue);
                int bottomPx = DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), bottomValue);
                int y2 = EpubReaderOnlineSubChapter.getReaderItems(pageListener.chapter).get(index).topMargin + bottomPx;
                SelectionPopup popup = EpubReaderOnlineSubChapter.getSelectionPopup(pageListener.chapter);
                int fontSize = EpubReaderOnlineSubChapter.getConfig(pageListener.chapter).textSize;
                // Updates the note that selectionChanged put on the popup in place, so a
                // selectionChanged must come first or there is no note to change.
                Highlight note = popup.note;
                note.startParagraph = startParagraphValue;
                note.startOffset = startOffsetValue;
                note.endParagraph = endParagraphValue;
                note.endOffset = endOffsetValue;
                note.text = text;
                // Only the new text, range and position are applied; the note's id and chapter
                // stay as set when the selection began.
                popup.rootView.post(new PositionUpdateRunnable(popup, x1, y1, fontSize, x2, y2));
            }
        }

        @JavascriptInterface
        public void selectionNull() {
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ChapterPageListener pageListener = (ChapterPageListener) getReadViewListener(EpubReaderItem.this);
                // The page reports that no text is selected, so the menu's auto-hide is posted to
                // the chapter container.
                pageListener.chapter.post(new AutoHideMenuRunnable(pageListener));
            }
        }

        @JavascriptInterface
        public void setPageTransitionEnd(String type, String height) {
        }

        @JavascriptInterface
        public void addChapComplete() {
        }

        @JavascriptInterface
        public void scrollToFreeComplete(final String position) {
        }

        @JavascriptInterface
        public void scrollToFreeComplete2(final String position) {
        }

        @JavascriptInterface
        public void getProgressTitle(String start, String offset) {
        }

        @JavascriptInterface
        public void getReadProgress(String percent, String progress) {
        }

        @JavascriptInterface
        public void getCurrentSectionIndex(String index, String width, String height) {
        }

        @JavascriptInterface
        public void getCurrentPageEnd(String percentPageStart, String percentPageEnd, String content) {
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                final int index = getChapIndexOf(EpubReaderItem.this);
                float pointStart = Float.parseFloat(percentPageStart);
                float pointEnd = Float.parseFloat(percentPageEnd);
                ChapterPageListener pageListener = (ChapterPageListener) listener;
                // Set before the try block, so it stays set even if building the bookmark fails.
                EpubReaderOnlineSubChapter.setBookmarkChecked(pageListener.chapter, true);
                try {
                    EpubReaderOnlineSubChapter.setCurrentBookmark(pageListener.chapter, new Bookmark());
                    EpubReaderOnlineSubChapter.getCurrentBookmark(pageListener.chapter).indexStart = index;
                    EpubReaderOnlineSubChapter.getCurrentBookmark(pageListener.chapter).indexEnd = index;
                    EpubReaderOnlineSubChapter.getCurrentBookmark(pageListener.chapter).percentStart = pointStart;
                    EpubReaderOnlineSubChapter.getCurrentBookmark(pageListener.chapter).percentEnd = pointEnd;
                    EpubReaderOnlineSubChapter.getCurrentBookmark(pageListener.chapter).content = content;
                    String[] titles = EpubReaderOnlineSubChapter.getChapterNames(pageListener.chapter, index);
                    Bookmark current = EpubReaderOnlineSubChapter.getCurrentBookmark(pageListener.chapter);
                    // The title joins the first two chapter names with a space; fewer than two
                    // names throws and is caught below.
                    current.title = titles[0] + " " + titles[1];
                    EpubReaderOnlineSubChapter.setMatchedBookmark(pageListener.chapter, (Bookmark) null);
                    // 查找与当前页重叠的书签
                    for (int i = 0; i < EpubReaderOnlineSubChapter.getBookmarks(pageListener.chapter).size(); i++) {
                        Bookmark mark = EpubReaderOnlineSubChapter.getBookmarks(pageListener.chapter).get(i);
                        // Overlap test, where touching edges do not count: for a bookmark in
                        // chapter 3 from 0.40 to 0.50, a page 0.45–0.55 matches and a page
                        // 0.50–0.60 does not. When several match, the last in list order is kept.
                        if (index <= mark.indexEnd && index >= mark.indexStart
                                && (index != mark.indexEnd || !(pointStart >= mark.percentEnd))
                                && (index != mark.indexStart || !(pointEnd <= mark.percentStart))) {
                            EpubReaderOnlineSubChapter.setMatchedBookmark(pageListener.chapter, mark);
                        }
                    }
                    pageListener.chapter.post(new SelectedStateUpdater(pageListener));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void searchEnd(String content) {
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                getChapIndexOf(EpubReaderItem.this);
                ChapterPageListener pageListener = (ChapterPageListener) listener;
                // Each chapter's search end lowers the pending count; only the call that brings it
                // to 0 or below finishes the search.
                EpubReaderOnlineSubChapter.decrementSearchCount(pageListener.chapter);
                // 所有章节搜索完成后排序并显示结果
                if (EpubReaderOnlineSubChapter.getSearchCount(pageListener.chapter) <= 0) {
                    EpubReaderOnlineSubChapter.setSearchFinished(pageListener.chapter, true);
                    EpubReaderOnlineSubChapter.getSearchProgress(pageListener.chapter).dismiss();
                    // Results collected by searchFind from all chapters are put in page order
                    // before the result runnable is posted with this last chapter's content.
                    Collections.sort(EpubReaderOnlineSubChapter.getSearchResults(pageListener.chapter), new PageOrderComparator(null));
                    pageListener.chapter.post(new SearchResultRunnable(pageListener, content));
                }
            }
        }

        @JavascriptInterface
        public void searchFind(String index, String text, String content) {
            if (getReadViewListener(EpubReaderItem.this) != null) {
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                final int chapIndex = getChapIndexOf(EpubReaderItem.this);
                int paragraph = Integer.parseInt(index);
                int offset = Integer.parseInt(text);
                ChapterPageListener pageListener = (ChapterPageListener) listener;
                // Hits arriving after the search was cancelled are dropped; others are stored with
                // the page's paragraph, offset and content.
                if (!EpubReaderOnlineSubChapter.isSearchCancelled(pageListener.chapter)) {
                    String found = chapIndex + "章" + paragraph + "段" + offset;
                    try {
                        int level = LogConfig.level;
                        int mode = LogConfig.mode;
                    } catch (Exception e) {
                    }
                    ChapterPosition result = new ChapterPosition();
                    result.chapterIndex = chapIndex;
                    result.paragraphIndex = paragraph;
                    result.offset = offset;
                    result.text = content;
                    EpubReaderOnlineSubChapter.getSearchResults(pageListener.chapter).add(result);
                }
            }
        }

        @JavascriptInterface
        public void showSelectionWindow(String content, String start, String width, String offset, String height) {
            if (getReadViewListener(EpubReaderItem.this) != null) {
                // 1-based page number, computed the same way as in selectionChanged, passed as the
                // last argument of saveNote.
                int index;
                if (((ChapterPageListener) getReadViewListener(EpubReaderItem.this)).getLayoutMode() == 0) {
                    index = Math.round(EpubReaderItem.this.getScrollY() / ((ChapterPageListener) getReadViewListener(EpubReaderItem.this)).getLineSpacing() + 1);
                } else {
                    index = Math.round(EpubReaderItem.this.getScrollX() / ((ChapterPageListener) getReadViewListener(EpubReaderItem.this)).getZoomRatio() + 1);
                }
                ReadViewListener listener = getReadViewListener(EpubReaderItem.this);
                final int index1 = getChapIndexOf(EpubReaderItem.this);
                float progress = Float.parseFloat(start);
                float position = Float.parseFloat(width);
                float pageCount = Float.parseFloat(offset);
                // The four values are passed in the order start, width, offset, height to
                // saveNote's x1, y1, x2, y2.
                float pageIndex = Float.parseFloat(height);
                ((ChapterPageListener) listener).saveNote(index1, content, progress, position, pageCount, pageIndex, index);
            }
        }

        @JavascriptInterface
        public void hideSelectionWindow() {
        }

        @JavascriptInterface
        public void jsEnd() {
            // Clears jsBusy when the page reports that a script has finished.
            EpubReaderItem.this.jsBusy = false;
        }

        @JavascriptInterface
        public void setChapEndNew(String scrollx, String scrolly) {
            EpubReaderItem item = EpubReaderItem.this;
            int x = DisplayUtil.dip2px(item.getContext(), Float.parseFloat(scrollx));
            int y = DisplayUtil.dip2px(EpubReaderItem.this.getContext(), Float.parseFloat(scrolly));
            checkTotalHeightAndWait(item, x, y);
        }
    }
}

package com.solbeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.VideoPlayerController;
import app.reader.ui.AudioPlayer;
import app.reader.ui.LocalPrefs;
import app.reader.ui.ReadHelpOverlay;
import app.common.ui.ScreenInfo;
import app.common.ui.ToastUtil;
import app.reader.adapter.BookmarkAdapter;
import app.reader.adapter.TocAdapter;
import app.reader.menu.BgMusicPlayer;
import app.reader.menu.DialogHelper;
import app.reader.menu.LoadingView;
import app.model.BookInfo;
import app.model.Bookmark;
import app.reader.model.PageInfo;
import app.model.ReadSettings;
import app.reader.online.BookNotePanel;
import app.reader.online.BuyStateRunnable;
import app.reader.online.ChapterPageListener;
import app.reader.online.ClearImageRunnable;
import app.reader.online.LoadUrlRunnable;
import app.reader.online.ReaderStartTask;
import app.reader.online.ResumeRunnable;
import app.reader.online.TtsController;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solbeno.pagecurl.PageFlipViewNew;
import com.shengcai.kqyx.R;
import com.tools.bean.HistoryEntity;
import com.tools.util.ToolsUtil;
import core.text.html.HtmlNode;
import java.util.ArrayList;
import java.util.HashMap;

public class EpubReaderOnlineSubChapter extends RelativeLayout {

    // page background colors of the reading themes
    public static int bgColorGray = Color.parseColor("#f2f2f2");
    public static int bgColorBeige = Color.parseColor("#faf5ed");
    public static int bgColorGreen = Color.parseColor("#ceebce");
    public static int bgColorBlue = Color.parseColor("#d4daee");

    //*****************Layout Views Start***************
    public LinearLayout catalogLayout;
    public View bottomPanel;
    public View catalogPanel;
    public View bottomPanelBackground;
    public boolean fromCache;
    public boolean hasCachedContent;
    public String zhenti_info; //真题信息
    //chapter screen topbar
    public View readerInfoView;
    public View chapterBar;
    //top Back
    public ImageView backButton;
    public ImageView brightnessButton;
    public LinearLayout landOriButton;
    public CatalogView catalogView;
    public View bottomMenu;
    public View animatedView;
    public ImageView text_size_free;
    public ImageView text_size_plus;
    public AnimationSet animationSet;
    public TextView fontSizeLabel;
    public AnimationSet catalogShowAnim;
    public ListView chapterList;
    public TocAdapter chapterAdapter;
    public AnimationSet menuHideAnim;
    public boolean isAnimating2;
    public View moreMenuPanel;
    public BookmarkAdapter mycacheAdapter;
    public View moreTouchOut;
    public BgMusicPlayer bgMusicPlayer;
    public ListView bookmarkList;
    public View bookmarkNoneView;
    public View bottomBarView;
    public VideoPlayerController videoPlayerController;
    public TranslateAnimation menuSlideInAnim;
    public AudioPlayer pageHelp;
    public AlphaAnimation fadeOutAnim;
    public TranslateAnimation readerSlideOut;
    public View floatingView;
    public TranslateAnimation bottomSlideAnim;
    public TtsController ttsController;
    public int[] screenSize;
    public TranslateAnimation menuSlideOut;
    public DialogHelper dialogHelper;
    public float mPrevX;
    public BookNotePanel bookmarkView;
    public float mPrevY;
    public float moveX;
    public AlphaAnimation fadeInAnim;
    public EditText searchEdit;
    public Dialog dialog;
    public AlphaAnimation buttonFadeOut;
    public ImageLoader imageLoader;
    public View bottomBar_catalog2;
    public ImageView coverView;
    //Reader area
    public SparseArray<EpubReaderItem> itemCache;
    public View bottomMenu2;
    public ReadHelpOverlay readHelp;
    public EpubReaderItem currentItem;
    //Text Loading layout
    public LoadingView loadingView;
    public EpubReaderEnd endPage;
    public String bookName;
    public long lastTouchTime;
    public String bookId2;
    public int pendingChapIndex;
    public ImageButton readModeButton;
    public boolean chapterChanged;
    public String chapterName;
    public int lastTouchX;
    public Activity activity;
    public HistoryEntity record;
    public TextView titleView;
    public int currentPageIndex;
    public TextView progressView;
    public int curIndex = 1;
    public EpubReaderItem.PageCallback pageListener = new ChapterPageListener(this);
    public Rect[] minX_Rect = {new Rect()};
    public Rect[] chapterRects = {new Rect()};
    public Rect centerRect = new Rect();
    public ArrayList<BookInfo> chapters = new ArrayList<>();
    public int COLOR_RED_TEXT = Color.parseColor("#ff3e3e");
    public int COLOR_BLUE_TEXT = Color.parseColor("#3e6e9c");
    public boolean isMenuVisible;
    public HashMap<Integer, float[]> cachedMatrices;
    public boolean isAnimating;
    public ArrayList<Bookmark> adapterList;
    public boolean isLoading;
    public boolean hasPendingUpdate;
    //reading set
    public ReadSettings mSet;
    public boolean isChapterEnd;
    public PageFlipViewNew pageFlipView;
    public Runnable flipRunnable;
    public Runnable checkScrollTask;
    public Runnable hideRunnable2;
    public int maxChapter;
    //*****************Layout Views end***************

    // picks the battery icon for the given level in percent
    public void setBatteryLevel(int level) {
        ImageView view = (ImageView) readerInfoView.findViewById(R.id.iv_bottom_readerinfo_battery);
        // Levels from 80 to 89 get the 90 icon. Negative levels get the 10 icon, and levels above
        // 100 leave the icon unchanged.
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
        this.fromCache = isBuy;
        // The state is applied from a posted runnable, so this can be called off the UI thread.
        post(new BuyStateRunnable(this));
    }

    public void setCoverPath(String cover) {
        // The cover is the item cached under key -1; nothing happens while it is missing or the
        // path is empty.
        EpubReaderItem ld = itemCache.get(-1);
        if (ld == null || TextUtils.isEmpty(cover))
            return;
        post(new LoadUrlRunnable(this, ld, cover));
    }

    public void setSysTime(String time) {
        TextView textview_right = (TextView) readerInfoView.findViewById(R.id.tv_bottom_readerinfo_texttime);
        textview_right.setText(time);
    }

    public void setVideoType(int mType) {
        if (null != videoPlayerController)
            videoPlayerController.setFullscreenMode(mType);
    }

    public void setZhentiInfo(String zhenti_info) {
        this.zhenti_info = zhenti_info;
        // Reapplies the current buy state so the new info is shown with it.
        setBuy(fromCache);
    }

    public static int locatePage(EpubReaderOnlineSubChapter chapter, PageInfo page, int index) {
        return chapter.locatePage(page, index);
    }

    /**
     * These static setters return the value they store so they can be used inside an expression.
     */
    public static boolean setHasPendingUpdate(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.hasPendingUpdate = value;
        return value;
    }

    public static boolean setChapterChanged(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.chapterChanged = value;
        return value;
    }

    public static void loadItemPage(EpubReaderOnlineSubChapter chapter, EpubReaderItem item, int index) {
        chapter.loadItemPage(item, index);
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
            if (chapterAdapter == null || currentItem == null) {
                return;
            }

            // Applies only in page transition mode 1 and while the current item's layout is not
            // already shifted.
            if (!currentItem.layoutShifted && this.mSet.pageTransition == 1) {
                // At the horizontal end, a next chapter whose position is at or past the free
                // count shows the buy dialog instead of advancing, and no second dialog is opened
                // while one is showing.
                if (currentItem.isHorizontalEnd() && indexOfChapter(currentItem.getChapIndex() + 1) >= this.chapterAdapter.freeCount) {
                    if (dialog == null || !dialog.isShowing()) {
                        showBuyDialog(null);
                    }
                    return;
                }
                // goto next chapter
                chapterChanged = true;
                pendingChapIndex = currentItem.getChapIndex();
                if (currentItem.isHorizontalEnd()) {
                    if (itemCache.get(pendingChapIndex + 1) != null) {
                        // The current item is pushed left by the drag distance only when the next
                        // chapter is already cached.
                        currentItem.setLayoutMargins(0, (int) -moveX, screenSize[0], screenSize[1]);
                    }
                } else {
                    currentItem.onOverScrolled((int) (currentItem.getScrollX() + moveX), 0, false, false);
                }
                // Pending runnables are removed first so the delayed hide is queued at most once
                // however often this runs.
                removeCallbacks(flipRunnable);
                removeCallbacks(checkScrollTask);
                removeCallbacks(hideRunnable2);
                postDelayed(hideRunnable2, 10L);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @return true if the back key is not consumed by the reader
     */
    public boolean handleBackPressed() {
        // Checks run from the topmost layer down, so one back press closes only the uppermost open
        // panel; returning false means the press was consumed.
        try {
            if (readHelp != null && readHelp.rootView.getVisibility() == View.VISIBLE) {
                readHelp.finish();
            } else if (this.loadingView.isShowing()) {
                this.loadingView.dismiss();
            } else if (videoPlayerController != null && videoPlayerController.exitFullscreen()) {
                //exit fullscreen video from webview
                return false;
            } else if (bookmarkView != null && bookmarkView.rootView.getVisibility() == View.VISIBLE) {
                // close the bookmark panel
                this.bookmarkView.hidePanel();
            } else if (this.floatingView.getVisibility() == View.VISIBLE) {
                // close the catalogue popup panel
                floatingView.setVisibility(View.GONE);
                ((ChapterPageListener) this.pageListener).updateReadProgress();
                ToolsUtil.hideSoftInput(this.activity, searchEdit);
                this.currentItem.cancelSearch();
            } else if (catalogView.getVisibility() == View.VISIBLE) {
                // close catalogue menu
                if (bottomMenu.getTag() == null) {
                    bottomMenu.setTag("hide");
                    catalogView.setVisibility(View.VISIBLE);
                    animatedView.startAnimation(animationSet);
                }
            } else if (bottomPanel.getVisibility() == View.VISIBLE) {
                if (bottomMenu.isClickable()) {
                    catalogPanel.setClickable(false);
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomPanelBackground.startAnimation(menuHideAnim);
                }
            } else if (moreMenuPanel.getVisibility() == View.VISIBLE) {
                if (moreTouchOut.isClickable()) {
                    showOverlay();
                }
            } else if (ttsController.panelView.getVisibility() == View.VISIBLE) {
                ttsController.closePanel();
                ToastUtil.showMessage(activity, "退出朗读");
            } else if (dialogHelper != null && dialogHelper.showing) {
                dialogHelper.hide();
            } else {
                // Back reaches the activity only when no panel is open and checkAppraiseDialog
                // returns false.
                return !ToolsUtil.checkAppraiseDialog(activity, lastTouchTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any error the press is passed on, so the user is never stuck in the reader.
            return true;
        }
        return false;
    }

    /**
     * exit the reader
     */
    public void exitReader() {
        if (record != null) {
            try {
                // Progress is clamped to at most 1; a negative value leaves the stored percent
                // unchanged.
                float p = currentItem.getHistoryProgress();
                if (p > 1) {
                    p = 1;
                }
                if (p >= 0)
                    record.percent = p;
                record.endTime = System.currentTimeMillis();
                ToolsUtil.uploadStudyHistory(activity, record);
                // Cleared after the upload so a second exit cannot upload the same record again;
                // an error in the upload still lets the activity finish.
                record = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("bookId", bookId2);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Called right after finish() so the activity closes with no transition animation.
        activity.overridePendingTransition(0, 0);

        LocalPrefs.saveReadInfo(activity, "" , "" , "");

    }

    public void pauseReader() {
        this.pageHelp.pause();
        this.pageFlipView.onPause();
        bgMusicPlayer.stop();
    }

    public void releaseReader() {
        // One failure, such as an unset player, skips the rest of the teardown, including the view
        // removal below.
        try {
            videoPlayerController.closeVideo();
            this.pageHelp.release();
            bgMusicPlayer.stopRotation();
            ttsController.release();

            int childCount = this.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Always takes the first child, because each removeView shifts the remaining
                // children down; the count is read once before the loop so every original child is
                // visited exactly once.
                View currentView = this.getChildAt(0);
                if (currentView != null) {
                    this.removeView(currentView);
                    if (currentView instanceof WebView) { // 如果是webview 清除缓存
                        WebView w = (WebView) currentView;
                        // Each WebView is detached from this layout before it is torn down, and
                        // destroy() comes last, after loading is stopped and its clients and child
                        // views are cleared.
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
            this.pageHelp.resume();
            this.pageFlipView.onResume();
            // The rest of the resume work runs 100 ms later; errors here are dropped silently.
            postDelayed(new ResumeRunnable(this), 100);
        } catch (Exception ex) {
        }
    }

    public final void applyChinese() {
        try {
            currentItem.setChinese(mSet.isChineseBig);
            // The current item is updated before the chapter list is read, so an empty list still
            // changes it before the exception is caught.
            int cc = currentItem.getChapIndex();

            // The window reaches every cached chapter on both sides. Taking at least the current
            // index plus 1 makes the left walk reach key -1, the cover item used by setCoverPath.
            // Example: current 3, last chapter 10 gives max(7, 4) = 7, so keys -4..2 and 4..10 are
            // visited; missing keys are skipped.
            int temp = Math.max(chapters.get(chapters.size() - 1).progress - currentItem.getChapIndex(), cc + 1);

            for (int i = 1; i <= temp; i++) {
                EpubReaderItem ld1 = itemCache.get(currentItem.getChapIndex() - i);
                if (ld1 != null) {
                    ld1.setChinese(mSet.isChineseBig);
                }

                EpubReaderItem ld2 = itemCache.get(currentItem.getChapIndex() + i);
                if (ld2 != null) {
                    ld2.setChinese(mSet.isChineseBig);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void applyPageStyle() {
        try {
            currentItem.setTextSizeNew(mSet.textSize, mSet.pageTransition, false);

            int cc = currentItem.getChapIndex() + 1;

            // Same window as applyChinese. Chapters before the current one get true as the last
            // argument; the current and later ones get false.
            int temp = Math.max(chapters.get(chapters.size() - 1).progress - currentItem.getChapIndex(), cc);

            for (int i = 1; i <= temp; i++) {
                EpubReaderItem ld1 = itemCache.get(currentItem.getChapIndex() - i);
                if (ld1 != null) {
                    ld1.setTextSizeNew(mSet.textSize, mSet.pageTransition, true);
                }

                EpubReaderItem ld2 = itemCache.get(currentItem.getChapIndex() + i);
                if (ld2 != null) {
                    ld2.setTextSizeNew(mSet.textSize, mSet.pageTransition, false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showCatalog() {
        try {
            catalogView.setVisibility(View.VISIBLE);
            animatedView.startAnimation(catalogShowAnim);
            if (mycacheAdapter != null) {
                mycacheAdapter.notifyDataSetChanged();
            }

            // bookmark tab is showing
            if (chapterList.getVisibility() != View.VISIBLE) {
                if (adapterList != null && adapterList.size() > 0) {
                    bookmarkList.setVisibility(View.VISIBLE);
                    bookmarkNoneView.setVisibility(View.INVISIBLE);
                    mycacheAdapter.notifyDataSetChanged();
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
            Bitmap bitmap = pageFlipView.getCurrentBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    int shotWidth = ScreenInfo.shotWidth;
                    int screenWidth = ScreenInfo.screenWidth;
                } catch (Exception exp) {
                }
                // The captured page bitmap is shown over the view and removed by a runnable 200 ms
                // later. A missing or recycled bitmap skips this, but the music icon is still
                // shown.
                coverView.setImageBitmap(bitmap);
                coverView.setVisibility(View.VISIBLE);
                postDelayed(new ClearImageRunnable(this), 200);
            }

            bgMusicPlayer.icon.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void showMenu() {
        // A selected back button means the catalogue bar was hidden, so the slider and progress
        // title are restored first.
        if (backButton.isSelected()) { //目录隐藏
            backButton.setSelected(false);
            chapterBar.setVisibility(View.GONE);
            bottomBarView.findViewById(R.id.book_navigateslider_container).setVisibility(View.VISIBLE);
            bottomBarView.findViewById(R.id.ll_progress_title_info).setVisibility(View.VISIBLE);
        }

        isMenuVisible = true;
        bgMusicPlayer.icon.setVisibility(View.VISIBLE);
        bgMusicPlayer.icon.startAnimation(bgMusicPlayer.fadeOut);
        bottomBarView.setVisibility(View.VISIBLE);
        bottomMenu2.startAnimation(menuSlideInAnim);
        bottomBar_catalog2.startAnimation(bottomSlideAnim);
        readModeButton.startAnimation(fadeInAnim);

        post(new ReaderStartTask(this));
    }

    public static String resolvePath(EpubReaderOnlineSubChapter chapter, Activity activity, String path) {
        return chapter.resolvePath(activity, path);
    }

    public static void selectTab(EpubReaderOnlineSubChapter chapter, int index, boolean isNight) {
        chapter.selectTab(index, isNight);
    }

    public static void updateItemPage(EpubReaderOnlineSubChapter chapter, EpubReaderItem item, int index) {
        chapter.updateItemPage(item, index);
    }

    public static boolean setChapterEnd(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.isChapterEnd = value;
        return value;
    }

    public static boolean setAnimating(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.isAnimating = value;
        return value;
    }

    public static String[] getChapterParts(EpubReaderOnlineSubChapter chapter, int index) {
        return chapter.getChapterParts(index);
    }

    public static void saveHistory(EpubReaderOnlineSubChapter chapter, int index) {
        chapter.saveHistory(index);
    }

    public static boolean setHasCachedContent(EpubReaderOnlineSubChapter chapter, boolean value) {
        chapter.hasCachedContent = value;
        return value;
    }

    public static int setLastTouchX(EpubReaderOnlineSubChapter chapter, int value) {
        chapter.lastTouchX = value;
        return value;
    }

    // splits the screen into the center menu area and the left and right page turn areas
    public void resetRects() {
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

        int pageWidth = screenSize[0];
        int pageHeight = screenSize[1];

        // Example with a 1080x1920 screen: tempWidth 324 and tempHeight 384 give a center rect of
        // (324, 384, 756, 1536), a left strip 0..324 and a right strip 756..1080, each over the
        // full height.
        int tempWidth = (int) (pageWidth * 0.3f);
        int tempHeight = (int) (pageHeight * 0.2f);

        this.centerRect.set(tempWidth, tempHeight, pageWidth - tempWidth, pageHeight - tempHeight);

        this.chapterRects[0].set(0, 0, tempWidth, screenSize[1]);
        this.minX_Rect[0].set(screenSize[0] - tempWidth, 0, screenSize[0], screenSize[1]);
    }

    public EpubReaderOnlineSubChapter(final Context oContext, AttributeSet attrs) {
        this(oContext, attrs, 0);
        // Runs the three-argument constructor first, then init with the same context.
        init(oContext);
    }

    public static String getNodeText(EpubReaderOnlineSubChapter chapter, HtmlNode node, String text) {
        return chapter.getNodeText(node, text);
    }

    public static void resetItemPage(EpubReaderOnlineSubChapter chapter, EpubReaderItem item, int index) {
        chapter.resetItemPage(item, index);
    }

    public static BookInfo getChapterByIndex(EpubReaderOnlineSubChapter chapter, int index) {
        return chapter.getChapterByIndex(index);
    }

    public static int setMaxChapter(EpubReaderOnlineSubChapter chapter, int value) {
        chapter.maxChapter = value;
        return value;
    }

    public static boolean isItemLoaded(EpubReaderOnlineSubChapter chapter, EpubReaderItem item) {
        return chapter.isItemLoaded(item);
    }

    public final void saveHistory(int chap_index) {
        try {
            BookInfo mChapter = getChapterByIndex(chap_index);
            if (mChapter == null) {
                return;
            }
            // The first call opens a record; later calls for the same chapter id return, so only a
            // chapter change closes and uploads the open record and starts a new one. An unknown
            // index changes nothing.
            if (record == null) {
                record = new HistoryEntity(bookId2, 1, ToolsUtil.getFileName(mChapter.bookPath), mChapter.bookName, LocalPrefs.getFriendId(activity), System.currentTimeMillis());
            } else { // previous record is done
                String chapId = ToolsUtil.getFileName(mChapter.bookPath);
                if (record.chapId.equals(chapId)) {
                    return;
                }
                record.endTime = System.currentTimeMillis();
                ToolsUtil.uploadStudyHistory(activity, record);
                record = new HistoryEntity(bookId2, 1, chapId, mChapter.bookName, LocalPrefs.getFriendId(activity), System.currentTimeMillis());
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public final void fadeInMenu() {
        bgMusicPlayer.icon.setVisibility(View.VISIBLE);
        bgMusicPlayer.icon.startAnimation(bgMusicPlayer.fadeIn);
        isMenuVisible = true;

        bottomBarView.setVisibility(View.VISIBLE);
        bottomMenu2.startAnimation(readerSlideOut);
        bottomBar_catalog2.startAnimation(menuSlideOut);
        readModeButton.startAnimation(buttonFadeOut);
        // Both cached matrices are cleared and the animation flag is reset so the next animation
        // starts fresh.
        cachedMatrices.put(0, null);
        cachedMatrices.put(1, null);
        isAnimating = false;

        brightnessButton.setEnabled(false);
    }

    public void resetMenuState() {
        hasCachedContent = false;
        showMenu();
    }

    /* set reader style pageTransition and themeMode **/
    public void applySettings() {
        if (mSet.isLandScape) {
            // A click is simulated so landscape goes through the button's own handler.
            landOriButton.performClick();
        }
        applyTheme(mSet.themeMode, mSet.isNight);
        selectTab(mSet.pageTransition, mSet.isNight);
        int textSize = mSet.textSize;
        boolean isNightMode = mSet.isNight;

        try {
            fontSizeLabel.setText(textSize + "号");
            if (isNightMode) {
                text_size_free.setImageResource(R.drawable.iv_setting_textsize_down_night);
                text_size_plus.setImageResource(R.drawable.iv_setting_textsize_up_night);
                fontSizeLabel.setTextColor(this.COLOR_BLUE_TEXT);
            } else {
                text_size_free.setImageResource(R.drawable.iv_setting_textsize_down);
                text_size_plus.setImageResource(R.drawable.iv_setting_textsize_up);
                fontSizeLabel.setTextColor(this.COLOR_RED_TEXT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        updateLangToggle(mSet.isChineseBig, mSet.isNight);

        setThemeMode(this.mSet.isNight);

        // The page flip view stays visible only in page transition mode 2.
        if (mSet.pageTransition != 2) {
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

    public static boolean isFirstPage(EpubReaderOnlineSubChapter chapter, EpubReaderItem item) {
        return chapter.isFirstPage(item);
    }

    public static boolean isLastPage(EpubReaderOnlineSubChapter chapter, EpubReaderItem item) {
        return chapter.isLastPage(item);
    }

    /* moves the end page and the last chapter by the scroll offset, true when the end page reached the left edge **/
    public final boolean checkLastItemEdge() {
        try {
            // The last chapter is taken from the progress of the last entry in the chapter list; a
            // missing cached item, a missing end page or any error is reported as being at the
            // edge.
            int chapter = chapters.get(chapters.size() - 1).progress;
            EpubReaderItem item = itemCache.get(chapter);
            if (item == null || endPage == null) {
                return true;
            }
            // The end page follows the drag and stops at 0. The last chapter sits one screen width
            // to its left. Example: width 1080, marginLeft 500, moveX 200 gives left 300 and right
            // -780.
            int left = (int) (endPage.marginLeft - moveX);
            boolean atEdge = false;
            if (left < 0) {
                left = 0;
                atEdge = true;
            }
            int right = left - screenSize[0];
            endPage.setPageOffset(0, left, screenSize[0], screenSize[1]);
            item.setLayoutMargins(0, right, screenSize[0], screenSize[1]);
            return atEdge;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }
}

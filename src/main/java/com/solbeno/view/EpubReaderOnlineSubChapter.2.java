package com.solbeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.theme.ThemeHelper;
import app.reader.ui.AudioPlayer;
import app.reader.adapter.BookmarkAdapter;
import app.reader.model.ChapterEntry;
import app.model.ReadSettings;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.util.ToolsUtil;
import java.util.ArrayList;

/**
 * Reader view for an online book. The public static methods return individual fields or run single
 * actions, so other classes in the package reach them through these calls.
 */
public class EpubReaderOnlineSubChapter extends RelativeLayout {
    /**
     * Background colors, shared by all instances.
     */
    public static int bgColorWhite = Color.parseColor("#f2f2f2");
    public static int bgColorCream = Color.parseColor("#faf5ed");
    public static int bgColorGreen = Color.parseColor("#ceebce");
    public static int bgColorBlue = Color.parseColor("#d4daee");
    public boolean fromCache;
    public String bookId;
    public TextView batteryText;
    public TextView chapterNameView;
    public CatalogView catalogView;
    public View bottomMenu;
    public View animatedView;
    public View catalogPanel2;
    public AnimationSet animationSet;
    public boolean isAnimating2;
    public BookmarkAdapter cacheState;
    public ListView bookmarkList;
    public View bottomBar;
    public View bookmarkNoneView;
    public AudioPlayer pageHelper;
    public ThemeHelper themeHelper;
    public View floatingView;
    /**
     * Holds two values, passed in that order as the size arguments to item and end-page layout.
     */
    public int[] pageSize;
    public TranslateAnimation searchSlideOut;
    public View bottomBar2;
    public float lastTouchX;
    public TranslateAnimation searchSlideIn;
    public View bottomPanel2;
    public float lastTouchY;
    public TranslateAnimation catalogSlideAnimation;
    public View searchPanel;
    public float dragDelta;
    public AlphaAnimation fadeInAnimation;
    public EditText searchEdit;
    public Dialog dialog;
    public AlphaAnimation fadeOutAnimation;
    public TextView cancelSearchView;
    public ImageLoader imageLoader;
    public View topBar;
    public TextView allSearchTab;
    public ImageView coverView;
    /**
     * Keyed by chapter index, as the ±i lookups around currentItem's chapter show.
     */
    public SparseArray<EpubReaderItem> itemCache;
    public View topBar2;
    public TextView nearSearchTab;
    public EpubReaderItem currentItem;
    public ImageButton backButton2;
    public ImageView bookmarkImage;
    public EpubReaderEnd endPage;
    public ImageButton readModeButton;
    public ImageView searchImage;
    public String bookPath;
    public ImageButton bookmarkButton;
    public ImageView settingImage;
    public long lastTapTime;
    public String bookId2;
    public ImageButton settingButton;
    public int pendingChapIndex;
    public BookBean book;
    public ImageButton catalogButton;
    public TextView buyButton;
    public Activity activity;
    public String aesToken;
    public TextView chapTitleView;
    public TextView headerSubtitle;
    /**
     * Reading mode starts at 1.
     */
    public int readMode = 1;
    public ArrayList<ChapterEntry> chapters = new ArrayList<>();
    public int colorShadow = Color.parseColor("#88000000");
    public int tc_main_16 = Color.parseColor("#9ca1a6");
    public Runnable hideRunnable;
    public boolean menuShowing;
    public boolean searchShowing;
    public ReadSettings readerSettings;
    public Runnable flipRunnable;
    public Runnable checkScrollTask;
    public Runnable hideRunnable2;
    public int lastChapIndex;
    public Runnable loadRunnable;

    // Index of the first entry that is not an introduction chapter.
    private int getFirstChapIndex() {
        // Stays 0 if every entry is an introduction, the list is empty, or a bookName lookup
        // throws.
        int firstChapIndex = 0;
        try {
            for (int i = 0; i < chapters.size(); i++) {
                // An entry counts as an introduction when its bookName contains either marker
                // string.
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
        if (epubReaderView.currentItem != null) {
            // Clears isAnimating2 before re-reading the page. Does nothing when no item is
            // current.
            epubReaderView.isAnimating2 = false;
            epubReaderView.currentItem.getCurrentPageNew();
        }
    }

    public static TextView getTitleView(EpubReaderOnlineSubChapter epubReaderView) {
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
        return readerView.fromCache;
    }

    public static String getBookUrl2(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.aesToken;
    }

    public static int getCurrentChapterIndex(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.pendingChapIndex;
    }

    public static ThemeHelper getThemeHelper(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.themeHelper;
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
        epubReaderView.refresh();
    }

    public static Runnable getHideMenuTask(EpubReaderOnlineSubChapter readerView) {
        return readerView.checkScrollTask;
    }

    public static Runnable getHideRunnable(EpubReaderOnlineSubChapter readerView) {
        return readerView.hideRunnable;
    }

    public static BookmarkAdapter getReaderListener(EpubReaderOnlineSubChapter readerView) {
        return readerView.cacheState;
    }

    public static Runnable getShowMenuTask(EpubReaderOnlineSubChapter readerView) {
        return readerView.hideRunnable2;
    }

    public static void showCatalog(EpubReaderOnlineSubChapter readerView) {
        // The menu is tagged "hide" and the catalog made visible before the animation starts, so
        // the first animated frame shows the catalog.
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
        // The view must be focusable before requestFocus, or the request has no effect.
        readerView.searchEdit.setFocusable(true);
        readerView.searchEdit.setFocusableInTouchMode(true);
        //请求获得焦点
        readerView.searchEdit.requestFocus();
        //调用系统输入法
        Editable text = readerView.searchEdit.getText();
        // Puts the cursor after any existing text. The instanceof check also skips the call when
        // the text is null.
        if (text instanceof Spannable) {
            Selection.setSelection(text, text.length());
        }
        ToolsUtil.showSoftInput(readerView.activity, readerView.searchEdit);
    }

    public static Runnable getRefreshTask(EpubReaderOnlineSubChapter epubReaderView) {
        return epubReaderView.loadRunnable;
    }

    public static View getTopBar2(EpubReaderOnlineSubChapter readerView) {
        return readerView.bookmarkNoneView;
    }

    private void setCurrentChapInfo(int chapIndex) {
        try {
            // getChapterNames must return at least two elements. A shorter array throws, is
            // caught, and skips saveHistory.
            String[] name = getChapterNames(chapIndex);

            batteryText.setText("" + name[0]);
            chapterNameView.setText("" + name[1]);

            chapTitleView.setText("" + name[0]);
            headerSubtitle.setText("" + name[1]);
            // The subtitle is hidden when the second name is null or empty.
            if (TextUtils.isEmpty(name[1])) {
                headerSubtitle.setVisibility(GONE);
            } else {
                headerSubtitle.setVisibility(VISIBLE);
            }
            // History is saved only after every header view has been filled in; any earlier
            // exception leaves it unsaved.
            saveHistory(chapIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setHeaderThemeNight(boolean isNightMode) {
        try {
            // The panel may not exist yet. Lookups below assume it contains tv_name, tv_author and
            // v_divider_line; if one is missing, the remaining colors are skipped.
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
            // For any transition other than 0, the current item is rebound and laid out at the
            // origin with pageSize before the transition is applied.
            if (pageTransition != 0) {
                setChildChapter(currentItem.getChapIndex());
                currentItem.setLayoutMarginsAndSize(0, 0, pageSize[0], pageSize[1]);
            }
            currentItem.setPageTransitionNew(pageTransition, readerSettings.textSize, false);

            int max = currentItem.getChapIndex() + 1;
            // Loop radius is the larger of the distance back to index 0 and the distance forward
            // to the last chapter's progress value. For example, chapter 3 with a last progress of
            // 10 gives max(7, 4) = 7. SparseArray.get returns null for absent keys, so
            // out-of-range indices are simply skipped. An empty chapter list throws here, after
            // the current item has already been updated, and endPage is then left unchanged.
            max = Math.max(chapters.get(chapters.size() - 1).progress - currentItem.getChapIndex(), max);
            for (int i = 1; i <= max; i++) {
                // Cached items before the current chapter get true as the third argument; the
                // current item and later ones get false.
                EpubReaderItem pre = itemCache.get(currentItem.getChapIndex() - i);
                if (pre != null)
                    pre.setPageTransitionNew(pageTransition, readerSettings.textSize, true);
                EpubReaderItem next = itemCache.get(currentItem.getChapIndex() + i);
                if (next != null)
                    next.setPageTransitionNew(pageTransition, readerSettings.textSize, false);
            }
            if (endPage != null) {
                endPage.setFlipType(pageTransition);
                // Transition 0 passes pageSize[1] as the first offset; every other transition
                // passes pageSize[0] as the second.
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
}

package com.solbeno.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.net.JsonParser;
import app.reader.ui.AppConfig;
import app.base.ui.DialogHelper;
import app.reader.ui.LocalPrefs;
import app.common.DisplayUtil;
import app.reader.adapter.BookmarkAdapter;
import app.reader.adapter.SearchResultAdapter;
import app.reader.adapter.TocAdapter;
import app.reader.menu.LoadingView;
import app.reader.menu.ShowLoadingTask;
import app.model.BookInfo;
import app.model.Bookmark;
import app.model.Highlight;
import app.model.ProgressPoint;
import app.model.ReadSettings;
import app.reader.online.NoteSyncTask;

import com.example.stk.PayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import java.util.ArrayList;

public class EpubReaderOnlineSubChapter extends RelativeLayout {

    public SeekBar progressBar;

    public Activity activity;

    public ArrayList<BookInfo> chapters = new ArrayList<BookInfo>();
    public float[] screenSize;
    public int[] pageSize;
    public int curIndex = 1;

    public int COLOR_BLUE_TEXT = Color.parseColor("#3e6e9c");
    public int colorWhite = Color.parseColor("#ffffff");
    public int colorDarkGray = Color.parseColor("#333333");
    public boolean fromCache;
    public LoadingView loadingPanel;
    public ImageLoader imageLoader;
    public ListView catalogList;
    public TocAdapter chapterAdapter;
    public ListView bookmarkList;
    public BookmarkAdapter cacheState;
    public ListView searchResultList;
    public SearchResultAdapter noteAdapter;
    public ReadSettings readerSettings;
    public LinearLayout navigationLayout;
    public LinearLayout bottomToolsLayout;
    public LinearLayout curlButton;
    public EpubReaderEnd endPage;
    public SparseArray<EpubReaderItem> itemCache;
    public TextView buyButton;

    public boolean hasPendingUpdate;
    public float dragDelta;
    public float touchStartX;

    public static int COLOR_GRAY_BG = Color.parseColor("#f2f2f2");
    public static int colorCream = Color.parseColor("#faf5ed");
    public static int colorGreen = Color.parseColor("#ceebce");
    public ArrayList<Bookmark> adapterList;
    public BookBean book;
    public String bookId;
    public String bookId2;
    public Runnable flipRunnable;
    public Runnable cleanRunnable;
    public ProgressPoint lastRecord;
    public BookmarkAdapter.BookmarkActionListener chapterCallback;
    public ArrayList<Highlight> bookmarks;
    public AdapterView.OnItemClickListener bookmarkItemListener;
    public AdapterView.OnItemClickListener catalogClickListener;

    public final void applyTabStyle(ViewGroup parent, Object checkedVal, boolean isNight) {
        boolean isChecked = false;
        // A null or false value counts as unchecked.
        if (checkedVal != null && (Boolean) checkedVal) {
            isChecked = true;
        }
        int parentId = parent.getId();
        // Only the three tab ids change a background; any other parent only has its children
        // restyled.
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
            // Icons depend only on night mode, not on the checked state.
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

    /**
     * Opens the purchase screen with request code 27; the result is expected to reach
     * forwardResult, which hands it to the end page. The qt bean is sent only when the configured
     * qt id matches bookId2, otherwise the book itself.
     */
    public final void startPayActivity() {
        try {
            Intent intent = new Intent(activity,
                    PayActivity.class);
            if (!TextUtils.isEmpty(AppConfig.qtBookId) &&
                    AppConfig.qtBookBean != null &&
                    AppConfig.qtBookId.equals(bookId2)) {
                intent.putExtra("bean", AppConfig.qtBookBean);
                intent.putExtra("isBuyQt", true);
            } else {
                intent.putExtra("bean", book);
            }
            activity.startActivityForResult(intent, 27);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Matches on the assigned chapter number in progress, not on list position, so entries that
     * share a path resolve to the first of them. Negative numbers return null.
     */
    public final BookInfo getChapterByIndex(int index) {
        try {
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
        // Yields an integer from 1 to 6 inclusive.
        curIndex = (int) (1 + Math.random() * 6);
        this.chapters = chapters;
        if (this.chapters != null && this.chapters.size() > 0) {
            loadingPanel.dismiss();
        }

        this.fromCache = fromCache;
        // entries that share the previous entry's path keep its chapter number
        String bookPath = "";
        int moves = 0;
        // Example: paths a, a, b, c give progress 0, 0, 1, 2.
        for (int i = 0; i < chapters.size(); i++) {
            if (bookPath.equals(chapters.get(i).bookPath)) {
                moves++;
            }
            chapters.get(i).progress = i - moves;
            bookPath = chapters.get(i).bookPath;
        }
        if (buyButton != null) {
            // The buy button is hidden for cached books or when bookId is set.
            if (fromCache || !TextUtils.isEmpty(bookId)) {
                buyButton.setVisibility(INVISIBLE);
            } else {
                buyButton.setVisibility(VISIBLE);
            }
        }

        // Adapters are built only on the first call; later calls keep the list and night setting
        // they were first built with.
        if (chapterAdapter == null) {
            chapterAdapter = new TocAdapter(activity, chapters, readerSettings.isNight);
            chapterAdapter.updateFreeCount(fromCache);
        }

        if (cacheState == null) {
            adapterList = LocalPrefs.getBookmarks(activity, bookId2);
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
        bookmarks = LocalPrefs.getHighlights(activity, bookId2);

        catalogList.setAdapter(chapterAdapter);
        catalogList.setOnItemClickListener(catalogClickListener);
        bookmarkList.setAdapter(cacheState);
        searchResultList.setAdapter(noteAdapter);
        searchResultList.setOnItemClickListener(bookmarkItemListener);

        // Ten seek steps per chapter number, e.g. a last chapter number of 4 gives a max of 50. An
        // empty chapter list throws here.
        progressBar.setMax((chapters.get(chapters.size() - 1).progress + 1) * 10);

        lastRecord = LocalPrefs.getReadProgress(activity, bookId2);
        if (lastRecord == null) {
            String lastCH = LocalPrefs.getReadProgressText(activity, bookId2);
            if (!TextUtils.isEmpty(lastCH)) {
                int position = lastCH.indexOf("/");
                float percent = 0;
                try {
                    if (position >= 0) {
                        String[] ss = lastCH.split("/");
                        // A "page/total" text maps to a fraction starting at zero, e.g. "3/10"
                        // gives 0.2; a bare number is parsed directly. Unparseable text leaves
                        // percent at 0.
                        percent = (Float.parseFloat(ss[0]) - 1)
                                / Float.parseFloat(ss[1]);
                    } else {
                        percent = Float.parseFloat(lastCH);
                    }
                } catch (Exception e) {
                }
            }
        }

        // An explicit chapter is restored only if it falls before the free count; otherwise the
        // saved record is tried, then the first chapter.
        if (chapIndex >= 0 && indexOfChapter(chapIndex) < chapterAdapter.freeCount) {
            try {
                // The cached item is looked up only after the chapter has been saved as current.
                saveCurrentChapter(chapIndex, 0f);
                loadingPanel.root.post(new ShowLoadingTask(loadingPanel, "恢复阅读记录..."));
                itemCache.get(chapIndex).scrollToPageFraction(lastRecord.percent);
                LocalPrefs.saveLastChapter(activity, bookId2, chapIndex + "", book.getName());
                // The qt book JSON is stored only for the matching qt book; any other book gets
                // its entry cleared to an empty string.
                if (!TextUtils.isEmpty(AppConfig.qtBookId) &&
                        AppConfig.qtBookBean != null &&
                        AppConfig.qtBookId.equals(bookId2)) {
                    LocalPrefs.putString(activity, "qtInfo-1-" + bookId2, JsonParser.buildBookJson(AppConfig.qtBookBean));
                } else {
                    LocalPrefs.putString(activity, "qtInfo-1-" + bookId2, "");
                }
            } catch (Exception e1) {
                LocalPrefs.clearReadProgress((Context) activity, bookId2);
                DialogHelper.showToast(activity, "阅读记录已失效，请重新打开");
                exitReader();
            }
        } else if (lastRecord != null && indexOfChapter(lastRecord.index) < chapterAdapter.freeCount) {
            try {
                saveCurrentChapter(lastRecord.index, lastRecord.percent);
                loadingPanel.root.post(new ShowLoadingTask(loadingPanel, "恢复上次阅读记录..."));
                itemCache.get(lastRecord.index).scrollToPageFraction(lastRecord.percent);

                // A negative saved index also runs cleanRunnable after restoring.
                if (lastRecord.index < 0) {
                    post(cleanRunnable);
                }
                LocalPrefs.saveLastChapter(activity, bookId2, lastRecord.index + "", book.getName());
                if (!TextUtils.isEmpty(AppConfig.qtBookId) &&
                        AppConfig.qtBookBean != null &&
                        AppConfig.qtBookId.equals(bookId2)) {
                    LocalPrefs.putString(activity, "qtInfo-1-" + bookId2, JsonParser.buildBookJson(AppConfig.qtBookBean));
                } else {
                    LocalPrefs.putString(activity, "qtInfo-1-" + bookId2, "");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                LocalPrefs.clearReadProgress((Context) activity, bookId2);
                DialogHelper.showToast(activity, "阅读记录已失效，请重新打开");
                exitReader();
            }
        } else {
            try {
                saveCurrentChapter(getFirstChapIndex(), 0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            post(cleanRunnable);
        }
    }

    public void forwardResult(Intent data) {
        EpubReaderEnd endPage = this.endPage;
        if (endPage != null) {
            endPage.onResult(data);
        }
    }

    public void refreshInBackground(boolean force) {
        // Skipped entirely while an update is pending, even when force is set.
        if (hasPendingUpdate) {
            return;
        }
        DisplayUtil.getInstance().execute(new NoteSyncTask(this, force));
    }

    /**
     * 预加载当前底页面前一章内容
     */
    public final void preloadPreviousChapter(EpubReaderItem page, int remainingOffset) {
        try {
            int chapterIndex = page.getChapIndex();
            // A negative index stops the preload, so the chain ends after the item before chapter
            // 0.
            if (chapterIndex < 0) {
                return;
            }
            EpubReaderItem previousPage = itemCache.get(chapterIndex - 1);
            BookInfo prevChapterInfo = getChapterByIndex(chapterIndex - 1);

            if (previousPage == null) {
                int vertical;
                int horizontal;
                // Transition 0 stacks the new item one page height above. Other modes put it one
                // page width plus 36dp to the left.
                if (readerSettings.pageTransition == 0) {
                    vertical = -pageSize[1];
                    horizontal = 0;
                } else {
                    vertical = 0;
                    horizontal = -pageSize[0] - DisplayUtil.dip2px(activity, 36.0F);
                }
                // Chapter -1 has no chapter info, so a plain item is created instead of binding a
                // chapter.
                if (chapterIndex - 1 == -1) {
                    createItem(null, vertical, horizontal);
                } else {
                    bindChapterItem(prevChapterInfo, null, vertical, horizontal, 1.0F);
                }
            } else {

                // If the previous item is loaded but shorter than the offset still to fill, the
                // walk goes one chapter further back with the rest, e.g. 1500 remaining and an
                // item of 1000 continues with 500.
                if (previousPage.isLoaded() && getItemSize(previousPage) < remainingOffset) {
                    //没装载完再装载
                    preloadPreviousChapter(previousPage, remainingOffset - getItemSize(previousPage));
                } else {
                    // Chapters flagged isFavorite are never loaded here, and loaded items are not
                    // reloaded.
                    if (prevChapterInfo != null && !prevChapterInfo.isFavorite) {
                        if (!previousPage.isLoaded())
                            loadChapterContent(previousPage, prevChapterInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

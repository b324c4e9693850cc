package com.solbeno.view;

import app.model.BookInfo;
import app.model.ReadSettings;
import app.net.HttpUtil;
import app.common.DisplayUtil;
import app.reader.adapter.TocAdapter;
import app.reader.anim.TextUtils2;
import app.reader.online.ChapterPageListener;
import app.reader.online.LivingResultCallback;
import app.reader.online.PageFlipListener;
import app.reader.ui.ApiConstants;
import app.reader.ui.AppCodes;
import app.reader.ui.LivingSession;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solbeno.pagecurl.PageFlipViewNew;
import com.tools.bean.BookBean;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Hosts one EpubReaderItem per chapter, keyed in itemCache by chapter progress, with -1 for the
 * cover. endPage follows the last chapter. pageTransition 0 stacks pages vertically by top margin,
 * and any other value pages them horizontally by left margin.
 */
public class EpubReaderOnlineSubChapter extends RelativeLayout {

    public static int COLOR_GRAY_BG = Color.parseColor("#f2f2f2");
    public static int colorCream = Color.parseColor("#faf5ed");
    public static int colorGreen = Color.parseColor("#ceebce");
    public static int colorBlue = Color.parseColor("#d4daee");

    public Activity activity;
    public String bookId2;
    public int boundaryChapter;
    public String bookTitle;

    public ArrayList<BookInfo> chapters = new ArrayList<>();

    public BookBean book;
    public float[] screenSize;
    public int[] pageSize;
    public EpubReaderItem.ReadViewListener pageListener = new ChapterPageListener(this);

    public SparseArray<EpubReaderItem> itemCache;

    public LivingSession chapterLoader;
    public int currentPageIndex;
    public float touchStartX;
    public float dragDelta;
    public float fontSize;
    public Dialog dialog;
    public LinearLayout bottomLayout;
    public SeekBar progressBar;
    public TextView pageIndexView;
    public TextView chapterCountText;
    public TextView batteryText2;

    public PageFlipViewNew pageFlipView;

    public ReadSettings readerSettings;

    public EpubReaderEnd endPage;

    public TocAdapter chapterAdapter;

    public void onScrollDelta(float deltaX, float deltaY) {
        try {
            // Throws on an empty chapter list, which the catch below absorbs. The end page always
            // belongs to the last chapter's item.
            int lastIndex = chapters.get(chapters.size() - 1).progress;
            EpubReaderItem item = itemCache.get(lastIndex);
            if (item == null) {
                return;
            }
            if (endPage != null && readerSettings.pageTransition == 0 && deltaY > 0) {
                // The end page's top is clamped to [0, pageSize[1]]. The last item sits directly
                // above it at end - pageSize[1].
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
                // A left drag of more than a quarter width opens the comment page instead of
                // moving. For a width of 1080 the threshold is -270.
                if (end < -pageSize[0] / 4) {
                    endPage.openCommentPage();
                    return;
                }
                int result = end - pageSize[0];
                endPage.setPageOffset(0, end, pageSize[0], pageSize[1]);
                item.setLayoutMargins(0, result, pageSize[0], pageSize[1]);
            }
            // Progress is always shown as full while the end page is being scrolled.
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
            // Negative indexes are the cover, which gets only the cover title.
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
                // chapterIndex is used here as the nesting level. Entries above level 1 return
                // their own name second and the nearest earlier lower-level name first. If no
                // entry matches, both names stay empty.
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
            int index = item.getChapIndex() - 1;
            while (index >= -1) {
                EpubReaderItem previous = itemCache.get(index);
                // remaining is a page budget, checked before it is reduced. The item that takes it
                // below zero is kept, and only ready items after it are released. With a budget of
                // 3 and items of 2, 2 and 2 pages, the third is released.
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
        // Page count is the rounded-up quotient. The vertical mode divides total height by
        // fontSize, and the horizontal mode divides total width by touchStartX. A height of 5000
        // with a fontSize of 1920 gives 3.
        return (int) (readerSettings.pageTransition == 0 ? Math.ceil(readerItem.getTotalH() / fontSize) : Math.ceil(readerItem.getTotalW() / touchStartX));
    }

    public final void setChildChapter(int chapterIndex) {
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
        pageFlipView = new PageFlipViewNew(context, new PageFlipListener(this));
        addView(pageFlipView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EpubReaderItem createItem(EpubReaderItem reuse, int left, int top) {
        // The cover source is the cached file if there is one, then the ImageLoader disc cache
        // entry keyed by bookTitle, then the bundled default.
        String coverUrl = "file:///android_res/drawable/book_default.png";
        EpubReaderItem item = reuse;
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

        if (reuse == null) {
            item = new EpubReaderItem(activity, -1, 0.0f);
            item.setReadViewListener(pageListener);
            item.setLayoutMarginsAndSize(left, top, pageSize[0], pageSize[1]);
            // New items go in at child position 1. A reused item keeps its place and is only
            // reset.
            addView(item, 1);
        } else {
            item.resetReadState(-1, 0.0f);
            item.setLayoutMarginsAndSize(left, top, pageSize[0], pageSize[1]);
        }
        // The cover always occupies key -1, replacing any earlier cover entry.
        itemCache.put(-1, item);

        String template = ToolsUtil.readAssetText(activity.getResources().getAssets(), "read/muban_cover.html");
        String cssPath = ToolsUtil.getCachedFilePath((Context) activity, ApiConstants.mArtCssUrl);
        // With no cached copy and a network available, the remote CSS URL stays in the template.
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

        int maxWidth = DisplayUtil.toPixels(activity, screenSize[0]);
        int maxHeight = DisplayUtil.toPixels(activity, screenSize[1]) - 40;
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

        int iTop = (DisplayUtil.toPixels(activity, screenSize[1]) - 40 - y) / 2;
        int iLeft = (DisplayUtil.toPixels(activity, screenSize[0]) - x) / 2;
        // String.replace is literal and replaces every occurrence, so these placeholder names must
        // not occur elsewhere in the template.
        template = template.replace("replaceUrl", coverUrl)
                .replace("imgWidth", x + "px")
                .replace("imgHeight", y + "px")
                .replace("imgLeft", iLeft + "px")
                .replace("imgTop", iTop + "px")
                .replace("pWidth", DisplayUtil.toPixels(activity, screenSize[0]) + "px")
                .replace("pHeight", DisplayUtil.toPixels(activity, screenSize[1]) - 40 + "px")
                .replace("mWidth", DisplayUtil.toPixels(activity, screenSize[0]) + "px")
                .replace("mHeight", DisplayUtil.toPixels(activity, screenSize[1]) + "px");

        if (readerSettings.pageTransition != 0) {
            // A column width equal to the screen width lays the cover out one column per page for
            // horizontal paging. The 32px gap keeps neighbouring columns off screen.
            template = template.replace("-webkit-user-select: none;",
                    TextUtils2.newBuilderFrom("-webkit-user-select: none; -webkit-column-gap: 32px; -webkit-column-width: ")
                            .append(DisplayUtil.toPixels(activity, screenSize[0])).append("px;").toString());
        }

        String themeClass;
        if (readerSettings.isNight) {
            themeClass = "night-mode";
        } else {
            // Night mode overrides themeMode. The default maps to day-mode15, which leaves the
            // template's class as it is.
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

        // The column rule from the horizontal branch keeps the "-webkit-user-select: none;"
        // prefix, so this replace still finds it and adds the font size after it. Every occurrence
        // is replaced. A textSize of 36 gives 125.0%, and 18 gives 62.5%.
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
        // This applies only to a forward drag on a chapter whose layout is not shifted. A next
        // chapter whose position is at or past freeCount blocks the scroll and shows the buy
        // dialog at most once at a time.
        if (chapters.size() > 0 && current != null && !current.layoutShifted && distanceX < 0) {
            if (chapIndex + 1 > chapters.get(chapters.size() - 1).progress
                    || indexOfChapter(chapIndex + 1) < chapterAdapter.freeCount) {
                return false;
            }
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
            if (readerSettings.pageTransition == 0 && distance > 0) {
                int end = (int) (endPage.marginTop + distance);
                if (end > pageSize[1]) {
                    end = pageSize[1];
                    // When the end page is pushed fully down, the last chapter becomes the
                    // boundary chapter.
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
            // A positive left margin means the item moved right, so the previous item sits at
            // offset - width. A negative margin puts the next item at width + offset. atEnd
            // reports that the clamp was reached, and a left margin of 0 returns false.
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
            // When the purchase check takes the gesture, nothing moves.
            if (checkNextChapter(index, deltaY)) {
                return;
            }
            EpubReaderItem item = itemCache.get(index);
            if (item != null && readerSettings.pageTransition == 0 && deltaY > 0) {
                // The item is at or below the top, so the previous chapter fills the space above
                // it. Once the item reaches the bottom, the boundary moves back one chapter.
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
                if (item.topMargin <= 0) {
                    EpubReaderItem current = itemCache.get(index + 1);
                    if (current != null) {
                        height = (int) (item.topMargin + deltaY);
                        // Once the item is fully above the top, the boundary moves forward one
                        // chapter.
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
        // Removes CR, LF and every plain space, not just line breaks.
        return html.replace("\r", "").replace("\n", "").replace(" ", "");
    }

    public final void shiftForward(EpubReaderItem item, int remaining) {
        try {
            int index = item.getChapIndex() + 1;
            // Same budget walk as shiftPreviousItems, but forward up to the last chapter.
            int last = chapters.get(chapters.size() - 1).progress;
            while (index <= last) {
                EpubReaderItem target = itemCache.get(index);
                if (remaining < 0 && target != null && target.isPageReady()) {
                    // Releasing the last chapter also tears down the end page. Afterwards endPage
                    // is null, which the other scroll methods check for. The inner catch stops a
                    // failed teardown from skipping releaseItem.
                    if (target.getChapIndex() == last) {
                        try {
                            // The end page is detached from this layout before the WebView is
                            // destroyed.
                            removeView(endPage);
                            try {
                                int code10 = AppCodes.CODE_10;
                                int code11 = AppCodes.CODE_11;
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
        String[] labels = new String[]{"", "", ""};
        // Page counts here always use horizontal paging. A width of 5400 with a touchStartX of
        // 1080 gives 5.
        int totalPages = (int) Math.ceil(item.getTotalW() / touchStartX);
        // Chapters before the current one show their last page, and later chapters show page 1.
        if (item.getChapIndex() < currentPage) {
            labels[0] = totalPages + "/" + totalPages;
        } else if (item.getChapIndex() > currentPage) {
            labels[0] = TextUtils2.concatWithInt("1/", totalPages);
        } else {
            labels[0] = currentIndex + "/" + totalPages;
        }
        String[] chapterNames = getChapterNames(item.getChapIndex());
        labels[1] = chapterNames[0];
        labels[2] = chapterNames[1];
        return labels;
    }

    public void initChapterLoader(Activity context) {
        // Without bookId2, no loader is created and chapterLoader keeps its old value. The
        // activity field must already be set.
        if (bookId2 != null) {
            chapterLoader = new LivingSession(activity, bookId2, "1");
            chapterLoader.callback = new LivingResultCallback(this);
        }
    }
}

/*
 * Receives reader-view callbacks from each EpubReaderItem and turns them into state changes on the
 * owning EpubReaderOnlineSubChapter, reaching its fields through that class's static accessors.
 * Page-turn callbacks record a pending chapter index, then schedule one of three view tasks 10 ms
 * later, and all of them are blocked while the chapter-changed flag is set. switchChapter makes a
 * cached item current and calls updatePageLayout, which recomputes the percent shown in the info
 * bar and calls updateReadProgress to save progress when the position matches a stored page
 * matrix. Decode errors lead to a re-render or a full re-download, found text feeds the read-aloud
 * controller's paragraph list, and resource, keyword and annotation strings are loaded on a
 * background executor.
 */
package app.reader.online;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.shengcai.kqyx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.common.DisplayUtil;
import app.net.FormStringRequest;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.reader.ui.AppConfig;
import app.reader.ui.BookHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;
import app.reader.menu.LoadingView;
import app.reader.menu.MessageQueue;
import app.reader.menu.ShowLoadingTask;
import app.model.BookInfo;
import app.model.ChapterRef;
import app.model.Highlight;
import app.model.ProgressPoint;
import app.reader.service.ITtsService;

public class ChapterPageListener implements EpubReaderItem.ReadViewListener {
    /**
     * Counts updatePageLayout calls made while the read-aloud selection panel is showing;
     * jumpToPage resets it to 0 so that the first layout after a jump does not hide the panel.
     */
    public int scrollCount;
    /**
     * The reader view whose state every callback reads and changes; it also serves as the Handler
     * for all the post and postDelayed calls below.
     */
    public final EpubReaderOnlineSubChapter chapter;
    public ChapterPageListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }


    @Override
    public void handleDecodeResult(int index, String data, float javascriptInterface) {
        try {
            // When there is no network, an error is shown and the callback stops before it looks
            // up the item or touches any files.
            if (!HttpUtil.isNetworkAvailable(EpubReaderOnlineSubChapter.getActivity(this.chapter))) {
                FormStringRequest.showNetworkError(EpubReaderOnlineSubChapter.getActivity(this.chapter));
                return;
            }
            // Both lookups run before the switch, so a missing cache entry or chapter only shows
            // up as an exception that the catch below prints.
            EpubReaderItem tempItem = EpubReaderOnlineSubChapter.getItemCache(chapter).get(index);
            BookInfo chapInfo = EpubReaderOnlineSubChapter.getChapterByIndex(this.chapter, index);
            switch (data) {
                // For eCode 0 the decoded chapter file is deleted first, so the following
                // bindChapterItem has to render the chapter again from a fresh copy.
                case "eCode:0:未知错误":
                    String bookId = EpubReaderOnlineSubChapter.getBookId(this.chapter);
                    BookHelper.deleteChapterFile(EpubReaderOnlineSubChapter.getActivity(this.chapter),
                            bookId, chapInfo);
                    this.chapter.bindChapterItem(chapInfo, tempItem, tempItem.topMargin,
                            tempItem.leftMargin, javascriptInterface);
                    return;
                // For eCode 1 nothing is deleted; the item is only bound again with its current
                // margins.
                case "eCode:1:RSA接口异常，查询密钥失败":
                    this.chapter.bindChapterItem(chapInfo, tempItem, tempItem.topMargin,
                            tempItem.leftMargin, javascriptInterface);
                    return;
                // Codes 2 and 3 both discard the whole local book: a loading message is shown, the
                // book directory is cleaned, the message queue is released and given a new handler
                // bound to this listener, and the download starts again from the book URL.
                case "eCode:2:在线解密失败，请检查密钥和文件是否匹配":
                case "eCode:3:本地解密失败，请检查密钥和文件是否匹配":
                    if (EpubReaderOnlineSubChapter.getLoadingPanel(this.chapter) != null) {
                        LoadingView loadingView = EpubReaderOnlineSubChapter.getLoadingPanel(this.chapter);
                        loadingView.root.post(new ShowLoadingTask(loadingView, "正在获取最新内容..."));
                    }
                    BookHelper.cleanupBookDir(EpubReaderOnlineSubChapter.getActivity(this.chapter),
                            EpubReaderOnlineSubChapter.getBookId(this.chapter));
                    // The queue is released before the new ChapterMessageHandler is installed, and
                    // flushTask is posted through that new handler.
                    MessageQueue.getInstance().release();
                    MessageQueue queue = MessageQueue.getInstance();
                    (queue.handler = new ChapterMessageHandler(this)).post(queue.flushTask);
                    BookHelper.startDownloadTask(EpubReaderOnlineSubChapter.getActivity(this.chapter),
                            EpubReaderOnlineSubChapter.getBookId(this.chapter), EpubReaderOnlineSubChapter.getBookUrl(this.chapter));
                    return;
                default:
                    break;
            }
        } catch (final Exception ex) {
            // Any exception thrown anywhere in the callback is printed and otherwise ignored.
            ex.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int currentPage, float pageOffset, float judge) {
        // Nothing happens until the chapter list, read here through getPageClickListeners, holds
        // at least one entry.
        if (EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size() > 0) {
            // In mode 2 the only case handled is reaching the right edge (scrollRight below 10) on
            // the last chapter; every other scroll in this mode is ignored.
            if (EpubReaderOnlineSubChapter.getPageConfig(this.chapter).pageTransition == 2) {
                EpubReaderItem srcItem = EpubReaderOnlineSubChapter.getItemCache(chapter).get(currentPage);
                if (srcItem != null && srcItem.getScrollRight() < 10) {
                    // The last list entry's progress is taken as the last chapter index, so the
                    // check passes only when currentPage equals it.
                    if (EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size() <= 0 || currentPage != EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter)
                            .get(EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size() - 1).progress) {
                        return;
                    }
                    if (EpubReaderOnlineSubChapter.isChapterChanged(this.chapter)) {
                        return;
                    }
                    try {
                        int rc = ResultCodes.firstCode;
                        int ac = ResultCodes.secondCode;
                    } catch (Exception e) {
                    }
                    // The flag is set before anything is scheduled, so onNextPage, onPrevPage,
                    // jumpToPage and cancelPendingScroll return early until the flag is cleared
                    // again.
                    EpubReaderOnlineSubChapter.setChapterChanged(this.chapter, true);
                    EpubReaderOnlineSubChapter.setPendingChapIndex(this.chapter, EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getChapIndex());
                    // The current item is moved up by the font scale and sized to the page size,
                    // where page size [0] is the width and [1] the height.
                    EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).setLayoutMargins(0, (int) -EpubReaderOnlineSubChapter.getFontScale(this.chapter), EpubReaderOnlineSubChapter.getPageSize(this.chapter)[0], EpubReaderOnlineSubChapter.getPageSize(this.chapter)[1]);
                    // All three tasks are removed before the show-menu task is posted again, so
                    // exactly one of them is queued afterwards.
                    this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getPageTurnTask(this.chapter));
                    this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getHideMenuTask(this.chapter));
                    this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getShowMenuTask(this.chapter));
                    this.chapter.postDelayed(EpubReaderOnlineSubChapter.getShowMenuTask(this.chapter), 10L);
                }
                return;
            }
            // In modes other than 2 the scroll values are stored on the view, and layoutRunnable
            // is removed before it is posted so that a burst of scroll events queues only one
            // layout pass.
            this.chapter.boundaryChapter = currentPage;
            this.chapter.touchDownY = pageOffset;
            this.chapter.pageOffset = judge;
            this.chapter.removeCallbacks(this.chapter.layoutRunnable);
            this.chapter.post(this.chapter.layoutRunnable);
        }
    }

    @Override
    public float getZoomRatio() {
        // The same scale is used as the divisor in updatePageLayout when pixel offsets are turned
        // into page counts.
        return EpubReaderOnlineSubChapter.getFontScale2(this.chapter);
    }

    @Override
    public int getPageIndex() {
        // The theme for the item background: -1 at night, whatever themeMode holds.
        return EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isNight ? -1 : EpubReaderOnlineSubChapter.getPageConfig(this.chapter).themeMode;
    }

    public void updateReadProgress() {
        // Saves the current reading position and refreshes the stored percent text, the read info
        // and the qtInfo JSON entry for this book. Any exception is printed, and the preference
        // writes that come after it are then skipped.
        try {
            ProgressPoint point = EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getReadProgress();
            if (EpubReaderOnlineSubChapter.getHistory(this.chapter) != null) {
                float lastProgress = EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getHistoryProgress();
                // The history percent is capped at 1.0, and negative values are not written at
                // all; for example 1.3 is stored as 1.0 while -0.2 leaves the history unchanged.
                if (lastProgress > 1.0f) {
                    lastProgress = 1.0f;
                }
                if (lastProgress >= 0.0f) {
                    EpubReaderOnlineSubChapter.getHistory(this.chapter).percent = lastProgress;
                    String tempStr = "更新进度：" + EpubReaderOnlineSubChapter.getHistory(this.chapter).percent;
                    try {
                        int rc = ResultCodes.firstCode;
                        int ac = ResultCodes.secondCode;
                    } catch (Exception e) {
                    }
                }
            }
            PrefsStore.saveReadEntity(EpubReaderOnlineSubChapter.getActivity(this.chapter), EpubReaderOnlineSubChapter.getBookId(this.chapter), point);
            // The chapter count passed on is the last list entry's progress plus one, so an empty
            // list throws here and the catch below ends the update.
            float realProgress = BookHelper.calcProgressPercent(point.index, (EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size() - 1).progress + 1), point.percent);
            // When the progress is 0 or below, cacheText is just "%". Otherwise it is rounded, so
            // 37.6 is saved as "38%".
            String pVal = realProgress <= 0.0f ? "" : String.valueOf(Math.round(realProgress));
            String cacheText = pVal + "%";
            PrefsStore.saveReadProgress(EpubReaderOnlineSubChapter.getActivity(this.chapter), EpubReaderOnlineSubChapter.getBookId(this.chapter), cacheText);
            PrefsStore.saveReadInfo(EpubReaderOnlineSubChapter.getActivity(this.chapter), EpubReaderOnlineSubChapter.getBookId(this.chapter), String.valueOf(point.index), EpubReaderOnlineSubChapter.getBook(this.chapter).getName());
            // The qtInfo entry holds the JSON of AppConfig.qtBookBean only when qtBookId is set,
            // the bean is not null and the id matches this book; in every other case an empty
            // string overwrites it.
            if (!TextUtils.isEmpty(AppConfig.qtBookId) && AppConfig.qtBookBean != null
                    && AppConfig.qtBookId.equals(EpubReaderOnlineSubChapter.getBookId(this.chapter))) {
                PrefsStore.putLocalJson(EpubReaderOnlineSubChapter.getActivity(this.chapter), "qtInfo-1-" + EpubReaderOnlineSubChapter.getBookId(this.chapter), JsonParser.buildBookJson(AppConfig.qtBookBean));
            } else {
                PrefsStore.putLocalJson(EpubReaderOnlineSubChapter.getActivity(this.chapter), "qtInfo-1-" + EpubReaderOnlineSubChapter.getBookId(this.chapter), "");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onNextPage(int pos) {
        String tempStr = "下一页" + pos;
        try {
            int rc = ResultCodes.firstCode;
            int ac = ResultCodes.secondCode;
        } catch (Exception e) {
        }
        // While a chapter change is in progress the call is ignored, and the pending index stays
        // as it was.
        if (EpubReaderOnlineSubChapter.isChapterChanged(this.chapter)) {
            return;
        }
        EpubReaderOnlineSubChapter.setPendingChapIndex(this.chapter, pos);
        // All three pending tasks are cleared so that only the show-menu task remains queued.
        this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getPageTurnTask(this.chapter));
        this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getHideMenuTask(this.chapter));
        this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getShowMenuTask(this.chapter));
        this.chapter.postDelayed(EpubReaderOnlineSubChapter.getShowMenuTask(this.chapter), 10L);
    }

    @Override
    public void onPageChanged(int position) {
    }

    @Override
    public void jumpToPage(int position) {
        // Resets scrollCount so that the next updatePageLayout made while the panel is showing
        // does not hide it.
        this.scrollCount = 0;
        if (EpubReaderOnlineSubChapter.isChapterChanged(this.chapter)) {
            return;
        }
        // Unlike onNextPage and onPrevPage, this schedules the page-turn task and leaves the menu
        // tasks alone.
        EpubReaderOnlineSubChapter.setPendingChapIndex(this.chapter, position);
        this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getPageTurnTask(this.chapter));
        this.chapter.postDelayed(EpubReaderOnlineSubChapter.getPageTurnTask(this.chapter), 10L);
    }

    @Override
    public void cancelPendingScroll(int pos) {
        if (EpubReaderOnlineSubChapter.isChapterChanged(this.chapter)) {
            return;
        }
        this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getPageTurnTask(this.chapter));
        this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getHideMenuTask(this.chapter));
        this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getShowMenuTask(this.chapter));
    }

    @Override
    public void loadResource(int index, String data) {
        // Blank data is ignored; any other data is loaded by a ResourceLoadTask on the shared
        // executor, off the UI thread.
        if (!TextUtils.isEmpty(data))
            DisplayUtil.getExecutor().execute(new ResourceLoadTask(this, data, index));
    }

    @Override
    public String getPageText(int index) {
        String currTitle = null;
        try {
            currTitle = EpubReaderOnlineSubChapter.getChapterByIndex(this.chapter, index).bookName;
        } catch (final Exception ex) {
            currTitle = null;
        }
        return currTitle;
    }

    //阅读上一页的内容
    @Override
    public void onPrevPage(int pos) {
        String tempStr = "上一页" + pos;
        try {
            int rc = ResultCodes.firstCode;
            int ac = ResultCodes.secondCode;
        } catch (Exception e) {
        }
        // Works like onNextPage, except that the task posted after 10 ms is the hide-menu task and
        // not the show-menu task.
        if (EpubReaderOnlineSubChapter.isChapterChanged(this.chapter)) {
            return;
        }
        EpubReaderOnlineSubChapter.setPendingChapIndex(this.chapter, pos);
        this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getPageTurnTask(this.chapter));
        this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getHideMenuTask(this.chapter));
        this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getShowMenuTask(this.chapter));
        this.chapter.postDelayed(EpubReaderOnlineSubChapter.getHideMenuTask(this.chapter), 10L);
    }

    @Override
    public void scrollToPosition(int position, float offsetX, float offsetY) {
        if (EpubReaderOnlineSubChapter.getTtsConfig(this.chapter).showing)
            return;
        // While the chapter list is empty, a loading message is posted if the panel is not already
        // showing, and the scroll is dropped.
        if (EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size() <= 0) {
            if (!EpubReaderOnlineSubChapter.getLoadingPanel(this.chapter).isShowing()) {
                LoadingView loadingView = EpubReaderOnlineSubChapter.getLoadingPanel(this.chapter);
                loadingView.root.post(new ShowLoadingTask(loadingView, "正在获取目录..."));
            }
            return;
        }
        if (position == Integer.MAX_VALUE) {
            this.chapter.onScrollDelta(offsetX, offsetY);
            return;
        }
        // Mode 0 scrolls by offsetY and mode 1 by offsetX. When scrollPageTo returns false, or the
        // mode is any other value, onPageScroll handles the request.
        if (EpubReaderOnlineSubChapter.getPageConfig(this.chapter).pageTransition == 0
                && EpubReaderOnlineSubChapter.scrollPageTo(this.chapter, position, offsetY)) {
            return;
        }
        if (EpubReaderOnlineSubChapter.getPageConfig(this.chapter).pageTransition == 1
                && EpubReaderOnlineSubChapter.scrollPageTo(this.chapter, position, offsetX)) {
            return;
        }
        this.chapter.onPageScroll(position, offsetX, offsetY);
    }

    @Override
    public int getLayoutMode() {
        return EpubReaderOnlineSubChapter.getPageConfig(this.chapter).pageTransition;
    }

    @Override
    public void onChapterLoaded(int chapIndex) {
        if (EpubReaderOnlineSubChapter.getCurrentItem(this.chapter) != null) {
            if (chapIndex != EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getChapIndex()) {
                return;
            }
            this.chapter.postDelayed(new PresenterRefreshTask(this), 200L);
        }
    }

    @Override
    public void onTextFound(int contentId, int chapterIndex, String chapterTitle) {
        // A title made only of newlines and spaces, such as "\n \n", is empty after the replace
        // and trim and is skipped.
        if (!TextUtils.isEmpty(chapterTitle.replace("\n", "").trim())) {
            String tempStr = "找到朗读内容" + contentId + "," + chapterIndex;
            try {
                int rc = ResultCodes.firstCode;
                int ac = ResultCodes.secondCode;
            } catch (Exception e) {
            }
            TtsController tc = EpubReaderOnlineSubChapter.getTtsPlayer(this.chapter);
            if (tc.chapters == null) {
                tc.chapters = new ArrayList<>();
            }
            // Each pair is added once; contentId goes into chapterIndex and the chapter index goes
            // into pageIndex.
            if (!tc.containsChapter(contentId, chapterIndex)) {
                ChapterRef iRef = new ChapterRef();
                iRef.chapterIndex = contentId;
                iRef.pageIndex = chapterIndex;
                iRef.chapterTitle = chapterTitle;
                tc.chapters.add(iRef);
            }
            //播放内容
            boolean isSpeaking = false;
            try {
                ITtsService ttsService = tc.ttsService;
                // When there is no service, or the query throws, isSpeaking stays false.
                if (null != ttsService) {
                    isSpeaking = ttsService.isSpeaking();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Reading starts only when the player is running and not already speaking, so a second
            // callback during speech adds its paragraph but does not restart playback.
            if (!isSpeaking && tc.running) {
                tc.startReading();
            }
        }
    }

    @Override
    public void switchChapter(int chapIndex) {
        try {
            // Nothing happens when chapIndex is already the current chapter. The offset stored is
            // the new index minus the old one, so going from 5 to 3 stores -2.
            if (EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getChapIndex() != chapIndex) {
                String tempStr = "章节切换" + EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getChapIndex() + "-->" + chapIndex;
                try {
                    int rc = ResultCodes.firstCode;
                    int ac = ResultCodes.secondCode;
                } catch (Exception e) {
                }
                EpubReaderOnlineSubChapter.setChapterOffset(this.chapter, chapIndex - EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getChapIndex());
                // The cached item for chapIndex becomes current before the pending and refresh
                // runnables are reposted, so both of them act on the new item.
                EpubReaderOnlineSubChapter.setCurrentItem( this.chapter, EpubReaderOnlineSubChapter.getItemCache(this.chapter).get(chapIndex));
                this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getPendingRunnable(this.chapter));
                this.chapter.post(EpubReaderOnlineSubChapter.getPendingRunnable(this.chapter));
                this.chapter.removeCallbacks(EpubReaderOnlineSubChapter.getRefreshTask(this.chapter));
                this.chapter.post(EpubReaderOnlineSubChapter.getRefreshTask(this.chapter));
                EpubReaderOnlineSubChapter.setCurrentChapInfo(this.chapter, chapIndex);
                ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener( this.chapter)).updatePageLayout(chapIndex, EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getScrollX(),
                        EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getScrollY(), false, false);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onKeywordsLoaded(int pos, String str) {
        // Removes one leading and one trailing ";" and splits on ";". For example ";a.png;b.png;"
        // becomes the keys a.png and b.png with empty values, and duplicate names collapse into
        // one map entry.
        if (!TextUtils.isEmpty(str)) {
            HashMap<String, String> map = new HashMap();
            String content = str;
            if (content.startsWith(";")) {
                content = content.substring(1);
            }
            if (content.endsWith(";")) {
                content = content.substring(0, content.length() - 1);
            }
            String[] sp = content.split(";");
            for (int i = 0; i < sp.length; i++) {
                map.put(sp[i], "");
            }
            DisplayUtil.getExecutor().execute(new ImageDownloadTask(this, map, pos));
        }
    }

    @Override
    public float getLineSpacing() {
        // The spacing value is taken from the view's zoom level.
        return EpubReaderOnlineSubChapter.getZoomLevel(this.chapter);
    }

    public void updatePageLayout(int pageIndex, int alignType, int adjustMargin, boolean currentPlaying, boolean pendingLoading) {
        // Runs only when pageIndex is the current chapter and the chapter list is not empty; any
        // other call does nothing.
        if (EpubReaderOnlineSubChapter.getCurrentItem(this.chapter) != null && pageIndex == EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getChapIndex()
                && EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size() >= 1) {
            int layoutMode = EpubReaderOnlineSubChapter.getPageConfig(this.chapter).pageTransition;
            float val = 0.0f;
            boolean isShowing = false;
            // In mode 0 the fraction is the vertical offset over the item's total height, where a
            // height below 1 counts as 1. An offset of 0 leaves val at 0.
            if (layoutMode == 0) {
                float percent = adjustMargin / Math.max(1f, EpubReaderOnlineSubChapter.getItemCache(this.chapter).get(pageIndex).getTotalH());
                if (adjustMargin != 0) {
                    val = percent;
                }
            } else {
                // Here the horizontal offset becomes a page number. With alignType 2160 and scale
                // 1080, cc is 2 and pd is 3; with a total width of 5400, realTotal is 5 and
                // percent is 0.4. A pd or realTotal that rounds to 0 is set to 1.
                float cc = (float) alignType / EpubReaderOnlineSubChapter.getFontScale2(this.chapter);
                int pd = Math.round(cc + 1f);
                if (pd == 0) {
                    pd = 1;
                }
                int realTotal = Math.round(EpubReaderOnlineSubChapter.getItemCache(this.chapter).get(pageIndex).getTotalW() / EpubReaderOnlineSubChapter.getFontScale2(this.chapter));
                if (realTotal == 0) {
                    realTotal = 1;
                }
                float percent = (float) alignType / Math.max(1f, EpubReaderOnlineSubChapter.getItemCache(this.chapter).get(pageIndex).getTotalW());
                if (alignType != 0) {
                    val = percent;
                }
                if (EpubReaderOnlineSubChapter.getPageConfig(this.chapter).pageTransition == 2) {
                    // In mode 2, the curl view reloads its pages when the page numbers changed.
                    // Otherwise only a missing page is loaded.
                    if (EpubReaderOnlineSubChapter.getPageFlipView(this.chapter).updatePageNumbers(pageIndex, pd, realTotal)) {
                        EpubReaderOnlineSubChapter.getPageFlipView(this.chapter).startRefresh(false);
                    } else {
                        EpubReaderOnlineSubChapter.getPageFlipView(this.chapter).getOtherPage();
                    }
                }
            }
            // val is capped at 1 before it is turned into the book-wide percent.
            if (val > 1f) {
                val = 1f;
            }
            float finalVal = BookHelper.calcProgressPercent(pageIndex, (EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size() - 1).progress + 1), val);
            // Two decimals in the default locale, so 12.345 is shown as "12.35%". The progress bar
            // gets round(finalVal * max / 100), so with a max of 1000 that is 123.5, which rounds
            // to 124.
            String outInfo = String.format("%.2f", Float.valueOf(finalVal)) + "%";
            if (EpubReaderOnlineSubChapter.getReaderInfoBar(this.chapter) != null) {
                EpubReaderOnlineSubChapter.getReaderInfoBar(this.chapter).clearAnimation();
                // Both texts and the bar are written only once the page is ready and the text has
                // changed, which avoids rewriting them on every scroll.
                if (EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).isPageReady()
                        && !EpubReaderOnlineSubChapter.getTimeText(this.chapter).getText().equals(outInfo)) {
                    EpubReaderOnlineSubChapter.getTimeText(this.chapter).setText(outInfo);
                    EpubReaderOnlineSubChapter.getTitleText(this.chapter).setText(outInfo);
                    EpubReaderOnlineSubChapter.getProgressBar(this.chapter).setProgress(Math.round(finalVal * EpubReaderOnlineSubChapter.getProgressBar(this.chapter).getMax() / 100.0f));
                }
                // When the bottom sheet is visible, and no animation or refresh is pending, the
                // reader is refreshed.
                if (!EpubReaderOnlineSubChapter.isAnimating(this.chapter) && !EpubReaderOnlineSubChapter.isPendingRefresh(this.chapter)
                        && EpubReaderOnlineSubChapter.getBottomSheetView(this.chapter).getVisibility() == View.VISIBLE) {
                    EpubReaderOnlineSubChapter.refreshReader(this.chapter);
                }
            }
            // Matrix 1 holds a chapter index and a fraction. When the current position is in that
            // chapter and within 0.05 of that fraction, the menu button is enabled and progress is
            // saved.
            if (EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).get(1) != null && EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).get(1)[0] == pageIndex && Math.abs(val - EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).get(1)[1]) < 0.05) {
                EpubReaderOnlineSubChapter.getMenuButton(this.chapter).setEnabled(true);
                ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(this.chapter)).updateReadProgress();
            }
            if (EpubReaderOnlineSubChapter.getTtsConfig(this.chapter).showing) {
                // The first call after a reset only counts. Later calls hide the selection popup
                // unless the notes panel is visible.
                if (this.scrollCount > 0) {
                    ReaderViewHolder presenter = EpubReaderOnlineSubChapter.getProgressPresenter(this.chapter);
                    if (presenter.root != null) {
                        View progressView = presenter.root;
                        if (progressView != null && progressView.getVisibility() == View.VISIBLE) {
                            isShowing = true;
                        }
                    }
                    if (!isShowing) {
                        EpubReaderOnlineSubChapter.getTtsConfig(this.chapter).hide();
                    }
                }
                this.scrollCount++;
            }
        }
    }

    @Override
    public void handleTouch(int pos, MotionEvent et) {
        int eventX = (int) et.getRawX();
        int eventY = (int) et.getRawY();
        if (EpubReaderOnlineSubChapter.getPageConfig(this.chapter).pageTransition == 0) {
            if (EpubReaderOnlineSubChapter.getTouchRect(this.chapter).contains(eventX, eventY)) {
                // A centre tap saves progress when the bottom sheet is gone and refreshes the
                // reader when it is shown. It is ignored when the sheet is null or a refresh is
                // pending.
                if (!(EpubReaderOnlineSubChapter.getBottomSheetView(this.chapter) == null || EpubReaderOnlineSubChapter.isPendingRefresh(this.chapter))) {
                    if (EpubReaderOnlineSubChapter.getBottomSheetView(this.chapter).getVisibility() == View.GONE) {
                        EpubReaderOnlineSubChapter.saveProgress(this.chapter);
                    } else {
                        EpubReaderOnlineSubChapter.refreshReader(this.chapter);
                    }
                }
                return;
            }
            return;
        }
        if (EpubReaderOnlineSubChapter.getTouchRect(this.chapter).contains(eventX, eventY)) {
            if (!(EpubReaderOnlineSubChapter.getBottomSheetView(this.chapter) == null || EpubReaderOnlineSubChapter.isPendingRefresh(this.chapter))) {
                if (EpubReaderOnlineSubChapter.getBottomSheetView(this.chapter).getVisibility() == View.GONE) {
                    EpubReaderOnlineSubChapter.saveProgress(this.chapter);
                } else {
                    EpubReaderOnlineSubChapter.refreshReader(this.chapter);
                }
            }
            return;
        }
        int i = 0;
        while (i < EpubReaderOnlineSubChapter.getRightRects(this.chapter).length) {
            if (EpubReaderOnlineSubChapter.getRightRects(this.chapter)[i].contains(eventX, eventY)) {
                EpubReaderOnlineSubChapter.adjustScrollToPage(this.chapter);
                return;
            }
            i++;
        }

        for (int i2 = 0; i2 < EpubReaderOnlineSubChapter.getLeftRects(this.chapter).length; i2++) {
            if (EpubReaderOnlineSubChapter.getLeftRects(this.chapter)[i2].contains(eventX, eventY)) {
                this.chapter.checkOverScroll();
                return;
            }
        }
    }

    @Override
    public void showMessage(String str) {
        if (!TextUtils.isEmpty(str)) {
            // The message is handed to a ChapterLinkHandler that is posted to the view's thread;
            // empty strings are ignored.
            this.chapter.post(new ChapterLinkHandler(this, str));
        }
    }

    @Override
    public void onSlideTextFound(int contentIndex, int chapterIndex, String chapterTitle) {
        // Unlike onTextFound, this does not start playback. It sorts the paragraph list, moves the
        // player's cursor to the matching entry with segment 0 and segments cleared, and clears
        // paused.
        if (!TextUtils.isEmpty(chapterTitle.replace("\n", "").trim())) {
            String tempStr = "找到滑动内容" + contentIndex + "/" + chapterIndex;
            try {
                int rc = ResultCodes.firstCode;
                int ac = ResultCodes.secondCode;
            } catch (Exception e) {
            }
            TtsController tc = EpubReaderOnlineSubChapter.getTtsPlayer(this.chapter);
            if (tc.chapters == null) {
                tc.chapters = new ArrayList<>();
            }
            if (!tc.containsChapter(contentIndex, chapterIndex)) {
                ChapterRef iRef = new ChapterRef();
                iRef.chapterIndex = contentIndex;
                iRef.pageIndex = chapterIndex;
                iRef.chapterTitle = chapterTitle;
                tc.chapters.add(iRef);
            }
            // The list is sorted before the index is searched, so chapterIndex refers to the
            // entry's position in sorted order.
            Collections.sort(tc.chapters, new ChapterPositionComparator(tc));
            for (int i = 0; i < tc.chapters.size(); i++) {
                if (tc.chapters.get(i).chapterIndex == contentIndex && tc.chapters.get(i).pageIndex == chapterIndex) {
                    tc.chapterIndex = i;
                    tc.segmentIndex = 0;
                    tc.segments = null;
                }
            }
            if (tc.paused) {
                tc.paused = false;
            }
        }
    }

    /**
     * The page marked paragraph of chapter index as the one being read (after a jump or a
     * paragraph switch). When that paragraph is a read-aloud entry other than the current one,
     * the player's cursor moves to it and restarts there; the switch lock (paused) is released.
     */
    public void onSpeakingScroll(int index, int paragraph, String width) {
        // resetPaused is called even when the paragraph is not in the list or the list is null.
        TtsController tc = EpubReaderOnlineSubChapter.getTtsPlayer(this.chapter);
        if (tc.chapters != null) {
            for (int i = 0; i < tc.chapters.size(); i++) {
                if (tc.chapters.get(i).chapterIndex == index && tc.chapters.get(i).pageIndex == paragraph
                        && i != tc.chapterIndex) {
                    tc.chapterIndex = i;
                    tc.segmentIndex = 0;
                    tc.segments = null;
                    break;
                }
            }
        }
        tc.resetPaused();
    }

    @Override
    public void saveNote(int pos, String str, float x1, float y1, float x2, float y2, int color) {
        try {
            int sdx = DisplayUtil.toPx(EpubReaderOnlineSubChapter.getActivity(this.chapter), x1);
            int sdy = DisplayUtil.toPx(EpubReaderOnlineSubChapter.getActivity(this.chapter), y1);
            int edx = DisplayUtil.toPx(EpubReaderOnlineSubChapter.getActivity(this.chapter), x2);
            int edy = DisplayUtil.toPx(EpubReaderOnlineSubChapter.getActivity(this.chapter), y2);
            for (Object block : EpubReaderOnlineSubChapter.getPageBlocks(this.chapter)) {
                Highlight highlight = (Highlight) block;
                if (str.equals(highlight.id)) {
                    EpubReaderOnlineSubChapter.getTtsConfig(this.chapter).show(sdx, sdy, edx, edy, highlight, EpubReaderOnlineSubChapter.getTitleView(this.chapter).getText().toString(), "" + color, EpubReaderOnlineSubChapter.getChapterByIndex(this.chapter, pos).bookPath);
                    this.chapter.post(new ChapterViewHideTask(this));
                    return;
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadAnnotations(int pos, String str) {
        // Parses str the same way as onKeywordsLoaded, but the map goes to an ImageLoadTask
        // instead.
        if (!TextUtils.isEmpty(str)) {
            HashMap<String, String> map = new HashMap();
            String content = str;
            if (content.startsWith(";")) {
                content = content.substring(1);
            }
            if (content.endsWith(";")) {
                content = content.substring(0, content.length() - 1);
            }
            String[] sp = content.split(";");
            for (int i = 0; i < sp.length; i++) {
                map.put(sp[i], "");
            }
            DisplayUtil.getExecutor().execute(new ImageLoadTask(this, map, pos));
        }
    }

    @Override
    public void setReaderInfoVisible(boolean isShow) {
        // The top and bottom info bars always change together, and GONE also frees their layout
        // space.
        if (isShow) {
            EpubReaderOnlineSubChapter.getReaderInfoBar(this.chapter).findViewById(R.id.bottom_readerinfo).setVisibility(View.VISIBLE);
            EpubReaderOnlineSubChapter.getReaderInfoBar(this.chapter).findViewById(R.id.top_readerinfo).setVisibility(View.VISIBLE);
        } else {
            EpubReaderOnlineSubChapter.getReaderInfoBar(this.chapter).findViewById(R.id.bottom_readerinfo).setVisibility(View.GONE);
            EpubReaderOnlineSubChapter.getReaderInfoBar(this.chapter).findViewById(R.id.top_readerinfo).setVisibility(View.GONE);
        }
    }
}

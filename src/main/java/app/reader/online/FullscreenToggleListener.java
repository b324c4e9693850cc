/*
 * Click handler that flips between landscape and portrait. The view's Boolean tag records the
 * current state, and the video player mode, the search button's selected state and the page
 * config's isLandScape follow it. Settings are saved for books that are not AppMakerPlat, then
 * every size-dependent part of the chapter is recomputed from fresh screen metrics. Any exception
 * is caught and printed, and steps already done stay in effect.
 */
package app.reader.online;

import android.view.View;

import app.player.VideoPlayerController;
import android.widget.LinearLayout;

import app.reader.ui.PrefsStore;
import app.common.DisplayUtil;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.util.ToolsUtil;

/**
 * 横竖屏切换监听器。
 * <p>
 * 切换屏幕方向并按新尺寸重新布局阅读器。
 */
public class FullscreenToggleListener implements View.OnClickListener {

    public final EpubReaderOnlineSubChapter chapter;

    public FullscreenToggleListener(EpubReaderOnlineSubChapter epubReaderSubChapter) {
        chapter = epubReaderSubChapter;
    }

    @Override
    public void onClick(View view) {
        try {
            // A null or false tag means the view is in portrait now, so this branch goes to
            // landscape; orientations 0 and 1 are the platform's landscape and portrait constants.
            if (view.getTag() == null || !((Boolean) view.getTag()).booleanValue()) {
                EpubReaderOnlineSubChapter.getVideoPlayer(chapter).orientationMode = 1;
                view.setTag(true);
                EpubReaderOnlineSubChapter.getSearchButton(chapter).setSelected(true);
                EpubReaderOnlineSubChapter.getActivity(chapter).setRequestedOrientation(0);
                EpubReaderOnlineSubChapter.getPageConfig(chapter).isLandScape = true;
            } else {
                EpubReaderOnlineSubChapter.getVideoPlayer(chapter).orientationMode = 0;
                view.setTag(false);
                EpubReaderOnlineSubChapter.getSearchButton(chapter).setSelected(false);
                EpubReaderOnlineSubChapter.getActivity(chapter).setRequestedOrientation(1);
                EpubReaderOnlineSubChapter.getPageConfig(chapter).isLandScape = false;
            }

            // Settings are not saved for an AppMakerPlat book.
            if (!EpubReaderOnlineSubChapter.isAppMakerPlat(chapter)) {
                PrefsStore.saveReaderSettings(EpubReaderOnlineSubChapter.getActivity(chapter), PrefsStore.getUserKeyFlag(EpubReaderOnlineSubChapter.getActivity(chapter)), EpubReaderOnlineSubChapter.getPageConfig(chapter));
            }
            // the video window is laid out again in its current mode
            EpubReaderOnlineSubChapter.getVideoPlayer(chapter).setFullscreenMode(VideoPlayerController.getFullscreenMode(EpubReaderOnlineSubChapter.getVideoPlayer(chapter)));
            // The max and min reordering below sets the sides from isLandScape, so the result does
            // not depend on which side these calls report first.
            EpubReaderOnlineSubChapter.setScreenSize(chapter, ToolsUtil.getScreenDensitySize(EpubReaderOnlineSubChapter.getActivity(chapter)));
            EpubReaderOnlineSubChapter.setPageSize(chapter, ToolsUtil.getScreenSize(EpubReaderOnlineSubChapter.getActivity(chapter)));
            // For example, a matrix of {1080, 1920} becomes {1920, 1080} in landscape and stays
            // {1080, 1920} in portrait; page size is reordered the same way.
            float max = Math.max(EpubReaderOnlineSubChapter.getPageMatrix(chapter)[0], EpubReaderOnlineSubChapter.getPageMatrix(chapter)[1]);
            float min = Math.min(EpubReaderOnlineSubChapter.getPageMatrix(chapter)[0], EpubReaderOnlineSubChapter.getPageMatrix(chapter)[1]);
            int max2 = Math.max(EpubReaderOnlineSubChapter.getPageSize(chapter)[0], EpubReaderOnlineSubChapter.getPageSize(chapter)[1]);
            int min2 = Math.min(EpubReaderOnlineSubChapter.getPageSize(chapter)[0], EpubReaderOnlineSubChapter.getPageSize(chapter)[1]);
            if (EpubReaderOnlineSubChapter.getPageConfig(chapter).isLandScape) {
                EpubReaderOnlineSubChapter.getPageMatrix(chapter)[0] = max;
                EpubReaderOnlineSubChapter.getPageMatrix(chapter)[1] = min;
                EpubReaderOnlineSubChapter.getPageSize(chapter)[0] = max2;
                EpubReaderOnlineSubChapter.getPageSize(chapter)[1] = min2;
            } else {
                EpubReaderOnlineSubChapter.getPageMatrix(chapter)[0] = min;
                EpubReaderOnlineSubChapter.getPageMatrix(chapter)[1] = max;
                EpubReaderOnlineSubChapter.getPageSize(chapter)[0] = min2;
                EpubReaderOnlineSubChapter.getPageSize(chapter)[1] = max2;
            }
            // The animated view gets 85% of the page width and the full height; a page 1920 wide
            // gives 1632.
            EpubReaderOnlineSubChapter.getAnimatedView(chapter).setLayoutParams(new LinearLayout.LayoutParams((int) (EpubReaderOnlineSubChapter.getPageSize(chapter)[0] * 0.85F), EpubReaderOnlineSubChapter.getPageSize(chapter)[1]));
            if (EpubReaderOnlineSubChapter.getReaderListener(chapter) != null) {
                // Item width is 7/8 of the page width in integer math, so 1920 gives 1680, and the
                // adapter is set again so the list rows are built at that width.
                EpubReaderOnlineSubChapter.getReaderListener(chapter).itemWidth = EpubReaderOnlineSubChapter.getPageSize(chapter)[0] * 7 / 8;
                EpubReaderOnlineSubChapter.getChapterListView(chapter).setAdapter(EpubReaderOnlineSubChapter.getReaderListener(chapter));
            }
            // Page distance is the first matrix value plus 32 dp converted to pixels, and the
            // scroll offset is taken from the second matrix value.
            EpubReaderOnlineSubChapter.setPageDistance(chapter, EpubReaderOnlineSubChapter.getPageMatrix(chapter)[0] + DisplayUtil.dip2px(EpubReaderOnlineSubChapter.getActivity(chapter), 32.0F));
            EpubReaderOnlineSubChapter.setScrollOffsetX(chapter, EpubReaderOnlineSubChapter.getPageMatrix(chapter)[1]);
            chapter.resetRects();
            // With a page transition other than 0, the touch area is the middle band from 30% to
            // 70% of the width, 576 to 1344 at 1920; otherwise it is the whole page.
            if (EpubReaderOnlineSubChapter.getPageConfig(chapter).pageTransition != 0) {
                EpubReaderOnlineSubChapter.getTouchRect(chapter).set((int) (EpubReaderOnlineSubChapter.getPageSize(chapter)[0] * 0.3f), 0, (int) (EpubReaderOnlineSubChapter.getPageSize(chapter)[0] * 0.7f), EpubReaderOnlineSubChapter.getPageSize(chapter)[1]);
            } else {
                EpubReaderOnlineSubChapter.getTouchRect(chapter).set(0, 0, EpubReaderOnlineSubChapter.getPageSize(chapter)[0], EpubReaderOnlineSubChapter.getPageSize(chapter)[1]);
            }

            // Each EpubReaderItem child gets the new page size; an exception from one child is
            // swallowed so the remaining children are still resized.
            for (int i = 0; i < chapter.getChildCount(); i++) {
                if (chapter.getChildAt(i) instanceof EpubReaderItem) {
                    try {
                        EpubReaderItem epubReaderItem = (EpubReaderItem) chapter.getChildAt(i);
                        if (epubReaderItem != null) {
                            epubReaderItem.resetOrientation(EpubReaderOnlineSubChapter.getPageSize(chapter));
                        }
                    } catch (Exception unused) {
                    }
                }
            }

            if (EpubReaderOnlineSubChapter.getEndPage(chapter) != null) {
                // Both branches above set the tag, so it is always a Boolean here and reflects the
                // new orientation.
                EpubReaderOnlineSubChapter.getEndPage(chapter).setLandscape((Boolean) view.getTag());
            }
            // The page flip view is resized only when the transition mode is 2.
            if (EpubReaderOnlineSubChapter.getPageConfig(chapter).pageTransition == 2) {
                EpubReaderOnlineSubChapter.getPageFlipView(chapter).setScreenSize(EpubReaderOnlineSubChapter.getActivity(chapter), EpubReaderOnlineSubChapter.getPageSize(chapter));
            }

            // The RefreshViewRunnable is posted on the chapter 100 ms later rather than run now,
            // so it runs after this handler has returned.
            chapter.postDelayed(new RefreshViewRunnable(this), 100L);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}

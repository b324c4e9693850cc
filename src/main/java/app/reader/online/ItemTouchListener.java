/*
 * Routes raw touch events on an EpubReaderItem by the layout mode of its ChapterPageListener: 0
 * for vertical scrolling, 1 for horizontal, 2 for page turning. lastX and lastY hold the last
 * accepted touch point. In modes 0 and 1 they move only after a step of more than 10 px, while
 * mode 2 keeps the down point. Mode 2 also sets touchLocked, which ReaderGestureListener reads to
 * tell taps from drags. Events not consumed here go on to the item's gesture detector.
 */
package app.reader.online;

import android.view.MotionEvent;
import android.view.View;

import app.reader.menu.LoadingView;
import app.reader.menu.ShowLoadingTask;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ItemTouchListener implements View.OnTouchListener {
    /**
     * Raw screen coordinates, so the view's own scroll offset does not change the deltas.
     */
    public float lastX;
    public float lastY;
    /**
     * Time of the last down in mode 2, in milliseconds, used for the swipe speed.
     */
    public long downTime;
    public final EpubReaderItem item;

    public ItemTouchListener(EpubReaderItem item) {
        this.item = item;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();

        // Without a ChapterPageListener no mode matches, and the event goes straight to the
        // gesture detector.
        ChapterPageListener listener = (ChapterPageListener) EpubReaderItem.getReadViewListener(item);
        switch (listener == null ? -1 : listener.getLayoutMode()) {
            // 上下滚动模式
            case 0:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        if (EpubReaderItem.getReadViewListener(item) != null) {
                            ChapterPageListener pageListener = (ChapterPageListener) EpubReaderItem.getReadViewListener(item);
                            EpubReaderItem.getChapIndexOf(item);
                            EpubReaderOnlineSubChapter chapter = pageListener.chapter;
                            // Removes any pending layoutRunnable on the chapter, so a layout step
                            // queued earlier does not run under a new touch.
                            chapter.removeCallbacks(chapter.layoutRunnable);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On lift, updateReadProgress runs once for the gesture.
                        if (EpubReaderItem.getReadViewListener(item) != null) {
                            ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).updateReadProgress();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = event.getRawX() - lastX;
                        float deltaY = event.getRawY() - lastY;
                        // Moves of 10 px or less on both axes are ignored and add up until one
                        // axis passes 10. For example, lastY 500 followed by rawY 506 and then 512
                        // gives deltaY 12 on the second move, and lastY becomes 512.
                        if (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10) {
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            // With layoutShifted, every accepted delta goes to scrollToPosition.
                            // Otherwise a delta goes there only when the page is ready and sits at
                            // an edge: a drag down (deltaY > 0) at the top (scrollY <= 0), or a
                            // drag up at the vertical end.
                            if (item.layoutShifted && EpubReaderItem.getReadViewListener(item) != null) {
                                ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).scrollToPosition(EpubReaderItem.getChapIndexOf(item), deltaX, deltaY);
                            } else if (item.isPageReady() && EpubReaderItem.getReadViewListener(item) != null
                                    && ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).getLayoutMode() == 0
                                    && (deltaY > 0 && item.getScrollY() <= 0 || deltaY < 0 && item.isVerticalEnd())) {
                                ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).scrollToPosition(EpubReaderItem.getChapIndexOf(item), deltaX, deltaY);
                            }
                        }
                }
                break;
            case 1:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        // Down cancels a pending scroll for this chapter index before a new drag
                        // starts.
                        if (EpubReaderItem.getReadViewListener(item) != null) {
                            ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).cancelPendingScroll(EpubReaderItem.getChapIndexOf(item));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lift calls jumpToPage for this chapter index.
                        if (EpubReaderItem.getReadViewListener(item) != null) {
                            ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).jumpToPage(EpubReaderItem.getChapIndexOf(item));
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = event.getRawX() - lastX;
                        float deltaY = event.getRawY() - lastY;
                        if (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10) {
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            // With layoutShifted, every accepted delta goes to scrollToPosition,
                            // as in mode 0.
                            if (item.layoutShifted && EpubReaderItem.getReadViewListener(item) != null) {
                                ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).scrollToPosition(EpubReaderItem.getChapIndexOf(item), deltaX, deltaY);
                            } else if (EpubReaderItem.getReadViewListener(item) != null
                                    && ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).getLayoutMode() == 1
                                    && deltaX > 0 && item.getScrollX() <= 0 || deltaX < 0 && item.isHorizontalEnd()) {
                                ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).scrollToPosition(EpubReaderItem.getChapIndexOf(item), deltaX, deltaY);
                            }
                        }
                }
                break;
            case 2:// 翻页模式
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        // downTime and touchLocked reset on each down. touchLocked stays true
                        // until a move passes 10 px, so in ReaderGestureListener a still touch
                        // counts as a tap in mode 2.
                        downTime = System.currentTimeMillis();
                        item.touchLocked = true;
                        if (EpubReaderItem.getReadViewListener(item) != null) {
                            EpubReaderItem.getChapIndexOf(item);
                            // Within one gesture, the chapter's touch handler gets raw screen
                            // points through pressPage, dragPage and releasePage, in that order.
                            EpubReaderOnlineSubChapter.getTouchHandler(((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).chapter).pressPage(event.getRawX(),
                                    event.getRawY());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (EpubReaderItem.getReadViewListener(item) != null) {
                            EpubReaderItem.getChapIndexOf(item);
                            EpubReaderOnlineSubChapter.getTouchHandler(((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).chapter).releasePage(event.getRawX(),
                                    event.getRawY());
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // lastX and lastY are not updated in this mode, so each delta is measured
                        // from the down point.
                        float deltaX = event.getRawX() - lastX;
                        float deltaY = event.getRawY() - lastY;
                        if (EpubReaderItem.getReadViewListener(item) != null) {
                            ChapterPageListener pageListener = (ChapterPageListener) EpubReaderItem.getReadViewListener(item);
                            EpubReaderItem.getChapIndexOf(item);
                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            // 目录尚未加载时提示正在获取
                            if (EpubReaderOnlineSubChapter.getChapters(pageListener.chapter).size() <= 0
                                    && !EpubReaderOnlineSubChapter.getLoadingPanel(pageListener.chapter).isShowing()) {
                                // The isShowing check keeps repeated moves from posting the hint
                                // again while it is already up.
                                LoadingView loadingHint = EpubReaderOnlineSubChapter.getLoadingPanel(pageListener.chapter);
                                loadingHint.root.post(new ShowLoadingTask(loadingHint, "正在获取目录..."));
                            }
                            EpubReaderOnlineSubChapter.getTouchHandler(pageListener.chapter).dragPage(rawX, rawY);
                            // Once the finger travels more than 10 px from the down point, the
                            // touch no longer counts as a tap.
                            if (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10) {
                                item.touchLocked = false;
                            }
                            // Speed is in px per ms: deltaX -300 after 200 ms gives -1.5, which
                            // passes the -1 test. A leftward move in the same millisecond divides
                            // by zero in float, giving negative infinity, which passes too.
                            float speed = deltaX / (System.currentTimeMillis() - downTime);
                            // Only a left swipe faster than 1 px/ms, with more horizontal than
                            // vertical travel, reaches onPageScrolled.
                            if (deltaX < 0 && Math.abs(deltaX) > Math.abs(deltaY) && speed < -1) {
                                ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).onPageScrolled(EpubReaderItem.getChapIndexOf(item), speed, 0);
                            }
                            // Returning true keeps moves in this mode away from the gesture
                            // detector.
                            return true;
                        }
                }
                break;

        }
        // Down and up events in every mode, and moves in modes 0 and 1, also reach the detector.
        return EpubReaderItem.getGestureDetectorOf(item).onTouchEvent(event);
    }
}

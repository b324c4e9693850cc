/*
 * Gesture callbacks for an EpubReaderItem that turn taps, flings and long presses into calls on
 * its ChapterPageListener, chosen by layout mode 0, 1 or 2. Taps are forwarded only once the
 * item's JS-ready flag is set; a tap before that only sets the flag. In mode 2, taps and long
 * presses count only while touchLocked is still true, and ItemTouchListener clears it after a move
 * past 10 px.
 */
package app.reader.online;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.reader.ui.PrefsStore;
import app.common.DisplayUtil;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ReaderGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final EpubReaderItem item;

    public ReaderGestureListener(EpubReaderItem item) {
        this.item = item;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return super.onDoubleTap(event);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        if (EpubReaderItem.isJsReadyOf(item)) {
            if (((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).getLayoutMode() == 2 && !item.touchLocked) {
                return super.onDoubleTapEvent(event);
            }
            if (EpubReaderItem.getReadViewListener(item) != null) {
                ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).handleTouch(EpubReaderItem.getChapIndexOf(item), event);
            }
        } else {
            EpubReaderItem.setJsReady(item, true);
        }
        return super.onDoubleTapEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return super.onDown(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            ChapterPageListener pageListener;
            pageListener = (ChapterPageListener) EpubReaderItem.getReadViewListener(item);
            // A null listener throws here, and the catch below turns the fling into a no-op that
            // still returns true.
            if (pageListener.getLayoutMode() == 0) {
                // The scroll amount is 10 plus the square root of the speed, signed by the drag
                // direction. For example, velocityY -2500 on an upward drag gives -10 - 50 = -60.
                float scrollY = e2.getRawY() - e1.getRawY() > 0 ?
                        (float) (10 + Math.sqrt(Math.abs(velocityY)))
                        : (float) (-10 - Math.sqrt(Math.abs(velocityY)));
                ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).onPageScrolled(EpubReaderItem.getChapIndexOf(item), 0, scrollY);
                return true;
            } else if (((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).getLayoutMode() == 1) {
                // A right swipe goes to the previous page; a left swipe, or no horizontal travel,
                // goes to the next.
                if (e2.getRawX() - e1.getRawX() > 0) {
                    ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).onPrevPage(EpubReaderItem.getChapIndexOf(item));
                } else {
                    ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).onNextPage(EpubReaderItem.getChapIndexOf(item));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mode 2 flings do nothing here but are still reported as handled.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        ChapterPageListener pageListener = (ChapterPageListener) EpubReaderItem.getReadViewListener(item);
        // No long press for an AppMakerPlat book or when PrefsStore marks it limited.
        if (EpubReaderOnlineSubChapter.isAppMakerPlat(pageListener.chapter) || PrefsStore.isLimited(EpubReaderOnlineSubChapter.getActivity(pageListener.chapter), EpubReaderOnlineSubChapter.getBookId(pageListener.chapter))) {
            return;
        }

        if (((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).getLayoutMode() == 2 && !item.touchLocked) {
            return;
        }
        // The view-relative point is converted to dp before it goes into the page script as two
        // quoted strings.
        int x = DisplayUtil.pxToDp(item.getContext(), event.getX());
        int y = DisplayUtil.pxToDp(item.getContext(), event.getY());
        item.runSpeakingScript("javascript:RD.onLongClickNew('" + x + "','" + y + "');");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Reports the scroll as handled, skipping default work, when layoutShifted is set or in
        // mode 2, where ItemTouchListener already forwards the movement.
        return (item.layoutShifted || ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).getLayoutMode() == 2) || super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent event) {
        super.onShowPress(event);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // On every confirmed single tap, a non-empty chapter URL goes to handleDecodeResult with
        // the read scale, before the JS-ready check.
        if (!TextUtils.isEmpty(EpubReaderItem.getChapterUrlOf(item)) && EpubReaderItem.getReadViewListener(item) != null) {
            ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).handleDecodeResult(EpubReaderItem.getChapIndexOf(item), EpubReaderItem.getChapterUrlOf(item), EpubReaderItem.getReadScaleOf(item));
        }
        if (EpubReaderItem.isJsReadyOf(item)) {
            if (((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).getLayoutMode() == 2 && !item.touchLocked) {
                return super.onSingleTapConfirmed(event);
            }
            if (EpubReaderItem.getReadViewListener(item) != null) {
                ((ChapterPageListener) EpubReaderItem.getReadViewListener(item)).handleTouch(EpubReaderItem.getChapIndexOf(item), event);
            }
        } else {
            EpubReaderItem.setJsReady(item, true);
        }
        return super.onSingleTapConfirmed(event);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return super.onSingleTapUp(event);
    }
}

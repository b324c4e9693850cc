package app.reader.online;

import android.view.MotionEvent;
import android.view.View;

import com.solbeno.view.EpubReaderEnd;
import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Handles touches on the reader's end view. Drags go to the ChapterPageListener's scroll calls,
 * and every path returns the gesture detector's result, so the scroll calls run alongside gesture
 * detection, not in place of it. A layout mode of 0 takes the first branch. Any other mode, or no
 * listener, takes the second, which also locks a drag direction.
 */
public class NoteTouchListener implements View.OnTouchListener {
    /**
     * 0 means no direction yet, 1 horizontal, -1 vertical. It is reset on each down and set by the
     * first move past the 10 px threshold.
     */
    public int direction;
    /**
     * lastX and lastY are reset after each move past the threshold, so every delta is a step since
     * the previous accepted move, not a total.
     */
    public float lastX;
    public float lastY;
    public final EpubReaderEnd view;

    public NoteTouchListener(EpubReaderEnd view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        float deltaX;
        float deltaY;
        // Only a present listener whose layout mode is 0 takes this branch.
        if (EpubReaderEnd.getReadViewListener(this.view) != null && ((ChapterPageListener) EpubReaderEnd.getReadViewListener(this.view)).getLayoutMode() == 0) {
            switch (action) {
                case 0:
                    this.lastX = event.getRawX();
                    this.lastY = event.getRawY();
                    if (EpubReaderEnd.getReadViewListener(this.view) != null) {
                        EpubReaderOnlineSubChapter chapter = ((ChapterPageListener) EpubReaderEnd.getReadViewListener(this.view)).chapter;
                        // A new touch cancels the chapter's pending layoutRunnable, the same
                        // callback OverScrollRunnable reposts every 10 ms to keep its animation
                        // going.
                        chapter.removeCallbacks(chapter.layoutRunnable);
                        break;
                    }
                    break;
                case 2:
                    deltaX = event.getRawX() - this.lastX;
                    deltaY = event.getRawY() - this.lastY;
                    // Moves of 10 px or less on both axes are ignored, and lastX and lastY stay
                    // put until a move passes.
                    if (Math.abs(deltaX) > 10.0f || Math.abs(deltaY) > 10.0f) {
                        this.lastX = event.getRawX();
                        this.lastY = event.getRawY();
                        if (this.view.overScrollLocked && EpubReaderEnd.getReadViewListener(this.view) != null) {
                            ((ChapterPageListener) EpubReaderEnd.getReadViewListener(this.view)).scrollToPosition(Integer.MAX_VALUE, deltaX, deltaY);
                            break;
                        } else if (EpubReaderEnd.getReadViewListener(this.view) == null || ((ChapterPageListener) EpubReaderEnd.getReadViewListener(this.view)).getLayoutMode() != 0 || deltaY <= 0.0f || this.view.getScrollY() > 0) {
                            return EpubReaderEnd.getGestureDetector(this.view).onTouchEvent(event);
                        } else {
                            ((ChapterPageListener) EpubReaderEnd.getReadViewListener(this.view)).scrollToPosition(Integer.MAX_VALUE, deltaX, deltaY);
                            break;
                        }
                    }
            }
            return EpubReaderEnd.getGestureDetector(this.view).onTouchEvent(event);
        }
        // This branch runs for any layout mode other than 0, or when no listener is set.
        switch (action) {
            case 0:
                this.lastX = event.getRawX();
                this.lastY = event.getRawY();
                if (EpubReaderEnd.getReadViewListener(this.view) != null) {
                    ((ChapterPageListener) EpubReaderEnd.getReadViewListener(this.view)).cancelPendingScroll(Integer.MAX_VALUE);
                }
                this.direction = 0;
                break;
            case 1:
                // On release, a locked over-scroll jumps the listener's page.
                if (EpubReaderEnd.getReadViewListener(this.view) != null && this.view.overScrollLocked) {
                    ((ChapterPageListener) EpubReaderEnd.getReadViewListener(this.view)).jumpToPage(Integer.MAX_VALUE);
                    break;
                }
                break;
            case 2:
                deltaX = event.getRawX() - this.lastX;
                deltaY = event.getRawY() - this.lastY;
                if (Math.abs(deltaX) > 10.0f || Math.abs(deltaY) > 10.0f) {
                    if (this.direction == 0) {
                        // The larger axis wins. For example, deltaX 15 and deltaY 4 give 1,
                        // horizontal, and a tie gives -1.
                        if (Math.abs(deltaX) > Math.abs(deltaY)) {
                            this.direction = 1;
                        } else {
                            this.direction = -1;
                        }
                    }
                    this.lastX = event.getRawX();
                    this.lastY = event.getRawY();
                    if (this.view.overScrollLocked && EpubReaderEnd.getReadViewListener(this.view) != null) {
                        ((ChapterPageListener) EpubReaderEnd.getReadViewListener(this.view)).scrollToPosition(Integer.MAX_VALUE, deltaX, deltaY);
                        break;
                    } else if (EpubReaderEnd.getReadViewListener(this.view) != null && ((ChapterPageListener) EpubReaderEnd.getReadViewListener(this.view)).getLayoutMode() != 0 && ((float) this.direction) > 0.0f) {
                        ((ChapterPageListener) EpubReaderEnd.getReadViewListener(this.view)).scrollToPosition(Integer.MAX_VALUE, deltaX, deltaY);
                        break;
                    }
                }
                break;
        }
        return EpubReaderEnd.getGestureDetector(this.view).onTouchEvent(event);
    }
}

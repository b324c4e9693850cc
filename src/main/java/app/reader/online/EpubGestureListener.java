package app.reader.online;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solbeno.view.EpubReaderEnd;

/**
 * Gesture listener of the reader's end page.
 *
 * Handles:
 * - Downward flings in layout mode 0, which scroll the page
 * - Rightward flings in other layout modes, which go back a page while the reader is locked
 * - Blocking native scrolling while the reader is locked
 */
public class EpubGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final EpubReaderEnd reader;

    public EpubGestureListener(EpubReaderEnd reader) {
        this.reader = reader;
    }

    /**
     * Handle fling gesture - used for page transitions.
     *
     * @param e1 Start motion event
     * @param e2 End motion event
     * @param velocityX Horizontal velocity
     * @param velocityY Vertical velocity
     * @return always true
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null) {
            return true;
        }
        // Layout mode 0 reacts only to vertical flings; every other mode reacts only to horizontal
        // ones.
        if (((ChapterPageListener) EpubReaderEnd.getReadViewListener(reader)).getLayoutMode() == 0) {
            // Downward fling
            if (e2.getRawY() - e1.getRawY() > 0) {
                // Square root damps the fling speed and +10 keeps it above zero: a velocityY of
                // -2500 gives sqrt(2500)+10 = 60.
                float adjustedVelocity = (float) (Math.sqrt(Math.abs(velocityY)) + 10.0);
                ((ChapterPageListener) EpubReaderEnd.getReadViewListener(reader)).onPageScrolled(
                        Integer.MAX_VALUE, 0.0f, adjustedVelocity);
            }
        } else if (e2.getRawX() - e1.getRawX() > 0) {
            // Rightward fling = previous page
            if (reader.overScrollLocked) {
                ((ChapterPageListener) EpubReaderEnd.getReadViewListener(reader)).onPrevPage(Integer.MAX_VALUE);
            }
        }

        // Also returned when no branch acted, so every fling is consumed.
        return true;  // Gesture handled
    }

    /**
     * Handle scroll gesture - slow dragging.
     *
     * @param e1 Start motion event
     * @param e2 End motion event
     * @param distanceX Horizontal distance
     * @param distanceY Vertical distance
     * @return true if gesture was handled
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Allow native scroll while the reader is not locked
        if (!reader.overScrollLocked) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        return true;  // Block gesture
    }
}

/*
 * Snaps a swiped bookmark row either back or fully open when the finger lifts, using where the
 * delete button sits on screen. The scroll is posted to one of two runnables that hold this
 * listener's holder and adapter.
 */
package app.reader.adapter;

import android.view.MotionEvent;
import android.view.View;

public class BookmarkTouchListener implements View.OnTouchListener {
    public final BookmarkAdapter adapter;
    public final BookmarkAdapter.BookmarkViewHolder holder;

    public BookmarkTouchListener(BookmarkAdapter bookmarkAdapter,
                                 BookmarkAdapter.BookmarkViewHolder bookmarkViewHolder) {
        this.adapter = bookmarkAdapter;
        this.holder = bookmarkViewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Only ACTION_UP does any work; down and move are left to the scroll view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Settle the row: either hide or fully show the delete button
                int[] location = new int[2];
                holder.deleteView.getLocationOnScreen(location);
                // The comparison treats this screen x as the delete button's offset within a row
                // that starts at x 0.
                int position = location[0];
                int minusWidth = ((BookmarkAdapter.BookmarkViewHolder) view
                        .getTag()).deleteView.getWidth() / 2;

                // The revealed part is item width minus this x. Example: item width 630, button
                // width 120, x 580 reveals 50, which is under 60, so the row closes; x 540 reveals
                // 90, so it opens.
                if (BookmarkAdapter.getItemWidth(adapter) - position < minusWidth) {
                    // Posting with a short delay lets the scroll view handle this same event
                    // before the snap runs.
                    view.postDelayed(new ScrollToPositionRunnable(this, position), 20);
                } else {
                    view.postDelayed(new ScrollToEndRunnable(this, position), 20);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }

        // Returning false lets the scroll view keep its own scrolling.
        return false;
    }
}

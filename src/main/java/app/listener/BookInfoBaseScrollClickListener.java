package app.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;

/**
 * The first click sets the flag and schedules the runnable after 300 ms;
 * a click while the flag is set scrolls the page back to the top.
 */
public class BookInfoBaseScrollClickListener implements View.OnClickListener {
    public boolean clickedOnce;
    public final BookInfoBaseActivity activity;
    public Runnable resetRunnable;

    public BookInfoBaseScrollClickListener(BookInfoBaseActivity activity) {
        this.activity = activity;
        this.resetRunnable = new ModeSwitchRunnable(this);
    }

    public static void setScrolledToTop(app.listener.BookInfoBaseScrollClickListener bookInfoBaseScrollClickListener, boolean value) {
        bookInfoBaseScrollClickListener.clickedOnce = value;
    }

    @Override
    public void onClick(View v) {
        // A second click while the flag is set clears it and scrolls to the top.
        if (this.clickedOnce) {
            this.clickedOnce = false;
            this.activity.scrollView.smoothScrollTo(0, 0);
        } else {
            this.clickedOnce = true;
            // Removing the pending runnable first keeps at most one scheduled at a time.
            this.activity.topView.removeCallbacks(this.resetRunnable);
            this.activity.topView.postDelayed(this.resetRunnable, 300);
        }

    }
}

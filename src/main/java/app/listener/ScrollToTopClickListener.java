/*
 * Smoothly scrolls the book info screen back to the top when the back-to-top image is tapped.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;

public class ScrollToTopClickListener implements View.OnClickListener {
    public final BookInfoBaseActivity activity;
    public ScrollToTopClickListener(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored unless the image is fully opaque, so a hidden or partly faded button
        // does nothing.
        if (activity.backTopImage.getAlpha() == 1) {
            activity.scrollView.smoothScrollTo(0, 0);
        }
    }
}

/*
 * Hides the single-camera screen's directory list layout by setting it to GONE. The activity is
 * reached through the held search item listener.
 */
package app.listener;

import android.view.View;

import com.example.stk.SingleCameraActivity;

public class SingleCameraHideRunnable implements Runnable {
    public final SearchItemClickListener listener;

    public SingleCameraHideRunnable(SearchItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SingleCameraActivity.getDirListLayout(listener.activity).setVisibility(
                View.GONE);
    }
}

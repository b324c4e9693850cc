package app.exam.sync;

import android.view.View;

/**
 * Shows the sync bar of the practice page with the given text (run on the UI thread).
 */
public class ShowMessageTask implements Runnable {
    public final PracticeFragment fragment;
    public final String message;

    public ShowMessageTask(PracticeFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        this.fragment.loadingView.setVisibility(View.VISIBLE);
        this.fragment.messageView.setText(this.message);
    }
}

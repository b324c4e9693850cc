package app.exam.sync;

import android.view.View;

/**
 * Hides the sync bar of the practice page (run on the UI thread).
 */
public class HideLoadingTask implements Runnable {
    public final PracticeFragment fragment;

    public HideLoadingTask(PracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadingView.setVisibility(View.GONE);
    }
}

/*
 * Click handler that closes PaperActivity's current dialog and resumes the paper timer from its
 * elapsed time and limit.
 */
package app.listener;

import android.view.View;

import com.example.stk.PaperActivity;

public class PaperRetryClick implements View.OnClickListener {
    public final PaperActivity activity;

    public PaperRetryClick(PaperActivity paperActivity) {
        this.activity = paperActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The dismiss runs first. If it throws, the timer restart below is skipped as well.
            this.activity.currentDialog.dismiss();
            this.activity.startTimer(PaperActivity.getElapsedTime(this.activity), PaperActivity.getTimeLimit(this.activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

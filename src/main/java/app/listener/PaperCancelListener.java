/*
 * When a PaperActivity dialog is cancelled, for example by the back key or a touch outside it, the
 * paper timer restarts from the stored elapsed time with the same time limit. Exceptions are only
 * printed.
 */
package app.listener;

import android.content.DialogInterface;

import com.example.stk.PaperActivity;

public class PaperCancelListener implements DialogInterface.OnCancelListener {
    public final PaperActivity activity;

    public PaperCancelListener(PaperActivity paperActivity) {
        this.activity = paperActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        try {
            this.activity.startTimer(PaperActivity.getElapsedTime(this.activity), PaperActivity.getTimeLimit(this.activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

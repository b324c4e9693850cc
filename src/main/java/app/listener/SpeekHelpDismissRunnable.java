/*
 * Closes the help screen's progress dialog for a photo upload. It checks that the dialog exists
 * and is showing first, so running it when no dialog is up does nothing.
 */
package app.listener;

import com.example.stk.Speek_HelpActivity;

public class SpeekHelpDismissRunnable implements Runnable {
    public final PhotoUploadRunnable uploadRunnable;
    public SpeekHelpDismissRunnable(PhotoUploadRunnable uploadRunnable) {
        this.uploadRunnable = uploadRunnable;
    }
    @Override
    public void run() {
        if (Speek_HelpActivity.getProgressDialog(uploadRunnable.activity) != null && Speek_HelpActivity.getProgressDialog(uploadRunnable.activity).isShowing()) {
            Speek_HelpActivity.getProgressDialog(uploadRunnable.activity).dismiss();
        }
    }
}

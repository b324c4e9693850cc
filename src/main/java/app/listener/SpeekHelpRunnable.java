/*
 * Sets the help activity's photo-window flag to shown when run, so the flag is set whenever this
 * runnable is executed.
 */
package app.listener;

import com.example.stk.Speek_HelpActivity;

public class SpeekHelpRunnable implements Runnable {
    public final Speek_HelpActivity activity;

    public SpeekHelpRunnable(Speek_HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Speek_HelpActivity.setPhotoWindowShown(activity, true);
    }
}

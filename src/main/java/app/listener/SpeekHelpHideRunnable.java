/*
 * Runnable that hides the photo window backdrop on the Speek_Help screen and clears its shown
 * flag, so the view and the flag stay in step.
 */
package app.listener;

import android.view.View;

import com.example.stk.Speek_HelpActivity;

public class SpeekHelpHideRunnable implements Runnable {

    public SpeekHelpHideRunnable(Speek_HelpActivity activity) {
        this.activity = activity;
    }

    public final Speek_HelpActivity activity;

    @Override
    public void run() {
        Speek_HelpActivity.getPhotoWindowBg(activity).setVisibility(View.GONE);
        Speek_HelpActivity.setPhotoWindowShown(activity, false);
    }
}

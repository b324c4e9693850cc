/*
 * Runnable that hides the help screen's photo window background and records the photo window as no
 * longer shown, keeping the flag in step with the view.
 */
package app.listener;

import android.view.View;
import com.example.stk.Speek_HelpActivity;

public class SpeekHelpHideTask implements Runnable {

    public final Speek_HelpActivity activity;

    public SpeekHelpHideTask(Speek_HelpActivity speek_HelpActivity) {
        this.activity = speek_HelpActivity;
    }

    @Override
    public void run() {
        Speek_HelpActivity.getPhotoWindowBg(activity).setVisibility(View.GONE);
        Speek_HelpActivity.setPhotoWindowShown(activity, false);
    }
}

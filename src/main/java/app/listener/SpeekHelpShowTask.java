/*
 * Runnable that hides the help screen's photo window background and clears the draft window's
 * shown flag; it makes no view visible.
 */
package app.listener;

import android.view.View;

import com.example.stk.Speek_HelpActivity;

public class SpeekHelpShowTask implements Runnable {

    public final Speek_HelpActivity activity;

    public SpeekHelpShowTask(Speek_HelpActivity speek_HelpActivity) {
        this.activity = speek_HelpActivity;
    }

    @Override
    public void run() {
        Speek_HelpActivity.getPhotoWindowBg(activity).setVisibility(View.GONE);
        Speek_HelpActivity.setDraftWindowShown(activity, false);
    }
}

package app.listener;

import android.view.View;

import com.example.stk.Speek_HelpActivity;

public class HelpHideRunnable2 implements Runnable {
    public final Speek_HelpActivity activity;

    public HelpHideRunnable2(Speek_HelpActivity instance) {
        activity = instance;
    }

    @Override
    public void run() {
        // Hides the photo window background and clears the draft-window flag together so the two
        // stay in step.
        Speek_HelpActivity.getPhotoWindowBg(activity).setVisibility(View.GONE);
        Speek_HelpActivity.setDraftWindowShown(activity, false);
    }
}

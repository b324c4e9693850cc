package app.listener;

import com.example.stk.Speek_HelpActivity;

public class HelpShowRunnable implements Runnable {
    public final Speek_HelpActivity activity;

    public HelpShowRunnable(Speek_HelpActivity instance) {
        activity = instance;
    }

    @Override
    public void run() {
        // This only sets the draft-window flag, which HelpHideRunnable2 clears.
        Speek_HelpActivity.setDraftWindowShown(activity, true);
    }
}

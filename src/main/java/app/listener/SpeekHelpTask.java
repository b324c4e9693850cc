/*
 * Runnable whose only effect, whenever it runs, is to set Speek_HelpActivity's draft-window-shown
 * flag to true.
 */
package app.listener;

import com.example.stk.Speek_HelpActivity;

/**
 * 语音助手任务
 */
public class SpeekHelpTask implements Runnable {

    public final Speek_HelpActivity activity;

    public SpeekHelpTask(Speek_HelpActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Speek_HelpActivity.setDraftWindowShown(activity, true);
    }
}

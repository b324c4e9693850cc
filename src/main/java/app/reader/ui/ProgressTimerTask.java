/*
 * Runs on the Timer thread and posts a ProgressUpdater to the AudioPlayer's root view, so each 500
 * ms tick is handled on the UI thread.
 */
package app.reader.ui;

import java.util.TimerTask;

public class ProgressTimerTask extends TimerTask {

    public ProgressTimerTask(MediaPreparedListener panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        try {
            panel.panel.rootView.post(new ProgressUpdater(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final MediaPreparedListener panel;
}

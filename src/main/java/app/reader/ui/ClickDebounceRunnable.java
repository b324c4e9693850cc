/*
 * Makes a view unclickable, then schedules EnableClickRunnable to restore it after delayMillis, so
 * repeated taps in that window are ignored.
 */
package app.reader.ui;

import android.os.Handler;

public final class ClickDebounceRunnable implements java.lang.Runnable {

    public final android.view.View view;
    public final int delayMillis;

    public ClickDebounceRunnable(android.view.View view, int delayMillis) {
        this.view = view;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            this.view.setClickable(false);
            // new Handler() binds to the calling thread's Looper, so run must execute on a thread
            // that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new EnableClickRunnable(this), this.delayMillis);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Each timer tick posts a CountdownTask to the UI thread of the password activity's host, because
 * a java.util.Timer runs its tasks on its own background thread.
 */
package app.listener;

import com.example.stk.BasePasswordActivity;

import java.util.TimerTask;

public class PasswordTimerTask extends TimerTask {

    public final BasePasswordActivity activity;

    public PasswordTimerTask(BasePasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.activity.runOnUiThread(new CountdownTask(this));
    }
}

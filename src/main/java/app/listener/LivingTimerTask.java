/*
 * Timer task that, on each run, sends a message with what set to 101 to the live activity's
 * handler. The handler therefore processes it on its own thread rather than on the Timer thread.
 */
package app.listener;

import android.os.Message;

import com.example.stk.LivingActivity;

import java.util.TimerTask;

public class LivingTimerTask extends TimerTask {
    public final LivingActivity activity;

    public LivingTimerTask(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = LivingActivity.getHandler(activity).obtainMessage();
        message.what = 101;
        LivingActivity.getHandler(activity).sendMessage(message);
    }

}

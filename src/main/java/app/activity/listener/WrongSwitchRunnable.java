package app.activity.listener;

import com.example.stk.IntensiveActivity;

/**
 * Turns the wrong-question switch on (posted to the switch, so it runs on the UI thread).
 */
public class WrongSwitchRunnable implements Runnable {
    public final IntensiveActivity activity;

    public WrongSwitchRunnable(IntensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IntensiveActivity.getWiperSwitch1(activity).setState(true);
    }
}

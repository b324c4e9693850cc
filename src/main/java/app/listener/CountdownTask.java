/*
 * Runnable, driven by PasswordTimerTask, that ticks the resend-code countdown on
 * BasePasswordActivity. While the countdown is above zero, it shows the seconds left and
 * decrements the count. At zero, it makes the get-code and voice-message texts clickable again,
 * shows the voice text, restores the red background and the resend label, and cancels the timer
 * task and the timer so the ticks stop.
 */
package app.listener;

import android.text.Html;
import android.view.View;

import com.example.stk.BasePasswordActivity;
import com.shengcai.kqyx.R;

public class CountdownTask implements Runnable {
    public final PasswordTimerTask owner;

    public CountdownTask(PasswordTimerTask passwordTimerTask) {
        this.owner = passwordTimerTask;
    }

    @Override
    public void run() {
        try {
            // The value is shown before it is decremented. At 3 the label shows "3s" over two
            // lines and the count becomes 2, and the reset branch runs on the tick after 1 has
            // been shown.
            if (BasePasswordActivity.getCountdown(this.owner.activity) > 0) {
                BasePasswordActivity.getGetCodeText(this.owner.activity).setText(Html.fromHtml(String.valueOf(BasePasswordActivity.getCountdown(this.owner.activity)) + "s后<br />重新获取"));
                BasePasswordActivity.decrementCountdown(this.owner.activity);
                return;
            }
            BasePasswordActivity.getGetCodeText(this.owner.activity).setClickable(true);
            BasePasswordActivity.getVoiceMsgText(this.owner.activity).setClickable(true);
            if (BasePasswordActivity.getVoiceMsgText(this.owner.activity).getVisibility() != View.VISIBLE) {
                BasePasswordActivity.getVoiceMsgText(this.owner.activity).setVisibility(View.VISIBLE);
            }
            BasePasswordActivity.getGetCodeText(this.owner.activity).setBackgroundResource(R.drawable.semi_round_bg_red_light);
            BasePasswordActivity.getGetCodeText(this.owner.activity).setText("重新获取");
            BasePasswordActivity.getTimerTask(this.owner.activity).cancel();
            BasePasswordActivity.getTimer(this.owner.activity).purge();
            BasePasswordActivity.getTimer(this.owner.activity).cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

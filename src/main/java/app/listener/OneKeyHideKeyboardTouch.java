/*
 * Touch listener for the one-key register screen that hides the soft keyboard from the phone input
 * on any touch. It returns true, so the event is consumed.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import com.example.stk.OneKeyRegisterActivity;
import com.tools.util.ToolsUtil;

public class OneKeyHideKeyboardTouch implements View.OnTouchListener {

    public OneKeyHideKeyboardTouch(OneKeyRegisterActivity activity) {
        this.activity = activity;
    }

    public final OneKeyRegisterActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ToolsUtil.hideSoftInput(activity.activity, OneKeyRegisterActivity.getPhoneEdit(activity));
        return true;
    }
}

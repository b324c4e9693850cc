/*
 * Hides the soft keyboard of the security screen's password input on any touch of the view it is
 * attached to.
 */
package app.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.example.stk.UserSecurityActivity;
import com.tools.util.ToolsUtil;

public class HideKeyboardTouchListener implements View.OnTouchListener {

    public final UserSecurityActivity activity;

    public HideKeyboardTouchListener(UserSecurityActivity userSecurityActivity) {
        this.activity = userSecurityActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ToolsUtil.hideSoftInput((Context) activity.activity, (View) UserSecurityActivity.getPasswordInput(activity));
        // Returning true consumes the event, so the view's own touch handling does not run.
        return true;
    }
}

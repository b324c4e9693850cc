/*
 * The keyboard's Done action presses the login button, and returning true marks the action as
 * handled. Any other action returns false, so the default behaviour runs.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.example.stk.UserSecurityActivity;

public class SubmitEditorActionListener implements TextView.OnEditorActionListener {

    public final UserSecurityActivity activity;

    public SubmitEditorActionListener(UserSecurityActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_DONE)) {
            UserSecurityActivity.getLoginButton(activity).performClick();
            return true;
        }
        return false;
    }
}

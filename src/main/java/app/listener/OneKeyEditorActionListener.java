/*
 * Makes the keyboard's Next action submit the one-key registration form by clicking the register
 * button.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.example.stk.OneKeyRegisterActivity;

public class OneKeyEditorActionListener implements TextView.OnEditorActionListener {
    public final OneKeyRegisterActivity activity;

    public OneKeyEditorActionListener(OneKeyRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_NEXT is handled, and it is reported as consumed with true. Other actions
        // return false so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            OneKeyRegisterActivity.getRegisterButton(activity).performClick();
            return true;
        }
        return false;
    }
}

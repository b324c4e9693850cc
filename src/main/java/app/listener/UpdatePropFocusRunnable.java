/*
 * Runnable that makes UpdatePropActivity's sign field focusable, focuses it, and asks the input
 * method manager to show the soft keyboard for it.
 */
package app.listener;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.example.stk.UpdatePropActivity;

public class UpdatePropFocusRunnable implements Runnable {
    public final UpdatePropActivity activity;

    public UpdatePropFocusRunnable(UpdatePropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both focusable flags are set before requestFocus, since a view that is not focusable, or
        // not focusable in touch mode while in touch mode, does not take focus.
        UpdatePropActivity.getSignEdit(this.activity).setFocusable(true);
        UpdatePropActivity.getSignEdit(this.activity).setFocusableInTouchMode(true);
        UpdatePropActivity.getSignEdit(this.activity).requestFocus();
        InputMethodManager imm = (InputMethodManager) UpdatePropActivity.getSignEdit(this.activity).getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only after focus, because the input method shows for the view
        // that currently has focus.
        imm.showSoftInput(UpdatePropActivity.getSignEdit(this.activity), 0);
    }
}

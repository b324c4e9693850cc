/*
 * Runnable that makes the name field focusable, including in touch mode, requests focus on it and
 * then shows the soft keyboard for it through the InputMethodManager of the field's context.
 */
package app.listener;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.example.stk.UpdatePropActivity;

/**
 * Focuses the name edit text and shows soft input.
 */
public class FocusInputRunnable implements Runnable {
    public final UpdatePropActivity activity;

    public FocusInputRunnable(UpdatePropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UpdatePropActivity.getNameEdit(activity).setFocusable(true);
        UpdatePropActivity.getNameEdit(activity).setFocusableInTouchMode(true);
        // Focus comes before showSoftInput because that call acts for the view holding input
        // focus; flags 0 asks for no special show behaviour.
        UpdatePropActivity.getNameEdit(activity).requestFocus();
        ((InputMethodManager) UpdatePropActivity.getNameEdit(activity).getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(UpdatePropActivity.getNameEdit(activity), 0);
    }
}

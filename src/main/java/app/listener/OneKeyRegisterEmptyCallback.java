/*
 * Action callback whose confirm and cancel both do nothing; the activity argument is accepted but
 * not stored.
 */
package app.listener;

import app.reader.ui.ActionCallback;

import com.example.stk.OneKeyRegisterActivity;

public class OneKeyRegisterEmptyCallback implements ActionCallback {

    public OneKeyRegisterEmptyCallback(OneKeyRegisterActivity activity) {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}

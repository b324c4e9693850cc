/*
 * ActionCallback whose confirm and cancel both do nothing, for dialogs that only need to close.
 */
package app.listener;

import app.reader.ui.ActionCallback;

public class EmptyCallback implements ActionCallback {
    public EmptyCallback(CacheClearRunnable a) {
    }
    @Override
    public void onConfirm() {
    }
    @Override
    public void onCancel() {
    }
}

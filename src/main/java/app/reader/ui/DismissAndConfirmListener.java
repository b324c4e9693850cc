package app.reader.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that closes the dialog and reports the choice as a confirm.
 */
public final class DismissAndConfirmListener implements View.OnClickListener {

    public final Dialog dialog;

    public final ActionCallback action;

    /**
     * Constructs the modal click listener.
     *
     * @param dialog the dialog to wrap
     * @param action the action to notify
     */
    public DismissAndConfirmListener(Dialog dialog, ActionCallback action) {
        this.dialog = dialog;
        this.action = action;
    }

    /**
     * Hides the dialog, then executes the contextual callback.
     *
     * @param v the v
     */
    @Override
    public void onClick(View v) {
        // Dismisses before onConfirm, so the callback never sees the dialog still showing.
        dialog.dismiss();
        action.onConfirm();
    }
}

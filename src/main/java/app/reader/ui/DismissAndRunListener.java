package app.reader.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that closes the dialog and reports the choice as a cancel.
 */
public final class DismissAndRunListener implements View.OnClickListener {

    public final Dialog dialog;

    public final ActionCallback action;

    public DismissAndRunListener(Dialog dialog, ActionCallback action) {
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
        // Dismisses first, so onCancel runs with the dialog already closed.
        dialog.dismiss();
        action.onCancel();
    }
}

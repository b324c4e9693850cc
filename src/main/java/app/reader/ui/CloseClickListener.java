package app.reader.ui;

import android.view.View;

/**
 * The pay dialog's close button: the dialog is dismissed and the order left unpaid.
 */
public class CloseClickListener implements View.OnClickListener {
    public final PayDialog dialog;

    public CloseClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

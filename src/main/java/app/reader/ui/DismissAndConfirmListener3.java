/*
 * Handles a click by dismissing the given dialog and then reporting the cancellation through the
 * password listener's onPasswordCancel.
 */
package app.reader.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissAndConfirmListener3 implements View.OnClickListener {
    public final Dialog dialog;
    public final DialogHelper.PasswordListener callback;

    public DismissAndConfirmListener3(Dialog dialog, DialogHelper.PasswordListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.callback.onPasswordCancel();
    }
}

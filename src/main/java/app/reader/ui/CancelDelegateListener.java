/*
 * Forwards a dialog's cancel event, such as a back press, to the PasswordListener's
 * onPasswordCancel. The dialog instance itself is not used.
 */
package app.reader.ui;

import android.content.DialogInterface;

public final class CancelDelegateListener implements DialogInterface.OnCancelListener {
    public final DialogHelper.PasswordListener callback;

    public CancelDelegateListener(final DialogHelper.PasswordListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        this.callback.onPasswordCancel();
    }
}

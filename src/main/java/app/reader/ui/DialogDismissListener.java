package app.reader.ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogHelper.PayQueryCallback callback;

    public DialogDismissListener(DialogHelper.PayQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null callback is skipped; any other must be an ActionHandler or the cast throws.
        if (callback != null) {
            ((ActionHandler) callback).onDialogDismissed();
        }
    }
}

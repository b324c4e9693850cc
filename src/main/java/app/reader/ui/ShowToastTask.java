/*
 * Shows a short toast with the stored message on the stored activity when run, and does nothing if
 * the activity is null.
 */
package app.reader.ui;

import android.app.Activity;
import android.widget.Toast;

public final class ShowToastTask implements Runnable {
    public final Activity activity;
    public final String message;

    public ShowToastTask(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}

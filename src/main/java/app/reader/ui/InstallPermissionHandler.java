/*
 * On confirm, opens the system settings page where this package can be allowed to install apps
 * from unknown sources.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Only onConfirm does anything; onCancel is empty.
 */
public final class InstallPermissionHandler implements ActionCallback {
    public final Activity activity;

    public InstallPermissionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        try {
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri);
            // Request code 52 identifies this request when the activity's onActivityResult is
            // called.
            activity.startActivityForResult(intent, 52);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

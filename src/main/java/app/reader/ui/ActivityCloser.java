package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;

import com.example.stk.PermissionActivity;

/**
 * Runtime permission requests through PermissionActivity, and the app's settings page for
 * permissions the user refused for good.
 */
public class ActivityCloser {

    /** A group of Android permissions under the name shown to the user. */
    public static class Target {
        public final String label;
        public final String[] permissions;

        public Target(String label, String... permissions) {
            this.label = label;
            this.permissions = permissions;
        }
    }

    public static class Mode {
        public static final Target CAMERA = new Target("相机权限", "android.permission.CAMERA");
    }

    public static final Target storage = new Target("存储权限",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

    /** The target of the last start(), named by the callbacks' messages. */
    public static Target request;

    public final Activity activity;
    public Target mode;
    public ResultCallback callback;
    public CharSequence message;
    public boolean shouldClose;

    public ActivityCloser(Activity activity) {
        this.activity = activity;
    }

    /** Asks for mode's permissions; callback hears the result. */
    public void start() {
        request = mode;
        PermissionActivity.startPermissionRequest(activity, mode.permissions, callback);
    }

    /**
     * Asks for target's permissions unless all are granted. When some are refused, message is
     * shown with the choice to open the app's settings; with shouldClose the activity finishes
     * after that choice.
     */
    public static void requestPermission(Activity activity, Target target, CharSequence message,
                                         boolean shouldClose, ResultCallback callback) {
        boolean granted = true;
        for (String permission : target.permissions) {
            granted &= hasPermission(activity, permission);
        }
        if (granted) {
            callback.onFinished();
            return;
        }
        ActivityCloser closer = new ActivityCloser(activity);
        closer.mode = target;
        closer.message = message;
        closer.shouldClose = shouldClose;
        closer.callback = new CloseOwner(closer, callback);
        closer.start();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens this app's page in the system settings, where permissions can be granted. */
    public static void close(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Spanned toSpanned(CharSequence text) {
        return text instanceof Spanned ? (Spanned) text : Html.fromHtml(text == null ? "" : text.toString());
    }
}

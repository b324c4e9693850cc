/*
 * Opens the system dialer from WebBridge's activity in a new task, with the stored phone string
 * parsed as a URI. ACTION_DIAL only fills in the number. Any launch failure is silently dropped.
 */
package app.reader.ui;

import android.content.Intent;
import android.net.Uri;

public class DialerRunnable implements Runnable {
    public final WebBridge owner;
    public final String phone;

    public DialerRunnable(final WebBridge owner, final String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void run() {
        try {
            final Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(this.phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WebBridge.getActivity(this.owner).startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}

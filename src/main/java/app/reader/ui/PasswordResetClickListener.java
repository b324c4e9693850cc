/*
 * Opens, through DisplayUtil.openWebPage, the web page for requesting a password reset for the
 * given email.
 */
package app.reader.ui;

import android.app.Activity;
import android.view.View;

import app.common.DisplayUtil;
import app.reader.anim.TextUtils2;

public final class PasswordResetClickListener implements View.OnClickListener {
    public final String email;
    public final Activity activity;
    public PasswordResetClickListener(String email, Activity activity) {
        this.email = email;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The email replaces %s in the template built from wxHost and the path, giving an address
        // ending in /my/requestpassword/<email>.html. String.format inserts the email without any
        // encoding.
        String url = String.format(TextUtils2.appendTwo(new StringBuilder(), ApiConstants.wxHost, "/my/requestpassword/%s.html"), email);
        DisplayUtil.openWebPage(activity, url, "");
    }
}

package app.listener;

import com.example.stk.BookWebActivity;

import app.reader.anim.TextUtils2;

/**
 * When run, calls the page's SignEnd JavaScript function in the activity's WebView, passing the
 * sign id as a single-quoted string.
 */
public class SignEndRunnable implements Runnable {
    public final BookWebActivity activity;
    public final String signId;

    public SignEndRunnable(BookWebActivity activity, String signId) {
        this.activity = activity;
        this.signId = signId;
    }

    @Override
    public void run() {
        // escape before embedding in the JS string literal
        String escapedSignId = String.valueOf(signId).replace("\\", "\\\\").replace("'", "\\'");
        // Example: the id a'b is sent as 'a\'b'; backslashes are doubled first so the ones added
        // before quotes are not doubled again, and a null id becomes the text null.
        BookWebActivity.getWebView(activity).loadUrl(TextUtils2.newBuilderFrom("javascript:SignEnd('").append(escapedSignId).append("');").toString());
    }
}

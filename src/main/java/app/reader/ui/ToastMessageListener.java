/*
 * When the reply is non-empty after removing a byte order mark, saves the message given at
 * construction as the update version through PrefsStore; an empty reply saves nothing.
 */
package app.reader.ui;

import android.app.Activity;
import android.text.TextUtils;

import app.net.JsonParser;

import com.android.volley.Response;

public final class ToastMessageListener implements Response.Listener<String> {
    public final Activity activity;
    public final String message;

    public ToastMessageListener(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onResponse(String response) {
        if (!TextUtils.isEmpty(JsonParser.removeBom(response))) {
            PrefsStore.saveUpdateVersion(activity, message);
        }
    }
}

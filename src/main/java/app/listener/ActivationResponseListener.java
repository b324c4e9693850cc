/*
 * Volley success listener that strips the BOM from the response text and, if anything is left,
 * stores the limit value "1" for the app download log URL through PrefsStore; the constructor's
 * argument is not kept.
 */
package app.listener;

import android.text.TextUtils;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;

import com.android.volley.Response;
import com.example.stk.SCApplication;

public class ActivationResponseListener implements Response.Listener {
    public ActivationResponseListener(SCApplication application) {}

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        if (!TextUtils.isEmpty(JsonParser.removeBom(result))) {
            PrefsStore.saveUrlLimit(SCApplication.appContext, "1", ApiConstants.appDownloadLogUrl);
        }
    }
}

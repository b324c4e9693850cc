/*
 * Volley error handler for WebBridge requests. Every error, of any kind, shows FormStringRequest's
 * network-error message on WebBridge's activity.
 */
package app.reader.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.net.FormStringRequest;

public class NetworkErrorListener implements Response.ErrorListener {
    public final WebBridge owner;

    public NetworkErrorListener(final WebBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        FormStringRequest.showNetworkError(WebBridge.getActivity(this.owner));
    }
}

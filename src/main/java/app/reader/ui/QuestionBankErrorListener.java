/*
 * Volley error handler paired with QuestionBankResponseListener. Every error shows
 * FormStringRequest's network-error message on WebBridge's activity, and nothing is retried.
 */
package app.reader.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.net.FormStringRequest;

public class QuestionBankErrorListener implements Response.ErrorListener {
    public final WebBridge owner;

    public QuestionBankErrorListener(final WebBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        FormStringRequest.showNetworkError(WebBridge.getActivity(this.owner));
    }
}

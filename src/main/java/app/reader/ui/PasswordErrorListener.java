/*
 * Volley error callback for the password verification request. It shows FormStringRequest's
 * network error on the activity of the PasswordConfirmListener that sent the request.
 */
package app.reader.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.net.FormStringRequest;

public class PasswordErrorListener implements Response.ErrorListener {
    public final PasswordConfirmListener owner;
    public PasswordErrorListener(PasswordConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(owner.activity);
    }
}

/*
 * Handles a failed Volley request on the help screen by closing the progress dialog if one exists
 * and is showing, then showing the shared network-error message.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.FormStringRequest;
import com.example.stk.Speek_HelpActivity;

public class SpeekHelpErrorListener implements Response.ErrorListener {

    public final Speek_HelpActivity activity;

    public SpeekHelpErrorListener(Speek_HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The null and isShowing checks let this run whether or not a dialog was ever created or
        // is still open.
        if (null != Speek_HelpActivity.getProgressDialog(activity) && Speek_HelpActivity.getProgressDialog(activity).isShowing()) {
            Speek_HelpActivity.getProgressDialog(activity).dismiss();
        }
        FormStringRequest.showNetworkError(Speek_HelpActivity.getActivity(activity));
    }
}

/*
 * Volley error listener for the edit-data screen. Any failed request, whatever the VolleyError,
 * only shows the shared network-error notice through FormStringRequest.showNetworkError.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.EditDataActivity;

import app.net.FormStringRequest;

public class EditDataErrorListener implements Response.ErrorListener {
    public final EditDataActivity activity;
    public EditDataErrorListener(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(EditDataActivity.getActivity(activity));
    }
}

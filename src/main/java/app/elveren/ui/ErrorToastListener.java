/*
 * Volley error listener that ignores the error details and shows the app's network error message
 * on the parent view's activity.
 */
package app.elveren.ui;

import app.net.FormStringRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.custom_view.ElveRenParentView;

public class ErrorToastListener implements Response.ErrorListener {

    public final ElveRenParentView view;

    public ErrorToastListener(ElveRenParentView elveRenParentView) {
        this.view = elveRenParentView;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        FormStringRequest.showNetworkError(ElveRenParentView.getActivity(this.view));
    }
}

package app.reader.elveren;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.custom_view.ElveRenParentView;

import app.net.FormStringRequest;

/**
 * The gift order could not be placed.
 */
public class GiftOrderErrorListener implements Response.ErrorListener {
    public final ElveRenParentView view;

    public GiftOrderErrorListener(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(ElveRenParentView.getActivity(view));
    }
}

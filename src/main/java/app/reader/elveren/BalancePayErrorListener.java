package app.reader.elveren;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.custom_view.ElveRenParentView;

import app.net.FormStringRequest;

/**
 * The balance payment could not be sent; nothing is given.
 */
public class BalancePayErrorListener implements Response.ErrorListener {
    public final ElveRenParentView view;

    public BalancePayErrorListener(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(ElveRenParentView.getActivity(view));
    }
}

package app.reader.elveren;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.custom_view.ElveRenParentView;

import app.net.FormStringRequest;
import app.reader.ui.PrefsStore;

/**
 * SendGift did not get through: the request is kept to be sent again when the view opens next.
 */
public class GiftSendErrorListener implements Response.ErrorListener {
    public final ElveRenParentView view;
    public final boolean isFromCache;
    public final String serverUrl;

    public GiftSendErrorListener(ElveRenParentView view, boolean isFromCache, String serverUrl) {
        this.view = view;
        this.isFromCache = isFromCache;
        this.serverUrl = serverUrl;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        view.sending = false;
        PrefsStore.addGift(ElveRenParentView.getActivity(view), serverUrl);
        FormStringRequest.showNetworkError(ElveRenParentView.getActivity(view));
    }
}

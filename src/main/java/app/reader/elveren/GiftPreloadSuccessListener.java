package app.reader.elveren;

import com.android.volley.Response;
import com.tools.custom_view.ElveRenParentView;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;

/**
 * Reply of a pending SendGift sent again: once the server took it, it leaves the pending list.
 */
public class GiftPreloadSuccessListener implements Response.Listener<String> {
    public final ElveRenParentView view;
    public final String url;

    public GiftPreloadSuccessListener(ElveRenParentView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onResponse(String response) {
        String[] result = JsonParser.parseResultStatus(JsonParser.removeBom(response));
        if (result != null && "1".equals(result[0])) {
            PrefsStore.removeGift(ElveRenParentView.getActivity(view), url);
        }
    }
}

package app.reader.elveren;

import com.android.volley.Response;
import com.tools.bean.GiftEntity;
import com.tools.custom_view.ElveRenParentView;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;

/**
 * Reply of SendGift. A gift sent without being shown yet (isFromCache) is shown now; a refused
 * record is kept to be sent again (resendPendingGifts).
 */
public class GiftSendSuccessListener implements Response.Listener<String> {
    public final ElveRenParentView view;
    public final GiftEntity gift;
    public final boolean isFromCache;
    public final String serverUrl;

    public GiftSendSuccessListener(ElveRenParentView view, GiftEntity gift, boolean isFromCache, String serverUrl) {
        this.view = view;
        this.gift = gift;
        this.isFromCache = isFromCache;
        this.serverUrl = serverUrl;
    }

    @Override
    public void onResponse(String response) {
        view.sending = false;
        String[] result = JsonParser.parseResultStatus(JsonParser.removeBom(response));
        if (result != null && "1".equals(result[0])) {
            if (isFromCache) {
                view.showGiftAnimation(gift);
            }
        } else {
            PrefsStore.addGift(ElveRenParentView.getActivity(view), serverUrl);
        }
    }
}

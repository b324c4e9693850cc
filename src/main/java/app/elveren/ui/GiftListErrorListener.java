/*
 * Fallback for a failed gift-category download. It reads the JSON cached under the category's gift
 * URL key. If that JSON parses to at least one gift, it stores the gifts on the category and shows
 * them; otherwise it shows the network error.
 */
package app.elveren.ui;

import app.net.FormStringRequest;
import app.net.JsonParser;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.bean.GiftClass;
import com.tools.bean.GiftEntity;
import com.tools.custom_view.ElveRenParentView;

import java.util.ArrayList;

public class GiftListErrorListener implements Response.ErrorListener {

    public final ElveRenParentView view;
    public final GiftClass giftClass;

    public GiftListErrorListener(ElveRenParentView v, GiftClass gc) {
        this.view = v;
        this.giftClass = gc;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        //请求失败，读取缓存
        String localCache = ApiConstants.giftsUrl + "&categoryId=" + giftClass.classId;
        // The key is the same one GiftListResponseListener writes after a successful download.
        String json = PrefsStore.getLocalJson(ElveRenParentView.getActivity(this.view), localCache);
        ArrayList<GiftEntity> gifts = JsonParser.parseGifts(json);
        // A null result and an empty list both lead to the network error.
        if (gifts != null && gifts.size() > 0) {
            giftClass.gifts = gifts;
            // Writes the same JSON back under the same key it was read from.
            PrefsStore.putLocalJson(ElveRenParentView.getActivity(this.view), ApiConstants.giftsUrl + "&categoryId=" + giftClass.classId, json);
            ElveRenParentView.showGiftPages(this.view, giftClass.gifts);
        }
        else
        {
            FormStringRequest.showNetworkError(ElveRenParentView.getActivity(this.view));
        }
    }

}

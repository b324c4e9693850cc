/*
 * Handles a successful gift-category download. It strips the BOM and parses the gifts. When at
 * least one gift is found, it stores the list on the category and caches the raw JSON, which
 * GiftListErrorListener falls back on if a later download fails.
 */
package app.elveren.ui;

import app.net.JsonParser;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;

import com.android.volley.Response;
import com.tools.bean.GiftClass;
import com.tools.bean.GiftEntity;
import com.tools.custom_view.ElveRenParentView;

import java.util.ArrayList;

public class GiftListResponseListener implements Response.Listener {

    public final ElveRenParentView view;
    public final GiftClass giftClass;

    public GiftListResponseListener(ElveRenParentView v, GiftClass gc) {
        this.view = v;
        this.giftClass = gc;
    }

    @Override
    public void onResponse(Object o) {
        String response = JsonParser.removeBom((String)o);
        //parse json
        ArrayList<GiftEntity> gifts = JsonParser.parseGifts(response);
        if (gifts != null && gifts.size() > 0) {
            giftClass.gifts = gifts;
            String localCache = ApiConstants.giftsUrl + "&categoryId=" + giftClass.classId;
            PrefsStore.putLocalJson(ElveRenParentView.getActivity(this.view), localCache, response);
        }
        // Pages are shown even when parsing found nothing; in that case the category's earlier
        // gifts are used, which may be null.
        ElveRenParentView.showGiftPages(this.view, giftClass.gifts);
    }
}

package app.reader.elveren;

import android.view.View;

import com.android.volley.Response;
import com.tools.bean.GiftEntity;
import com.tools.custom_view.ElveRenParentView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.JsonParser;

/**
 * Reply of GetEbookGifts: the book's received gifts fill the received list and its count badge.
 */
public class ReceivedGiftsSuccessListener implements Response.Listener<String> {
    public final ElveRenParentView view;

    public ReceivedGiftsSuccessListener(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public void onResponse(String response) {
        try {
            ArrayList<GiftEntity> gifts = parseReceivedGifts(JsonParser.removeBom(response));
            if (gifts == null) {
                return;
            }
            view.giftEntities.clear();
            view.giftEntities.addAll(gifts);
            view.receivedAdapter.updateGifts(view.giftEntities);
            view.giftCountText.setVisibility(View.VISIBLE);
            view.giftCountText.setText(gifts.size() <= 20 ? String.valueOf(gifts.size()) : "20+");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The gifts as JsonParser.parseGifts reads them ("gifts"), each with its sender (NickName,
     * UserHead) from the same entry.
     */
    public static ArrayList<GiftEntity> parseReceivedGifts(String json) {
        ArrayList<GiftEntity> gifts = JsonParser.parseGifts(json);
        if (gifts == null || gifts.size() == 0) {
            return gifts;
        }
        try {
            JSONArray array = new JSONObject(json).getJSONArray("gifts");
            for (int i = 0; i < gifts.size(); i++) {
                JSONObject entry = array.getJSONObject(i);
                gifts.get(i).senderName = entry.optString("NickName");
                gifts.get(i).senderAvatarUrl = entry.optString("UserHead");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gifts;
    }
}

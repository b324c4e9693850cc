package app.reader.elveren;

import android.view.View;

import com.tools.bean.GiftEntity;
import com.tools.custom_view.ElveRenParentView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A gift pushed by the node page (one gift entry, as in the received list): it joins the received
 * list and the animation queue.
 */
public class ReceiveGiftRunnable implements Runnable {
    public final ElveRenParentView.WebJsBridge bridge;
    public final String giftRaw;

    public ReceiveGiftRunnable(ElveRenParentView.WebJsBridge bridge, String giftRaw) {
        this.bridge = bridge;
        this.giftRaw = giftRaw;
    }

    @Override
    public void run() {
        try {
            JSONObject wrapper = new JSONObject();
            wrapper.put("gifts", new JSONArray().put(new JSONObject(giftRaw)));
            ArrayList<GiftEntity> gifts = ReceivedGiftsSuccessListener.parseReceivedGifts(wrapper.toString());
            if (gifts == null || gifts.size() == 0) {
                return;
            }
            ElveRenParentView view = bridge.outer;
            GiftEntity gift = gifts.get(0);
            view.giftEntities.add(gift);
            view.receivedAdapter.updateGifts(view.giftEntities);
            view.giftCountText.setVisibility(View.VISIBLE);
            view.giftCountText.setText(view.giftEntities.size() <= 20 ? String.valueOf(view.giftEntities.size()) : "20+");
            view.giftQueue.queue.add(gift);
            view.post(view.giftQueue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

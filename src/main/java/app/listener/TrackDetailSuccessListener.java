package app.listener;

import com.android.volley.Response;
import com.example.stk.ReadingActivity;
import com.tools.bean.TrackEntity;

import app.exam.model.OffLineTikuBean;
import app.net.FormStringRequest;
import app.net.JsonParser;

/**
 * Reply to a question bank's detail request from the reading list: the detail is cached under
 * "3_" + id, then the bank is opened (open) or its row redrawn.
 */
public class TrackDetailSuccessListener implements Response.Listener<String> {
    public final ReadingActivity activity;
    public final String trackName;
    public final boolean open;
    public final TrackEntity entity;
    public final int position;

    public TrackDetailSuccessListener(ReadingActivity activity, String trackName, boolean open, TrackEntity entity, int position) {
        this.activity = activity;
        this.trackName = trackName;
        this.open = open;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {
        try {
            OffLineTikuBean tiku = JsonParser.parseTiku(ReadingActivity.getActivity(activity), JsonParser.removeBom(response));
            if (ReadingActivity.getLoadingDialog(activity) != null && ReadingActivity.getLoadingDialog(activity).isShowing()) {
                ReadingActivity.getLoadingDialog(activity).dismiss();
            }
            if (tiku != null) {
                ReadingActivity.getCache(activity).put("3_" + trackName, tiku);
                if (open) {
                    ReadingActivity.callOpenProductEntry(activity, entity, position);
                } else {
                    ReadingActivity.getPaginator(activity).notifyItemChanged(position);
                }
            } else if (open) {
                FormStringRequest.showServerError(ReadingActivity.getActivity(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Parses a count message from the web bridge: createTime, currentCount and totalCount must parse
 * as numbers before onCommentsReset runs on the bridge's outer view.
 */
package app.elveren.ui;

import app.net.JsonParser;

import com.tools.custom_view.ElveRenParentView;

import org.json.JSONObject;

public class ParseCountRunnable implements Runnable {
    public final ElveRenParentView.WebJsBridge receiver;
    public final String json;

    public ParseCountRunnable(ElveRenParentView.WebJsBridge bridge, String data) {
        this.receiver = bridge;
        this.json = data;
    }

    @Override
    public void run() {
        try {
            JsonParser.removeBom(json);
            JSONObject obj = new JSONObject(json);
            String current = obj.getString("createTime");
            String count = obj.getString("currentCount");
            String total = obj.getString("totalCount");
            // A missing key or a count that is not an int throws and is caught below, so
            // onCommentsReset is skipped.
            int currentCount = Integer.parseInt(count);
            int totalCount = Integer.parseInt(total);
            ElveRenParentView.onCommentsReset(receiver.outer);
            // A createTime that is not a whole number is only printed, and by then onCommentsReset
            // has already run.
            try {
                ElveRenParentView view = receiver.outer;
                long ts = Long.parseLong(current);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}

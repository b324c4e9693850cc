/*
 * Handles a server reply about account cancellation for one game id. After stripping a byte order
 * mark, it reads the integer result and does one of three things: records the cancel details for a
 * later alert, clears that record, or hands off to ToolsUtil.handleAccountCancel. Any other
 * result, or a reply without a result, changes nothing.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.net.JsonParser;

import com.android.volley.Response;
import com.tools.util.ToolsUtil;

import org.json.JSONObject;

public final class CancelCheckListener implements Response.Listener<String> {
    public final Activity activity;
    public final String gameId;


    public CancelCheckListener(Activity activity, String gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    @Override
    public void onResponse(String response) {
        try {
            String json = JsonParser.removeBom(response);
            JSONObject obj = new JSONObject(json);

            if (obj.has("result")) {
                int result = obj.getInt("result");

                switch (result) {

                    case 1: {
                        //有注销
                        JSONObject jo = obj.getJSONObject("cancel");
                        int cancelId = jo.getInt("_ID");
                        // The details are stored only when nothing is saved yet under
                        // isAccountCancel_ plus this cancel id, so a cancel id already recorded
                        // there raises no new alert.
                        String cancelAccount = PrefsStore.getLocalJson((Context) activity, "isAccountCancel_" + cancelId);
                        if (TextUtils.isEmpty(cancelAccount)) {
                            PrefsStore.putLocalJson(activity, "isNeedAlert_" + gameId, jo.toString());
                        }
                    }
                    break;

                    // Storing an empty string clears any pending alert for this game.
                    case 2: {
                        //无注销
                        PrefsStore.putLocalJson(activity, "isNeedAlert_" + gameId, "");
                    }
                    break;

                    case 3: {
                        ToolsUtil.handleAccountCancel((Context) activity, gameId);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

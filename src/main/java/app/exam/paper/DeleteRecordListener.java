/*
 * Response listener for a delete-records request: it strips a BOM from the String reply and reads
 * its integer "result" and "data" fields as JSON.
 */
package app.exam.paper;

import android.app.Activity;

import app.net.JsonParser;
import app.reader.ui.AppCodes;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteRecordListener implements Response.Listener {
    public final Activity activity;

    public DeleteRecordListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String response1 = (String) response;
        String json;
        try {
            // A failure here returns before any parsing.
            json = JsonParser.removeBom(response1);
            activity.getClass().getName();
            String response2 = "删除做题记录:" + json;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            int logLevel = AppCodes.LOG_LEVEL;
            int level = AppCodes.LEVEL_INFO;
        } catch (Exception ignored) {
        }
        try {
            // Malformed text, or a missing or non-integer field, raises a JSONException, which is
            // printed.
            JSONObject obj = new JSONObject(json);
            obj.getInt("result");
            obj.getInt("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Response listener that strips a BOM from the String reply and reads its integer "result" field
 * as JSON. A parse failure or a missing field is printed, and the method returns.
 */
package app.exam.paper;

import app.net.JsonParser;
import app.reader.ui.AppCodes;

import com.android.volley.Response;

import org.json.JSONObject;

public final class ResponseLogListener implements Response.Listener {
    @Override
    public void onResponse(Object response) {
        String response1 = (String) response;
        try {
            String response2 = "onResponse: " + new JSONObject(JsonParser.removeBom(response1)).getInt("result");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            int logLevel = AppCodes.LOG_LEVEL;
            int level = AppCodes.LEVEL_DEBUG;
        } catch (Exception ignored) {
        }
    }
}

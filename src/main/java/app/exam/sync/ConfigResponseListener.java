/*
 * Volley success listener for a configuration request. It passes the response text to
 * JsonParser.removeBom and reads two ResultCodes constants, storing no result, and the constructor
 * keeps no owner reference.
 */
package app.exam.sync;

import app.net.JsonParser;
import app.reader.ui.ResultCodes;

import com.android.volley.Response;

public class ConfigResponseListener implements Response.Listener {
    public ConfigResponseListener(PayActivity2 owner) {
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object response) {
        JsonParser.removeBom((String) response);
        try {
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        } catch (Exception e) {
        }
    }
}

/*
 * Checks a push-token reply for a login from another device. The reply is stripped of its BOM and
 * parsed. When it has a pushToken field, that value is compared with this device's id and the
 * stored user token. If this listener's account is still the current friend id, the token matches
 * neither, the user isn't a tourist and the app is in the foreground, the offline-login flow
 * starts with the shebei, time and mobile values.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.GPSService;
import com.tools.util.ToolsUtil;

import org.json.JSONObject;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;

public class PushTokenResponse implements Response.Listener<String> {
    public final String account;
    public final GPSService service;

    public PushTokenResponse(GPSService gPSService, String str) {
        this.service = gPSService;
        this.account = str;
    }

    @Override
    public void onResponse(String str) {
        try {
            JSONObject jSONObject = new JSONObject(JsonParser.removeBom(str));
            // A reply without pushToken is ignored. If shebei, time or mobile is missing,
            // getString throws and the outer catch only prints it.
            if (jSONObject.has("pushToken")) {
                String string = jSONObject.getString("pushToken");
                String string2 = jSONObject.getString("shebei");
                String string3 = jSONObject.getString("time");
                String string4 = jSONObject.getString("mobile");
                String deviceId = ToolsUtil.getDeviceId(this.service.context);
                String userToken = PrefsStore.getUserToken(this.service.context);
                String str2 = ";isForeground:";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("loginToken:");
                stringBuilder.append(string);
                stringBuilder.append(";pushToken:");
                stringBuilder.append(deviceId);
                stringBuilder.append(str2);
                stringBuilder.append(ToolsUtil.isAppInForeground(this.service.context));
                String stringBuilder2 = stringBuilder.toString();
                try {
                    int code = ResultCodes.CODE_10;
                    int otherCode = ResultCodes.CODE_11;
                } catch (Exception unused) {
                }
                // A reply for an account other than the current friend id does nothing, and so
                // does a token equal to either the device id or the stored user token.
                if (this.account.equals(PrefsStore.getFriendId(this.service.context)) && !string.equals(deviceId) && !string.equals(userToken) && !PrefsStore.isTourist(this.service.context) && ToolsUtil.isAppInForeground(this.service.context)) {
                    ToolsUtil.launchOfflineLogin(this.service.context, string2, string3, string4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

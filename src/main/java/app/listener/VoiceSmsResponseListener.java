/*
 * Handles the reply to a voice SMS code request. After the loading dialog closes, a result of 1
 * records the request time, tells the user the call went to their number and starts the countdown.
 * Other results show the server errMsg and reload the image code, or show a generic failure
 * message.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.BasePasswordActivity;

import org.json.JSONObject;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class VoiceSmsResponseListener implements Response.Listener<String> {
    public final BasePasswordActivity activity;
    public VoiceSmsResponseListener(BasePasswordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(String arg0) {
        try {
            if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
                activity.loadingDialog.dismiss();

            arg0 = JsonParser.removeBom(arg0);
            JSONObject obj = new JSONObject(arg0);
            int result = obj.getInt("result");
            if(result == 1) {
                PrefsStore.markRequestTime(activity.activity, activity.getRequestType(),
                        activity.userName);
                DialogHelper.showMessage(activity.activity, "语音短信已发送到您的手机"+activity.userName);
                activity.startCountdown(activity.getRequestType());
            }
            else {
                // Only a reply carrying errMsg triggers an image code reload; a failure without a
                // message keeps the current code.
                if(obj.has("errMsg")) {
                    DialogHelper.showMessage(activity.activity, "" + obj.get("errMsg"));
                    activity.loadImageCode();
                }
                else {
                    DialogHelper.showMessage(activity.activity, "发送语音短信失败，请稍后重试");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures, such as a body that is not JSON or lacks result, also end in the
            // generic failure message.
            DialogHelper.showMessage(activity.activity, "发送语音短信失败，请稍后重试");
        }
    }
}

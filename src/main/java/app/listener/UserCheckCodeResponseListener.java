/*
 * Volley success handler for a check code request: it closes the loading dialog, strips a BOM and
 * parses the JSON result. Result 1 records the request time, starts the countdown for the request
 * type and focuses the new code field; otherwise a message is shown, and when the reply has errMsg
 * the image code is reloaded as well. Results 2 and 6 also finish the screen with result code 3,
 * passing the result back as an extra.
 */
package app.listener;

import android.content.Intent;

import com.android.volley.Response;
import com.example.stk.UserCheckCodeActivity;

import org.json.JSONObject;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;

public class UserCheckCodeResponseListener implements Response.Listener {

    public final UserCheckCodeActivity activity;

    public UserCheckCodeResponseListener(UserCheckCodeActivity userCheckCodeActivity) {
        this.activity = userCheckCodeActivity;
    }

    @Override
    public void onResponse(Object response) {
        String response2 = (String) response;
        try {
            // The dialog is closed first, so it goes away even when parsing fails below.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            response2 = JsonParser.removeBom(response2);
            getClass().getSimpleName();
            String str = "" + response2;
            try {
                int code10 = ResultCodes.CODE_10;
                int code14 = ResultCodes.CODE_14;
            } catch (Exception e) {
            }
            JSONObject jsonObject = new JSONObject(response2);
            int result = jsonObject.getInt("result");
            if (result == 1) {
                // The stored time and the countdown are both keyed by the same request type, so
                // they stay in step.
                PrefsStore.markRequestTime(this.activity.activity, this.activity.getRequestType(), this.activity.userName);
                this.activity.startCountdown(this.activity.getRequestType());
                this.activity.newCodeEdit.requestFocus();
            } else if (jsonObject.has("errMsg")) {
                DialogHelper.showMessage(this.activity.activity, "" + jsonObject.get("errMsg"));
                this.activity.loadImageCode();
            } else {
                DialogHelper.showMessage(this.activity.activity, "");
            }
            // This check runs after the message branch, so for 2 or 6 any errMsg is shown first;
            // e.g. result 6 with errMsg shows it, reloads the image code, then finishes with code
            // 3 and the extra result 6.
            if (result == 2 || result == 6) {
                Intent intent = new Intent();
                intent.putExtra("result", result);
                this.activity.setResult(3, intent);
                this.activity.finish();
            }
        } catch (Exception e2) {
            // A reply that is not JSON or lacks the result key ends here, and only a message is
            // shown.
            e2.printStackTrace();
            DialogHelper.showMessage(this.activity.activity, "");
        }
    }
}

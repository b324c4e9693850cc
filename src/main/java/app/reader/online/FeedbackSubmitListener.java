/*
 * Handles the server's reply to a correction submission: dismisses the loading dialog, parses the
 * reply as JSON, and either closes the edit dialog with a thank-you message or leaves it open with
 * an error message.
 */
package app.reader.online;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.ResultCodes;

public class FeedbackSubmitListener implements Response.Listener {

    public final NoteEditDialog dialog;

    public FeedbackSubmitListener(NoteEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object obj) {
        NoteEditDialog.getLoadingDialog(this.dialog).dismiss();
        String Unicode2UTF8 = JsonParser.removeBom((String) obj);
        try {
            int code = ResultCodes.CODE_10;
            int otherCode = ResultCodes.CODE_11;
        } catch (Exception unused) {
        }
        try {
            String message = null;
            // Result 1 sets the success text and Result -1 takes the server's errMsg; any other
            // Result, a missing Result, an empty body or a parse error leaves message null.
            if (!(Unicode2UTF8 == null || "".equals(Unicode2UTF8))) {
                try {
                    JSONObject jSONObject = new JSONObject(Unicode2UTF8);
                    if (jSONObject.has("Result") && jSONObject.getInt("Result") == 1) {
                        message = "反馈提交成功！";
                    }
                    if (jSONObject.has("Result") && jSONObject.getInt("Result") == -1) {
                        message = jSONObject.getString("errMsg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Success is detected by comparing against the exact success text, so an errMsg equal
            // to it would also count as success; a null or empty message falls back to a generic
            // failure text.
            if (message == null || !message.equals("反馈提交成功！")) {
                DialogHelper.showMessage(NoteEditDialog.getActivity(this.dialog), TextUtils.isEmpty(message) ? "提交反馈失败" : message);
                return;
            }
            DialogHelper.showMessage(NoteEditDialog.getActivity(this.dialog), "提交成功，非常感谢您的反馈，我们会尽快进行纠正！");
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

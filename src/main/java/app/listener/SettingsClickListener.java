/*
 * Starts a manual update check from the settings screen. It shows a "checking version" dialog when
 * a helper exists and is not already showing. It then queues a POST with an empty form to the
 * update URL, with UpdateResponseListener and SettingErrorListener2 handling the reply, and hides
 * the update dot if it is visible.
 */
package app.listener;

import android.view.View;

import com.android.volley.Request;
import com.example.stk.SCApplication;
import com.example.stk.SettingActivity;

import app.net.FormStringRequest;
import app.reader.ui.ApiConstants;

import java.util.HashMap;

public class SettingsClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SettingActivity.getHelper(activity) != null && !SettingActivity.getHelper(activity).isShowing()) {
            SettingActivity.setDialog(activity, SettingActivity.getHelper(activity).create(SettingActivity.getHostActivity(activity), "正在检查版本...", true, null));
        }
        //重新检查新版本
        HashMap<String, String> params = new HashMap<String, String>();
        // The request is queued even when no new dialog was created above.
        SCApplication.requestQueue.add(new FormStringRequest(params, Request.Method.POST, ApiConstants.updateApkUrl, new UpdateResponseListener(this), new SettingErrorListener2(this)));
        if (SettingActivity.getUpdateDot(activity).getVisibility() == View.VISIBLE) {
            SettingActivity.getUpdateDot(activity).setVisibility(View.GONE);
        }
    }
}

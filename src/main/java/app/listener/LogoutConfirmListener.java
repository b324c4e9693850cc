package app.listener;

import com.example.stk.SCApplication;
import com.example.stk.SettingActivity;
import com.tools.util.ToolsUtil;

import java.util.Map;

import app.common.DisplayUtil;
import app.net.FormStringRequest;
import app.reader.anim.TextUtils2;
import app.reader.ui.ActionCallback;
import app.reader.ui.ApiConstants;
import app.reader.ui.Md5Utils;

/**
 * Log-out confirmed: logs in again as the device's guest account, as the login screen's guest
 * entry does; LogoutResponseListener stores the guest account.
 */
public class LogoutConfirmListener implements ActionCallback {
    public final SettingActivity activity;

    public LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        String userName = ToolsUtil.getGuestAccount();
        String openId = ToolsUtil.getDeviceId(SettingActivity.getHostActivity(activity));
        String openType = "3";
        String token = Md5Utils.md5Hex("MobileOpenLogin_" + openId + "_" + openType + "_TOKEN_SALT");
        Map<String, String> params = TextUtils2.pairMap("openID", openId, "openType", openType);
        params.put("nickName", userName);
        params.put("mobile", userName);
        params.put("password", userName);
        params.put("position", "");
        params.put("pushClient", "");
        params.put("loginFrom", DisplayUtil.isTablet(SettingActivity.getHostActivity(activity)) ? "14" : "8");
        params.put("token", token);
        params.put("mobileMode", ToolsUtil.getDeviceModel());
        params.put("pushToken", openId);
        params.put("appVesion", ToolsUtil.getVersionName(SettingActivity.getHostActivity(activity)));
        FormStringRequest.logParams("接口", ApiConstants.mobileLoginUrl, params, "退出登录，切换为游客账号");
        SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.mobileLoginUrl,
                new LogoutResponseListener(this, openId), new SettingErrorListener(this)));
    }

    @Override
    public void onCancel() {
    }
}

/*
 * Volley success listener for the WeChat pay order request. It dismisses the loading dialog, then
 * either shows the server's error message or opens H5PayActivity on the returned payment URL.
 */
package app.exam.sync;

import app.common.DisplayUtil;
import app.reader.ui.DialogHelper;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.example.stk.H5PayActivity;

import java.net.URL;
import java.net.URLDecoder;

import org.json.JSONObject;

public class WechatPayResponseListener implements Response.Listener {
    public final PayActivity2 owner;

    public WechatPayResponseListener(PayActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        String str = (String) response;
        try {
            if (this.owner.loadingDialog != null) {
                this.owner.loadingDialog.dismiss();
            }
            JSONObject json = DisplayUtil.toJsonObject(str);
            String url = DisplayUtil.optString(json, "payUrl", "");
            // When payUrl is missing or empty, the reply's errMsg is shown, or a default
            // initialisation-failure message when errMsg is absent.
            if (TextUtils.isEmpty(url)) {
                String msg = DisplayUtil.optString(json, "errMsg", "微信支付初始化异常");
                DialogHelper.showMessage(this.owner.activity, msg);
                return;
            }
            // The pending state is set to 32 before decoding. If the decoded text is not a valid
            // URL, new URL throws into the catch and the page is not opened, although the state is
            // already set.
            PayActivity2.setPendingState(this.owner, 32);
            // Percent-encoded characters are turned back, so "%3A" becomes ":". The "host" extra
            // then carries only the host part of the decoded URL.
            String decode = URLDecoder.decode(url, "utf-8");
            Intent intent = new Intent(this.owner.activity, H5PayActivity.class);
            intent.putExtra("url", decode);
            intent.putExtra("host", new URL(decode).getHost());
            this.owner.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

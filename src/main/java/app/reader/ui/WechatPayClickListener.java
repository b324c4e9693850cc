package app.reader.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.example.stk.H5PayActivity;
import com.example.stk.SCApplication;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.common.DisplayUtil;
import app.net.FormStringRequest;
import app.net.JsonParser;

/**
 * WeChat pay for the dialog's order: the server's pay page (weixinPayUrl) opens in H5PayActivity.
 */
public class WechatPayClickListener implements View.OnClickListener, Response.Listener<String> {
    public final PayDialog dialog;

    public WechatPayClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platNum", PayDialog.getBusinessCode(dialog));
        params.put("orderNo", PayDialog.getOrderNo(dialog));
        params.put("token", PayDialog.getToken(dialog));
        SCApplication.requestQueue.add(new FormStringRequest(params, Request.Method.POST, ApiConstants.weixinPayUrl, this, null));
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = DisplayUtil.toJsonObject(JsonParser.removeBom(response));
            String url = DisplayUtil.optString(json, "payUrl", "");
            if (TextUtils.isEmpty(url)) {
                DialogHelper.showMessage(PayDialog.getActivity(dialog), DisplayUtil.optString(json, "errMsg", "微信支付初始化异常"));
                return;
            }
            String decode = URLDecoder.decode(url, "utf-8");
            Intent intent = new Intent(PayDialog.getActivity(dialog), H5PayActivity.class);
            intent.putExtra("url", decode);
            intent.putExtra("host", new URL(decode).getHost());
            PayDialog.getActivity(dialog).startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

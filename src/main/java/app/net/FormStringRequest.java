/*
 * Volley string request that posts a form built from a map the caller supplies, together with
 * static helpers that show error dialogs and build a GET-style query URL. The constructor stores
 * the map and sets the same retry policy as EncryptedJsonRequest. Volley then calls getParams when
 * it encodes the body. showNetworkError asks HttpUtil.isNetworkAvailable which of two messages to
 * show.
 */
package app.net;

import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;
import app.reader.ui.DialogHelper;

import android.app.Activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.shengcai.kqyx.R;

import java.util.Map;

/**
 * 用于post提交表单参数的StringRequest请求
 *
 */
public class FormStringRequest extends StringRequest {

    /**
     * Returned as is by getParams. Volley encodes it as the body only when it is non-null and
     * non-empty, so a null or empty map sends no form body.
     */
    public Map<String, String> params;

    public FormStringRequest(Map<String, String> params, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        // 设置重连周期为30s/次，重连1次；若无响应则抛出VolleyError
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30 * 1000,
                1,
                1.0f);
        // Same policy as EncryptedJsonRequest: 30 000 ms for the first attempt, then one retry
        // with the timeout doubled to 60 000 ms.
        this.setRetryPolicy(retryPolicy);
        this.params = params;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // the policy set in the constructor, which counts its retries
        return super.getRetryPolicy();
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    public static void showServerError(Activity activity) {
        DialogHelper.showMessage(activity, activity.getResources().getString(
                R.string.server_error));
    }

    /**
     * With an active network the failure is shown as net_error, on the view that the server or the
     * route is at fault; with no active network the dialog shows net_enable instead.
     */
    public static void showNetworkError(Activity activity) {
        boolean networkAvailable = HttpUtil
                .isNetworkAvailable(activity);
        if (networkAvailable) {
            DialogHelper.showMessage(activity, activity.getResources().getString(
                    R.string.net_error));
        } else {
            DialogHelper
                    .showMessage(
                            activity,
                            activity.getResources()
                                    .getString(R.string.net_enable));
        }
    }

    /**
     * 格式化url
     */
    public static String buildQueryUrl(String url, Map<String, String> params) {
        // Appends key=value pairs in the map's iteration order without URL-encoding them. The '&'
        // is left out only before the first pair, and only when url ends with '?' and contains no
        // '&'. For example, "a?" with {x=1, y=2} gives "a?x=1&y=2", while "a" gives "a&x=1&y=2".
        // The query is appended to url through TextUtils2's builder.
        StringBuffer queryString = new StringBuffer();
        int i = 0;
        // 循环
        for (Map.Entry<String, String> entry : params.entrySet()) {
            i++;
            if ((i > 1) || (!url.endsWith("?")) || (url.contains("&"))) {
                queryString.append("&");
            }
            queryString.append(entry.getKey());
            queryString.append("=");
            queryString.append(entry.getValue());
        }
        return TextUtils2.newBuilderFrom(url).append(queryString.toString()).toString();
    }

    public static void logParams(String method, String url, Map<String, String> params, String tag) {
        String msg = tag + ":" + buildQueryUrl(url, params);
        try {
            int code10 = ResultCodes.CODE_10;
            int code13 = ResultCodes.CODE_13;
        } catch (Exception e) {
        }
    }
}

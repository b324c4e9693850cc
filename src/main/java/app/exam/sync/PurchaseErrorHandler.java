/*
 * Error listener for pay-page requests that only shows FormStringRequest's network error message.
 * Unlike the other error listeners here, it leaves the loading dialog and the pay page as they
 * are.
 */
package app.exam.sync;

import app.net.FormStringRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 中文注释：请求出错时提示网络错误
 */
public class PurchaseErrorHandler implements Response.ErrorListener {
    public final BookPayFragment parent;

    public PurchaseErrorHandler(BookPayFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(this.parent.activity);
    }
}

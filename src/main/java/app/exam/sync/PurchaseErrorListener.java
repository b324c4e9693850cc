package app.exam.sync;

import app.net.FormStringRequest;
import app.reader.ui.LoadingDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 中文注释：请求出错时提示网络错误并关闭加载框
 */
public class PurchaseErrorListener implements Response.ErrorListener {
    public final BookPayFragment parent;

    public PurchaseErrorListener(BookPayFragment fragment) {
        this.parent = fragment;
    }

    /**
     * Shows the network error, then closes the loading dialog if one exists. closePayPage is not
     * called here.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(this.parent.activity);
        LoadingDialog loadingDialog2 = this.parent.loadingDialog;
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
    }
}

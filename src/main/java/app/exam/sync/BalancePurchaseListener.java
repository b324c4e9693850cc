/*
 * Handles the server reply to a balance purchase for a BookPayFragment. It dismisses the
 * fragment's loading dialog, reads the result status, tells the user the outcome, and then closes
 * the pay page.
 */
package app.exam.sync;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;

import android.text.TextUtils;

import com.android.volley.Response;

/**
 * 中文注释：余额购买请求回调
 */
public class BalancePurchaseListener implements Response.Listener {
    public final BookPayFragment parent;

    public BalancePurchaseListener(BookPayFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        LoadingDialog loadingDialog2 = this.parent.loadingDialog;
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
        String[] status = JsonParser.parseResultStatus(JsonParser.removeBom(response));
        // A status of "1" counts as success: the result callback gets (true, "1") and the order is
        // refreshed. A null status or an empty message at index 1 gets a generic failure text. Any
        // other reply shows the server's own message.
        if (status != null && status[0].equals("1")) {
            DialogHelper.showMessage(this.parent.activity, "余额购买成功");
            this.parent.resultCallback.onPayResult(true, "1");
            this.parent.refreshOrder();
        } else if (status == null || TextUtils.isEmpty(status[1])) {
            DialogHelper.showMessage(this.parent.activity, "余额购买失败，请稍后重试");
        } else {
            DialogHelper.showMessage(this.parent.activity, status[1]);
        }
        this.parent.closePayPage();
    }
}

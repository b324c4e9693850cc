/*
 * Asks the server for an order's payment state and reports the result. run posts platNum and
 * orderNo as a form to the check-order URL, strips the BOM and parses the JSON. An isPay of 1
 * dismisses the owner's loading dialog, shows a success message and posts a refresh. Otherwise the
 * server's errMsg is shown, and if a PayQueryCallback was given, DialogRefreshRunnable is posted
 * to the UI thread.
 */
package app.reader.ui;

import android.app.Activity;
import android.app.Dialog;

import com.tools.util.ToolsUtil;

import java.util.ArrayList;

import app.common.DisplayUtil;
import app.exam.sync.AccountRefHolder;
import app.exam.sync.PayActivity2;
import app.net.HttpUtil;
import app.net.JsonParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class OrderStatusChecker implements Runnable {
    public final DialogHelper.PayQueryCallback dialogCallback;
    public final Activity activity;
    public final ToolsUtil.PayCallback callback;
    public final String orderNo;
    public final String platNum;

    public OrderStatusChecker(final Activity activity, final String orderNo, final String platNum,
                       final ToolsUtil.PayCallback paycallback, final DialogHelper.PayQueryCallback callback2) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.platNum = platNum;
        this.callback = paycallback;
        this.dialogCallback = callback2;
    }

    @Override
    public void run() {
        try {
            final ArrayList<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("platNum", this.platNum));
            params.add(new BasicNameValuePair("orderNo", this.orderNo));
            final String responseString = HttpUtil.postFormEncoded(this.activity, ApiConstants.checkOrderStatusUrl, params);
            final JSONObject json = DisplayUtil.parseJson(JsonParser.removeBom(responseString));
            // When isPay is missing, the default 0 applies, so the order counts as unpaid.
            final int isPay = DisplayUtil.optValue(json, "isPay", Integer.valueOf(0));
            if (1 == isPay) {
                if (this.callback != null) {
                    // The callback is cast to AccountRefHolder to reach its owner's loading dialog
                    // and activity. Any other PayCallback type throws ClassCastException, which
                    // the catch below prints.
                    final AccountRefHolder holder = (AccountRefHolder) this.callback;
                    final Dialog loadingDialog = holder.owner.loadingDialog;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        holder.owner.loadingDialog.dismiss();
                    }
                    DialogHelper.showMessage(holder.owner.activity, "支付成功");
                    PayActivity2.postRefresh(holder.owner);
                }
                return;
            }
            // When errMsg is absent, the default text is used in its place.
            final String errMsg = DisplayUtil.optValue(json, "errMsg", "未支付");
            if (this.callback != null) {
                final String message = "订单状态：" + errMsg;
                final AccountRefHolder holder = (AccountRefHolder) this.callback;
                final Dialog loadingDialog = holder.owner.loadingDialog;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    holder.owner.loadingDialog.dismiss();
                }
                DialogHelper.showMessage(holder.owner.activity, message);
            }
            // The dialog refresh happens only for unpaid orders that have a PayQueryCallback,
            // because a paid order has already returned above.
            if (this.dialogCallback == null) {
                return;
            }
            this.activity.runOnUiThread(new DialogRefreshRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

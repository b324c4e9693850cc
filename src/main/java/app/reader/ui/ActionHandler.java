package app.reader.ui;

import android.app.Activity;

import com.tools.util.ToolsUtil;

/**
 * The pay-check dialog's callback for one order: the close icon and the "未支付"/"取消" button close
 * the dialog, and MineFragment ("已支付"/"刷新") queries the order again with these fields.
 */
public class ActionHandler implements DialogHelper.PayQueryCallback {
    public final Activity activity;
    public final String orderId;
    public final String productId;
    public final String payType;

    public ActionHandler(Activity activity, String orderId, String productId, String payType) {
        this.activity = activity;
        this.orderId = orderId;
        this.productId = productId;
        this.payType = payType;
    }

    /** The close icon. */
    public void onAction() {
        dismissDialog();
    }

    /** "未支付" or "取消". */
    public void cancel() {
        dismissDialog();
    }

    /** Nothing is held for the dialog, so its dismissal needs no work here. */
    public void onDialogDismissed() {
    }

    private void dismissDialog() {
        if (ToolsUtil.dialog != null && ToolsUtil.dialog.isShowing()) {
            ToolsUtil.dialog.dismiss();
        }
    }
}

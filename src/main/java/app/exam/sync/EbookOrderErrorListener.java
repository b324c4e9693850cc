/*
 * Handles a failed e-book order request. The user sees a retry prompt when the network is
 * available, or the net_enable string when it is not. The loading dialog is then dismissed if it
 * is showing, and the pay page is closed.
 */
package app.exam.sync;

import app.net.HttpUtil;
import app.reader.ui.DialogHelper;

import android.app.Dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.shengcai.kqyx.R;

/**
 * 中文注释：电子书订单初始化失败
 */
public class EbookOrderErrorListener implements Response.ErrorListener {
    public final BookPayFragment parent;

    public EbookOrderErrorListener(BookPayFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DialogHelper.showMessage(this.parent.activity, HttpUtil.isNetworkAvailable(this.parent.activity) ? "电子书订单初始化失败，请稍后重试" : this.parent.activity.getResources().getString(R.string.net_enable));
        Dialog dialog = this.parent.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.parent.loadingDialog.dismiss();
        }
        this.parent.closePayPage();
    }
}

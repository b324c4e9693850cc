/*
 * Handles a failed question-bank order request. The message depends on network availability, and
 * then the loading dialog and the pay page are closed.
 */
package app.exam.sync;

import app.net.HttpUtil;
import app.reader.ui.DialogHelper;

import android.app.Dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.shengcai.kqyx.R;

/**
 * 中文注释：题库订单初始化失败
 */
public class OrderInitErrorListener implements Response.ErrorListener {
    public final BookPayFragment parent;

    public OrderInitErrorListener(BookPayFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // HttpUtil.isNetworkAvailable picks the text. An error while online is reported as an
        // initialization failure, and an error while offline shows the net_enable string.
        DialogHelper.showMessage(this.parent.activity, HttpUtil.isNetworkAvailable(this.parent.activity) ? "题库订单初始化失败，请稍后重试" : this.parent.activity.getResources().getString(R.string.net_enable));
        Dialog dialog = this.parent.loadingDialog;
        // The dialog is closed only if it is showing, and closePayPage runs in both cases.
        if (dialog != null && dialog.isShowing()) {
            this.parent.loadingDialog.dismiss();
        }
        this.parent.closePayPage();
    }
}

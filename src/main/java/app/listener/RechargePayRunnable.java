/*
 * Runs an Alipay H5 payment for payUrl through PayTask.h5Pay and shows the result. It then posts
 * either a UrlLoadTask or a back press to the UI thread.
 */
package app.listener;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.example.stk.RechargePayWebActivity;
import com.tools.util.ToolsUtil;
import a.a.b.j.a_2;

public class RechargePayRunnable implements Runnable {
    public final PayTask payTask;
    public final String payUrl;
    public final RechargePayWebViewClient owner;

    public RechargePayRunnable(RechargePayWebViewClient owner, PayTask payTask, String payUrl) {
        this.owner = owner;
        this.payTask = payTask;
        this.payUrl = payUrl;
    }

    @Override
    public void run() {
        a_2 payLinkData = this.payTask.h5Pay(this.payUrl, true);
        ToolsUtil.showPayResult(RechargePayWebActivity.getActivity(this.owner.activity), payLinkData);
        // A non-empty a field on the result selects UrlLoadTask; a null or empty one leads to the
        // back press.
        if (!TextUtils.isEmpty(payLinkData.a)) {
            // Both outcomes go through runOnUiThread, so they run on the UI thread whatever thread
            // runs this runnable.
            RechargePayWebActivity.getActivity(this.owner.activity).runOnUiThread(new UrlLoadTask(this, payLinkData));
        } else {
            RechargePayWebActivity.getActivity(this.owner.activity).runOnUiThread(new RechargeBackPressedRunnable(this));
        }
    }
}

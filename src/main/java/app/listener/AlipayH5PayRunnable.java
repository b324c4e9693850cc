/*
 * Runs an Alipay H5 payment off the UI thread for PayWebViewClient and acts on the result. After
 * showing the result through ToolsUtil, it reads the return URL held in field a. A success
 * callback page broadcasts the pay action and finishes the payment screen. Any other URL goes to
 * PayWebLoadRunnable on the UI thread, and an empty one runs BackPressedRunnable there.
 */
package app.listener;

import android.content.Intent;
import android.text.TextUtils;

import app.reader.ui.ResultCodes;

import com.alipay.sdk.app.PayTask;
import com.example.stk.PayWebActivity;
import com.tools.util.ToolsUtil;

import a.a.b.j.a_2;

public class AlipayH5PayRunnable implements Runnable {
    public final PayTask payTask;
    public final String orderInfo;

    public AlipayH5PayRunnable(PayWebViewClient owner, PayTask payTask, String orderInfo) {
        this.owner = owner;
        this.payTask = payTask;
        this.orderInfo = orderInfo;
    }

    public final PayWebViewClient owner;

    @Override
    public void run() {
        // h5Pay blocks until the SDK returns, which is why PayWebViewClient starts this runnable
        // on its own thread.
        a_2 h5PayResultModel = payTask.h5Pay(orderInfo, true);
        ToolsUtil.showPayResult(PayWebActivity.getActivity(owner.activity), h5PayResultModel);
        if (!TextUtils.isEmpty(h5PayResultModel.a)) {
            final String url = h5PayResultModel.a;
            // reads the result-code fields; the values are not used
            try {
                int probe1 = ResultCodes.CODE_10;
                int probe2 = ResultCodes.CODE_11;
            } catch (Exception ignored) {}

            if (h5PayResultModel.a.contains("WapAliPayCallbackPage.aspx") && h5PayResultModel.a.contains("result=success")) {
                Intent intent = new Intent();
                intent.setAction("com.shengcai.pay");
                owner.activity.sendBroadcast(intent);
                owner.activity.finish();
            } else {
                PayWebActivity.getActivity(owner.activity).runOnUiThread(new PayWebLoadRunnable(this, h5PayResultModel));
            }
        } else {
            PayWebActivity.getActivity(owner.activity).runOnUiThread(new BackPressedRunnable(this));
        }
    }
}

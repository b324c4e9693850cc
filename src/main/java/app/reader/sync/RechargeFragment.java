package app.reader.sync;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.example.stk.RechargePayWebActivity;
import com.shengcai.kqyx.R;

import java.text.DecimalFormat;

import app.exam.sync.PayActivity2;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;

/**
 * 账户充值: the amount chosen on ReChargeActivity is paid on the recharge pay page. The balance is
 * only raised by the server; the page's "com.shengcai.pay" broadcast reports it (payType 2).
 */
public class RechargeFragment extends PayActivity2 {
    public double pay;
    public double yue;

    @SuppressLint("ValidFragment")
    public RechargeFragment(double pay, double yue, PayResultCallback resultCallback) {
        this.pay = pay;
        this.yue = yue;
        this.resultCallback = resultCallback;
        payType = 2;
    }

    @Override
    public int getPayMode() {
        return R.layout.pay_layout_book;
    }

    @Override
    public void initData() {
        couponLayout.setVisibility(View.GONE);
        chargeLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateTotals() {
        DecimalFormat format = new DecimalFormat("#0.00");
        payTitle.setText("账户充值（当前余额 \u00A5" + format.format(yue) + "）");
        shouldPayText.setText(Html.fromHtml("<font color=#ed372e>实付款：\u00A5" + format.format(pay) + "</font>"));
        setPayItemsVisible(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_item_web) {
            pendingState = 8;
            Intent intent = new Intent(activity, RechargePayWebActivity.class);
            intent.putExtra("pay_url", ApiConstants.rechargeAliPayUrl + "&userId=" + PrefsStore.getFriendId(activity)
                    + "&money=" + new DecimalFormat("#0.00").format(pay));
            intent.putExtra("pay_type", "recharge");
            activity.startActivity(intent);
            return;
        }
        super.onClick(v);
    }

    /**
     * A recharge is not paid from the balance.
     */
    @Override
    public void payWithBalance() {
    }
}

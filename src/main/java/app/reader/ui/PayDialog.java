/*
 * Shows a gift's price and name with payment options, whose click listeners read the order number,
 * business code, token and activity through the static accessors. While created, the dialog
 * listens for a payment broadcast and for changes on a pay-status content URI. The broadcast
 * reports failure to the gift callback and dismisses the dialog; a URI change goes to
 * onPayStateChanged. dismiss unregisters both listeners.
 */
package app.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import app.reader.anim.TextUtils2;
import app.reader.gift.GiftPayCallback;
import app.reader.gift.GiftPayResultRunnable;

import com.shengcai.kqyx.R;
import com.tools.bean.GiftEntity;
import com.tools.util.MyContentProvider;

import java.text.DecimalFormat;

/**
 * 支付对话框
 *
 */
public class PayDialog extends Dialog {

    public Activity activity;
    public GiftEntity gift;

    public String orderNo;
    public String businessCode;
    public String token;

    public TextView priceView;

    /**
     * Must be a GiftPayCallback, because notifyPayResult casts it.
     */
    public PayCallback callback;

    /**
     * Both are non-null only between registration in onCreate and dismiss, which lets dismiss
     * unregister each one just once.
     */
    public PayStatusObserver payStatusObserver;
    public PayResultReceiver payResultReceiver;


    public PayDialog(Activity activity, GiftEntity gift, String orderNo, String businessCode, String token, PayCallback callback) {
        super(activity, R.style.DataDialog);

        this.gift = gift;
        this.activity = activity;
        new LoadingDialog(this.activity);

        this.orderNo = orderNo;
        this.businessCode = businessCode;
        this.token = token;

        this.callback = callback;

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * These static accessors let the listener classes in this package reach the dialog's fields.
     */
    public static void notifyPayStateChanged(PayDialog dialog) {
        dialog.onPayStateChanged();
    }

    public static Activity getActivity(PayDialog dialog) {
        return dialog.activity;
    }

    public static String getOrderNo(PayDialog dialog) {
        return dialog.orderNo;
    }

    public static String getBusinessCode(PayDialog dialog) {
        return dialog.businessCode;
    }

    public static String getToken(PayDialog dialog) {
        return dialog.token;
    }

    public final void onPayStateChanged() {

    }

    @Override
    public void dismiss() {
        // Each field is set to null after unregistering, so a second dismiss skips it;
        // unregistering a receiver twice would throw.
        super.dismiss();

        if (activity != null && payStatusObserver != null) {
            activity.getContentResolver().unregisterContentObserver(payStatusObserver);
            payStatusObserver = null;
        }

        if (activity != null && payResultReceiver != null) {
            activity.unregisterReceiver(payResultReceiver);
            payResultReceiver = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);

        priceView = (TextView) findViewById(R.id.tv_pay_price);
        // The price is formatted with two decimals and at least one integer digit, so 5 becomes
        // 5.00 and 0.5 becomes 0.50, and it is wrapped in font tags for Html.fromHtml.
        String str = TextUtils2.newBuilderFrom("<font size=18>￥ </font><font size=20>").append(new DecimalFormat("#0.00").format(gift.price)).append("</font>").toString();
        priceView.setText(Html.fromHtml(str));

        TextView tv_giftname = (TextView) findViewById(R.id.tv_giftname);
        str = TextUtils2.newBuilderFrom("礼物名称:  ").append(gift.name).toString();
        tv_giftname.setText(str);


        findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.pay_item_wx).setOnClickListener(new WechatPayClickListener(this));
        findViewById(R.id.pay_item_web).setOnClickListener(new PayWebClickListener(this));


        // The null checks stop a repeated onCreate from registering a second receiver or observer.
        if (payResultReceiver == null) {
            payResultReceiver = new PayResultReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.shengcai.pay");
            activity.registerReceiver(payResultReceiver, filter);
        }


        if (payStatusObserver == null) {
            payStatusObserver = new PayStatusObserver(new Handler());
            Uri payStatusUri =  MyContentProvider.buildUri("sc_new_wx_pay_unknown");
            // Passing true also delivers changes on URIs below this one.
            activity.getContentResolver().registerContentObserver(payStatusUri, true, payStatusObserver);
        }

    }

    /**
     * Posts the result to the gift host's handler instead of calling back directly, then
     * dismisses, which also removes the receiver and the observer.
     */
    public static void notifyPayResult(PayDialog dialog, boolean success) {
        PayCallback callback = dialog.callback;
        GiftEntity gift = dialog.gift;
        GiftPayCallback payCallback = (GiftPayCallback) callback;
        payCallback.host.handler.post(new GiftPayResultRunnable(payCallback, gift, success));
        dialog.dismiss();
    }

    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action is reported as a failed payment; the
            // intent's contents are not read.
            notifyPayResult(PayDialog.this, false);
        }
    }

    private class PayStatusObserver extends ContentObserver {
        public PayStatusObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            notifyPayStateChanged(PayDialog.this);
        }

    }

    public interface PayCallback {

    }
}

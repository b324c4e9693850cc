/*
 * Handles a successful order request for a BookPayFragment. It parses the order into the fragment
 * and shows the amount to pay. A valid order then resets the order views, loads coupons, sets
 * coupon visibility, refreshes the order and may show kefuChooseLayout. An invalid order raises an
 * alert whose cancel action closes the pay page.
 */
package app.exam.sync;

import app.common.DisplayUtil;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.android.volley.Response;

import java.text.DecimalFormat;

/**
 * 中文注释：订单信息请求成功回调
 */
public class OrderInfoListener implements Response.Listener {
    public final BookPayFragment parent;

    public OrderInfoListener(BookPayFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        try {
            String clean = JsonParser.removeBom(response);
            this.parent.order = JsonParser.parseOrder(clean);
            this.parent.shouldPayText.setVisibility(View.VISIBLE);
            this.parent.shouldPayText.setText(Html.fromHtml("<font color=#ed372e>实付款：¥" + this.parent.order.getOrder_price() + "</font>"));
            try {
                // Formats the price to two decimals, so "12.5" becomes "¥12.50". A price that
                // fails to parse leaves priceText unchanged, because the error is swallowed.
                BookPayFragment.getPriceText(this.parent).setText("¥" + new DecimalFormat("#0.00").format(Double.parseDouble(this.parent.order.getOrder_price())));
            } catch (Exception e2) {
            }
            // Any run number other than 1 counts as a failed order. The alert shows the server's
            // msg field, or an empty string when it is missing, and processing stops there.
            if (this.parent.order == null || this.parent.order.getRun_number() != 1) {
                DialogHelper.showAlertDialog(this.parent.activity, "生成订单失败", DisplayUtil.getValue(DisplayUtil.parseJson(clean), "msg", ""), "", "取消", new OrderDialogCallback(this));
                return;
            }
            this.parent.resetOrderViews();
            this.parent.loadCoupons();
            // Unless the order object reports isBindCoupon as 1, the selected coupon and the raw
            // coupon list are cleared. A missing field defaults to 0 and so clears them.
            if (DisplayUtil.getValue(DisplayUtil.getObject(response, "order"), "isBindCoupon", Integer.valueOf(0)).intValue() != 1) {
                this.parent.selectedCoupon = null;
                this.parent.rawCoupons = null;
            }
            // couponLayout is shown only when couponCode is non-empty.
            if (this.parent.couponCode == null || this.parent.couponCode.length() <= 0) {
                this.parent.couponLayout.setVisibility(View.GONE);
            } else {
                this.parent.couponLayout.setVisibility(View.VISIBLE);
            }
            this.parent.refreshOrder();
            // The channel is read from local storage under the book id followed by "netPlat".
            // kefuChooseLayout is made visible unless the channel equals "AppMakerPlat".
            String channel = PrefsStore.getLocalJson((Context) this.parent.activity, this.parent.bookBean.getId() + "netPlat");
            if (channel == null || !channel.equals("AppMakerPlat")) {
                this.parent.kefuChooseLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception ends the handler with only a printed stack trace.
            e.printStackTrace();
        }
    }
}

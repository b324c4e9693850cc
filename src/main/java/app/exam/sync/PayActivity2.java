/*
 * Base payment page fragment that subclasses complete through initData, updateTotals, getPayMode
 * and payWithBalance. setupViews binds the coupon, balance, course-adviser and payment-method
 * views and then calls initData. Coupon choice, balance deduction and the order price feed
 * calculateAmountDue, which writes the amount due and picks which payment items are shown.
 * startPayment opens web payment, submitPayment asks the server for a WeChat pay link, and
 * payWithBalance is used when nothing remains to pay. A broadcast receiver registered in onCreate
 * reports success through resultCallback, and pendingState carries work across onResume.
 */
package app.exam.sync;

import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;
import app.reader.ui.Md5Utils;
import app.reader.ui.DialogHelper;
import app.common.DisplayUtil;
import app.net.FormStringRequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.stk.CouponChooseActivity;
import com.example.stk.PayWebActivity;
import com.example.stk.SCApplication;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.bean.CouponBean;
import com.tools.bean.OrderBean;
import com.tools.util.ToolsUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PayActivity2 extends BaseFragment implements View.OnClickListener {
    public LoadingDialog loadingDialog;
    public BookBean bookBean;
    public OrderBean order;
    public JSONArray bookItems;

    // 2=充值，其他=购买
    public int payType;

    /**
     * Set to 8 by startWebPay. onResume acts only on 32 and then resets the value to 0.
     */
    public int pendingState = 0;

    /**
     * Balance available for deduction, kept as a numeric string. calculateAmountDue parses it and
     * ignores it when it is empty or not positive.
     */
    public String deductionAmount;

    public boolean chargeMode;

    public JSONObject rawCoupons;
    /**
     * Shown as "N张可用" on the coupon row while no coupon is selected.
     */
    public int couponCount;

    /**
     * Holds "_Code" and "_CutMoney" and is null when no coupon is chosen. calculateAmountDue
     * subtracts its "_CutMoney" from the order price.
     */
    public JSONObject selectedCoupon;
    // the user's coupons for the current order (CouponListListener) and the one chosen, -1 none
    public ArrayList<CouponBean> coupons;
    public int couponChoice = -1;
    // code of the coupon the current order can use; the coupon row shows only with one
    public String couponCode;

    public PayResultReceiver payResultReceiver;

    /**
     * Must be set before a pay broadcast arrives, because PayResultReceiver calls it without a
     * null check.
     */
    public PayResultCallback resultCallback;

    public LinearLayout couponLayout;
    public TextView couponNumText;
    public TextView couponMoneyText;
    public LinearLayout chargeLayout;
    public TextView userMoneyText;
    // 使用余额抵扣
    public CheckBox useChargeCheck;
    public TextView deductionText;
    public View kefuChooseLayout;
    public EditText kefuInput;
    public TextView shouldPayText;
    public View payItem;
    public View payItemWx;
    public View payItemWeb;
    public TextView payTitle;

    public OrderBean cachedOrder = null;
    // set when the page opens right after logging in
    public boolean fromMain;
    /**
     * Colour for the coupon deduction amount once a coupon is selected.
     */
    public int highlightColor = Color.parseColor("#ed372e");
    /**
     * Colour for the "未选用" text shown while no coupon is selected.
     */
    public int mutedColor = Color.parseColor("#999999");

    /**
     * Assigns the state and returns the same value, so a caller can use it in an expression.
     */
    public static int setPendingState(PayActivity2 host, int state) {
        host.pendingState = state;
        return state;
    }

    public static LinearLayout getChargeLayout(PayActivity2 host) {
        return host.chargeLayout;
    }

    public static TextView getUserMoneyText(PayActivity2 host) {
        return host.userMoneyText;
    }

    /* ---------------------------------------------------------------------
     * Lifecycle
     * --------------------------------------------------------------------- */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The loading dialog and receiver need the host activity and are created once for the
        // fragment's life.
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(activity);

        // 注册支付结果广播接收器
        payResultReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.shengcai.pay");
        // The receiver is registered against the activity, so onDestroy must unregister it from
        // the same activity.
        activity.registerReceiver(payResultReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Both steps are wrapped in the try so that a failure in either one still reaches
        // super.onDestroy.
        try {
            if (payResultReceiver != null) {
                activity.unregisterReceiver(payResultReceiver);
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Skipped for top-ups (payType 2). queryBalance additionally returns early for payType
            // 1.
            if (payType != 2) {
                queryBalance();
            }

            // Depends on cachedOrder, which submitPayment sets; a null cachedOrder throws here and
            // is caught below.
            if (pendingState == 32) {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog = loadingDialog.create(activity, "正在返回商户...", true, null);
                }
                String platNum = "1";
                // Package type 9 uses platform "3" and everything else uses "1", the same rule
                // used by loadCoupons, the coupon chooser and requestWeixinPay.
                if (bookBean.getPackageType() == 9) {
                    platNum = "3";
                }
                ToolsUtil.loadWithCallback(activity, cachedOrder.getOrder_number(), platNum,
                        new AccountRefHolder(this));
                // Reset to 0 so the lookup runs only once per pending state.
                pendingState = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupViews() {
        View topLayout = rootView.findViewById(R.id.top_view);

        TextView topTitle = (TextView) topLayout.findViewById(R.id.top_title);
        topTitle.setText("支付中心");
        topLayout.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
        ImageView topLeft = (ImageView) topLayout.findViewById(R.id.iv_top_left);
        topLeft.setVisibility(View.VISIBLE);
        topLeft.setOnClickListener(this);

        // 支付标题
        payTitle = (TextView) rootView.findViewById(R.id.pay_title);

        // 1. 优惠券
        couponLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_coupon);
        couponLayout.setOnClickListener(this);
        couponNumText = (TextView) rootView.findViewById(R.id.tv_coupon_num);
        couponMoneyText = (TextView) rootView.findViewById(R.id.tv_coupon_money);

        // 2. 余额
        chargeLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_charge);
        userMoneyText = (TextView) rootView.findViewById(R.id.tv_user_money);
        useChargeCheck = (CheckBox) rootView.findViewById(R.id.cb_usecharge);
        deductionText = (TextView) rootView.findViewById(R.id.tv_deduction);

        // 3. 专属课程顾问
        kefuChooseLayout = rootView.findViewById(R.id.ll_kefu_choose);
        kefuInput = (EditText) rootView.findViewById(R.id.et_kefu);

        // 4. 购买须知
        TextView buyInfoView = (TextView) rootView.findViewById(R.id.tv_buy_info);
        SpannableString buyInfo = new SpannableString(getResources().getString(R.string.buy_info_2));
        // The string resource must contain "重要提醒：". indexOf otherwise returns -1, and setSpan
        // throws for a negative start.
        int boldIndex = buyInfo.toString().indexOf("重要提醒：");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        buyInfo.setSpan(colorSpan, boldIndex, boldIndex + "重要提醒：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtil.spToPx(activity, 14.0f));
        buyInfo.setSpan(sizeSpan, boldIndex, boldIndex + "重要提醒：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buyInfoView.setText(buyInfo);

        // 5. 实付款以及支付方式
        shouldPayText = (TextView) rootView.findViewById(R.id.tv_user_shouldpay);
        payItem = rootView.findViewById(R.id.pay_item);
        payItemWx = rootView.findViewById(R.id.pay_item_wx);
        payItemWeb = rootView.findViewById(R.id.pay_item_web);
        payItem.setOnClickListener(this);
        payItemWx.setOnClickListener(this);
        payItemWeb.setOnClickListener(this);

        // Called last so that initData runs with every view field already bound.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left:
                // 返回
                showExitDialog();
                break;
            case R.id.ll_user_coupon:
                // 选择优惠券
                if (order != null && coupons != null) {
                    Intent couponIntent = new Intent(activity, CouponChooseActivity.class);
                    couponIntent.putExtra("orderNo", order.getOrder_number());
                    couponIntent.putExtra("platNum", bookBean.getPackageType() == 9 ? "3" : "1");
                    // The current index is passed so the chooser can mark the coupon already in
                    // use; -1 means none.
                    couponIntent.putExtra("choose", couponChoice);
                    couponIntent.putExtra("couponList", coupons);
                    startActivityForResult(couponIntent, COUPON_REQUEST);
                }
                break;
        }
    }

    public static final int COUPON_REQUEST = 31;

    /**
     * The coupon chosen (the server has bound it to the order, or unbound it) and its deduction.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result from the coupon chooser is applied; a cancel leaves the current
        // choice unchanged.
        if (requestCode != COUPON_REQUEST || resultCode != android.app.Activity.RESULT_OK || data == null) {
            return;
        }
        // The old coupon's used flag is cleared before the new index is read, so at most one
        // coupon stays marked.
        if (couponChoice >= 0) {
            coupons.get(couponChoice).used = false;
        }
        couponChoice = data.getIntExtra("choose", -1);
        selectedCoupon = null;
        if (couponChoice >= 0) {
            CouponBean coupon = coupons.get(couponChoice);
            coupon.used = true;
            try {
                // This object has no "_IsBest", so refreshCouponView shows the "已选1张" tag for it.
                // The deduction comes from the chooser's "deduction" extra and defaults to 0.
                selectedCoupon = new JSONObject().put("_Code", coupon.code)
                        .put("_CutMoney", data.getDoubleExtra("deduction", 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        refreshCouponView();
    }

    /**
     * 查询当前订单可用的优惠券
     */
    public void loadCoupons() {
        // Requires order and bookBean to be set. The reply goes to CouponListListener, and no
        // error listener is given.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", PrefsStore.getFriendId(activity));
        params.put("orderNo", order.getOrder_number());
        params.put("platNum", bookBean.getPackageType() == 9 ? "3" : "1");
        SCApplication.requestQueue.add(new FormStringRequest(params, Request.Method.POST,
                ApiConstants.ebookOrderForBfbUrl, new CouponListListener(this), null));
    }

    public abstract void initData();
    public abstract void updateTotals();

    public abstract int getPayMode();
    public abstract void payWithBalance();

    /**
     * 查询用户余额
     */
    public void queryBalance() {
        // payType 1 skips the balance lookup entirely.
        if (payType == 1) {
            return;
        }

        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("userID", PrefsStore.getFriendId(activity));
        // The token is an MD5 hex of "QueryYuE_", the user id and a fixed suffix, all joined with
        // underscores as written.
        queryMap.put("token", Md5Utils.md5Hex("QueryYuE_" + PrefsStore.getFriendId(activity) + "_TOKEN_SALT"));
        FormStringRequest queryBalanceReq = new FormStringRequest(
                queryMap,
                Request.Method.POST, ApiConstants.queryYuEUrl,
                new BalanceResponseListener(this),
                new BalanceErrorListener(this));
        SCApplication.requestQueue.add(queryBalanceReq);
    }

    public void refreshCouponView() {
        try {
            // Recomputed first so the amount due and the payment items stay in step with the
            // coupon shown.
            calculateAmountDue();
            if (selectedCoupon == null) {
                String couponInfo = " " + couponCount + "张可用";
                // The span starts at index 1, skipping the leading space. For couponCount 3 the
                // text is " 3张可用" and the label covers "3张可用".
                DisplayUtil.setSpanText(activity, couponNumText, couponInfo, 1, couponInfo.length(),
                        DisplayUtil.LabelSpan.class, Integer.valueOf(0xFFED372E),
                        Integer.valueOf(0xFFFFFFFF), Integer.valueOf(3));
                couponMoneyText.setText("未选用  ");
                couponMoneyText.setTextColor(mutedColor);
            } else {
                double couponDiscount = DisplayUtil.optDouble(selectedCoupon, "_CutMoney", 0.0d);
                String couponTag = (DisplayUtil.optInt(selectedCoupon, "_IsBest", 0) == 1) ?
                        " 已选最佳优惠" : " 已选1张";
                DisplayUtil.setSpanText(activity, couponNumText, couponTag, 1, couponTag.length(),
                        DisplayUtil.LabelSpan.class, Integer.valueOf(0xFFF9A09B),
                        Integer.valueOf(0xFFFFFFFF), Integer.valueOf(3));
                // For a "_CutMoney" of 5 the text reads "-¥5.00" with two trailing spaces.
                couponMoneyText.setText("-\u00A5" + new DecimalFormat("#0.00").format(couponDiscount) + "  ");
                couponMoneyText.setTextColor(highlightColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算用户最终应付款，返回最终金额
     */
    public double calculateAmountDue() {
        // Returns -1 without touching the views when no order exists yet.
        if (order == null) {
            return -1;
        }
        // Throws NumberFormatException on a non-numeric price; refreshCouponView catches that.
        double payable = Double.parseDouble(order.getOrder_price());
        if (selectedCoupon != null) {
            payable -= DisplayUtil.optDouble(selectedCoupon, "_CutMoney", 0.0d);
        }
        // A coupon that covers the whole price shows ¥0.00 due and a ¥0.00 balance deduction, and
        // switches to the balance payment item.
        if (payable <= 0) {
            shouldPayText.setText(Html.fromHtml(
                    new StringBuilder("<font color=#ed372e>实付款：\u00A5")
                            .append(new DecimalFormat("#0.00").format(0.0)).append("</font>").toString()));
            deductionText.setText(new StringBuilder("-\u00A5")
                    .append(new DecimalFormat("#0.00").format(0.0)).toString());
            setPayItemsVisible(true);
            return 0;
        }
        if (!TextUtils.isEmpty(deductionAmount) && Double.parseDouble(deductionAmount) > 0) {
            // Example: price 50, coupon 10 and balance "15" leave 25. The deduction text is
            // "-¥15", the external payment items show, and 25 is returned.
            double remaining = payable - Double.parseDouble(deductionAmount);
            // Example: price 50, coupon 10 and balance "60" leave -20. The deduction shows the
            // payable amount "-¥40.00", only the balance item shows, and 0 is returned.
            if (remaining <= 0) {
                deductionText.setText(new StringBuilder("-\u00A5")
                        .append(new DecimalFormat("#0.00").format(payable)).toString());
                setPayItemsVisible(true);
                remaining = 0;
            } else {
                deductionText.setText(new StringBuilder("-\u00A5")
                        .append(deductionAmount).toString());
                setPayItemsVisible(false);
            }
            shouldPayText.setText(Html.fromHtml(
                    new StringBuilder("<font color=#ed372e>实付款：\u00A5")
                            .append(new DecimalFormat("#0.00").format(remaining)).append("</font>").toString()));
            return remaining;
        } else {
            shouldPayText.setText(Html.fromHtml(
                    new StringBuilder("<font color=#ed372e>实付款：\u00A5")
                            .append(new DecimalFormat("#0.00").format(payable)).append("</font>").toString()));
            setPayItemsVisible(false);
            return payable;
        }
    }

    /**
     * true shows only the balance item. false hides it and shows web pay plus WeChat, with WeChat
     * hidden for top-ups (payType 2).
     */
    public void setPayItemsVisible(boolean useBalance) {
        if (useBalance) {
            payItem.setVisibility(View.VISIBLE);
            payItemWx.setVisibility(View.GONE);
            payItemWeb.setVisibility(View.GONE);
        } else {
            payItem.setVisibility(View.GONE);
            payItemWx.setVisibility(payType == 2 ? View.GONE : View.VISIBLE);
            payItemWeb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 支付入口方法
     */
    public void startPayment() {
        // An order counts as ready only when its run number is 1.
        if (order == null || order.getRun_number() != 1) {
            DialogHelper.showMessage(activity, "订单生成失败，请稍后重试");
            return;
        }
        if (useChargeCheck.isChecked()) {
            // When the balance is checked but does not cover the amount, the remainder goes
            // through the combined balance web page. Otherwise the balance pays it all through
            // payWithBalance.
            if (calculateAmountDue() > 0) {
                String payUrl = ApiConstants.composeYueBuyUrl + "&order_no=" + order.getOrder_number();
                startWebPay(payUrl);
                return;
            }
            payWithBalance();
        } else {
            // Without the balance option, the full order is paid on the web payment page.
            String payUrl = ApiConstants.paymentUrl + order.getOrder_number();
            startWebPay(payUrl);
        }
    }

    /**
     * 提交支付
     */
    public void submitPayment() {
        // Uses the same readiness rule as startPayment.
        if (order == null || order.getRun_number() != 1) {
            DialogHelper.showMessage(activity, "订单生成失败，请稍后重试");
            return;
        }

        OrderBean payOrder = order;
        OrderBean tempOrder = new OrderBean();
        try {
            DecimalFormat decimalFmt = new DecimalFormat("#0.00");
            // The amount due, formatted to two decimals, becomes the price of the order sent for
            // payment.
            String priceStr = decimalFmt.format(calculateAmountDue());
            // The previous copy is reused only when its price string matches exactly; for example
            // "25.00" matches "25.00" but not "25".
            if (cachedOrder != null
                    && priceStr.equals(cachedOrder.getOrder_price())) {
                // 金额相等时沿用上次的订单
                tempOrder = cachedOrder;
            } else {
                tempOrder.setOrder_number(payOrder.getOrder_number());
                tempOrder.setOrder_price(payOrder.getOrder_price());
                tempOrder.setOrder_state(payOrder.getOrder_state());
                tempOrder.setOrder_time(payOrder.getOrder_time());
                tempOrder.setRun_number(payOrder.getRun_number());
                tempOrder.setSerial_number(payOrder.getSerial_number());
                tempOrder.setType(payOrder.getType());
                // Overwrites the price copied just above, so the copy carries the amount due
                // rather than the full order price.
                tempOrder.setOrder_price(priceStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Even if formatting threw, cachedOrder is replaced with whatever tempOrder holds.
        // onResume later reads its order number.
        cachedOrder = tempOrder;

        if (useChargeCheck.isChecked()) {
            // Recomputed here, which also refreshes the amount views a second time.
            double payable = calculateAmountDue();
            if (payable > 0) {
                requestWeixinPay(cachedOrder, 2);
                return;
            } else {
                // A fully covered amount is paid from the balance without any WeChat request.
                payWithBalance();
                return;
            }
        } else {
            requestWeixinPay(cachedOrder, 1);
        }
    }

    /**
     * 修改订单的专属课程顾问
     */
    public void updateOrderClerk() {
        try {
            String clerkNo = kefuInput.getText().toString();
            // An empty adviser number sends nothing.
            if (TextUtils.isEmpty(clerkNo)) {
                return;
            }
            String apiMethod = "UpdateOrderClerk_";
            Map<String, String> params = new HashMap<String, String>();
            params.put("orderNo", order.getOrder_number());
            params.put("clerkNo", clerkNo);
            // The token is an MD5 hex of the method name, order number, adviser number and a fixed
            // suffix. It must match the parameters sent.
            params.put("token", Md5Utils.md5Hex(apiMethod + order.getOrder_number() + "_" + clerkNo + "_TOKEN_SALT"));
            String apiUrl = ApiConstants.orderClerkUrl;

            // TK订单的专属课程顾问修改
            if (order.getType() != null && order.getType().equals("tk")) {
                apiUrl = ApiConstants.tkOrderClerkUrl;
            }
            FormStringRequest.logParams("接口", apiUrl, params, "修改订单的专属课程顾问");

            FormStringRequest updateClerkReq = new FormStringRequest(
                    params,
                    Request.Method.POST, apiUrl,
                    new ConfigResponseListener(this),
                    null);
            SCApplication.requestQueue.add(updateClerkReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向服务器请求微信支付链接
     */
    public void requestWeixinPay(OrderBean targetOrder, int buyStatus) {
        try {
            String platformApp = "1";
            // A dialog is created only when the existing one is not showing, which avoids stacking
            // a second one; a null dialog is never created here.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog = loadingDialog.create(activity, "正在启动微信支付...", true, null);
            }
            if (bookBean.getPackageType() == 9) {
                platformApp = "3";
            }
            Map<String, String> queryMap = new HashMap<String, String>();
            queryMap.put("platNum", platformApp);
            queryMap.put("orderNo", targetOrder.getOrder_number());
            // The token joins the method name, platform, order number and fixed suffix with
            // underscores before hashing.
            queryMap.put("token", Md5Utils.md5Hex("GetWeiXinPayUrl_" + platformApp + "_" + targetOrder.getOrder_number() + "_TOKEN_SALT"));
            FormStringRequest weixinReq = new FormStringRequest(
                    queryMap,
                    Request.Method.POST, ApiConstants.weixinPayUrl,
                    new WechatPayResponseListener(this),
                    new PaymentErrorListener(this));
            SCApplication.requestQueue.add(weixinReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order's amounts (coupon, balance, amount due) are shown again.
     */
    public void refreshOrder() {
        refreshCouponView();
    }

    public void closePayPage() {
        activity.finish();
    }

    public final void startWebPay(String payUrl) {
        // 打开网页支付
        pendingState = 8;
        Intent webIntent = new Intent(activity, PayWebActivity.class);
        webIntent.putExtra("pay_url", payUrl);
        webIntent.putExtra("bookbean", bookBean);
        activity.startActivity(webIntent);
    }

    public static void postRefresh(PayActivity2 host) {
        // RechargeResultRunnable runs on the activity's UI thread, so callers off the main thread
        // can use this.
        host.activity.runOnUiThread(new RechargeResultRunnable(host));
    }

    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Purchases (any payType except 2) also send the adviser number when an order exists,
            // and report "1". Top-ups report "0".
            if (payType != 2) {
                DialogHelper.showMessage(activity, "购买成功");
                if (order != null) {
                    updateOrderClerk();
                }
                resultCallback.onPayResult(true, "1");
            } else {
                DialogHelper.showMessage(activity, "账户充值完毕");
                resultCallback.onPayResult(true, "0");
            }
        }
    }

    public interface PayResultCallback {
        void onPayResult(boolean success, String from);
    }
}

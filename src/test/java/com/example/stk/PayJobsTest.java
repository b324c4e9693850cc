package com.example.stk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import app.exam.sync.PayActivity2;
import app.reader.ui.PrefsStore;

import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.PayApi;

/** P1-P5: buying a book, bank or VIP package, recharging, coupons, the pay pages, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    private String userId;
    private static int users;

    /** A fresh user with 12.50 on the account, logged in as LoginResponseListener stores a login. */
    @Before
    public void logIn() throws Exception {
        AppHost.startServer();
        JSONObject user = server.StubServer.start().store.addUser("1390000" + String.format("%04d", ++users), "abc12345", "考生", "");
        user.put("balance", 12.5);
        userId = String.valueOf(user.getInt("userID"));
        android.content.Context app = RuntimeEnvironment.getApplication();
        PrefsStore.saveTourist(app, false);
        PrefsStore.saveUserName(app, user.getString("account"));
        PrefsStore.saveUserKeyFlag(app, user.getString("clientKey"));
        PrefsStore.saveUserId(app, userId);
        PrefsStore.saveTkUserId(app, userId);
        PrefsStore.saveFriendId(app, userId);
    }

    /** PayActivity as BookInfoActivity (a book) or TKDetailActivity (a bank, type 9) starts it. */
    private PayActivity openPay(String id, String name, double price, int packageType) throws Exception {
        return openPayController(id, name, price, packageType).get();
    }

    private ActivityController<PayActivity> openPayController(String id, String name, double price, int packageType) throws Exception {
        BookBean bean = new BookBean();
        bean.setId(id);
        bean.setName(name);
        bean.setPrice(price);
        bean.setPackageType(packageType);
        bean.setBook_file("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("bookid", id).putExtra("bean", bean).putExtra("frominfo", true).putExtra("isxufei", false);
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        AppHost.settle(3000);
        return controller;
    }

    private static PayActivity2 page(PayActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        return (PayActivity2) f;
    }

    private static JSONObject lastOrder() throws Exception {
        JSONArray orders = PayApi.orders();
        return orders.getJSONObject(orders.length() - 1);
    }

    private double balance() throws Exception {
        return server.StubServer.start().store.userById(userId).getDouble("balance");
    }

    @Test
    public void p1_bookOrderStaysUnpaidUntilBalancePays() throws Exception {
        double before = balance();
        PayActivity activity = openPay("9001", "考研英语阅读精讲", 9.9, 0);
        PayActivity2 page = page(activity);
        assertNotNull(page.order);
        JSONObject order = lastOrder();
        assertEquals(page.order.getOrder_number(), order.getString("orderNo"));
        assertFalse(order.getBoolean("paid"));
        // the balance (12.50) covers 9.90: only the balance button shows
        assertEquals(View.VISIBLE, page.payItem.getVisibility());
        assertTrue(page.useChargeCheck.isChecked());

        page.payItem.performClick();
        AppHost.settle(2000);

        assertTrue(lastOrder().getBoolean("paid"));
        assertEquals(before - 9.9, balance(), 0.001);
        assertEquals("余额购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("1", PrefsStore.getLocalJson(activity, app.common.DisplayUtil.buildKey("bookBuy", userId, Integer.valueOf(1), "9001")));
    }

    @Test
    public void p1_bankOrderPaidOutsideTurnsBoughtOnlyOnceTheServerHasIt() throws Exception {
        ActivityController<PayActivity> controller = openPayController("9001", "口腔医学题库", 30, 9);
        PayActivity activity = controller.get();
        PayActivity2 page = page(activity);
        String orderNo = page.order.getOrder_number();
        assertEquals("tk", lastOrder().getString("type"));
        // 30.00 is more than the balance: WeChat or Alipay pay the rest
        assertEquals(View.GONE, page.payItem.getVisibility());
        page.payItemWx.performClick();
        AppHost.settle(2000);
        Intent h5 = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5PayActivity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra("url").endsWith("orderNo=" + orderNo));

        // back from WeChat without paying: the server says unpaid and the page stays
        controller.pause().resume();
        AppHost.settle(2000);
        assertEquals("订单状态：未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        page.payItemWx.performClick();
        AppHost.settle(2000);
        PayApi.markPaid(orderNo);
        controller.pause().resume();
        AppHost.settle(2000);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("1", PrefsStore.getLocalJson(activity, app.common.DisplayUtil.buildKey("bookBuy", userId, Integer.valueOf(3), "9001")));
    }

    @Test
    public void p1_ownedBookNeedsNoSecondOrder() throws Exception {
        PayActivity first = openPay("9001", "考研英语阅读精讲", 9.9, 0);
        page(first).payItem.performClick();
        AppHost.settle(2000);
        int orders = PayApi.orders().length();

        PayActivity again = openPay("9001", "考研英语阅读精讲", 9.9, 0);
        assertEquals("您已购买该产品，无需再次购买", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        assertEquals(orders, PayApi.orders().length());
    }

    /** What the recharge page's WebView would load: the server's answer to the page address. */
    static String fetch(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void p3_rechargeReachesTheServerAndRaisesTheBalanceOnlyWhenPaid() throws Exception {
        // MineFragment's 充值 passes the shown balance
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReChargeActivity.class).putExtra("yue", 12.5);
        ReChargeActivity recharge = Robolectric.buildActivity(ReChargeActivity.class, open).setup().get();
        ((android.widget.EditText) recharge.findViewById(R.id.tv_recharge)).setText("20");
        recharge.findViewById(R.id.btn_pay).performClick();
        Intent payIntent = shadowOf(recharge).getNextStartedActivityForResult().intent;
        assertEquals("ReCharge", payIntent.getStringExtra("butype"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        AppHost.settle(500);
        page(pay).payItemWeb.performClick();
        Intent web = shadowOf(pay).getNextStartedActivity();
        assertEquals("recharge", web.getStringExtra("pay_type"));
        RechargePayWebActivity page = Robolectric.buildActivity(RechargePayWebActivity.class, web).setup().get();
        String url = shadowOf(RechargePayWebActivity.getWebView(page)).getLastLoadedUrl();
        assertEquals(web.getStringExtra("pay_url"), url);

        assertTrue(fetch(url).contains("待支付 ¥20.00"));
        JSONObject order = lastOrder();
        assertEquals("recharge", order.getString("type"));
        assertEquals(12.5, balance(), 0.001);
        PayApi.markPaid(order.getString("orderNo"));
        assertEquals(32.5, balance(), 0.001);
    }

    @Test
    public void p2_vipBoughtByBalanceIsSavedFromTheServer() throws Exception {
        PayActivity activity = openPay("71915", "VIP会员", 98, 0);
        assertEquals("", PrefsStore.getValidVipEndDate(activity));
        app.exam.sync.PayPage page = (app.exam.sync.PayPage) page(activity);
        // the packages from the server; the cheaper one (10.00) is within the balance
        assertEquals(2, page.listLayout.getChildCount());
        page.listLayout.check(2);
        // the order is made on the first tap; the balance covers it, so it pays by balance
        assertEquals(View.VISIBLE, page.payItemWeb.getVisibility());
        page.payItemWeb.performClick();
        AppHost.settle(3000);
        assertEquals("余额购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(2.5, balance(), 0.001);
        JSONObject user = server.StubServer.start().store.userById(userId);
        assertTrue(user.getLong("vipEnd") > System.currentTimeMillis());
        // the membership the server now reports is saved when the page opens again
        PayActivity again = openPay("71915", "VIP会员", 98, 0);
        assertFalse(PrefsStore.getValidVipEndDate(again).isEmpty());
    }

    @Test
    public void p4_couponChosenOnThePayPageCutsWhatTheBalancePays() throws Exception {
        server.StubServer.start().store.data("pay").getJSONArray("coupons").put(new JSONObject().put("code", "QX-" + userId)
                .put("userID", Integer.parseInt(userId)).put("title", "XianJin").put("amount", 3.0).put("minAmount", 5.0).put("days", 30));
        PayActivity activity = openPay("9001", "考研英语阅读精讲", 9.9, 0);
        PayActivity2 page = page(activity);
        assertEquals(View.VISIBLE, page.couponLayout.getVisibility());

        page.couponLayout.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult chooserIntent = shadowOf(activity).getNextStartedActivityForResult();
        CouponChooseActivity chooser = Robolectric.buildActivity(CouponChooseActivity.class, chooserIntent.intent).setup().get();
        chooser.couponListView.getChildAt(0).performClick();
        chooser.findViewById(R.id.tv_sure).performClick();
        AppHost.settle(2000);
        assertTrue(chooser.isFinishing());
        assertEquals("QX-" + userId, lastOrder().getString("coupon"));
        shadowOf(activity).receiveResult(chooserIntent.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("-\u00A53.00  ", page.couponMoneyText.getText().toString());

        page.payItem.performClick();
        AppHost.settle(2000);
        assertTrue(lastOrder().getBoolean("paid"));
        assertEquals(12.5 - 6.9, balance(), 0.001);
    }

    @Test
    public void p5_webPayPagesLeaveTheOrderUnpaid() throws Exception {
        PayActivity activity = openPay("9001", "口腔医学题库", 30, 9);
        PayActivity2 page = page(activity);
        String orderNo = page.order.getOrder_number();

        // Alipay on the web: balance first, the rest on the pay page
        page.payItemWeb.performClick();
        Intent webIntent = shadowOf(activity).getNextStartedActivity();
        PayWebActivity web = Robolectric.buildActivity(PayWebActivity.class, webIntent).setup().get();
        android.webkit.WebView view = PayWebActivity.getWebView(web);
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url.endsWith("method=ComposeYueBuy&order_no=" + orderNo));
        assertTrue(fetch(url).contains("待支付 ¥30.00"));
        // the Alipay stand-in finds no order in the page: it stays in the WebView, unpaid
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertFalse(web.isFinishing());
        assertFalse(lastOrder().getBoolean("paid"));

        // WeChat H5: the page hands over to the WeChat app and closes
        page.payItemWx.performClick();
        AppHost.settle(2000);
        Intent h5Intent = shadowOf(activity).getNextStartedActivity();
        H5PayActivity h5 = Robolectric.buildActivity(H5PayActivity.class, h5Intent).setup().get();
        assertEquals(h5Intent.getStringExtra("url"), shadowOf(h5.webView).getLastLoadedUrl());
        assertTrue(fetch(h5Intent.getStringExtra("url")).contains("待支付"));
        shadowOf(h5.webView).getWebViewClient().shouldOverrideUrlLoading(h5.webView, "weixin://wap/pay?prepayid=" + orderNo);
        assertEquals("weixin://wap/pay?prepayid=" + orderNo, shadowOf(h5).getNextStartedActivity().getData().toString());
        assertTrue(h5.isFinishing());
        assertFalse(lastOrder().getBoolean("paid"));
    }
}

// Stand-in for the outside Alipay SDK's com.alipay.sdk.app.PayTask, holding only the members the
// project calls. There is no Alipay app or server here, so it pays nothing: it recognises no
// order in an H5 pay URL and h5Pay answers unpaid (no return URL). Only a test's own call to
// setTestAnswer gives another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import a.a.b.j.a_2;

public class PayTask {

    private static String testOrderInfo;
    private static String testReturnUrl;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the order info fetchOrderInfoFromH5PayUrl gives and the return URL h5Pay
     * gives, until set again. Nothing outside a test calls it.
     */
    public static void setTestAnswer(String orderInfo, String returnUrl) {
        testOrderInfo = orderInfo;
        testReturnUrl = returnUrl;
    }

    /** The order info in an H5 pay URL; none here unless a test set one. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        return testOrderInfo;
    }

    /** Unpaid: no return URL, unless a test set one. */
    public a_2 h5Pay(String orderInfo, boolean showLoading) {
        a_2 result = new a_2();
        result.a = testReturnUrl;
        return result;
    }
}

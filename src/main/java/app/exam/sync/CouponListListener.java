package app.exam.sync;

import app.net.JsonParser;

import android.view.View;

import com.android.volley.Response;
import com.tools.bean.CouponBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's coupons for the current order: kept for the coupon chooser, and the coupon row shows
 * when there is one.
 */
public class CouponListListener implements Response.Listener {
    public final PayActivity2 owner;

    public CouponListListener(PayActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        try {
            JSONObject json = new JSONObject(JsonParser.removeBom((String) response));
            JSONArray list = json.optJSONArray("list");
            ArrayList<CouponBean> coupons = new ArrayList<CouponBean>();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                CouponBean coupon = new CouponBean();
                coupon.code = item.getString("code");
                coupon.title = item.getString("title");
                coupon.amount = item.optDouble("amount", 0);
                coupon.minAmount = item.optDouble("minAmount", 0);
                coupon.limitAmount = item.optDouble("limitAmount", 0);
                coupon.discount = item.optDouble("discount", 0);
                coupon.startTime = item.optLong("startTime");
                coupon.endTime = item.optLong("endTime");
                // the chooser lets only a coupon with this flag be picked
                coupon.expired = item.optBoolean("usable");
                coupon.description = item.optString("reason");
                coupons.add(coupon);
            }
            owner.coupons = coupons;
            owner.couponCount = 0;
            for (CouponBean coupon : coupons) {
                owner.couponCount += coupon.expired ? 1 : 0;
            }
            owner.couponCode = coupons.isEmpty() ? null : coupons.get(0).code;
            owner.couponLayout.setVisibility(coupons.isEmpty() ? View.GONE : View.VISIBLE);
            owner.refreshCouponView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

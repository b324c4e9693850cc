package app.listener;

import android.view.View;

import com.example.stk.CouponChooseActivity;
import com.tools.bean.CouponBean;

public class CouponSelectListener implements View.OnClickListener {
    public final CouponChooseActivity.CouponAdapter adapter;
    public final CouponBean coupon;
    public final int position;

    public CouponSelectListener(CouponChooseActivity.CouponAdapter couponAdapter, CouponBean couponchooseitem, int index) {
        this.adapter = couponAdapter;
        this.coupon = couponchooseitem;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        if (this.coupon.expired) {
            // Single choice: clear all, then toggle the clicked coupon
            boolean z = CouponChooseActivity.CouponAdapter.getCoupons(this.adapter).get(this.position).used;
            for (CouponBean couponchooseitem : CouponChooseActivity.CouponAdapter.getCoupons(this.adapter)) {
                couponchooseitem.used = false;
            }
            CouponChooseActivity.CouponAdapter.getCoupons(this.adapter).get(this.position).used = !z;
            if (z) {
                CouponChooseActivity.CouponAdapter.setSelectedPosition(this.adapter, -1);
            } else {
                CouponChooseActivity.CouponAdapter.setSelectedPosition(this.adapter, this.position);
            }
            this.adapter.notifyDataSetChanged();
        }
    }
}

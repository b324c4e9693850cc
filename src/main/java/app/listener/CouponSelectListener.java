/*
 * Click handler for one coupon row. It keeps at most one coupon selected in the adapter's list and
 * records the selected row in selectedPosition, where -1 means none.
 */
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
        // Rows whose expired flag is false ignore clicks entirely.
        if (this.coupon.expired) {
            // Single choice: clear all, then toggle the clicked coupon
            boolean z = this.adapter.coupons.get(this.position).used;
            for (CouponBean couponchooseitem : this.adapter.coupons) {
                couponchooseitem.used = false;
            }
            this.adapter.coupons.get(this.position).used = !z;
            // z is the row's state before the toggle. Clicking the selected row 2 clears every row
            // and sets selectedPosition to -1, while clicking an unselected row 2 sets it to 2.
            if (z) {
                this.adapter.selectedPosition = -1;
            } else {
                this.adapter.selectedPosition = this.position;
            }
            this.adapter.notifyDataSetChanged();
        }
    }
}

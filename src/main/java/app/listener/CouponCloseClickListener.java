/*
 * Click handler that closes the coupon choosing screen by calling finish on the activity it was
 * built with.
 */
package app.listener;

import android.view.View;

import com.example.stk.CouponChooseActivity;

// 监听类：关闭按钮点击监听器
public class CouponCloseClickListener implements View.OnClickListener {
    public final CouponChooseActivity activity;

    public CouponCloseClickListener(CouponChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish(); // 关闭当前Activity
    }
}

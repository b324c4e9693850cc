/*
 * Click handler with no state beyond the activity; each click makes one DisplayUtil.openWebPage
 * call with the activity's getActivity context, the fixed URL constant and a fixed title.
 */
package app.listener;

import android.view.View;

import com.example.stk.CouponChooseActivity;

import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;

/**
 * Opens the coupon usage rules page at ApiConstants.b2cbfbUrl.
 */
public class CouponRulesClickListener implements View.OnClickListener {
	public final CouponChooseActivity activity;

	public CouponRulesClickListener(CouponChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 进入优惠券说明界面
		DisplayUtil.openWebPage(CouponChooseActivity.getActivity(activity), ApiConstants.b2cbfbUrl, "优惠券使用说明");
	}
}

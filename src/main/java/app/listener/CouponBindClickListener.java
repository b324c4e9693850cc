/*
 * Sends the coupon choice for the current order to couponCutUrl when clicked. The adapter's
 * selectedPosition picks the coupon: a negative position sends an empty couponCode, which cancels
 * the coupon, and any other position sends that coupon's code. A util created with the matching
 * message is stored on the activity, then the form request goes on the shared Volley queue with
 * CouponResponseListener and CouponBindCallback receiving the result.
 */
package app.listener;

import android.view.View;

import com.example.stk.CouponChooseActivity;
import com.example.stk.SCApplication;
import com.tools.bean.CouponBean;

import java.util.HashMap;
import java.util.Map;

import app.net.FormStringRequest;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;

public class CouponBindClickListener implements View.OnClickListener {
	public final CouponChooseActivity activity;

	public CouponBindClickListener(CouponChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String couponCode;
		String msg;
		// Example: selectedPosition -1 means nothing is chosen, giving an empty code and the
		// cancel message; position 2 sends coupons.get(2).code.
		if (CouponChooseActivity.getCouponAdapter(activity).selectedPosition < 0) {
			couponCode = "";
			msg = "取消优惠券...";
		} else {
			CouponBean cb = CouponChooseActivity.getCouponAdapter(activity).coupons.get(CouponChooseActivity.getCouponAdapter(activity).selectedPosition);
			couponCode = cb.code;
			msg = "使用优惠券...";
		}
		// The util returned by create is stored back on the activity.
		CouponChooseActivity.setUtil(activity, CouponChooseActivity.getUtil(activity).create(CouponChooseActivity.getActivity(activity), msg, false, null));
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PrefsStore.getFriendId(CouponChooseActivity.getActivity(activity)));
		params.put("orderNo", CouponChooseActivity.getOrderNo(activity));
		params.put("platNum", CouponChooseActivity.getPlatNum(activity));
		// 空代表取消优惠券
		params.put("couponCode", couponCode);
		FormStringRequest.logParams("接口", ApiConstants.couponCutUrl, params, "绑定优惠券");
		SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.couponCutUrl, new CouponResponseListener(this), new CouponBindCallback(
				this)));
	}

}

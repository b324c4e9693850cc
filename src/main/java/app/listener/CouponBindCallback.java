package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.CouponChooseActivity;

import app.net.FormStringRequest;

/**
 * couponCutUrl failed: the network error is shown and the loading dialog closed; the choice stays.
 */
public class CouponBindCallback implements Response.ErrorListener {
	public final CouponBindClickListener outer;

	public CouponBindCallback(CouponBindClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		FormStringRequest.showNetworkError(CouponChooseActivity.getActivity(outer.activity));
		if (CouponChooseActivity.getUtil(outer.activity) != null && CouponChooseActivity.getUtil(outer.activity).isShowing()) {
			CouponChooseActivity.getUtil(outer.activity).dismiss();
		}
	}
}

/*
 * Handles the product-list reply for a PayPage. A non-empty "list" array fills the adapter, shows
 * the list and redraws the selected item. It then posts a membership-status request, whose reply
 * goes to MembershipResponseListener, and also calls loadVipState. An empty or missing list
 * instead passes the reply's "msg" to refreshBookView.
 */
package app.exam.sync;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.example.stk.SCApplication;

import app.common.DisplayUtil;
import app.net.FormStringRequest;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;

public class BookListResponseListener implements Response.Listener {
	public final PayPage payPage;

	public BookListResponseListener(PayPage payPage) {
		this.payPage = payPage;
	}

	@Override
	public void onResponse(Object arg0) {
		String response = (String) arg0;
		try {
			if (payPage.loadingDialog != null) {
				payPage.loadingDialog.dismiss();
			}
			JSONArray records = DisplayUtil.getJsonArray(response, "list");
			if (records != null && records.length() > 0) {
				PayPage.getAdapter(payPage).setData(records);

				payPage.listLayout.setVisibility(View.VISIBLE);
				// The redraw reads the adapter's selectedId, so the adapter data must be set
				// before this call.
				PayPage.refreshBookView(payPage, PayPage.getAdapter(payPage).selectedId);
				
				Map<String, String> param = new HashMap<>();
				String userId = PrefsStore.getFriendId(payPage.activity);
				param.put("userId", userId);
				FormStringRequest.logParams("接口", ApiConstants.vipStatusUrl,
						param, "获取会员状态");
				// The membership listener gets this instance and the same user id. This lets it
				// reach payPage and save the status under the user that was asked about.
				FormStringRequest formRequest = new FormStringRequest(param,
						Request.Method.POST, ApiConstants.vipStatusUrl,
						new MembershipResponseListener(
								BookListResponseListener.this, userId), null);
				SCApplication.requestQueue.add(formRequest);
				
				payPage.loadVipState();
			} else {
				JSONObject jsonObject = DisplayUtil.parseJsonObject(response);
				// Falls back to an empty string when the reply has no "msg".
				String msg = DisplayUtil.getJsonString(jsonObject, "msg", "");
				PayPage.refreshBookView(payPage, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

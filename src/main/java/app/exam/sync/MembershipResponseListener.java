/*
 * Handles the membership-status reply that BookListResponseListener requests. When "result" is 1,
 * the status is saved for the user. A non-empty grant time from that save marks the user as a
 * member. The pay page then either opens the main screen or shows its membership block and redraws
 * the selected item.
 */
package app.exam.sync;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.example.stk.MainActivity;
import com.tools.util.ToolsUtil;

import org.json.JSONObject;

import app.common.DisplayUtil;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class MembershipResponseListener implements Response.Listener {
	public final BookListResponseListener parent;
	public final String userId;

	public MembershipResponseListener(BookListResponseListener parent,
									  String userId) {
		this.parent = parent;
		this.userId = userId;
	}

	@Override
	public void onResponse(Object arg0) {
		String result = (String) arg0;
		try {
			JSONObject jsonObject = DisplayUtil.parseJsonObject(result);
			if (jsonObject != null
					&& jsonObject.getInt("result") == 1) {
				String grantTime = PrefsStore.saveVipStatus(parent.payPage.activity,
						userId, jsonObject);
				// An empty grant time leaves the page unchanged.
				if (!TextUtils.isEmpty(grantTime)) {
					if (parent.payPage.fromMain) {
						DialogHelper.showMessage(parent.payPage.activity,
								"您已经是" + ToolsUtil.getVipName((Context) parent.payPage.activity));
						Intent intent = new Intent(parent.payPage.activity,
								MainActivity.class);
						// The tab index is set before startActivity so MainActivity can pick up
						// tab 2. This path returns without redrawing the book view.
						MainActivity.pendingTabIndex = 2;
						parent.payPage.activity.startActivity(intent);
						return;
					} else {
						PayPage.getMembershipLayout(parent.payPage).setVisibility(View.VISIBLE);
					}
					PayPage.refreshBookView(parent.payPage, PayPage.getAdapter(parent.payPage)
							.selectedId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

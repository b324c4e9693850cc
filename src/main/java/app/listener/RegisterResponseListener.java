/*
 * Handles the Volley reply to registration by check code. It closes the loading dialog and parses
 * the user. On success, it saves the login state to PrefsStore, notifies content observers, hides
 * the keyboard, returns RESULT_OK with a newlogin flag and finishes. Otherwise it shows the
 * server's error message, or a generic failure message if there is none.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.example.stk.UserCheckCodeActivity;
import com.tools.bean.UserBean;
import com.tools.util.MyContentProvider;
import com.tools.util.ToolsUtil;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;

public class RegisterResponseListener implements Response.Listener<String> {
	public final UserCheckCodeActivity activity;
	/**
	 * The value passed to saveUserPasswordFlag once registration succeeds.
	 */
	public final String account;

	public RegisterResponseListener(UserCheckCodeActivity activity,
			String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onResponse(String response1) {
		try {
			// The dialog is dismissed first, so whichever message follows, success or failure,
			// shows without it.
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			String jsonStr = JsonParser.removeBom(response1);
			getClass().getSimpleName();
			String logText = "通过验证码注册: json:" + jsonStr;
			try {
				int v = ResultCodes.CODE_10;
				int v2= ResultCodes.CODE_14;
			} catch (Exception e) {
			}
			UserBean bean = JsonParser.parseLoginUser(jsonStr);
			// A run_number of 1 marks success; any other value, or a null bean, takes the failure
			// branch.
			if (bean != null && bean.getRun_number() == 1) {
				String userKey = bean.getUser_key();
				// A success reply without a user key is treated as a failure, and nothing is
				// saved.
				if (userKey == null || "".equals(userKey)) {
					DialogHelper.showMessage(activity.activity, "注册失败,请稍后重试");
					return;
				}
				// The tourist flag is set to false and the open type to "-1", then each user field
				// from the reply is stored.
				PrefsStore.saveTourist(activity.activity, false);
				PrefsStore.saveUserName(activity.activity, activity.userName);
				PrefsStore.saveUserPasswordFlag(activity.activity, account);
				PrefsStore.saveOpenType((Context) activity.activity, "-1");
				PrefsStore.saveUserKeyFlag(activity.activity, userKey);
				PrefsStore.saveUserId(activity.activity, bean.getUserId());
				PrefsStore.saveTkUserId(activity.activity,
						bean.getTkUserid());
				PrefsStore.saveNickname((Context) activity.activity,
						bean.getNickName());
				PrefsStore.saveFriendId((Context) activity.activity,
						bean.getFriendId());
				PrefsStore.saveHeadPic((Context) activity.activity,
						bean.getHeadpic());
				// Observers registered on the "sc_new_download" URI are notified, so they can
				// reload for the newly logged-in user.
				activity.activity.getContentResolver()
						.notifyChange(
								MyContentProvider
										.buildUri("sc_new_download"),
								null);
				ToolsUtil.hideSoftInput((Context) activity.activity, (View) activity.newCodeEdit);
				DialogHelper.showMessage(activity.activity, "已注册，已自动登录。");
				Intent intent = new Intent();
				// The calling screen receives RESULT_OK together with this newlogin extra set to
				// true.
				intent.putExtra("newlogin", true);
				activity.activity.setResult(Activity.RESULT_OK,
						intent);
				activity.finish();
			} else {
				// The server's error message is preferred; an empty or missing one falls back to
				// the generic failure text.
				if (bean != null && !TextUtils.isEmpty(bean.getErrMsg())) {
					DialogHelper.showMessage(activity.activity, bean.getErrMsg());
				} else {
					DialogHelper.showMessage(activity.activity, "注册失败,请稍后重试");
				}
			}
		} catch (Exception e) {
			// A parse or storage exception is printed, and no message is shown to the user.
			e.printStackTrace();
		}
	}
}

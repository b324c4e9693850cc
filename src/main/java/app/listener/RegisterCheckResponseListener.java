/*
 * Routes the user after a registration status check, where the integer result code picks the next
 * step for the given user name. Code 1 starts the check-code screen with request code 2. Code 2
 * calls unregisterObservers with sc_new_password and starts the security screen with request code
 * 4. Code 6 shows an alert whose confirm callback wraps this listener. Any other code only closes
 * the loading dialog.
 */
package app.listener;

import android.content.Intent;

import app.common.DisplayUtil;
import app.net.FormStringRequest;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.LogConfig;
import com.android.volley.Response;
import com.example.stk.OneKeyRegisterActivity;
import com.example.stk.UserCheckCodeActivity;
import com.example.stk.UserSecurityActivity;

import org.json.JSONObject;

public class RegisterCheckResponseListener implements Response.Listener
{
	public final OneKeyRegisterActivity activity;
	public final String userName;

	public RegisterCheckResponseListener(OneKeyRegisterActivity activity, String userName)
	{
		this.activity = activity;
		this.userName = userName;
	}

	@Override
	public void onResponse(Object httpRlt)
	{
		try
		{
			// A non-String response, or JSON without an integer "result", goes straight to the
			// catch, which dismisses the loading dialog and shows a server error.
			String jsonRlt = JsonParser.removeBom((String) httpRlt);
			JSONObject obj = new JSONObject(jsonRlt);
			int errorNum = obj.getInt("result");
			getClass().getSimpleName();
			String msg = "手机端注册/登录查询注册状态: result:" + errorNum;
			try
			{
				int minLevel = LogConfig.minLevel;
				int level = LogConfig.level;
			} catch (Exception e)
			{
			}
			// The loading dialog is closed before the switch, so every parsed result code,
			// including codes with no case, ends with it dismissed.
			if (OneKeyRegisterActivity.getLoadingDialog(activity) != null && OneKeyRegisterActivity.getLoadingDialog(activity).isShowing())
			{
				OneKeyRegisterActivity.getLoadingDialog(activity).dismiss();
			}
			switch (errorNum)
			{
			case 1:
				Intent onintent = new Intent();
				onintent.setClass(activity.activity, UserCheckCodeActivity.class);
				onintent.putExtra("userName", userName);
				activity.activity.startActivityForResult(onintent, 2);
				// overridePendingTransition(0, 0) opens the screen with no transition animation.
				activity.activity.overridePendingTransition(0, 0);
				break;
			case 2:
				activity.unregisterObservers("sc_new_password");
				Intent intent = new Intent();
				intent.setClass(activity.activity, UserSecurityActivity.class);
				intent.putExtra("userName", userName);
				activity.activity.startActivityForResult(intent, 4);
				activity.activity.overridePendingTransition(0, 0);
				break;
			case 6:
				// The alert text is read from errMsg, with a built-in fallback string passed in as
				// well.
				String errMsg = DisplayUtil.getJsonString(obj, "errMsg", "还未设置登录密码，请设置密码");
				DialogHelper.showAlertDialog(activity.activity, "温馨提醒", errMsg, "好的", "取消", new PasswordResetCallback(this));
				break;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			if (OneKeyRegisterActivity.getLoadingDialog(activity) != null && OneKeyRegisterActivity.getLoadingDialog(activity).isShowing())
			{
				OneKeyRegisterActivity.getLoadingDialog(activity).dismiss();
			}
			FormStringRequest.showServerError(activity.activity);
		}
	}
}

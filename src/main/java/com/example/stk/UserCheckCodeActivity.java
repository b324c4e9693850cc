/*
 * Registration screen built on BasePasswordActivity, which supplies userName, activity,
 * loadingDialog, the edit fields and the hooks overridden here. onGetCodeClick asks for an SMS
 * code through an encrypted JSON request. onVerifyResult sends the user's answer key together with
 * an MD5 token to the validation URL. onSureClick registers with the six-character code and the
 * password. Both code-sending paths are limited by the same 120-second spacing, tracked by
 * PrefsStore under getRequestType() and userName; inside that window they only call
 * startCountdown. Every request goes to the shared SCApplication.requestQueue, and its result is
 * handled by listeners constructed with this activity.
 */
package com.example.stk;

import app.reader.anim.TextUtils2;
import app.listener.CheckCodeResponseListener;
import app.listener.UserCheckCodeErrorListener;
import app.listener.UserCheckCodeResponseListener;
import app.listener.RegisterResponseListener;
import app.listener.CheckCodeErrorListener;
import app.net.FormStringRequest;
import app.net.EncryptedJsonRequest;
import app.common.DisplayUtil;
import app.reader.ui.PrefsStore;
import app.reader.ui.DialogHelper;
import app.reader.ui.ApiConstants;
import app.reader.ui.Md5Utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.BaseKeyValue;
import com.tools.util.ToolsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserCheckCodeActivity extends BasePasswordActivity {

	@Override
	public void setTopTitle(TextView top_title) {
		top_title.setText("欢迎注册星辰账号");
		
		View tv_msg_info = findViewById(R.id.tv_msg_info);
		tv_msg_info.setVisibility(View.GONE);
		
		TextView ok = (TextView) findViewById(R.id.sure);
		ok.setText("注册并登录");
	}

	@Override
	public void onVerifyResult(String key) {
		// An empty or null answer key stops the flow with a message before any timer check or
		// network call.
		if(TextUtils.isEmpty(key)){
			DialogHelper.showMessage(activity, "请输入正确的答案");
			return;
		}
		
		// A new SMS request is sent only once at least 120 has elapsed, as counted by PrefsStore
		// for this type and user name. Otherwise the countdown resumes.
		long lastTime = PrefsStore.getElapsedSeconds(activity, getRequestType(), userName);
		if(lastTime >= 120){
			// A new loading dialog is created only if one exists and is not already showing, so
			// repeated taps do not stack dialogs.
			if(loadingDialog!=null && !loadingDialog.isShowing()){
				loadingDialog = loadingDialog.create(activity, "正在发送短信验证码...", true, null);
				loadingDialog.setCanceledOnTouchOutside(true);
			}
			
			String deviceId = ToolsUtil.getDeviceId(activity);
			// The token is the MD5 hex of a string built from a fixed prefix, the user name, the
			// key, the device id and a fixed suffix; changing any part or its order changes the
			// token sent.
			StringBuilder builder = TextUtils2.newBuilderFrom("GeneralRegValidateCodeWithYanZhengMa20200615_");
			TextUtils2.appendFour(builder, userName, "_", key, "_");
			String md5 = Md5Utils.md5Hex(builder.append(deviceId).append("_SALT_PLACEHOLDER").toString());
			Map param = TextUtils2.singletonMap("token", md5);
			param.put("mobile", userName);
			param.put("yanzhengma", key);
			param.put("equipmentId", deviceId);
			FormStringRequest.logParams("接口", ApiConstants.regValidateUrl, param, "重新获取验证码");
			
			// The device id is sent both inside the token and as equipmentId, so both must come
			// from the same call result.
			FormStringRequest checkcodeRequest = new FormStringRequest(param, 1,
					ApiConstants.regValidateUrl, new UserCheckCodeResponseListener(this),
					new UserCheckCodeErrorListener(this));
			SCApplication.requestQueue.add(checkcodeRequest);
		}else{
			startCountdown(getRequestType());
		}
	}

	@Override
	public void onSureClick() {
		// The code must be exactly 6 characters after trimming; for example, "12345" or an empty
		// field shows the error and sends nothing.
		String code = newCodeEdit.getText().toString().trim();
		String pwd = newPwdEdit.getText().toString().trim();
		if(TextUtils.isEmpty(code) || code.length()!=6) {
			DialogHelper.showMessage(activity, "请输入正确的验证码");
			return;
		}
		// The password is checked only when showPwdField is set; a true result from
		// validatePassword stops submission. Otherwise the trimmed password is sent as entered,
		// even if empty.
		if(showPwdField && ToolsUtil.validatePassword(activity, pwd)){
			return;
		}

		if(loadingDialog!=null && !loadingDialog.isShowing()){
			loadingDialog = loadingDialog.create(activity, "正在注册", true, null);
			loadingDialog.setCanceledOnTouchOutside(true);
		}
		
		// This token depends only on the user name between a fixed prefix and suffix, not on the
		// code or the password.
		String md5 = Md5Utils.md5Hex(TextUtils2.newBuilderFrom("MobileUserRegisterWithValidateCode20200615_").append(userName).append("_SALT_PLACEHOLDER").toString());
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", userName);
		param.put("password", pwd);
		param.put("checkCode", code);
		param.put("position", "");
		param.put("pushClient", "");
		param.put("pushToken", ToolsUtil.getDeviceId(activity));
		param.put("appVesion", ToolsUtil.getAppVersionName(activity));
		// loginFrom is "14" on tablets as judged by DisplayUtil.isTablet, and "8" otherwise.
		param.put("loginFrom", DisplayUtil.isTablet(activity) ? "14" : "8");
		param.put("mobileMode", ToolsUtil.getDeviceModel());
		param.put("shengtikuName", "stk.kqyx");
		param.put("token", md5);
		FormStringRequest.logParams("接口", ApiConstants.registerUrl, param, "通过验证码注册");
		
		// The response listener also receives the plain password, which the request parameters
		// carry as well.
		FormStringRequest checkcodeRequest = new FormStringRequest(param, 1,
				ApiConstants.registerUrl, new RegisterResponseListener(this, pwd),
				new CheckCodeErrorListener(this));
		SCApplication.requestQueue.add(checkcodeRequest);
	}

	@Override
	public String getRequestType() {
		return "register";
	}
	
	@Override
	public void onGetCodeClick() {
		// Uses the same 120-second spacing as onVerifyResult but sends a different request: an
		// encrypted JSON body with a fixed msgCode and the mobile number, and no token.
		long lastTime = PrefsStore.getElapsedSeconds(activity, getRequestType(), userName);
		if(lastTime >= 120){
			if(loadingDialog!=null && !loadingDialog.isShowing()){
				loadingDialog = loadingDialog.create(activity, "正在发送短信验证码...", true, null);
				loadingDialog.setCanceledOnTouchOutside(true);
			}
			
			JSONObject params = DisplayUtil.buildJsonParams(new BaseKeyValue("msgCode", "GeneralRegValidateCodeWithYanZhengMa20200615"),
					new BaseKeyValue("mobile", userName));
			
			EncryptedJsonRequest checkcodeRequest = new EncryptedJsonRequest(1, 
					ApiConstants.quickValidateUrl, params, 
					new CheckCodeResponseListener(this), 
					new UserCheckCodeErrorListener(this));
			SCApplication.requestQueue.add(checkcodeRequest);
		}else{
			startCountdown(getRequestType());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}

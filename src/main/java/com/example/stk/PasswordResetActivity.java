/*
 * Implements hooks declared by BasePasswordActivity to reset a password through SMS. The base
 * supplies newCodeEdit, newPwdEdit, userName, loadingDialog and startCountdown. onGetCodeClick
 * posts an encrypted JSON request to quickValidateUrl, and onVerifyResult posts the user's answer
 * with an MD5 token to changePasswordValidateUrl. onSureClick then sends the mobile number, SMS
 * code and new password to changePasswordUrl. Both sending paths are gated on
 * PrefsStore.getElapsedSeconds reaching 120 for request type "password" and this user name.
 */
package com.example.stk;

import app.listener.PasswordResetErrorListener;
import app.listener.PasswordResetResponseListener;
import app.listener.PasswordResetErrorListener2;
import app.listener.PasswordResetResponseListener2;
import app.listener.PasswordResetErrorListener3;
import app.listener.PasswordResetResponseListener3;
import app.net.EncryptedJsonRequest;
import app.net.FormStringRequest;
import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;

import android.content.Context;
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

public class PasswordResetActivity extends BasePasswordActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onSureClick() {
        // The code must be exactly 6 characters after trimming, so "12345" is rejected before any
        // request is made.
        String mobileCode = newCodeEdit.getText().toString().trim();
        String password = newPwdEdit.getText().toString().trim();
        if ((TextUtils.isEmpty(mobileCode))||(mobileCode.length()!=6)) {
            DialogHelper.showMessage(activity, "请输入正确的验证码");
            return;
        }

        // A true return from validatePassword aborts the request.
        if (ToolsUtil.validatePassword(activity, password)) {
            return;
        }

        // Creates a new dialog only when none is showing, and it can be dismissed by touching
        // outside.
        if (!loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.create(activity,
                    "正在提交新密码", true, null);
            loadingDialog.setCanceledOnTouchOutside(true);
        }
        Map<String, String> params = new HashMap<String, String>();
        // userName is sent as the mobile number.
        params.put("mobile", userName);
        params.put("checkCode", mobileCode);
        params.put("password", password);
        FormStringRequest.logParams("接口", ApiConstants.changePasswordUrl, params, "修改登录密码");
        SCApplication.requestQueue.add(new FormStringRequest(
                params,
                1,
                ApiConstants.changePasswordUrl,
                new PasswordResetResponseListener3(this,password),
                new PasswordResetErrorListener3(this)));
    }


    @Override
    public void onGetCodeClick() {
        // If fewer than 120 seconds have passed since the last send for "password" and this user,
        // such as 45, no request is made and startCountdown runs instead.
        if(PrefsStore.getElapsedSeconds((Context) activity,getRequestType(),userName)>=120) {
            if (null != loadingDialog && !loadingDialog.isShowing()) {
                loadingDialog = LoadingDialog.create(activity,
                        "正在发送短信验证码...", true, null);
                loadingDialog.setCanceledOnTouchOutside(true);
            }
            // The JSON body holds only msgCode and mobile, built through
            // DisplayUtil.buildJsonObject and sent by EncryptedJsonRequest.
            JSONObject params = DisplayUtil.buildJsonObject(
                    new BaseKeyValue("msgCode", "ChangePasswordValidate20200615"),
                    new BaseKeyValue("mobile", userName));

            SCApplication.requestQueue.add(new EncryptedJsonRequest(
                    1,
                    ApiConstants.quickValidateUrl, params,
                    new PasswordResetResponseListener(this),
                    new PasswordResetErrorListener(this)
            ));
        }
        else {
            startCountdown(getRequestType());
        }
    }

    @Override
    public void onVerifyResult(String result) {
        // An empty answer is rejected before the time check, so it never starts a countdown.
        if (TextUtils.isEmpty(result)) {
            DialogHelper.showMessage(activity, "请输入正确的答案");
            return;
        }
        if(PrefsStore.getElapsedSeconds((Context) activity,getRequestType(),userName)>=120) {
            if (null!= loadingDialog && !loadingDialog.isShowing()) {
                loadingDialog = LoadingDialog.create(activity,
                        "正在发送短信验证码...", true, null);
                loadingDialog.setCanceledOnTouchOutside(true);
            }
            // The device id is used both in the token and as the equipmentId field.
            String equipmentId = ToolsUtil.getDeviceId((Context) activity);

            Map<String, String> params = new HashMap<String, String>();
            // The token is the MD5 hex of the msgCode prefix, user name, answer and device id
            // joined by underscores, plus a fixed suffix. These are the same values sent as
            // mobile, yanzhengma and equipmentId.
            params.put("token", Md5Utils.md5Hex("ChangePasswordValidate20200615_"
                    + userName + "_" + result + "_" + equipmentId + "_salt_placeholder"));
            params.put("mobile", userName);
            params.put("yanzhengma", result);
            params.put("equipmentId", equipmentId);
            FormStringRequest.logParams("接口", ApiConstants.changePasswordValidateUrl, params, "获取短信验证码");
            SCApplication.requestQueue.add(new FormStringRequest(
                    params,
                    1,
                    ApiConstants.changePasswordValidateUrl,
                    new PasswordResetResponseListener2(this),
                    new PasswordResetErrorListener2(this)));
        }
        else {
            startCountdown(getRequestType());
        }
    }


    @Override
    public void setTopTitle(TextView topTitle) {
        // Hides the change-user link and relabels the confirm button.
        topTitle.setText("设置密码");
        findViewById(R.id.tv_change_user).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.sure)).setText("设置密码并登录");

    }
    @Override
    public String getRequestType() {
        return "password";
    }

}

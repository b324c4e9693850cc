/*
 * Lets a user change the password by entering the old and new one, posting them with an MD5 token
 * to updatePasswordUrl. The response listener is given newPwd, and getOldPasswordInput and
 * getLoadingDialog expose state to code outside the class. A link opens PasswordResetActivity for
 * a forgotten password. The screen registers for the "sc_new_password" event and closes itself
 * when that event arrives, and both finish and startActivity skip transition animations.
 */
package com.example.stk;

import app.net.FormStringRequest;
import app.reader.ui.ApiConstants;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.OnEventListener;
import app.listener.ActivityFinisher;
import app.listener.ExitClickListener;
import app.listener.PasswordFocusRunnable;
import app.listener.PasswordResponseListener;
import app.listener.PasswordErrorListener;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.util.HashMap;
import java.util.Map;

public class PasswordActivity extends BasePermissionActivity implements
        View.OnClickListener, OnEventListener {
    public EditText oldPasswordInput, newPasswordInput;
    /**
     * Replaced by a new LoadingDialog.create result each time a submit starts while it is not
     * showing.
     */
    public LoadingDialog loadingDialog;

    public static EditText getOldPasswordInput(PasswordActivity activity) {
        return activity.oldPasswordInput;
    }

    public static LoadingDialog getLoadingDialog(PasswordActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolsUtil.setStatusBarColorWithLuminance(getWindow(), 0xFFE53737);
        loadingDialog = new LoadingDialog(activity);
        setContentView(R.layout.password_new);
        ((ImageView) findViewById(R.id.iv_background))
                .setOnClickListener(new ExitClickListener(this));
        ((TextView) findViewById(R.id.tv_forget_password))
                .setOnClickListener(this);
        final View rlNewPassword = findViewById(R.id.rl_new_password);
        ToolsUtil.setupPasswordField(activity, rlNewPassword, "输入新密码");
        newPasswordInput = (EditText) rlNewPassword
                .findViewById(R.id.ed_text);
        final View rlOldPassword = findViewById(R.id.rl_old_password);
        ToolsUtil.setupPasswordField(activity, rlOldPassword, "填写原密码");
        oldPasswordInput = (EditText) rlOldPassword
                .findViewById(R.id.ed_text);
        // PasswordFocusRunnable runs 100 ms after onCreate, once the view has had time to attach.
        oldPasswordInput.postDelayed(new PasswordFocusRunnable(this), 100);

        ((TextView) findViewById(R.id.sure))
                .setOnClickListener(this);
        // The name registered here is the only event string that onEvent acts on.
        registerObservers(this, "sc_new_password");
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition(0, 0) right after finish removes the exit animation.
        // startActivity does the same for the entry animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                String oldPwd = oldPasswordInput.getText().toString()
                        .trim();
                String newPwd = newPasswordInput.getText().toString()
                        .trim();
                // The old password is only checked for being non-empty. For the new one, a true
                // result from ToolsUtil.validatePassword stops the submit.
                if (TextUtils.isEmpty(oldPwd)) {
                    DialogHelper.showMessage(activity, "请输入原密码");
                    return;
                }
                if (ToolsUtil.validatePassword(activity, newPwd)) {
                    return;
                }
                String userID = PrefsStore.getFriendId(activity);
                // A new dialog is created only when the current one is not already showing, so
                // repeated taps do not stack dialogs.
                if (!loadingDialog.isShowing()) {
                    loadingDialog = LoadingDialog.create(activity,
                            "正在提交新密码", true, null);
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("userID", userID);
                params.put("oldPwd", oldPwd);
                params.put("newPwd", newPwd);
                // The token is the MD5 hex of "UpdatePassword_", the user ID and the old password
                // joined by underscores, plus a fixed suffix. It is built from the same values
                // that are sent, so changing either field or the order changes the token.
                params.put("token", Md5Utils.md5Hex("UpdatePassword_" + userID
                        + "_" + oldPwd + "_salt_placeholder"));
                SCApplication.requestQueue.add(new FormStringRequest(
                        params,
                        1,
                        ApiConstants.updatePasswordUrl,
                        new PasswordResponseListener(this, newPwd),
                        new PasswordErrorListener(this)));
                break;
            case R.id.tv_forget_password:
                // The stored user name is passed as the "userName" extra.
                Intent intent = new Intent(activity, PasswordResetActivity.class);
                intent.putExtra("userName", PrefsStore.getUserName(activity));
                activity.startActivity(intent);
                break;
        }
    }


    @Override
    public void onEvent(String type) {
        String eventType = type;
        int i = -1;
        // The hash is matched first, and equals then confirms it, so only the exact
        // "sc_new_password" string sets i to 0.
        switch (eventType.hashCode()) {
            case 563557353:
                if (eventType.equals("sc_new_password")) {
                    i = 0;
                    break;
                }
                break;
        }
        switch (i) {
            case 0:
                // The finish is sent through runOnUiThread, so it runs on the UI thread whichever
                // thread delivers the event.
                activity.runOnUiThread(new ActivityFinisher(this));
                return;
            default:
                return;
        }
    }

}

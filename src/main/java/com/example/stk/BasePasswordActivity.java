/*
 * Abstract base for code-verification and password screens built on password_setpwd_new. It shows
 * the phone number, a code field, an optional new-password field and a confirm button. onClick
 * routes taps either to hooks that subclasses supply or to the captcha helpers here. A countdown
 * of up to 120 seconds, derived from PrefsStore.getElapsedSeconds, disables both code triggers
 * while PasswordTimerTask runs every second. The voice SMS path opens an image captcha dialog and
 * loads the image through Volley. With the answer, sendVoiceCode posts a signed form request once
 * the cooldown has passed. Listener classes reach the fields through the static accessors.
 */
package com.example.stk;

import app.listener.BasePasswordClickListener;
import app.listener.DebounceClickListener;
import app.listener.PasswordCaptchaListener;
import app.listener.PasswordDismissListener;
import app.listener.PasswordErrorListener2;
import app.listener.PasswordFinishListener;
import app.listener.PasswordTextWatcher;
import app.listener.PasswordTimerTask;
import app.listener.PasswordTouchListener;
import app.listener.VoiceSmsResponseListener;
import app.common.DisplayUtil;
import app.net.FormStringRequest;
import app.reader.anim.TextUtils2;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.ApiConstants;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageRequest;
import com.shengcai.kqyx.R;
import com.tools.custom_view.CustomRelativeLayout;
import com.tools.util.ToolsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BasePasswordActivity extends BasePermissionActivity implements
        View.OnClickListener {
    public ImageView imageCodeView; //图形验证码
    public EditText newCodeEdit; //验证码输入框
    public EditText newPwdEdit; //新密码
    public EditText imageCodeEdit; //图形验证码输入框
    public TextView getCodeText; //获取验证码
    public TextView sureText; //确认
    public TextView voiceMsgText; //语音短信
    public LoadingDialog loadingDialog;
    /**
     * Seconds left before a new code may be requested, kept between 0 and 120 by startCountdown.
     */
    public int countdown;
    public TimerTask timerTask;
    public Timer timer;

    /**
     * Decides whether the new-password row is shown and whether it takes part in the focus chain.
     */
    public boolean showPwdField;
    /**
     * Reused as a guard: while it is showing, loadImageCode fetches images, and
     * showImageCodeDialog will not open a second one.
     */
    public Dialog imageCodeDialog;
    public String userName;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                onSureClick();
                break;
            case R.id.iv_image_code:
                loadImageCode();
                break;
            case R.id.tv_get_code: //获取验证码
                onGetCodeClick();
                break;
            case R.id.tv_change_user: //更换用户
                // Hands result code 53 back to the caller before closing, so the caller can react
                // to the change of user.
                setResult(53);
                finish();
                break;
            case R.id.tv_msg_info:
                DisplayUtil.openWebPage(activity, ApiConstants.kefuUrl, "");
                break;
            case R.id.tv_msg_info2:
                // Passing true lets BasePasswordClickListener know the captcha input should be
                // cleared.
                showImageCodeDialog(true);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolsUtil.setStatusBarColorWithLuminance(getWindow(), 0xffe53737); //状态栏颜色
        userName = getIntent().getStringExtra("userName"); //设置用户的名字
        loadingDialog = new LoadingDialog(activity); //进度条
        setContentView(R.layout.password_setpwd_new); //密码验证页面
        ImageView iv_background = (ImageView) findViewById(R.id.iv_background);
        iv_background.setOnClickListener(new PasswordFinishListener(this));
        TextView tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_mobile.setText(userName); //手机号
        TextView tv_change_user = (TextView) findViewById(R.id.tv_change_user);
        tv_change_user.setOnClickListener(this);
        getCodeText = (TextView) findViewById(R.id.tv_get_code);
        getCodeText.setOnClickListener(this); //获取验证码
        TextView tv_msg_info = (TextView) findViewById(R.id.tv_msg_info);
        tv_msg_info.setText(Html.fromHtml(""));
        tv_msg_info.setOnClickListener(this);

        voiceMsgText = (TextView) findViewById(R.id.tv_msg_info2);
        //语音短信
        voiceMsgText.setText(Html.fromHtml("<font color=\"#c2c2c2\">收不到验证码？试试</font>"
                + "<u>语音短信</u>"));
        voiceMsgText.setOnClickListener(this); //短信语音点击事件
        newCodeEdit = (EditText) findViewById(R.id.ed_new_code);
        sureText = (TextView) findViewById(R.id.sure);
        sureText.setOnClickListener(this); //确认按钮
        View paidaNumbers = findViewById(R.id.rl_new_password);
        ToolsUtil.setupPasswordField(activity, paidaNumbers, "");
        newPwdEdit = (EditText) paidaNumbers.findViewById(R.id.ed_text);

        // The boolean extra defaults to true, so the password row is hidden only when the caller
        // passes false.
        showPwdField = getIntent().getBooleanExtra("", true);
        if (!showPwdField) {
            findViewById(R.id.rl_pwd).setVisibility(View.GONE);
        }

        View rl_check_code = findViewById(R.id.ll_check_code);
        rl_check_code.setOnTouchListener(new PasswordTouchListener(this));

        // Maps each input to the view that follows it, as the link is handed to
        // bindFocusListeners. It runs code field, password field, confirm, or code field to
        // confirm when the password row is hidden.
        Map<EditText, View> linkage = new HashMap<>();
        if (showPwdField) {
            linkage.put(newCodeEdit, newPwdEdit);
            linkage.put(newPwdEdit, sureText);
        } else {
            linkage.put(newCodeEdit, sureText);
        }
        CustomRelativeLayout rl_mian = (CustomRelativeLayout) findViewById(R.id.rl_mian);
        rl_mian.bindFocusListeners(rl_check_code, linkage);
        setTopTitle((TextView) findViewById(R.id.tv_top_title));
    }

    public void startCountdown(String type) {
        if (imageCodeDialog != null && imageCodeDialog.isShowing()) { //关闭图形验证码对话框
            imageCodeDialog.dismiss();
        }
        // Example: 30 elapsed seconds gives a countdown of 90, while 120 or 150 gives 0, so no
        // timer starts.
        int time = PrefsStore.getElapsedSeconds(activity, type, userName); //倒计时
        if (time > 120) {
            countdown = 0;
        } else {
            countdown = 120 - time;
        }
        // The upper bound also drops negative elapsed values: -5 would give 125 and start no
        // timer.
        if (countdown > 0 && countdown <= 120) {
            getCodeText.setBackgroundResource(R.drawable.semi_round_bg_grey);
            getCodeText.setClickable(false); //获得验证码和语音验证码不可点击
            voiceMsgText.setClickable(false);
            timer = new Timer();
            timerTask = new PasswordTimerTask(this);
            // Starts immediately and repeats every 1000 ms. Each call builds a new Timer and task
            // in the fields, which the accessors then return.
            timer.schedule(timerTask, 0, 1000); //验证码倒计时
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only fetches while the captcha dialog is showing. The image is requested at most 140 dp
     * square in RGB_565, scaled with FIT_CENTER, with PasswordCaptchaListener receiving the bitmap
     * and no error listener.
     */
    public void loadImageCode() { //加载图形验证码
        if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
            String url = ApiConstants.captchaUrl + "equipmentId=" + ToolsUtil.getDeviceId(activity);
            SCApplication.requestQueue.add(new ImageRequest(url, new PasswordCaptchaListener(this),
                    DisplayUtil.dip2px(activity, 140.0F), DisplayUtil.dip2px(activity, 140.0F),
                    ImageView.ScaleType.FIT_CENTER, Bitmap.Config.RGB_565, null));
        }
    }

    /**
     * Returns early while a dialog is already up, so repeated taps do not stack dialogs.
     */
    public void showImageCodeDialog(final boolean clearImageCode) { //图形验证码对话框
        if (imageCodeDialog != null && imageCodeDialog.isShowing()) return;
        try {
            imageCodeDialog = new Dialog(activity, R.style.alertdialog);
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_alert_msg, null);
            View alert_no = view.findViewById(R.id.alert_no);

            alert_no.setOnClickListener(new PasswordDismissListener(this));

            Button alert_yes = (Button) view.findViewById(R.id.alert_yes);
            imageCodeEdit = (EditText) view.findViewById(R.id.ed_image_code);
            imageCodeView = (ImageView) view.findViewById(R.id.iv_image_code);

            imageCodeView.setOnClickListener(new DebounceClickListener(this));
            alert_yes.setOnClickListener(new BasePasswordClickListener(this , clearImageCode));
            imageCodeEdit.addTextChangedListener(new PasswordTextWatcher(this, alert_yes));
            imageCodeDialog.setContentView(view);
            imageCodeDialog.setCanceledOnTouchOutside(false);
            // The dialog must be showing before loadImageCode runs, because that method only
            // fetches while the dialog is visible.
            imageCodeDialog.show();
            loadImageCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void setTopTitle(TextView top_title);
    public abstract void onSureClick();
    public abstract void onGetCodeClick();
    public abstract String getRequestType();
    public abstract void onVerifyResult(String result);

    public static int getCountdown(com.example.stk.BasePasswordActivity basePasswordActivity) {
        return basePasswordActivity.countdown;
    }

    /**
     * Post-decrement: it returns the value before it drops, e.g. 5 is returned and the field
     * becomes 4.
     */
    public static int decrementCountdown(com.example.stk.BasePasswordActivity basePasswordActivity) {
        return basePasswordActivity.countdown--;
    }

    public static TextView getGetCodeText(com.example.stk.BasePasswordActivity basePasswordActivity) {
        return basePasswordActivity.getCodeText;
    }

    public static Dialog getImageCodeDialog(com.example.stk.BasePasswordActivity basePasswordActivity) {
        return basePasswordActivity.imageCodeDialog;
    }

    public static EditText getImageCodeEdit(com.example.stk.BasePasswordActivity basePasswordActivity) {
        return basePasswordActivity.imageCodeEdit;
    }

    public static ImageView getImageCodeView(com.example.stk.BasePasswordActivity basePasswordActivity) {
        return basePasswordActivity.imageCodeView;
    }

    public static Timer getTimer(com.example.stk.BasePasswordActivity basePasswordActivity) {
        return basePasswordActivity.timer;
    }

    public static TimerTask getTimerTask(com.example.stk.BasePasswordActivity basePasswordActivity) {
        return basePasswordActivity.timerTask;
    }

    public static TextView getVoiceMsgText(com.example.stk.BasePasswordActivity basePasswordActivity) {
        return basePasswordActivity.voiceMsgText;
    }

    public static void sendVoiceCodeFor(com.example.stk.BasePasswordActivity basePasswordActivity, String value) {
        basePasswordActivity.sendVoiceCode(value);
    }

    /**
     * An empty captcha answer stops with a message and sends nothing. The request goes out only
     * when at least 120 seconds have passed for this request type and user; otherwise the
     * countdown resumes.
     */
    public final void sendVoiceCode(String imgCode) {
        if (TextUtils.isEmpty(imgCode)) {
            DialogHelper.showMessage(activity, "请输入正确的答案");
            return;
        }
        int time = PrefsStore.getElapsedSeconds(activity, getRequestType(), userName);
        if (time >= 120) {
            // Only a loading dialog that isn't already showing is replaced, by one built with
            // create that can be closed by touching outside.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog = loadingDialog.create(activity, "正在发送语音短信...", true, null);
                loadingDialog.setCanceledOnTouchOutside(true);
            }
            String deviceId = ToolsUtil.getDeviceId(activity);
            Map<String, String> params = new HashMap<>();
            params.put("mobile", userName);
            params.put("yanzhengma", imgCode);
            params.put("equipmentId", deviceId);
            // The token is the MD5 hex of a string that begins with "SendVoiceMsg_". Then come
            // what TextUtils2.appendFour adds from userName and imgCode, and finally deviceId.
            StringBuilder builder = new StringBuilder();
            builder.append("SendVoiceMsg_");
            TextUtils2.appendFour(builder, userName, "", imgCode, "");
            params.put("token", Md5Utils.md5Hex(builder.append(deviceId).append("").toString()));
            FormStringRequest.logParams("", ApiConstants.sendVoiceSmsUrl, params, "");
            // A POST form request on the shared queue; success goes to VoiceSmsResponseListener
            // and failure to PasswordErrorListener2, both holding this activity.
            SCApplication.requestQueue.add(new FormStringRequest(params, Request.Method.POST,
                    ApiConstants.sendVoiceSmsUrl, new VoiceSmsResponseListener(this), new PasswordErrorListener2(this)));
        } else {
            // Within the cooldown, the timer is restarted with the "password" type rather than
            // getRequestType.
            startCountdown("password");
        }
    }
}

/*
 * Drives the phone-number screen for one-key registration and login, and offers a guest entry to
 * users with no stored friend id. onCreate builds the shared loading dialog and shows any logout
 * or forced-offline notice passed in the intent. It then wires the views in initViews and
 * subscribes to the "sc_new_password" event. A register click checks the agreement box and the
 * phone number, then either reopens the code screen or posts a registration check; the guest click
 * posts an open-login request. Replies come back through listener objects and through
 * onActivityResult, which routes to the security or password-reset screens and finishes on
 * success, while the event triggers autoLogin with the stored credentials.
 */
package com.example.stk;

import app.reader.anim.TextUtils2;
import app.listener.OneKeyRegisterErrorListener;
import app.listener.OneKeyRegisterResponseListener;
import app.listener.AutoLoginResponseListener;
import app.listener.OneKeyRegisterErrorListener3;
import app.listener.OneKeyRegisterEmptyCallback;
import app.listener.PermissionCloseClickListener;
import app.listener.CheckedChangeNoopListener;
import app.listener.AgreementClickableSpan;
import app.listener.PrivacyPolicySpan;
import app.listener.OneKeyHideKeyboardTouch;
import app.listener.OneKeyEditorActionListener;
import app.listener.RegisterCheckResponseListener;
import app.net.FormStringRequest;
import app.common.DisplayUtil;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.DialogHelper;
import app.reader.ui.OnEventListener;
import app.reader.ui.ApiConstants;
import app.reader.ui.Md5Utils;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.custom_view.CustomRelativeLayout;
import com.tools.util.ToolsUtil;

import java.util.HashMap;
import java.util.Map;

public class OneKeyRegisterActivity extends BasePermissionActivity implements View.OnClickListener, OnEventListener {
    public EditText phoneEdit;
    public TextView registerButton;
    public LoadingDialog loadingDialog;
    public CheckBox agreeBox;
    public View agreeLayout;

    /**
     * True when PrefsStore holds no friend id (set in initViews); it decides whether the avatar is
     * hidden, whether the anonymous entry is shown and whether MainActivity is started after a
     * successful result.
     */
    public boolean guest;

    /**
     * Static accessors that return the phone field, register button, loading dialog and guest flag
     * of a given activity instance.
     */
    public static EditText getPhoneEdit(OneKeyRegisterActivity activity) {
        return activity.phoneEdit;
    }

    public static TextView getRegisterButton(OneKeyRegisterActivity activity) {
        return activity.registerButton;
    }

    public static LoadingDialog getLoadingDialog(OneKeyRegisterActivity activity) {
        return activity.loadingDialog;
    }

    public static boolean isGuest(OneKeyRegisterActivity activity) {
        return activity.guest;
    }

    /**
     * 自动登录。
     */
    public final void autoLogin() {
        try {
            String user = PrefsStore.getLoginUser(activity);
            String pwd = PrefsStore.getPassword(activity);
            // Unless both a stored account and a stored password exist, nothing is sent and no
            // dialog is shown.
            if (user == null || pwd == null) {
                return;
            }
            // The dialog made in onCreate is rebuilt with the relogin message only when it exists
            // and is not on screen, so a visible dialog is kept as it is.
            if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
                this.loadingDialog = this.loadingDialog.create(this.activity, "正在重新登录请稍后...",
                        true, null);
                this.loadingDialog.setCanceledOnTouchOutside(true);
            }
            // The token is the MD5 hex of the account and password set between a fixed prefix and
            // suffix; for account A and password P it hashes MobileUserLogin_A_P_TOKEN_SALT.
            String encryptParam = "MobileUserLogin_" + user + "_" + pwd + "_TOKEN_SALT";
            String token = Md5Utils.md5Hex(encryptParam);
            Map<String, String> params = new HashMap();
            params.put("account", user);
            params.put("password", pwd);
            params.put("position", "");
            params.put("pushClient", "");
            // loginFrom is "14" on tablets and "8" otherwise, the same rule the guest login uses.
            params.put("loginFrom", DisplayUtil.isTablet(this.activity) ? "14" : "8");
            params.put("pushToken", ToolsUtil.getDeviceId(this.activity));
            params.put("appVesion", ToolsUtil.getVersionName(this.activity));
            params.put("mobileMode", ToolsUtil.getDeviceModel());
            params.put("token", token);
            // The request goes onto the application-wide queue, and AutoLoginResponseListener
            // receives the same account and password; any exception while building or queueing is
            // printed and dropped.
            FormStringRequest request = new FormStringRequest(params, 1, ApiConstants.loginUrl,
                    new AutoLoginResponseListener(this, user, pwd), new OneKeyRegisterErrorListener3(this));
            SCApplication.requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        ImageView iv_background = findViewById(R.id.iv_background);
        // 游客的时候将默认头像隐藏
        guest = TextUtils.isEmpty(PrefsStore.getFriendId(activity));
        if (guest) {
            iv_background.setVisibility(View.INVISIBLE);
        }
        iv_background.setOnClickListener(new PermissionCloseClickListener(this));
        agreeLayout = findViewById(R.id.ll_select_agree);
        agreeBox = findViewById(R.id.cb_select_agree);
        agreeBox.setChecked(false);
        agreeBox.setOnCheckedChangeListener(new CheckedChangeNoopListener(this));
        TextView tv_agreement = findViewById(R.id.tv_agreement);
        String html = getResources().getString(R.string.agreement);
        // Both phrases must occur in the agreement string; otherwise indexOf gives -1, setSpan
        // throws, and the catch in onCreate absorbs it, leaving the rest of initViews undone.
        int index1 = html.indexOf("用户注册协议");
        int index2 = html.indexOf("隐私协议");
        SpannableString string = new SpannableString(html);
        string.setSpan(new AgreementClickableSpan(this), index1, index1 + "用户注册协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new PrivacyPolicySpan(this), index2, index2 + "隐私协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(string);
        // LinkMovementMethod is what lets taps on the two clickable spans reach their handlers.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        RelativeLayout userRegister_username_layout = findViewById(R.id.userRegister_username_layout);
        // The phone field sits inside a reusable input layout, so its EditText is looked up there
        // by ed_text after ToolsUtil sets the hint.
        ToolsUtil.initInputLayout(this.activity, userRegister_username_layout, "请输入手机号");
        phoneEdit = userRegister_username_layout.findViewById(R.id.ed_text);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        View tvAnonymous = findViewById(R.id.tv_niming);
        tvAnonymous.setOnClickListener(this);
        // The anonymous entry is offered only to guests.
        if (guest) {
            tvAnonymous.setVisibility(View.VISIBLE);
        } else {
            tvAnonymous.setVisibility(View.GONE);
        }
        registerButton = findViewById(R.id.userlogin_register);
        registerButton.setOnClickListener(this);
        View registLayout = findViewById(R.id.ll_regist);
        registLayout.setOnTouchListener(new OneKeyHideKeyboardTouch(this));
        View centerView = registLayout;
        CustomRelativeLayout rl_main_view = (CustomRelativeLayout) findViewById(R.id.rl_main_view);
        rl_main_view.attachAnimationListeners(centerView, registerButton);
        // Keyboard editor actions on the phone field are handed to OneKeyEditorActionListener.
        phoneEdit.setOnEditorActionListener(new OneKeyEditorActionListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 2 covers both the code-entry screen and the password-reset screen, since
        // both are launched from here with 2.
        if (requestCode == 2) {
            if (resultCode == 3) {
                // The "result" extra picks the next screen. A value of 2 opens
                // UserSecurityActivity under request 4, and 6 opens PasswordResetActivity under
                // request 2 again; any other value keeps the user here.
                int isHasPassWrod = intent.getIntExtra("result", 0);
                String userName = phoneEdit.getText().toString().replace(" ", "");
                if (isHasPassWrod == 2) {
                    // The new-password observer is removed while the security screen is open, so
                    // an "sc_new_password" event in that time does not start autoLogin; it is
                    // added back when request 4 returns without RESULT_OK.
                    unregisterObservers("sc_new_password");
                    Intent iLogin = new Intent();
                    iLogin.setClass(this.activity, UserSecurityActivity.class);
                    iLogin.putExtra("userName", userName);
                    this.activity.startActivityForResult(iLogin, 4);
                    this.activity.overridePendingTransition(0, 0);
                } else if (isHasPassWrod == 6) {
                    DialogHelper.showMessage(this.activity, "还未设置登录密码，请设置密码");
                    Intent iLogin = new Intent();
                    iLogin.setClass(this.activity, PasswordResetActivity.class);
                    iLogin.putExtra("userName", userName);
                    this.activity.startActivityForResult(iLogin, 2);
                    this.activity.overridePendingTransition(0, 0);
                }
            }
            // On success RESULT_OK is passed on to this activity's caller, guests are sent to
            // MainActivity first, and then this screen finishes.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                if (guest) {
                    Intent iLogin = new Intent();
                    iLogin.setClass(this.activity, MainActivity.class);
                    this.activity.startActivity(iLogin);
                }
                finish();
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                if (guest) {
                    Intent iLogin = new Intent();
                    iLogin.setClass(this.activity, MainActivity.class);
                    this.activity.startActivity(iLogin);
                }
                finish();
                // Returning here skips adding the observer back, because the activity is
                // finishing.
                return;
            } else if (resultCode == 53) {// 用户取消验证
                // Result 53 clears the phone number before the observer is added back.
                phoneEdit.setText("");
            }
            addObservers("sc_new_password");
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userlogin_register:
                try {
                    // 判断是否同意协议
                    if (!agreeBox.isChecked()) {
                        ToolsUtil.hideSoftInput(this.activity, phoneEdit);
                        try {
                            // Without consent the keyboard is hidden and the agreement row shakes.
                            // Its translationX moves toward 30 px under a two-cycle
                            // CycleInterpolator, played twice at 300 ms each, and no request
                            // follows.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(agreeLayout, "translationX"
                                    , 0, 30);
                            animator.setRepeatCount(1);
                            animator.setInterpolator(new CycleInterpolator(2));
                            animator.setDuration(300);
                            animator.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // break leaves the switch, so phone validation and the network request are
                        // skipped.
                        break;
                    }
                    // Spaces are stripped before validation, so a number typed with spaces is
                    // checked as plain digits.
                    String userName = phoneEdit.getText().toString().replace(" ", "");
                    if (TextUtils.isEmpty(userName)) {
                        DialogHelper.showMessage(this.activity, "请输入手机号");
                    } else if (!ToolsUtil.isMobileNumber(userName)) {
                        DialogHelper.showMessage(this.activity, "用户名必须是手机号码");
                    } else {
                        // 验证码防抖动
                        int time = PrefsStore.getElapsedSeconds(this.activity, "register", userName);
                        // If a code was requested for this number less than 120 seconds ago, the
                        // code screen opens at once with no new request. For example, 45 seconds
                        // goes straight there, while 0 or 130 falls through to the registration
                        // check.
                        if (time > 0 && time < 120) {
                            Intent iLogin = new Intent();
                            iLogin.setClass(this.activity, UserCheckCodeActivity.class);
                            iLogin.putExtra("userName", userName);
                            this.activity.startActivityForResult(iLogin, 2);
                            this.activity.overridePendingTransition(0, 0);
                        } else {
                            // 判断是否注册
                            if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
                                this.loadingDialog = this.loadingDialog.create(this.activity,
                                        "", true, null);
                                this.loadingDialog.setCanceledOnTouchOutside(true);
                            }
                            // The check token hashes the mobile number between the fixed
                            // IsNeedReg20200615_ prefix and the _TOKEN_SALT suffix.
                            String encryptParam = "IsNeedReg20200615_" + userName + "_TOKEN_SALT";
                            String token = Md5Utils.md5Hex(encryptParam);
                            Map<String, String> params = new HashMap<>();
                            params.put("token", token);
                            params.put("mobile", userName);
                            FormStringRequest.logParams("接口", ApiConstants.isNeedRegUrl, params, "手机端注册/登录查询注册状态");
                            // RegisterCheckResponseListener is given the cleaned number to act on
                            // the registration status.
                            FormStringRequest request = new FormStringRequest(params, 1, ApiConstants.isNeedRegUrl,
                                    new RegisterCheckResponseListener(this, userName),
                                    new OneKeyRegisterErrorListener(this)
                            );
                            SCApplication.requestQueue.add(request);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The return after this case keeps control from reaching the guest branch.
                return;
            case R.id.tv_niming:
                if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
                    this.loadingDialog = this.loadingDialog.create(this.activity,
                            "正在初始化游客信息，请稍后...", true, null);
                    this.loadingDialog.setCanceledOnTouchOutside(true);
                }
                // The generated guest account is sent as nickname, mobile and password. The device
                // id serves as both openID and pushToken, and openType is fixed at "3", so the
                // token hashes MobileOpenLogin_<deviceId>_3_TOKEN_SALT.
                String userName = ToolsUtil.getGuestAccount();
                String openId = ToolsUtil.getDeviceId(this.activity);
                String openType = "3";
                String encryptParam = "MobileOpenLogin_" + openId + "_" + openType + "_TOKEN_SALT";
                String token = Md5Utils.md5Hex(encryptParam);
                Map<String, String> params = TextUtils2.pairMap(
                        "openID", openId,
                        "openType", openType);
                params.put("nickName", userName);
                params.put("mobile", userName);
                params.put("password", userName);
                params.put("position", "");
                params.put("pushClient", "");
                params.put("loginFrom", DisplayUtil.isTablet(this.activity) ? "14" : "8");
                params.put("token", token);
                params.put("mobileMode", ToolsUtil.getDeviceModel());
                params.put("pushToken", ToolsUtil.getDeviceId(this.activity));
                params.put("appVesion", ToolsUtil.getVersionName(this.activity));
                FormStringRequest.logParams("接口", ApiConstants.mobileLoginUrl, params, "自动注册游客账号");
                // OneKeyRegisterResponseListener is given the device id that was sent as openID.
                FormStringRequest request = new FormStringRequest(params, 1, ApiConstants.mobileLoginUrl,
                        new OneKeyRegisterResponseListener(this, openId), new OneKeyRegisterErrorListener(this)
                );
                SCApplication.requestQueue.add(request);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ToolsUtil.setStatusBarColorWithLuminance(getWindow(), 0xFFE53737);
            // The dialog must exist before anything else, because autoLogin and onClick rebuild it
            // only when this field is non-null.
            this.loadingDialog = new LoadingDialog(this.activity);
            // A logout notice is shown when the intent carries isCancelled, with the mobile number
            // masked by PrefsStore.
            boolean isCancelled = getIntent().getBooleanExtra("isCancelled", false);
            if (isCancelled) {
                String mobile = getIntent().getStringExtra("mobile");
                DialogHelper.showAlertDialog(this.activity, "注销通知", "您的账号" + PrefsStore.maskAccount(activity, mobile, false) + "已完成注销，感谢您的使用，期待下次与您再见。",
                        "我知道了", "", new OneKeyRegisterEmptyCallback(this));
            }
            // A forced-offline notice uses the device and time extras; both notices are shown
            // before the layout is set.
            boolean isoffLine = getIntent().getBooleanExtra("isoffLine", false);
            if (isoffLine) {
                String device = getIntent().getStringExtra("device");
                String time = getIntent().getStringExtra("time");
                DialogHelper.showAlertDialog(this.activity, "下线通知", "您的账号于" + time + "在另一台" + device + "上登录，您已被强制下线。如非本人操作，则密码可能已泄露，建议重新登录后修改密码。",
                        "我知道了", "", new OneKeyRegisterEmptyCallback(this));
            }
            setContentView(R.layout.onekey_register_new);
            initViews();
            // The subscription is made only after the layout and views are set up, so any
            // exception before this point leaves it unregistered.
            registerObservers(this, "sc_new_password");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(String event) {
        try {
            // c starts at 65535 and becomes 0 only for the exact "sc_new_password" event, where
            // the hash check acts as a quick filter before equals; every other event is ignored.
            char c = 65535;
            if (event.hashCode() == 563557353 && event.equals("sc_new_password")) {
                c = 0;
            }
            if (c == 0) {
                autoLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

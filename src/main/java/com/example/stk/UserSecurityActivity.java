/*
 * Password step of a login flow for the account passed in the "userName" extra. The screen shows
 * that name, takes a password, and posts a form login request whose reply goes to
 * LoginResponseListener and whose failure goes to UserSecurityErrorListener2. The
 * "sc_new_password" event triggers a second path that logs in again with the account and password
 * stored in PrefsStore and hands the reply to AutoLoginListener. Both paths send the same form
 * fields, including an MD5 token over the account and password. loginPending and retryCount are
 * written only through the static helpers at the bottom, and onResume closes the screen once a
 * user id is stored while loginPending is set.
 */
package com.example.stk;

import app.listener.AutoLoginListener;
import app.listener.FinishClickListener5;
import app.listener.HideKeyboardTouchListener;
import app.listener.LoginResponseListener;
import app.listener.SecurityShowRunnable;
import app.listener.ShowKeyboardTask;
import app.listener.SubmitEditorActionListener;
import app.listener.UserSecurityErrorListener;
import app.listener.UserSecurityErrorListener2;
import app.net.FormStringRequest;
import app.common.DisplayUtil;
import app.reader.anim.TextUtils2;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.OnEventListener;
import app.reader.ui.ApiConstants;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.custom_view.CustomRelativeLayout;
import com.tools.util.ToolsUtil;

import java.util.HashMap;
import java.util.Map;

public class UserSecurityActivity extends BasePermissionActivity implements
        View.OnClickListener, OnEventListener{

    public EditText passwordInput;
    public String userName;
    /**
     * Changed only through incrementRetryCount and setRetryCount, and read only through
     * getRetryCount.
     */
    public int retryCount = 0;
    /**
     * Set only via setLoginPending; onResume finishes the activity when this is true and
     * PrefsStore holds a non-empty user id.
     */
    public boolean loginPending;
    /**
     * Created in onCreate, then replaced by the dialog that create() returns each time a login
     * starts, so getLoadingDialog always returns the newest one.
     */
    public LoadingDialog loadingDialog;
    public TextView loginButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolsUtil.setStatusBarColorWithLuminance(getWindow(), 0xFFE53737);
        loadingDialog = new LoadingDialog(activity);
        // May be null if the extra is absent; it is shown as-is and later used as the account in
        // onClick.
        userName = getIntent().getStringExtra("userName");
        setContentView(R.layout.activity_usersecurity_new);
        ((ImageView) findViewById(R.id.iv_background))
                .setOnClickListener(new FinishClickListener5(this));
        // setupPasswordField prepares the included password row with its hint, and the EditText is
        // then looked up inside that row rather than in the whole layout.
        View passView = (RelativeLayout) findViewById(R.id.rl_password);
        ToolsUtil.setupPasswordField(activity, passView, "请输入密码");
        passwordInput = (EditText) passView.findViewById(R.id.ed_text);
        TextView tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_mobile.setText(userName);
        TextView tv_change_user = (TextView) findViewById(R.id.tv_change_user);
        tv_change_user.setOnClickListener(this);
        TextView tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        tv_forget_password.setOnClickListener(this);
        // SecurityShowRunnable is queued on the UI thread through the field's post, and only when
        // no friend id is stored.
        if (TextUtils.isEmpty(PrefsStore.getFriendId(activity))) {
            passwordInput.post(new SecurityShowRunnable(this));
        }
        // The keyboard task runs 100 ms later through the view's message queue rather than
        // directly in onCreate.
        passwordInput.postDelayed(new ShowKeyboardTask(this), 100);
        passwordInput.setOnEditorActionListener(
                new SubmitEditorActionListener(this));
        View etView = findViewById(R.id.ll_regist);
        // Touches on the form area are routed to a listener that hides the keyboard.
        etView.setOnTouchListener(new HideKeyboardTouchListener(this));
        loginButton = (TextView) findViewById(R.id.userlogin_config);
        loginButton.setOnClickListener(this);
        CustomRelativeLayout rl_main_view = (CustomRelativeLayout) findViewById(R.id.rl_main_view);
        rl_main_view.attachAnimationListeners(etView, loginButton);
        String[] methods = new String[] {
                "sc_new_password",
        };
        // Subscribes to the "sc_new_password" event, which is delivered to onEvent; names added
        // here must match the case labels there.
        registerObservers(this, methods);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the exit animation; startActivity below does the same for screens
        // opened from here, such as PasswordResetActivity.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        String userId = PrefsStore.getUserId(activity);
        if (!TextUtils.isEmpty(userId)  && this.loginPending) {
            this.finish();
        }
    }

    @Override
    public void onEvent(String name) {
        switch (name) {
            case "sc_new_password":
                try {
                    // The re-login uses the credentials saved in preferences, not the field
                    // contents; if either is null, nothing is sent and no dialog is shown.
                    String account = PrefsStore.getLoginUser(activity);
                    String password = PrefsStore.getPassword(activity);
                    if (account != null && password != null) {

                        // create() returns the dialog that replaces the field; if the field is
                        // null or already showing, the existing dialog is kept as it is.
                        if (loadingDialog != null &&
                                !loadingDialog.isShowing()) {
                            loadingDialog = loadingDialog
                                    .create(this.activity,
                                            "正在重新登录请稍后...",
                                            true, null);
                            loadingDialog
                                    .setCanceledOnTouchOutside(true);
                        }
                        String url = ApiConstants.loginUrl;
                        // Token is the MD5 hex of "MobileUserLogin_", the account, the password
                        // and a fixed suffix joined by underscores; e.g. account alice and
                        // password pw hash MobileUserLogin_alice_pw_ followed by that suffix.
                        String sourceStr = "MobileUserLogin_" + account + "_" + password + "_examplesalt";
                        String token = Md5Utils.md5Hex(sourceStr);
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("account", account);
                        params.put("password", password);
                        params.put("position", "");
                        params.put("pushClient", "");
                        params.put("loginFrom", DisplayUtil.isTablet(activity) ? "14" : "8");
                        params.put("pushToken", ToolsUtil.getDeviceId(this.activity));
                        params.put("appVesion", ToolsUtil.getAppVersionName(this.activity));
                        params.put("mobileMode", ToolsUtil.getDeviceModel());
                        params.put("token", token);
                        // The request goes on the shared application queue; AutoLoginListener
                        // receives the account and password along with the reply, and failures go
                        // to UserSecurityErrorListener.
                        SCApplication.requestQueue.add(new FormStringRequest(
                                params, 1, url, new AutoLoginListener(this,
                                account, password),
                                new UserSecurityErrorListener(this)));
                    }
                } catch (Exception e){
                    // Any exception while building the request is printed, and the event is then
                    // dropped without a retry.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId){
            case R.id.userlogin_config:
                // String.valueOf turns a null userName into the text "null", so the empty check
                // below only catches an empty extra.
                String account = String.valueOf(this.userName);
                // Every space is removed, e.g. "ab c" becomes "abc", and this stripped value is
                // both sent and hashed into the token.
                String password = String.valueOf(passwordInput.getText()).replace(" ", "");
                if (TextUtils.isEmpty(account)){
                    DialogHelper.showMessage(activity, "请输入帐号");
                }else if (!ToolsUtil.validatePassword(activity, password)){
                    Dialog loadingDialog = this.loadingDialog;
                    if (loadingDialog != null && !loadingDialog.isShowing()){
                        this.loadingDialog = this.loadingDialog.create(activity, "正在登录请稍后...", true, null);
                        this.loadingDialog.setCanceledOnTouchOutside(true);
                    }
                    String url = ApiConstants.loginUrl;
                    // Same token scheme as onEvent, using the typed password after spaces are
                    // removed.
                    String sourceStr = "MobileUserLogin_" + account + "_" + password + "_examplesalt";
                    String token = Md5Utils.md5Hex(sourceStr);
                    // pairMap starts the map with the account and password, and the puts below add
                    // the same remaining fields that onEvent sends.
                    Map params = TextUtils2.pairMap(
                            "account", account,
                            "password", password
                    );
                    params.put("position", "");
                    params.put("pushClient", "");
                    params.put("pushToken", ToolsUtil.getDeviceId(this.activity));
                    params.put("appVesion", ToolsUtil.getAppVersionName(this.activity));
                    params.put("loginFrom", DisplayUtil.isTablet(activity) ? "14" : "8");
                    params.put("mobileMode", ToolsUtil.getDeviceModel());
                    params.put("token", token);
                    // Logs the url and parameters under a label before the request is queued.
                    FormStringRequest.logParams("接口", url, params, "手机端登录");
                    // Replies go to LoginResponseListener with the typed account and password, and
                    // failures go to UserSecurityErrorListener2.
                    SCApplication.requestQueue.add(new FormStringRequest(
                            params, 1, url, new LoginResponseListener(this, account, password),
                            new UserSecurityErrorListener2(this)));
                }
                break;
            case R.id.tv_change_user:
                // Hands result code 53 back to the caller before closing.
                setResult(53);
                finish();
                break;
            case R.id.tv_forget_password:
                Intent intent32 = new Intent(activity, PasswordResetActivity.class);
                // Forwards the current account name so the reset screen starts from the same user.
                intent32.putExtra("userName", userName);
                startActivity(intent32);
                break;
        }
    }

    /**
     * Static accessors take the activity as an argument so other objects can read and write its
     * fields; each setter returns the value it just stored.
     */
    public static boolean setLoginPending(UserSecurityActivity activity, boolean loginPending) {
        activity.loginPending = loginPending;
        return loginPending;
    }

    public static TextView getLoginButton(UserSecurityActivity activity) {
        return activity.loginButton;
    }

    public static int getRetryCount(UserSecurityActivity activity) {
        return activity.retryCount;
    }

    /**
     * Increments the retry counter and returns its previous value.
     */
    public static int incrementRetryCount(UserSecurityActivity activity) {
        return activity.retryCount++;
    }

    public static LoadingDialog getLoadingDialog(UserSecurityActivity activity) {
        return activity.loadingDialog;
    }

    public static String getUserName(UserSecurityActivity activity) {
        return activity.userName;
    }

    public static EditText getPasswordInput(UserSecurityActivity activity) {
        return activity.passwordInput;
    }

    public static int setRetryCount(UserSecurityActivity activity, int retryCount) {
        activity.retryCount = retryCount;
        return retryCount;
    }
}

/*
 * Launch screen that holds back startup until the user and privacy terms are settled. When no
 * "isFirstOpen" value is stored, onCreate shows a dialog with clickable spans over the two
 * phrases. Otherwise it goes straight to initialize, which starts GPSService, queues a course-list
 * request, records the first-open time and posts LoadingDelayedRunnable to run one second later.
 * checkVersionAndNavigate chooses between a forced update screen and MainActivity, finishing this
 * activity either way. Static bridges let code holding an instance call either method.
 */
package com.example.stk;

import app.listener.LoadingDismissListener;
import app.listener.LoadingDismissListener2;
import app.listener.LoadingResponseListener;
import app.listener.UpdateResponseListener;
import app.activity.listener.LoadingDelayedRunnable;
import app.net.FormStringRequest;
import app.reader.anim.TextUtils2;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;
import app.reader.ui.PrivacyPolicySpan;
import app.reader.ui.UserAgreementSpan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.util.HashMap;

public class LoadingActivity extends BasePermissionActivity {
    public Activity activity;
    /**
     * 是否同意用户协议弹框
     */
    public Dialog agreementDialog;

    /**
     * Called directly from onCreate when an "isFirstOpen" value is already stored; initializeOf
     * makes the same call available to code holding an instance.
     */
    public final void initialize() {
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent locationIntent = new Intent();
        locationIntent.setClass(activity, GPSService.class);
        startService(locationIntent);
        // Sends a request to the course list URL with an empty form map. The reply goes to
        // LoadingResponseListener, and no error listener is passed.
        SCApplication.requestQueue.add(new FormStringRequest(new HashMap<>(), 1, ApiConstants.appCourseListUrl + "&appTab=kqyx", new LoadingResponseListener(this), null));
        ToolsUtil.initOnLaunch(activity);
        ToolsUtil.prepareOnLaunch(activity);
        //APP首次开启时间
        if (TextUtils.isEmpty(PrefsStore.getLocalJson((Context) activity, "firstOpenTime"))) {
            PrefsStore.putLocalJson(activity, "firstOpenTime", TextUtils2.newBuilderFrom("").append(System.currentTimeMillis()).toString());
        }
        // Posted on the root view, so the runnable runs on the UI thread about 1000 ms later.
        findViewById(R.id.root_loading).postDelayed(new LoadingDelayedRunnable(this), 1000);
    }

    public static Dialog getAgreementDialog(com.example.stk.LoadingActivity loadingActivity) {
        return loadingActivity.agreementDialog;
    }

    public static Activity getActivity(com.example.stk.LoadingActivity loadingActivity) {
        return loadingActivity.activity;
    }

    public static void initializeOf(com.example.stk.LoadingActivity loadingActivity) {
        loadingActivity.initialize();
    }

    public static void checkVersionAndNavigateOf(com.example.stk.LoadingActivity loadingActivity) {
        loadingActivity.checkVersionAndNavigate();
    }

    public final void checkVersionAndNavigate() {
        try {
            // Versions are compared part by part, for example "1.10" is newer than "1.9". Any
            // parse failure falls into the empty catch and nothing navigates.
            String local_Version = ToolsUtil.getVersionName(activity);//本地版本号
            String allowVersion = PrefsStore.getAllowVersion(activity);//允许的最低版本号
            // No stored minimum means an update is never forced.
            if (!TextUtils.isEmpty(allowVersion) && UpdateResponseListener.compareVersions(local_Version, allowVersion) < 0) {
                //强制更新
                Intent intent = new Intent();
                intent.setClass(activity, AppUpdateActivity.class);
                intent.putExtra("isForce", true);
                // NEW_TASK together with CLEAR_TASK empties the task, so pressing back on the
                // update screen cannot return to any earlier screen of the app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                // On the normal path MainActivity starts and this screen finishes, so pressing
                // back never returns to the launch screen.
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (Exception ignored) {
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        this.activity = this;
        //判断是否弹窗提示用户协议、隐私协议
        if (!TextUtils.isEmpty(PrefsStore.getLocalJson((Context) activity, "isFirstOpen"))) {
            initialize();
        } else {
            LoadingDismissListener agreeListener = new LoadingDismissListener(this);
            LoadingDismissListener2 refuseListener = new LoadingDismissListener2(this);
            Dialog dialog = new Dialog(activity, R.style.alertdialog);
            try {
                View dialogView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.dialog_alert_new, null);
                ((TextView) dialogView.findViewById(R.id.alert_title)).setText("用户协议和隐私政策");
                TextView contentTv = (TextView) dialogView.findViewById(R.id.alert_content);
                String agreement = activity.getResources().getString(R.string.first_agreement);
                // Each span covers the 4 characters of its phrase. If a phrase is missing, indexOf
                // gives -1 and setSpan throws; the catch prints the error before dialog.show is
                // reached, so no dialog appears.
                int userIndex = agreement.indexOf("用户协议");
                int privacyIndex = agreement.indexOf("隐私政策");
                SpannableString spannable = new SpannableString(agreement);
                spannable.setSpan(new UserAgreementSpan(activity), userIndex, userIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new PrivacyPolicySpan(activity), privacyIndex, privacyIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.setText(spannable);
                contentTv.setMovementMethod(LinkMovementMethod.getInstance());
                Button yesBtn = (Button) dialogView.findViewById(R.id.alert_yes);
                Button noBtn = (Button) dialogView.findViewById(R.id.alert_no);
                yesBtn.setText("同意");
                yesBtn.setOnClickListener(agreeListener);
                noBtn.setText("暂不使用");
                noBtn.setOnClickListener(refuseListener);
                dialog.setContentView(dialogView);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // setCancelable(false) comes after setCanceledOnTouchOutside(true) and overrides it,
            // so neither the back key nor an outside touch dismisses the dialog. Dismissal is left
            // to the button listeners. The field is set even when building the dialog failed.
            agreementDialog = dialog;
            agreementDialog.setCancelable(false);
        }
    }

}

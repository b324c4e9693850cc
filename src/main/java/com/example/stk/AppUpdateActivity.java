/*
 * Runs the in-app update screen: it downloads an APK named "lfina.apk" into the FileDownloader
 * cache directory, shows progress on a round bar, and checks the finished file before install. A
 * download state kept in PrefsStore as "0", "1" or "2" (as written in this file) decides on start
 * whether to reuse an existing file or clear the task and download again. Listener, runnable and
 * task classes in app.listener receive this activity. They read and change its fields through the
 * static accessors, and call back through callStartDownload, submitTaskFor and verifyFileFor.
 * Progress updates go through submitTask to DisplayUtil's executor.
 */
package com.example.stk;

import app.common.DisplayUtil;
import app.download.FileDownloader;
import app.listener.AppUpdateCloseClickListener;
import app.listener.AppUpdateProgressRunnable;
import app.listener.AppUpdateProgressTask;
import app.listener.AppUpdateShowTask;
import app.listener.AppUpdateTask;
import app.ui.listener.UpdateDownloadListener;
import app.listener.UpdateHideClickListener;
import app.ui.listener.UpdateInstallClickListener;
import app.listener.UpdateRetryClickListener;
import app.listener.UpdateStartClickListener;
import app.listener.UpdateVerifyRunnable;
import app.reader.ui.PrefsStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.custom_view.RoundProgressBar;

import java.io.File;

public class AppUpdateActivity extends BasePermissionActivity { //更新下载

    /**
     * Both animations move the view by its own height on the Y axis over 500 ms; they are exposed
     * to helpers through getSlideOutAnimation and getSlideInAnimation.
     */
    public TranslateAnimation slideOutAnimation;   //退出动画
    public TranslateAnimation slideInAnimation;    //进入动画
    public Button reloadButton;    //重新下载按钮
    public LinearLayout reloadLayout;  //下载提示布局
    public TextView reloadText;   //下载不动提示文本
    public TextView ignoreText;   //下次再说文本
    public TextView stateText; //下载状态文本
    public Button installButton;   //安装按钮
    public RoundProgressBar progressBar;   //进度条
    /**
     * Same object as this; kept so the static getActivity can hand it to the listener classes.
     */
    public Activity activityRef;

    public boolean needsInit = true;
    public boolean downloadDone = false;
    /**
     * Only read and written from outside through isDownloadPaused and setDownloadPaused.
     */
    public boolean downloadPaused = false;

    /**
     * Holds the value from PrefsStore.getDownUrl and serves as the FileDownloader task key for
     * download, pause, clearTask and isFileComplete.
     */
    public String taskId;
    /**
     * Reset to 0 at each startDownload; read by helpers through getDownloadProgress.
     */
    public int downloadProgress;
    public boolean forceUpdate = false;
    public String tag = AppUpdateActivity.class.getSimpleName();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 0x34 reacts here, by running AppUpdateTask on the UI
        // thread; every other code passes through untouched.
        if (requestCode == 0x34) {
            activityRef.runOnUiThread(new AppUpdateTask(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = this;
        setContentView(R.layout.activity_upgrade_app);

        TextView tv_force = (TextView) findViewById(R.id.tv_force);  //强制更新
        // Defaults to false when the extra is absent; here it only toggles tv_force, and
        // isForceUpdate exposes it to the helpers.
        forceUpdate = getIntent().getBooleanExtra("isForce", false);
        if (forceUpdate) {
            tv_force.setVisibility(View.VISIBLE);
        } else {
            tv_force.setVisibility(View.GONE);
        }

        View topView = findViewById(R.id.top_view); //顶部视图

        topView.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);  //底部视图
        TextView tv_top_title = (TextView) topView.findViewById(R.id.top_title);

        tv_top_title.setText("");

        // Without a true canGoBack extra, the back icon keeps its layout visibility and gets no
        // click listener.
        if (getIntent().getBooleanExtra("canGoBack", false)) {
            ImageView iv_top_left = (ImageView) topView.findViewById(R.id.iv_top_left);
            iv_top_left.setVisibility(View.VISIBLE);
            iv_top_left.setOnClickListener(new AppUpdateCloseClickListener(this));
        }

        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar2);  //圆形进度条
        progressBar.setProgress(0);

        stateText = (TextView) findViewById(R.id.tv_download_state);
        stateText.setText("");

        installButton = (Button) findViewById(R.id.install_button);
        installButton.setOnClickListener(new UpdateInstallClickListener(this));  //安装点击事件

        reloadButton = (Button) findViewById(R.id.reload_button);  //重新下载按钮
        reloadButton.setOnClickListener(new UpdateRetryClickListener(this));

        // Slides up out of view: Y goes from 0 to -1 times the view's own height.
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        slideOutAnimation.setDuration(500);

        // The reverse path, from -1 to 0 of its own height, so the view drops back into place.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setDuration(500);

        reloadLayout = (LinearLayout) findViewById(R.id.ll_reload_line);
        reloadText = (TextView) findViewById(R.id.tv_reload);
        reloadText.setText(Html.fromHtml("<font color=#000000>下载不动？</font>"
                + "<font color=#0568cc>戳这里</font>"));
        reloadText.setOnClickListener(new UpdateStartClickListener(this));  //戳这里

        ignoreText = (TextView) findViewById(R.id.tv_ignore);
        ignoreText.setText("");
        ignoreText.setOnClickListener(new UpdateHideClickListener(this));  //下次再说点击事件

        // Must be read before the state check below, because the pause, clearTask and download
        // calls all use taskId.
        taskId = PrefsStore.getDownUrl(activityRef);    //获取下载地址值

        // State "2" with the APK present and complete posts AppUpdateProgressRunnable after 750
        // ms. State "2" with the file missing or incomplete pauses and clears the task, writes
        // "0", then restarts. Any other value, "1" included, goes straight to startDownload.
        // Example: state "2" but the file was deleted gives pause, clearTask, "0", then
        // startDownload, which writes "1".
        String downloadState = PrefsStore.getDownloadState(activityRef);    //获取下载状态
        if (downloadState.equals("2")) {
            // The path is built the same way as in startDownload and verifyDownloadedFile, so the
            // file name must stay identical in all three places.
            File downloadedFile = new File(FileDownloader.getCacheFileDir(activityRef) + "lfina.apk");
            if (downloadedFile.exists()) {
                boolean isComplete = FileDownloader.getInstance(activityRef)
                        .isFileComplete(activityRef, taskId,
                                downloadedFile.getAbsolutePath());
                if (isComplete) {
                    progressBar.postDelayed(new AppUpdateProgressRunnable(this), 750);
                } else {
                    // The task is stopped and dropped before the state goes back to "0", so the
                    // fresh startDownload begins from a cleared task.
                    FileDownloader.getInstance(activityRef).pause(taskId);
                    FileDownloader.getInstance(activityRef).clearTask(taskId);
                    PrefsStore.saveDownloadState(activityRef, "0");
                    startDownload();
                }
            } else {
                FileDownloader.getInstance(activityRef).pause(taskId);
                FileDownloader.getInstance(activityRef).clearTask(taskId);
                PrefsStore.saveDownloadState(activityRef, "0");
                startDownload();
            }
        } else {
            startDownload();
        }
    }

    /**
     * Static accessors let the listener classes outside this type read the UI fields and download
     * state.
     */
    public static Activity getActivity(com.example.stk.AppUpdateActivity appUpdateActivity) {
        return appUpdateActivity.activityRef;
    }

    public static int getDownloadProgress(com.example.stk.AppUpdateActivity appUpdateActivity) {
        return appUpdateActivity.downloadProgress;
    }

    public static Button getInstallButton(com.example.stk.AppUpdateActivity appUpdateActivity) {
        return appUpdateActivity.installButton;
    }

    public static RoundProgressBar getProgressBar(com.example.stk.AppUpdateActivity appUpdateActivity) {
        return appUpdateActivity.progressBar;
    }

    public static Button getReloadButton(com.example.stk.AppUpdateActivity appUpdateActivity) {
        return appUpdateActivity.reloadButton;
    }

    public static LinearLayout getReloadLayout(com.example.stk.AppUpdateActivity appUpdateActivity) {
        return appUpdateActivity.reloadLayout;
    }

    public static TranslateAnimation getSlideInAnimation(com.example.stk.AppUpdateActivity appUpdateActivity) {
        return appUpdateActivity.slideInAnimation;
    }

    public static TranslateAnimation getSlideOutAnimation(com.example.stk.AppUpdateActivity appUpdateActivity) {
        return appUpdateActivity.slideOutAnimation;
    }

    public static TextView getStateText(com.example.stk.AppUpdateActivity appUpdateActivity) {
        return appUpdateActivity.stateText;
    }

    public static String getTaskId(com.example.stk.AppUpdateActivity appUpdateActivity) {
        return appUpdateActivity.taskId;
    }

    public static boolean isDownloadPaused(com.example.stk.AppUpdateActivity appUpdateActivity) {
        return appUpdateActivity.downloadPaused;
    }

    public static boolean isForceUpdate(com.example.stk.AppUpdateActivity appUpdateActivity) {
        return appUpdateActivity.forceUpdate;
    }

    /**
     * The only writer of downloadPaused.
     */
    public static void setDownloadPaused(com.example.stk.AppUpdateActivity appUpdateActivity, boolean value) {
        appUpdateActivity.downloadPaused = value;
    }

    /**
     * Bridges that let helper classes trigger a restart, a progress update or a file check.
     */
    public static void callStartDownload(com.example.stk.AppUpdateActivity appUpdateActivity) {
        appUpdateActivity.startDownload();
    }

    public static void submitTaskFor(com.example.stk.AppUpdateActivity appUpdateActivity, int value) {
        appUpdateActivity.submitTask(value);
    }

    public static void verifyFileFor(com.example.stk.AppUpdateActivity appUpdateActivity, String value) {
        appUpdateActivity.verifyDownloadedFile(value);
    }

    /**
     * Marks the state "1" and zeroes downloadProgress before starting. The download targets the
     * cache directory under "lfina.apk", and its callbacks go to UpdateDownloadListener, which
     * also holds the downloader instance.
     */
    public final void startDownload() {  //开始下载
        PrefsStore.saveDownloadState(activityRef, "1");
        FileDownloader downloader = FileDownloader.getInstance(activityRef);
        downloadProgress = 0;
        downloader.download(activityRef, taskId, FileDownloader.getCacheFileDir(activityRef), "lfina.apk",
                new UpdateDownloadListener(this, downloader), true);

        // Ten seconds after every start, AppUpdateShowTask is posted on reloadLayout's message
        // queue, whatever the progress by then.
        reloadLayout.postDelayed(new AppUpdateShowTask(this), 10000);
    }

    /**
     * The parameter shadows the field of the same name, so the checks and removals below use the
     * caller's id. A complete file posts UpdateVerifyRunnable after 750 ms. A missing or
     * incomplete file takes the same path in both cases: an error message, and removal of the task
     * from downloader.tasks and of its progress record.
     */
    public final void verifyDownloadedFile(String taskId) {  //检验文件是否下载完整
        File downloadedFile = new File(FileDownloader.getCacheFileDir(activityRef) + "lfina.apk");

        if (downloadedFile.exists()) {
            boolean isComplete = FileDownloader.getInstance(activityRef)
                    .isFileComplete(activityRef, taskId,
                            downloadedFile.getAbsolutePath());
            if (isComplete) {
                progressBar.postDelayed(new UpdateVerifyRunnable(this), 750);
            } else {
                stateText.setText("文件有误，请重新下载");
                FileDownloader downloader = FileDownloader.getInstance(activityRef);
                downloader.tasks.remove(taskId);
                downloader.progressStore.deleteRecord(taskId);
                // After the state is reset to "0", the install button is hidden and the reload
                // button shown, and the progress bar goes back to 0. The next launch therefore
                // calls startDownload directly.
                PrefsStore.saveDownloadState(activityRef, "0");
                installButton.setVisibility(View.GONE);
                reloadButton.setVisibility(View.VISIBLE);
                reloadButton.setText("");
                progressBar.setProgress(0);
            }
        } else {
            stateText.setText("文件有误，请重新下载");
            FileDownloader downloader = FileDownloader.getInstance(activityRef);
            downloader.tasks.remove(taskId);
            downloader.progressStore.deleteRecord(taskId);
            PrefsStore.saveDownloadState(activityRef, "0");
            installButton.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setText("");
            progressBar.setProgress(0);
        }
    }

    /**
     * Does not touch the UI itself; AppUpdateProgressTask receives the value and runs on
     * DisplayUtil's executor.
     */
    public final void submitTask(int progress) { //提交下载进度
        DisplayUtil.getExecutor().execute(new AppUpdateProgressTask(this, progress));
    }

}

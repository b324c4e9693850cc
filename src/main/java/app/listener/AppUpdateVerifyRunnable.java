/*
 * Shows the verification result on the update screen. It sets the state text to a completion
 * message and reveals the install button, then branches on whether the update is forced.
 */
package app.listener;

import android.view.View;

import com.example.stk.AppUpdateActivity;
import com.tools.util.ToolsUtil;

public class AppUpdateVerifyRunnable implements Runnable {
    public final AppUpdateProgressTask task;
    public AppUpdateVerifyRunnable(AppUpdateProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppUpdateActivity.getStateText(task.activity).setText("校验完毕");
        AppUpdateActivity.getInstallButton(task.activity).setVisibility(View.VISIBLE);
        // Optional updates also get a visible re-download button and start the APK install at
        // once. Forced updates hide that button, so install is the only action left.
        if (!AppUpdateActivity.isForceUpdate(task.activity)) {
            AppUpdateActivity.getReloadButton(task.activity).setVisibility(View.VISIBLE);
            AppUpdateActivity.getReloadButton(task.activity).setText("重新下载");
            ToolsUtil.installUpdateApk(AppUpdateActivity.getActivity(task.activity));
        } else {
            AppUpdateActivity.getReloadButton(task.activity).setVisibility(View.GONE);
        }
    }
}

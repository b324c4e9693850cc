package app.ui.listener;

import android.os.Build;
import android.view.View;

import com.example.stk.AppUpdateActivity;
import com.tools.util.ToolsUtil;

import app.reader.ui.DialogHelper;
import app.reader.ui.InstallPermissionHandler;

/**
 * "Install" button of AppUpdateActivity: installs the downloaded APK. Where the system asks for
 * leave to install unknown apps and it is not given yet, the user is first sent to that setting;
 * its result (request code 52) installs through AppUpdateActivity.onActivityResult.
 */
public class UpdateInstallClickListener implements View.OnClickListener {
    public final AppUpdateActivity activity;

    public UpdateInstallClickListener(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= 26
                && !AppUpdateActivity.getActivity(activity).getPackageManager().canRequestPackageInstalls()) {
            DialogHelper.showAlertDialog(AppUpdateActivity.getActivity(activity), "安装权限",
                    "安装新版本需要允许安装未知来源应用，是否前往设置？", "去设置", "取消",
                    new InstallPermissionHandler(AppUpdateActivity.getActivity(activity)));
            return;
        }
        ToolsUtil.installUpdateApk(AppUpdateActivity.getActivity(activity));
    }
}

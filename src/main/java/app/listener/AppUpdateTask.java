/*
 * Runnable that, when run, passes the update activity's host activity to
 * ToolsUtil.installUpdateApk to start installing the update package.
 */
package app.listener;

import com.example.stk.AppUpdateActivity;
import com.tools.util.ToolsUtil;

public class AppUpdateTask implements Runnable {

    public final AppUpdateActivity activity;

    public AppUpdateTask(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToolsUtil.installUpdateApk(AppUpdateActivity.getActivity(activity));
    }
}

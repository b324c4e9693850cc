/*
 * After a half-second pause, shows a dialog telling the user the app is still running in the
 * background and how to exit it.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tools.util.ToolsUtil;

public final class BackgroundToastRunnable implements Runnable {
    public final Activity activity;

    public BackgroundToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Blocks the thread running this for 500 ms; an interrupt goes to the catch below and
            // skips the check.
            Thread.sleep(500L);

            // The dialog appears only while the app is out of the foreground and nothing is stored
            // under background_toast.
            if (!ToolsUtil.isAppInForeground((Context) activity) && TextUtils.isEmpty(PrefsStore.getLocalJson((Context) activity, "background_toast"))) {
                DialogHelper.showMessage(activity, "应用仍在后台运行，如需退出，请先进入示例应用，按手机“返回键”退出");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

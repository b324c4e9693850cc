/*
 * Deletes the caches managed by the settings screen on a background thread, then shows a
 * completion message. The activity's updating flag is set before the work and cleared after it. In
 * between it clears Volley's response cache, the image loader's disk cache and the web cache, and
 * deletes three cache directories.
 */
package app.listener;

import com.example.stk.SCApplication;
import com.example.stk.SettingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.ToolsUtil;

import app.common.DisplayUtil;
import app.reader.ui.DialogHelper;

import java.io.File;

/** Task executed on a worker thread to clear all caches and then show a message. */
public class CacheClearTask implements Runnable {
	public final ClearCacheClickListener parent;
	public CacheClearTask(ClearCacheClickListener pm) {
		this.parent = pm;
	}
	@Override
	public void run() {
		SettingActivity.setUpdating(parent.owner.activity, true);
        SCApplication.requestQueue.getCache().clear();
        ImageLoader.getInstance().clearDiscCache();
        SettingActivity.runClearWebCache(parent.owner.activity);

		// Each directory is deleted recursively only if it exists, so a missing directory is
		// simply skipped.
		File qtRoot = new File(DisplayUtil.getBookCacheDir(SettingActivity.getHostActivity(parent.owner.activity)));
		if (qtRoot.exists()) {
			ToolsUtil.deleteRecursively(qtRoot);
		}
		File videoRoot = new File(DisplayUtil.getCacheDir(SettingActivity.getHostActivity(parent.owner.activity),
                "jR7o6RILzltpcN7r", true));
		if (videoRoot.exists()) {
			ToolsUtil.deleteRecursively(videoRoot);
		}
		File qlyxRoot = new File(DisplayUtil.getExtraCacheDir(SettingActivity.getHostActivity(parent.owner.activity)));
		if (qlyxRoot.exists()) {
			ToolsUtil.deleteRecursively(qlyxRoot);
		}

        // The flag goes back to false only after every deletion above has finished, so it stays
        // true for the whole run.
        SettingActivity.setUpdating(parent.owner.activity, false);
        DialogHelper.showMessage(SettingActivity.getHostActivity(parent.owner.activity), "缓存已清理");
	}
}

/*
 * Sums the sizes of several cache directories as a task step and reports the total to the settings
 * screen. The image loader's cache, the picture cache, a user cache directory, the download
 * directory, and the webcache and webviewCache folders are added in turn. The formatted total is
 * passed to SettingCacheSizeUpdate on the UI thread.
 */
package app.listener;

import android.content.Context;

import com.example.stk.SettingActivity;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tools.util.ToolsUtil;

import java.io.File;

import app.common.DisplayUtil;
import app.common.TaskStep;

public class SettingCacheSizeTask implements TaskStep {
	public final SettingActivity activity;

	public SettingCacheSizeTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		long cacheSize = 0;
		// An exception stops the summing but keeps the sizes already added, so the reported size
		// can be partial; for example, if the user cache lookup throws, only the first two sizes
		// are shown.
		try {
			cacheSize = cacheSize + ToolsUtil.getDirectorySize(StorageUtils.getCacheDirectory(SettingActivity.getHostActivity(activity)));
			String picCache = DisplayUtil.getCacheDir(SettingActivity.getHostActivity(activity));
			// 图片下载后的缓存
			cacheSize = cacheSize + ToolsUtil.getDirectorySize(new File(picCache));
			String userCache = DisplayUtil.getCacheDir(SettingActivity.getHostActivity(activity), "jR7o6RILzltpcN7r", true);
			cacheSize = cacheSize + ToolsUtil.getDirectorySize(new File(userCache));
			cacheSize = cacheSize + ToolsUtil.getDirectorySize(new File(DisplayUtil.getDownloadDir((Context) SettingActivity.getHostActivity(activity))));
			cacheSize = cacheSize + ToolsUtil.getDirectorySize(new File(activity.getFilesDir().getAbsolutePath() + "/webcache"));
			cacheSize = cacheSize + ToolsUtil.getDirectorySize(new File(activity.getCacheDir().getAbsolutePath() + "/webviewCache"));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		final String cacheSizeDesc = ToolsUtil.formatFileSize(cacheSize);
		// runOnUiThread is used because execute may run off the main thread, and the update
		// touches views.
		SettingActivity.getHostActivity(activity).runOnUiThread(new SettingCacheSizeUpdate(this, cacheSizeDesc));
	}

	@Override
	public void onProgress(int p) {
	}
}

/*
 * Runnable that deletes a cached file or directory through ToolsUtil.deleteRecursively, clears the
 * FileDownloader task stored under key, and then posts a UiRunnable built from this task to the
 * activity's UI thread.
 */
package app.reader.ui;

import android.app.Activity;

import app.download.FileDownloader;

import com.tools.util.ToolsUtil;

import java.io.File;

public final class CacheClearTask implements Runnable {
  public final File file;
  public final Activity activity;
  public final String key;
  public final LoadingDialog callback;

  public CacheClearTask(File file, Activity activity, String key, LoadingDialog callback) {
    this.file = file;
    this.activity = activity;
    this.key = key;
    this.callback = callback;
  }

  @Override
  public void run() {
    new StringBuilder("删除电子书缓存").append(file.getAbsolutePath()).toString();
    try {
      // reads AppCodes; the values are not used
      int primary = AppCodes.primaryCode;
      int secondary = AppCodes.secondaryCode;
    } catch (Exception e) {
    }
    ToolsUtil.deleteRecursively(file);
    FileDownloader.getInstance(activity).clearTask(key);
    // The UI step is posted last, so it runs only after the deletion and the task clearing have
    // both returned.
    activity.runOnUiThread(new UiRunnable(this));
  }
}

/*
 * Runs off the main thread to remove a plan's local cache directory. It then pauses and cancels
 * the download of that plan's update archive, and posts a DismissDialogTask to the activity's UI
 * thread to close the loading dialog. deleteLocalCache creates it and starts it on a new Thread.
 */
package app.download;

import app.reader.ui.ApiConstants;
import app.reader.ui.LoadingDialog;

import android.app.Activity;

import com.tools.util.ToolsUtil;

import java.io.File;

/**
 * 删除缓存任务，完成后在主线程中通过DismissDialogTask关闭弹窗
 */
public class DeleteCacheTask implements Runnable {

    /**
     * 用于删除缓存
     */
    public final File cacheDir;

    /**
     * 计划id，用于拼接下载地址
     */
    public final String planId;

    /**
     * 用于回到主线程
     */
    public final Activity activity;

    /**
     * 弹窗
     */
    public final LoadingDialog dialog;

    /**
     * 构造，初始化变量
     * @param downloadManager
     * @param localCacheDir
     * @param questionId
     * @param activity
     * @param loadingDialog
     */
    public DeleteCacheTask(DownloadManager downloadManager,File localCacheDir,String questionId,Activity activity,LoadingDialog loadingDialog) {
        // The DownloadManager argument is not stored; run obtains the singleton through
        // getInstance instead.
        this.cacheDir = localCacheDir;
        this.planId = questionId;
        this.activity = activity;
        this.dialog=loadingDialog;
    }

    /**
     * 删除缓存，并暂停、取消对应的下载
     */
    @Override
    public void run() {
        try {
            ToolsUtil.deleteRecursively(this.cacheDir);
            // pause and cancel match tasks and store records by exact string, so this must equal
            // the URL the archive download was started with.
            String strSortNameKey = ApiConstants.mobileTkHost+this.planId+"/UpdateFiles._.zip";
            DownloadManager fileDownloadManager = DownloadManager.getInstance(this.activity);
            // pause first flags a running read loop to stop; cancel then drops the map entry and
            // the stored progress.
            fileDownloadManager.pause(strSortNameKey);
            fileDownloadManager.cancel(strSortNameKey);
            this.activity.runOnUiThread(new DismissDialogTask(this));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}

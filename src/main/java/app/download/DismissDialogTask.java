/*
 * Runs on the UI thread after DeleteCacheTask completes and closes that task's loading dialog; a
 * null dialog is skipped.
 */
package app.download;

import app.reader.ui.LoadingDialog;

/**
 * 删除缓存任务关闭弹窗，依赖于DeleteCacheTask
 */
public class DismissDialogTask implements Runnable {

    /**
     * DeleteCacheTask
     */
    public final DeleteCacheTask task;

    public DismissDialogTask(DeleteCacheTask task) {
        this.task = task;
    }

    @Override
    public void run(){
        LoadingDialog loadingDialog = task.dialog;
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
        }
    }
}

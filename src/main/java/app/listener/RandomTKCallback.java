/*
 * Confirm callback that resets a question bank's download. It zeroes the download fields of the
 * stored record, clears the DownloadManager task and the local cache, and one second later the
 * download layout runs a RedownloadRunnable.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.example.stk.RandomTKActivity;

import app.download.DownloadManager;
import app.exam.model.OffLineTikuBean;
import app.reader.ui.ActionCallback;
import app.reader.ui.PrefsStore;

public class RandomTKCallback implements ActionCallback {
	public final RandomTKActivity activity;
	public RandomTKCallback(RandomTKActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCancel() {
	}
	@Override
	public void onConfirm() {
		try {
			String uidStr = PrefsStore.getTkUserId(activity.activity);
			// A missing or empty stored user id falls back to "0", so the record lookup still has
			// a user id.
			String userId = TextUtils
					.isEmpty(uidStr) ? "0" : uidStr;
			OffLineTikuBean ols = RandomTKActivity.getTkDao(activity).findQuestion(RandomTKActivity.getQuestionId(activity),
					userId);
			// Only a record that already exists is reset; when none is found, the task and cache
			// are still cleared.
			if (null != ols) {
				ols.downloadState = String
						.valueOf(0);
				ols.progress = "0";
				ols.allProgress = "0";
				ols.zipSize = "0";
				ols.downloadSize = "0";
				ols.isUpdate = "0";
				RandomTKActivity.getTkDao(activity).updateAll(ols);
			}
			DownloadManager dm = DownloadManager
					.getInstance(activity.activity);
			dm.clearDownload(activity.activity,
					RandomTKActivity.getQuestionId(activity));
			dm.deleteLocalCache(activity.activity,
					RandomTKActivity.getQuestionId(activity), RandomTKActivity.getLoadingDialog(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the layout is shown and the redownload is scheduled even
		// if the reset throws.
		RandomTKActivity.getDownLoadingLayout(activity).setVisibility(View.VISIBLE);
		// The RedownloadRunnable runs 1000 ms later, on the layout's thread.
		RandomTKActivity.getDownLoadingLayout(activity).postDelayed(new RedownloadRunnable(this), 1000);
	}
}

/*
 * Click listener for retrying a question bank download. It hides the reload button, shows a
 * downloading-data-source status and starts download-and-open for the current question id.
 */
package app.listener;

import android.view.View;

import com.example.stk.RandomTKActivity;

public class RetryDownloadClickListener implements View.OnClickListener {
	public final RandomTKActivity activity;

	public RetryDownloadClickListener(RandomTKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// INVISIBLE rather than GONE keeps the button's layout space, so the status text does not
		// shift.
		RandomTKActivity.getReloadButton(activity).setVisibility(View.INVISIBLE);
		RandomTKActivity.getDownStateText(activity).setText("正在下载数据源..");
		RandomTKActivity.runDownloadAndOpen(activity, RandomTKActivity.getQuestionId(activity));
	}
}

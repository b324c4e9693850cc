/*
 * Opens a paper from the history list. If cloud data is already loaded or the paper's questions
 * are on the device, it starts either the offline or the online paper screen with the paper id.
 * Otherwise it sets the activity's cloud-loaded flag and shows an alert saying the paper is out of
 * date and asking whether to open it anyway; the alert's two buttons are handled by listeners that
 * hold this one.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.exam.model.PaperRecord;
import app.reader.ui.DialogHelper;
import com.example.stk.NewHistoryActivity;
import com.example.stk.OffLinePaperActivity;
import com.example.stk.OnLinePaperActivity;
import com.tools.util.ToolsUtil;

public class HistoryPaperClickListener implements View.OnClickListener {
	public final NewHistoryActivity.PaperListAdapter adapter;
	public final PaperRecord record;
	public final NewHistoryActivity.PaperListAdapter.PaperViewHolder holder;

	public HistoryPaperClickListener(NewHistoryActivity.PaperListAdapter adapter, PaperRecord record, NewHistoryActivity.PaperListAdapter.PaperViewHolder holder) {
		this.adapter = adapter;
		this.record = record;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		boolean questionsDownloaded = ToolsUtil.isQuestionDownloaded(NewHistoryActivity.getActivity(adapter.activity), record.paperId, NewHistoryActivity.getQuestionPlanId(adapter.activity));
		// A tap on a paper whose questions are not downloaded reaches the alert only while the
		// flag is unset. Because the flag is set below, later taps in the same activity skip the
		// alert.
		if (NewHistoryActivity.isCloudLoaded(adapter.activity) || questionsDownloaded) {
			String paperID = record.paperId;
			Intent intent = new Intent();
			boolean startDownloadIfReady = ToolsUtil.startDownloadIfReady(NewHistoryActivity.getActivity(adapter.activity), NewHistoryActivity.getQuestionPlanId(adapter.activity));
			// The offline screen is used only when both checks pass. For example, downloaded
			// questions combined with startDownloadIfReady returning false still open the online
			// screen.
			if (startDownloadIfReady && questionsDownloaded) {
				intent.setClass(NewHistoryActivity.getActivity(adapter.activity), OffLinePaperActivity.class);
			} else {
				intent.setClass(NewHistoryActivity.getActivity(adapter.activity), OnLinePaperActivity.class);
			}
			// The paper id is written into the activity's shared extras bundle, which is then sent
			// under "bundle" with request code 34.
			NewHistoryActivity.getExtras4(adapter.activity).putString("paperID", paperID);
			intent.putExtra("bundle", NewHistoryActivity.getExtras4(adapter.activity));
			NewHistoryActivity.getActivity(adapter.activity).startActivityForResult(intent, 34);
			return;
		}
		
		NewHistoryActivity.setCloudLoaded(adapter.activity, true);
		NewHistoryActivity.setDialog(adapter.activity, DialogHelper.showAlertWithListeners(NewHistoryActivity.getActivity(adapter.activity), "温馨提示",
				"题库有更新，该试卷已过期，不建议继续使用。是否仍要打开？", "打开", "取消",
				new NewHistoryDismissListener2(this),
				new NewHistoryDismissOnlyListener(
						this)));
	}

}

/*
 * Opens the analysis screen for a history paper. The paper id and chapter name go into the
 * activity's shared extras bundle. The offline analysis screen is chosen when downloads are ready
 * and this paper's questions are present, otherwise the online one, and the whole bundle is copied
 * into the intent.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.exam.model.PaperRecord;
import com.example.stk.NewHistoryActivity;
import com.example.stk.OffPaperAnalysisActivity;
import com.example.stk.OnPaperAnalysisActivity;
import com.tools.util.ToolsUtil;

public class PaperAnalysisClickListener implements View.OnClickListener {
	public final NewHistoryActivity.PaperListAdapter outerHolder;
	public final PaperRecord paper;

	public PaperAnalysisClickListener(NewHistoryActivity.PaperListAdapter holder, PaperRecord paper) {
		this.outerHolder = holder;
		this.paper = paper;
	}

	@Override
	public void onClick(View view) {
		String paperID = paper.paperId;
		// These puts change the activity-wide bundle, so the values stay in it for any later
		// intent that reuses it.
		NewHistoryActivity.getExtras4(outerHolder.activity).putString("paperID", paperID);
		String chapterName = paper.chapterName;
		NewHistoryActivity.getExtras4(outerHolder.activity).putString("chapterName", chapterName);
		Intent intent = new Intent();
		// Both conditions must hold, and the && skips the per-paper question check whenever the
		// first call returns false.
		if (ToolsUtil.startDownloadIfReady(NewHistoryActivity.getActivity(outerHolder.activity), NewHistoryActivity.getQuestionPlanId(outerHolder.activity))
				&& ToolsUtil.isQuestionDownloaded(NewHistoryActivity.getActivity(outerHolder.activity), paperID, NewHistoryActivity.getQuestionPlanId(outerHolder.activity))) {
			intent.setClass(NewHistoryActivity.getActivity(outerHolder.activity), OffPaperAnalysisActivity.class);
		} else {
			intent.setClass(NewHistoryActivity.getActivity(outerHolder.activity), OnPaperAnalysisActivity.class);
		}
		intent.putExtras(NewHistoryActivity.getExtras4(outerHolder.activity));
		outerHolder.activity.startActivity(intent);
	}
}

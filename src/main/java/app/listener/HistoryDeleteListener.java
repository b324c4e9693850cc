/*
 * Deletes one answer record from the history list. Records with no recordID live only in local
 * preferences, so their stored state is cleared or reset. Records with a recordID are deleted on
 * the server with a signed POST. Either way, the entry is removed from the adapter's list straight
 * away and the list is refreshed, with the empty view shown once nothing is left.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.example.stk.NewHistoryActivity;
import com.example.stk.SCApplication;

import java.util.HashMap;
import java.util.Map;

import app.exam.paper.ResponseLogListener;
import app.net.FormStringRequest;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.ApiConstants;

public class HistoryDeleteListener implements View.OnClickListener {
	private final DeleteAnswerClickListener holder;

	public HistoryDeleteListener(DeleteAnswerClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		try {
			NewHistoryActivity.getDialog(holder.holder.activity).dismiss();
			String answerId = holder.answer.id;
			// An empty or null recordID marks a record that exists only locally, so no server call
			// is made.
			if (TextUtils.isEmpty(holder.answer.recordID)) {
				PrefsStore.removeExamRecord(NewHistoryActivity.getActivity(holder.holder.activity), NewHistoryActivity.getQuestionPlanId(holder.holder.activity), answerId);
				PrefsStore.clearExamRecordCache(NewHistoryActivity.getActivity(holder.holder.activity), NewHistoryActivity.getQuestionPlanId(holder.holder.activity), answerId);
				// The record index is reset to -2 and the paper user index to 0 under the "exam"
				// type, and the answer key ending "_2" is set to "0".
				PrefsStore.saveRecordIndex(NewHistoryActivity.getActivity(holder.holder.activity), NewHistoryActivity.getQuestionPlanId(holder.holder.activity), answerId, -2, "exam");
				PrefsStore.savePaperUserIndex(NewHistoryActivity.getActivity(holder.holder.activity), NewHistoryActivity.getQuestionPlanId(holder.holder.activity), answerId, 0, "exam");
				PrefsStore.putLocalJson(NewHistoryActivity.getActivity(holder.holder.activity), PrefsStore.answerPrefix+ NewHistoryActivity.getQuestionPlanId(holder.holder.activity) +"_"+answerId+"_2", "0");
			} else {
				Map<String, String> postParams = new HashMap<String, String>();
				postParams.put("method", "Delete");
				postParams.put("", holder.answer.recordID);
				// The token is the MD5 hex of "Delete_" plus the record id; for id "7", it hashes
				// "Delete_7".
				String token = Md5Utils.md5Hex("Delete_" + holder.answer.recordID + "");
				postParams.put("token", token);
				FormStringRequest request = new FormStringRequest(postParams, Request.Method.POST, ApiConstants.examDetailUrl,
						new ResponseLogListener(), null);
				SCApplication.requestQueue.add(request);
			}
			// The entry is removed without waiting for the server response, so the list changes
			// even if the server delete later fails.
			holder.holder.papers.remove(holder.answer);
			NewHistoryActivity.getPager(holder.holder.activity).notifyItemRemoved(holder.position);
			// After a removal at position p, the rows from p to the end shift, so they are marked
			// changed from p for getItemCount() - p rows.
			NewHistoryActivity.getPager(holder.holder.activity).notifyItemRangeChanged(holder.position, holder.holder.getItemCount() - holder.position);
			if (holder.holder.papers.size() == 0) {
				NewHistoryActivity.getEmptyView(holder.holder.activity).setVisibility(View.VISIBLE);
			} else {
				NewHistoryActivity.getPager(holder.holder.activity).notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

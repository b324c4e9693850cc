/*
 * Deletes one paper's wrong-question records on tap, then removes that paper from the on-screen
 * list. The user's friend id keys both the offline database, which is opened for the current
 * question id, and the ExamHelper call. The list, both adapters and the empty view change only
 * after both deletions return. An exception at any step is printed and skips the remaining steps.
 */
package app.listener;

import android.view.View;

import com.example.stk.ErrorRedoNewActivity;

import app.reader.ui.PrefsStore;
import app.exam.util.ExamHelper;
import app.exam.model.PaperRecord;
import app.exam.paper.OfflineTikuDb;

public class ErrorRedoDeleteClickListener implements View.OnClickListener {
	public final ErrorRedoItemListener holder;
	public final PaperRecord item;
	public final int position;

	public ErrorRedoDeleteClickListener(ErrorRedoItemListener nd, PaperRecord c_, int i) {
		holder = nd;
		item = c_;
		position = i;
	}
	@Override
	public void onClick(View v) {
		try {
			ErrorRedoNewActivity.getDialog(holder.activity).dismiss();
			String uniqueCode = PrefsStore.getFriendId(ErrorRedoNewActivity.getActivity(holder.activity));
			OfflineTikuDb db = OfflineTikuDb.createForUser(
					ErrorRedoNewActivity.getActivity(holder.activity),
					ErrorRedoNewActivity.getQuestionId(holder.activity), uniqueCode);
			// The paper's wrong questions are removed from the offline database and from the server
			// before the on-screen list changes.
			db.deleteErrorsByPaper(uniqueCode, ErrorRedoNewActivity.getQuestionId(holder.activity), item.paperId);
			db.close();
			ExamHelper.deleteWrongPaper(uniqueCode,
					ErrorRedoNewActivity.getQuestionId(holder.activity), item.paperId);
			ErrorRedoNewActivity.getQuestionList(holder.activity).remove(item);
			ErrorRedoNewActivity.getChildAdapter(holder.activity).notifyItemRemoved(position);
			// Rebinding from the removed position to the end keeps later rows' positions current.
			// With five papers and position 1 removed, four remain and rows 1 to 3 rebind.
			ErrorRedoNewActivity.getChildAdapter(holder.activity).notifyItemRangeChanged(position,
					ErrorRedoNewActivity.getQuestionList(holder.activity).size() - position);
			ErrorRedoNewActivity.getGroupAdapter(holder.activity).notifyDataSetChanged();
			if (ErrorRedoNewActivity.getQuestionList(holder.activity).size() == 0) {
				ErrorRedoNewActivity.getEmptyView(holder.activity).setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

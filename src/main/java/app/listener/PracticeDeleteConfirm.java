package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

import app.exam.util.ExamHelper;

/**
 * Confirms deleting a practice record: the paper's answers are reset here and on the server, and
 * the row leaves the list.
 */
public class PracticeDeleteConfirm implements View.OnClickListener {
	public final PracticeDeleteClickListener holder;

	public PracticeDeleteConfirm(PracticeDeleteClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		try {
			NewHistoryActivity activity = holder.adapterHolder.activity;
			NewHistoryActivity.getDialog(activity).dismiss();
			ExamHelper.resetPaper(NewHistoryActivity.getActivity(activity), NewHistoryActivity.getQuestionPlanId(activity), holder.item.paperId);
			holder.adapterHolder.papers.remove(holder.item);
			holder.adapterHolder.notifyItemRemoved(holder.position);
			holder.adapterHolder.notifyItemRangeChanged(holder.position, holder.adapterHolder.getItemCount() - holder.position);
			if (holder.adapterHolder.papers.size() == 0) {
				NewHistoryActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

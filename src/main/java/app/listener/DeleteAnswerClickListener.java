/*
 * Asks for confirmation before deleting an answer sheet. A tap opens a two-button alert and stores
 * it on the history activity; confirm and cancel are handled by HistoryDeleteListener and
 * HistoryDismissListener. Both receive this listener, and through it the record and its position.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;
import com.example.stk.NewHistoryActivity.PaperListAdapter;

import app.exam.model.PaperRecord;
import app.reader.ui.DialogHelper;

public class DeleteAnswerClickListener implements View.OnClickListener {

	public final int position;
	public final PaperRecord answer;
	public final PaperListAdapter holder;

	public DeleteAnswerClickListener(PaperListAdapter holder, PaperRecord answer, int position) {
		this.holder = holder;
		this.answer = answer;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NewHistoryActivity.setDialog(holder.activity,
				(DialogHelper.showAlertWithListeners(NewHistoryActivity.getActivity(holder.activity), "温馨提示", "确认要删除答卷吗？", "确认", "取消",
						new HistoryDeleteListener(this), new HistoryDismissListener(this)))
		);
	}
}

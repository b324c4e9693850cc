/*
 * Asks for confirmation before a practice record is deleted. The click shows an alert with confirm
 * and cancel buttons, passes this listener, with its item and position, to PracticeDeleteConfirm
 * and PracticeDeleteCancel, and stores the returned dialog on the activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

import app.exam.model.PaperRecord;
import app.reader.ui.DialogHelper;

public class PracticeDeleteClickListener implements View.OnClickListener {
	public final NewHistoryActivity.PaperListAdapter adapterHolder;
	public final PaperRecord item;
	public final int position;

	public PracticeDeleteClickListener(NewHistoryActivity.PaperListAdapter adapterHolder, PaperRecord item, int position) {
		this.adapterHolder = adapterHolder;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NewHistoryActivity.setDialog(adapterHolder.activity, DialogHelper.showAlertWithListeners(NewHistoryActivity.getActivity(adapterHolder.activity), "温馨提示", "确认要删除练习吗？", "确认", "取消", new PracticeDeleteConfirm(this), new PracticeDeleteCancel(this)));
	}
}

/*
 * On tap, stops playback, marks and redraws the current question through the paper presenter, and
 * closes the more-menu and the dialog. It also resets a positive elapsed time.
 */
package app.listener;

import android.view.View;

import com.example.stk.PaperActivity;

import app.reader.ui.PrefsStore;
import app.exam.paper.BasePaperPresenter2;

public class PaperSubmitClickListener implements View.OnClickListener {
	public final PaperActivity activity;

	public PaperSubmitClickListener(PaperActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			// Playback stops and the current answer is saved before the paper is reset.
			activity.paperView.stopVideo();
			((BasePaperPresenter2) activity.presenter).markQuestion(activity.paperView.currentIndex);
			((BasePaperPresenter2) activity.presenter).refreshView();
			activity.moreMenu.dismiss();
			activity.currentDialog.dismiss();
			// After the reset, the value saved is the string of the new elapsed time, "0". When
			// the time is already zero, nothing is saved.
			if (PaperActivity.getElapsedTime(activity) > 0L) {
				PaperActivity.setElapsedTime(activity, 0L);
				PrefsStore.saveExamAnswer(activity, activity.questionId,
						activity.paperId, activity.mode, "" + PaperActivity.getElapsedTime(activity));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

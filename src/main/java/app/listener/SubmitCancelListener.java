package app.listener;

import android.view.View;

import com.example.stk.PaperAnswerCardActivity;

/**
 * Cancel button of the answer card's hand-in dialog: closes the dialog only.
 */
public class SubmitCancelListener implements View.OnClickListener {
	public final PaperAnswerCardActivity activity;

	public SubmitCancelListener(PaperAnswerCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		PaperAnswerCardActivity.getSubmitDialog(activity).dismiss();
	}
}

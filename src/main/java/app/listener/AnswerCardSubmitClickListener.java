package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.stk.PaperAnswerCardActivity;

/**
 * Listener for the submit confirmation button of the paper answer card
 * dialog.
 */
public class AnswerCardSubmitClickListener implements View.OnClickListener {
	public final PaperAnswerCardActivity activity;

	public AnswerCardSubmitClickListener(PaperAnswerCardActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View view) {
		// close the dialog and finish the activity with result OK
        PaperAnswerCardActivity.getSubmitDialog(activity).dismiss();
        // An empty intent is returned, so the caller learns only RESULT_OK. The dialog is
        // dismissed before finish so it is not left on a closing window.
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

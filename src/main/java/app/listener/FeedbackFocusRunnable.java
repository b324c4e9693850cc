/*
 * Runnable that opens the feedback text box for typing. It shows the keyboard layout, makes the
 * content edit focusable and focused, moves the cursor to the end of the existing text, and asks
 * the input method to show the soft keyboard.
 */
package app.listener;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.stk.ProblemFeedBackActivity;

public class FeedbackFocusRunnable implements Runnable {
	private final ProblemFeedBackActivity activity;

	public FeedbackFocusRunnable(ProblemFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ProblemFeedBackActivity.getKeyboardLayout(activity).setVisibility(View.VISIBLE);
		ProblemFeedBackActivity.getContentEdit(activity).setFocusable(true);
		ProblemFeedBackActivity.getContentEdit(activity).setFocusableInTouchMode(true);
		ProblemFeedBackActivity.getContentEdit(activity).requestFocus();
		Editable ea = ProblemFeedBackActivity.getContentEdit(activity).getText();
		// Editable extends Spannable, so this check passes for any non-null text. Placing the
		// selection at length() puts the caret after the last character.
		if (ea instanceof Spannable) {
			Spannable spanText = ea;
			Selection.setSelection(spanText, ea.length());
		}

        // The keyboard is requested only after focus is set above, since showSoftInput acts on the
        // focused view passed in.
        InputMethodManager m =  (InputMethodManager) ProblemFeedBackActivity.getContentEdit(activity).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(ProblemFeedBackActivity.getContentEdit(activity), 0);
   }
}

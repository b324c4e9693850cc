/*
 * Gives the activity's content edit box focus, moves the cursor after the last character, and asks
 * the input method to show the soft keyboard for it.
 */
package app.listener;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.inputmethod.InputMethodManager;

import com.example.stk.Speek_HelpActivity;

public class FocusShowRunnable implements Runnable {
	public final Speek_HelpActivity activity;
	public FocusShowRunnable(Speek_HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Focusability is enabled before requestFocus, because a view that isn't focusable won't
		// take focus.
		Speek_HelpActivity.getContentEdit(activity).setFocusable(true);
		Speek_HelpActivity.getContentEdit(activity).setFocusableInTouchMode(true);
		Speek_HelpActivity.getContentEdit(activity).requestFocus();
		Editable editable = Speek_HelpActivity.getContentEdit(activity).getText();
		if (editable instanceof Spannable) {
			// A selection at the text length puts the caret at the end, so after "abc" it sits at
			// offset 3.
			Selection.setSelection(editable, editable.length());
		}
		InputMethodManager imm = (InputMethodManager) Speek_HelpActivity.getContentEdit(activity).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(Speek_HelpActivity.getContentEdit(activity), 0);
	}
}

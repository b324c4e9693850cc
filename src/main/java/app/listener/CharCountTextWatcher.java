/*
 * Keeps the answer editor's clear button colour and its length counter in step with the text on
 * every change; only onTextChanged does any work.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.stk.UpdateAnswerActivity;

/**
 * TextWatcher to update character count and the clear button color in
 * UpdateAnswerActivity.
 */
public class CharCountTextWatcher implements TextWatcher {
	public final UpdateAnswerActivity activity;
    public CharCountTextWatcher(UpdateAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text at all gives the clear button the first colour, and a field emptied back to
        // length 0 gets the second.
        if (s.length() > 0) {
            UpdateAnswerActivity.getClearButton(activity).setTextColor(0xFFDB3434);
		} else {
            UpdateAnswerActivity.getClearButton(activity).setTextColor(0xFF999999);
		}
        // The counter shows the current length over 2000; typing "abc" shows "3/2000". The text
        // length is not limited here.
        UpdateAnswerActivity.getCountView(activity).setText(s.length() + "/2000");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}

/*
 * Keeps a submit button clickable only while an input field has text, and hides a hint view
 * whenever the text changes.
 */
package app.reader.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public final class InputWatcher implements TextWatcher {

    public final EditText input;
    public final Button submit;
    public final TextView hint;

    public InputWatcher(EditText input, Button submit, TextView hint) {
        this.input = input;
        this.submit = submit;
        this.hint = hint;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s. Whitespace-only text has nonzero length, so a single
        // space enables submit.
        if (TextUtils.isEmpty(input.getText().toString())) {
            submit.setClickable(false);
        } else {
            submit.setClickable(true);
        }
        // Hidden on every edit, including one that clears the field.
        hint.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

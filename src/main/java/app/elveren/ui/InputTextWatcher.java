/*
 * Watches the chat input. The send button is grey and not clickable while the text is empty, and
 * red and clickable otherwise. When the text's line count changes, the input is marked shown and
 * its layout is requested again.
 */
package app.elveren.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tools.custom_view.ElveRenParentView;

public class InputTextWatcher implements TextWatcher {
    public final ElveRenParentView chatView;
    /**
     * Line count taken in beforeTextChanged and compared after the edit, to see if the text
     * wrapped onto more or fewer lines.
     */
    public int lastLineCount;

    public InputTextWatcher(ElveRenParentView view) {
        this.chatView = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            ElveRenParentView.getSendButton(chatView)
                    .setTextColor(0xFF999999);
            ElveRenParentView.getSendButton(chatView)
                    .setClickable(false);
        } else {
            ElveRenParentView.getSendButton(chatView)
                    .setTextColor(0xFFF75858);
            ElveRenParentView.getSendButton(chatView)
                    .setClickable(true);
        }
        // Typing past the end of line one moves the count from 1 to 2, so the input area is marked
        // shown and laid out again to fit the taller box.
        if (lastLineCount != ElveRenParentView.getChatEditText(chatView).getLineCount()) {
            ElveRenParentView.setInputShown(chatView, true);
            ElveRenParentView.getInputLayout(chatView).requestLayout();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        lastLineCount = ElveRenParentView.getChatEditText(chatView)
                .getLineCount();
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}

/*
 * Prefills an input with the password saved for a key when one exists, then focuses the field,
 * moves the cursor to the end and shows the soft keyboard.
 */
package app.reader.ui;

public final class AutoFillRunnable implements java.lang.Runnable {

    public final android.app.Activity activity;
    public final java.lang.String key;
    public final android.widget.EditText input;

    public AutoFillRunnable(android.app.Activity activity, java.lang.String key, android.widget.EditText input) {
        this.activity = activity;
        this.key = key;
        this.input = input;
    }

    @Override
    public void run() {
        if (!android.text.TextUtils.isEmpty(PrefsStore.getSavedPassword((android.content.Context) activity, key))) {
            input.setText(PrefsStore.getSavedPassword((android.content.Context) activity, key));
        }
        input.requestFocus();
        // The cursor goes after the last character, e.g. index 6 for a six-character saved
        // password, so typing continues the filled text.
        input.setSelection(input.getText().length());
        com.tools.util.ToolsUtil.showKeyboard(activity, input);
    }
}

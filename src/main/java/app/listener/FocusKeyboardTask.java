package app.listener;

import com.example.stk.UpdateAnswerActivity;
import com.tools.util.ToolsUtil;

/**
 * FocusKeyboardTask — moves focus to the content EditText of
 * UpdateAnswerActivity and shows the soft keyboard.
 */
public class FocusKeyboardTask implements Runnable {
	public final UpdateAnswerActivity activity;
    public FocusKeyboardTask(UpdateAnswerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// Focusable flags are set first because a view that is not focusable ignores requestFocus.
		// The keyboard is shown only after focus is taken.
		UpdateAnswerActivity.getContentEditText(activity).setFocusable(true);
        UpdateAnswerActivity.getContentEditText(activity).setFocusableInTouchMode(true);
        UpdateAnswerActivity.getContentEditText(activity).requestFocus();
		// Show keyboard
        ToolsUtil.showSoftInput2(UpdateAnswerActivity.getActivity(activity), UpdateAnswerActivity.getContentEditText(activity));
	}
}

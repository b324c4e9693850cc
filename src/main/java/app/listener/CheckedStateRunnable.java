/*
 * Sets the mark check box from a string code. "0" and "1" uncheck it, "2" and "3" check it, and
 * any other value, including null, leaves it as it was.
 */
package app.listener;

import com.example.stk.PaperActivity;

public class CheckedStateRunnable implements Runnable {

	public final String isMarked;
	public final PaperActivity activity;
	public CheckedStateRunnable(PaperActivity activity, String isMarked){
		this.activity = activity;
		this.isMarked = isMarked;
	}

	@Override
	public void run() {
		try {
			if ("1".equals(isMarked)) {
				activity.markCheckBox.setChecked(false);
			} else if ("0".equals(isMarked)) {
				activity.markCheckBox.setChecked(false);
			} else if ("3".equals(isMarked)) {
				activity.markCheckBox.setChecked(true);
			} else if ("2".equals(isMarked)) {
				activity.markCheckBox.setChecked(true);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}

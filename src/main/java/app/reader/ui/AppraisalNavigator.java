/*
 * Handles the two answers of an appraisal prompt. Confirm marks the current friend id as appraised
 * in local prefs, then opens UserFeedbackActivity with request code 55. Cancel opens
 * AppraisedActivity with request code 54 and shows a message if the launch throws.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Intent;

import com.example.stk.AppraisedActivity;
import com.example.stk.UserFeedbackActivity;

public final class AppraisalNavigator implements ActionCallback {

	public final Activity activity;

	public AppraisalNavigator(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		final String friendId = PrefsStore.getFriendId(this.activity);
		// The key joins "isAppraised_" with the friend id, so id 42 gives isAppraised_42 and each
		// friend id keeps its own flag.
		PrefsStore.putLocalJson(this.activity, "isAppraised_" + friendId, "1");
		final Intent intent = new Intent(activity, UserFeedbackActivity.class);
		if (activity instanceof Activity) {
			activity.startActivityForResult(intent, 55);
		} else {
			activity.startActivity(intent);
		}
		return;
	}

	@Override
	public void onCancel() {
		try {
			final Intent intent = new Intent(activity, AppraisedActivity.class);
			if (activity instanceof Activity) {
				activity.startActivityForResult(intent, 54);

			} else {
				activity.startActivity(intent);
			}
			return;
		} catch (Exception ex) {
			DialogHelper.showMessage(activity, "未安装应用市场或未找到该应用");
			return;
		}
	}
}

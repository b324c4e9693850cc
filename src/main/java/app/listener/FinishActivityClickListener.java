/*
 * Click listener that closes the feedback screen by calling finish on the UserFeedbackActivity it
 * holds.
 */
package app.listener;

import android.view.View;

import com.example.stk.UserFeedbackActivity;

public class FinishActivityClickListener implements View.OnClickListener {
	public final UserFeedbackActivity activity;
	public FinishActivityClickListener(UserFeedbackActivity activity){
		
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		activity.finish();
	}
}

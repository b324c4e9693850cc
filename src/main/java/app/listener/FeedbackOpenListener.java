package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.ProblemFeedBackActivity;
import com.example.stk.UserFeedbackActivity;

/**
 * Starts the problem-feedback screen from the user feedback screen when the bound view is tapped,
 * using the activity from getActivity as both the context and the launcher.
 */
public class FeedbackOpenListener implements View.OnClickListener
{
	public final UserFeedbackActivity activity;

	public FeedbackOpenListener(UserFeedbackActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		UserFeedbackActivity.getActivity(activity).startActivity(new Intent(UserFeedbackActivity.getActivity(activity), ProblemFeedBackActivity.class));
	}
}

package app.listener;

import android.view.View;

import com.example.stk.RandomTKActivity;

/**
 * Starts a random quiz on the activity when the bound view is tapped, handing all the work to
 * runStartRandomQuiz.
 */
public class RandomTkClickListener implements View.OnClickListener
{
	public final RandomTKActivity activity;

	public RandomTkClickListener(RandomTKActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		RandomTKActivity.runStartRandomQuiz(activity);
	}
}

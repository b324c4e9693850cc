package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.ChooseModeActivity;

/**
 * Hands the chooser's extras to the calling activity under the "bundle" key with result code 35,
 * then finishes the chooser so the caller's result callback receives them.
 */
public class ModeChooseResultListener implements View.OnClickListener
{
	public final ChooseModeActivity activity;

	public ModeChooseResultListener(ChooseModeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.putExtra("bundle", ChooseModeActivity.getExtras(activity));
		ChooseModeActivity.getActivity(activity).setResult(35, intent);
		ChooseModeActivity.getActivity(activity).finish();
	}
}

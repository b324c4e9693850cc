/*
 * Cancels the page by setting RESULT_CANCELED for the calling activity and then finishing.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.stk.SetPageActivity;

public class SetPageCancelListener implements View.OnClickListener
{
	public final SetPageActivity activity;

	public SetPageCancelListener(SetPageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		// The empty intent carries no data.
		activity.setResult(Activity.RESULT_CANCELED, intent);
		// The result is set before finish, so the caller receives it.
		activity.finish();
	}
}

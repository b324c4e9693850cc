/*
 * Close button handler that finishes the edit activity without setting a result, so the caller
 * receives the default canceled result.
 */
package app.listener;

import android.view.View;

import com.example.stk.UpdatePropActivity;

public class UpdatePropCloseClickListener implements View.OnClickListener{
	
	public final UpdatePropActivity activity;
	
	public UpdatePropCloseClickListener(UpdatePropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

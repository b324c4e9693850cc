/*
 * Click listener that closes the permission activity it was built with by calling finish on each
 * click.
 */
package app.listener;

import android.view.View;

import com.example.stk.BasePermissionActivity;

public class PermissionCloseClickListener implements View.OnClickListener {
	public final BasePermissionActivity activity;

	public PermissionCloseClickListener(BasePermissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

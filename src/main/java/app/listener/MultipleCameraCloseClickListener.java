/*
 * Closes the multiple-camera screen on tap by finishing the activity that
 * MultipleCameraActivity.getActivity returns.
 */
package app.listener;

import android.view.View;

import com.example.stk.MultipleCameraActivity;

public class MultipleCameraCloseClickListener implements View.OnClickListener {
	public final MultipleCameraActivity activity;

	public MultipleCameraCloseClickListener(MultipleCameraActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		MultipleCameraActivity.getActivity(activity).finish();
	}
}

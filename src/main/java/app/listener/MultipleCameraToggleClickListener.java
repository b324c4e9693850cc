/*
 * Shows or hides the directory list on the multiple-camera screen on each tap. It swaps the arrow
 * at the right of the title to match: down while the list is gone, up while it shows.
 */
package app.listener;

import android.view.View;

import com.example.stk.MultipleCameraActivity;

public class MultipleCameraToggleClickListener implements View.OnClickListener {
	public final MultipleCameraActivity activity;

	public MultipleCameraToggleClickListener(MultipleCameraActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Only VISIBLE counts as shown, so a list left INVISIBLE becomes visible on the next tap.
		if (MultipleCameraActivity.getDirListLayout(activity).getVisibility() == View.VISIBLE) {
			MultipleCameraActivity.getDirListLayout(activity).setVisibility(View.GONE);
			// setCompoundDrawables uses each drawable's existing bounds, so the arrow drawables
			// need their bounds set before they reach this call.
			MultipleCameraActivity.getTitleView(activity).setCompoundDrawables(null, null,
					MultipleCameraActivity.getArrowDownDrawable(activity), null);
		} else {
			MultipleCameraActivity.getDirListLayout(activity).setVisibility(View.VISIBLE);
			MultipleCameraActivity.getTitleView(activity).setCompoundDrawables(null, null,
					MultipleCameraActivity.getArrowUpDrawable(activity), null);
		}
	}
}

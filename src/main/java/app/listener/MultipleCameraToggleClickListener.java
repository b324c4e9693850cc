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
		// Panel visibility is the toggle state. setCompoundDrawables draws nothing visible for a
		// drawable whose bounds were never set.
		if (MultipleCameraActivity.getPanelView(activity).getVisibility() == View.VISIBLE) {
			MultipleCameraActivity.getPanelView(activity).setVisibility(View.GONE);
			MultipleCameraActivity.getToggleView(activity).setCompoundDrawables(null, null,
					MultipleCameraActivity.getCollapsedDrawable(activity), null);
		} else {
			MultipleCameraActivity.getPanelView(activity).setVisibility(View.VISIBLE);
			MultipleCameraActivity.getToggleView(activity).setCompoundDrawables(null, null,
					MultipleCameraActivity.getExpandedDrawable(activity), null);
		}
	}
}

/*
 * Builds a loading overlay with a message and an animated spinner, inflated hidden. show and
 * dismiss post ShowLoadingTask and HideLoadingTask to the root view instead of touching it
 * directly. That way they can be called from any thread and take effect on the UI thread in call
 * order.
 */
package app.reader.menu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;

public class LoadingView {
	public Activity activity;
	public View root;
	public TextView messageView;
	public ImageView spinner;
	public LoadingView(Activity activity) {
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root = inflater.inflate(R.layout.progress_custom_loading, null);
		root.setVisibility(View.GONE);
		// While visible, the overlay swallows every touch so content beneath cannot be used.
		root.setOnTouchListener(new ConsumeTouchListener(this));
		spinner = (ImageView) root.findViewById(R.id.spinnerImageView);
		messageView = ((TextView) root.findViewById(R.id.message));
	}

	public void show(final String message) {
		root.post(new ShowLoadingTask(this, message));
	}

	/**
	 * Visibility is read directly, so this returns false right after show() until the posted task
	 * has run.
	 */
	public boolean isShowing() {
		return root.getVisibility() == View.VISIBLE;
	}

	public void dismiss() {
		root.post(new HideLoadingTask(this));
	}
}

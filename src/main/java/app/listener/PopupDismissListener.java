/*
 * Popup dismiss callback that hides the paper screen's mask view whenever the popup closes.
 */
package app.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.example.stk.PaperActivity;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
	public final PaperActivity activity;

	public PopupDismissListener(PaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.maskView.setVisibility(View.GONE);
	}
}

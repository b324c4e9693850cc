/*
 * Animation listener that finishes hiding the TtsController panel when the animation ends. It
 * makes panelView and touchOutView clickable again and sets touchOutView and animalView to GONE;
 * the start and repeat callbacks do nothing.
 */
package app.reader.online;

import android.view.View;
import android.view.animation.Animation;

public class PanelHideAnimationListener implements Animation.AnimationListener {
	public final TtsController panel;

	public PanelHideAnimationListener(TtsController panel) {
		this.panel = panel;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		this.panel.panelView.setClickable(true);
		this.panel.touchOutView.setClickable(true);
		this.panel.touchOutView.setVisibility(View.GONE);
		this.panel.animalView.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}
}

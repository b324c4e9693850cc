package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

/**
 * hide panel - footer [animated]
 */
public class FooterPanelAnimListener implements Animation.AnimationListener {

	public final SelectionPopup panel;

	public FooterPanelAnimListener( SelectionPopup panel ){
		this.panel = panel;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Clearing selecting lets PanelRevealRunnable animate again. INVISIBLE keeps noteInfoView's
		// layout space.
		this.panel.selecting = false;
		this.panel.noteInfoView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// noteInfoView is visible only while the animation runs.
		this.panel.noteInfoView.setVisibility( View.VISIBLE );
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
}

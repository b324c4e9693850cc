package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

/**
 * hide panel - head [animated]
 */
public class HeadPanelAnimListener implements Animation.AnimationListener {

	public final SelectionPopup panel;

	public HeadPanelAnimListener( SelectionPopup panel ){
		this.panel = panel;
	}
	
	/**
	 * Clearing selecting lets PanelRevealRunnable start another hide animation. INVISIBLE keeps the
	 * view's layout space.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		this.panel.selecting = false;
		this.panel.selectionView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	/**
	 * selectionView is visible only while the animation runs.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		this.panel.selectionView.setVisibility( View.VISIBLE );
	}
}

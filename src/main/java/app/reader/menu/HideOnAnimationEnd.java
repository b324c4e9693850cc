/*
 * Sets the music icon to GONE once the attached fade-out finishes; without it the view would snap
 * back to full alpha when the animation ends.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

public class HideOnAnimationEnd implements Animation.AnimationListener {
	public final BgMusicPlayer owner;

	public HideOnAnimationEnd(BgMusicPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.icon.setVisibility(View.GONE);
	}
}

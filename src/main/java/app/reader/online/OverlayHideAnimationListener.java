/*
 * Animation listener that, when the animation ends, makes the cancelLayout of the TtsController
 * clickable again and sets panelView to GONE; the start and repeat callbacks do nothing.
 */
package app.reader.online;

import android.view.View;
import android.view.animation.Animation;

public class OverlayHideAnimationListener implements Animation.AnimationListener {

    public final TtsController panel;

    public OverlayHideAnimationListener(TtsController panel) {
        this.panel = panel;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.panel.cancelLayout.setClickable(true);
        this.panel.panelView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}

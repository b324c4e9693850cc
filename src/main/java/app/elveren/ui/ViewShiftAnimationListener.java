/*
 * When a shift animation ends, clears it and moves the target's top and bottom up by the layout's
 * prev height. The view's real bounds then sit where the animation left it drawn. With top 800,
 * bottom 900 and a prev height of 98, the bounds become 702 and 802.
 */
package app.elveren.ui;

import android.view.View;
import android.view.animation.Animation;

import com.tools.custom_view.CustomRelativeLayout;

public class ViewShiftAnimationListener implements Animation.AnimationListener {

    public final CustomRelativeLayout layout;
    public final View target;

    public ViewShiftAnimationListener(CustomRelativeLayout cl, View view) {
        this.layout = cl;
        this.target = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing first drops the animation's drawn offset, so it is not added on top of the
        // moved bounds.
        target.clearAnimation();
        int t = target.getTop();
        int b = target.getBottom();
        target.setTop(t - CustomRelativeLayout.getPrevHeight(layout));
        target.setBottom(b - CustomRelativeLayout.getPrevHeight(layout));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

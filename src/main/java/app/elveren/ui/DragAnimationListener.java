/*
 * When the drag image's animation ends, clears the animation and resets the image to fill its
 * RelativeLayout parent, centred. Repeat and start events are ignored.
 */
package app.elveren.ui;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.tools.custom_view.DragImageView;

public class DragAnimationListener implements Animation.AnimationListener {
    public final DragImageView dragImage;

    public DragAnimationListener(DragImageView view) {
        this.dragImage = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dragImage.clearAnimation();
        // The new params replace whatever size and position the view had, so the image goes back
        // to full size and centred wherever the drag left it.
        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        newParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dragImage.setLayoutParams(newParams);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}

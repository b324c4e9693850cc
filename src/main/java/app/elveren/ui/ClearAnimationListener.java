/*
 * Animation listener that clears the view's animation once it ends. The layout passed to the
 * constructor is not stored.
 */
package app.elveren.ui;

import android.view.View;
import android.view.animation.Animation;

import com.tools.custom_view.CustomRelativeLayout;

public class ClearAnimationListener implements Animation.AnimationListener {

    public final View view;

    public ClearAnimationListener(CustomRelativeLayout cl, View v) {
        this.view = v;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Detaching the finished animation drops any transform it left on the view.
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}

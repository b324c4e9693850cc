package app.reader.elveren;

import android.view.View;

import com.tools.custom_view.ElveRenParentView;

import app.reader.ui.PayCallbackAdapter;

/**
 * A gift animation view has played: it is taken off the gift view.
 */
public class AnimationCallbackImpl extends PayCallbackAdapter {
    public final ElveRenParentView view;

    public AnimationCallbackImpl(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(View animated) {
    }

    @Override
    public void onAnimationEnd(View animated) {
        view.removeView(animated);
    }
}

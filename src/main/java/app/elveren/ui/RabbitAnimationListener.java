/*
 * Animation listener that, when the rabbit's animation ends, posts an AnimationEndTask to the
 * rabbit view. The rabbit's callback therefore runs in a later UI-thread pass, not inside the
 * animation's end callback.
 */
package app.elveren.ui;

import android.view.animation.Animation;

import com.tools.custom_view.AnimationAutumnRabbit;

public class RabbitAnimationListener implements Animation.AnimationListener {

    public final AnimationAutumnRabbit rabbit;
    public RabbitAnimationListener(AnimationAutumnRabbit rb) {
        this.rabbit = rb;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        rabbit.post(new AnimationEndTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


}

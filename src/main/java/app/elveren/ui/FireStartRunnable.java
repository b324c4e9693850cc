package app.elveren.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tools.custom_view.AnimationAutumnRabbit;

/**
 * Lights the rocket: it is shown and its frame animation starts.
 */
public class FireStartRunnable implements Runnable {
    public final AnimationAutumnRabbit rabbit;
    public final ImageView fireView;
    public final AnimationDrawable fireAnimation;

    public FireStartRunnable(AnimationAutumnRabbit rabbit, ImageView fireView, AnimationDrawable fireAnimation) {
        this.rabbit = rabbit;
        this.fireView = fireView;
        this.fireAnimation = fireAnimation;
    }

    @Override
    public void run() {
        fireView.setVisibility(View.VISIBLE);
        fireAnimation.start();
    }
}

package app.elveren.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tools.custom_view.AnimationAutumnRabbit;

/**
 * The rocket has gone up: its frame animation stops and it is hidden while the flowers open.
 */
public class FireEffectRunnable implements Runnable {
    public final AnimationAutumnRabbit rabbit;
    public final AnimationDrawable fireAnimation;
    public final ImageView fireView;

    public FireEffectRunnable(AnimationAutumnRabbit rabbit, AnimationDrawable fireAnimation, ImageView fireView) {
        this.rabbit = rabbit;
        this.fireAnimation = fireAnimation;
        this.fireView = fireView;
    }

    @Override
    public void run() {
        fireAnimation.stop();
        fireView.setVisibility(View.INVISIBLE);
    }
}

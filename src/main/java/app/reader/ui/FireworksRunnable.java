package app.reader.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tools.util.AnimationFireworks;

/**
 * The rocket has gone up: its frame animation stops and it is hidden while the flowers open.
 */
public class FireworksRunnable implements Runnable {
    public final AnimationFireworks fireworks;
    public final AnimationDrawable fireAnimation;
    public final ImageView fireView;

    public FireworksRunnable(AnimationFireworks fireworks, AnimationDrawable fireAnimation, ImageView fireView) {
        this.fireworks = fireworks;
        this.fireAnimation = fireAnimation;
        this.fireView = fireView;
    }

    @Override
    public void run() {
        fireAnimation.stop();
        fireView.setVisibility(View.INVISIBLE);
    }
}

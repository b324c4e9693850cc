/*
 * Starts a 700 ms linear book-opening animation. view1 scales up about pivotX, pivotY while view2
 * flips from 0 to -180 degrees about the same pivot. sizes gives the target width and height. The
 * scale animation's StartEndAnimListener calls callback.onSuccess when the animation starts. When
 * it ends, the listener calls onFailure and removes layout from windowManager. Both animations
 * keep their final state.
 */
package app.reader.ui;

import android.app.Activity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.common.DisplayUtil;

public final class FlipAnimationStarter implements Runnable {

        public final float[] sizes;
        public final int baseWidth;
        public final int pivotY;
        public final int size;
        public final Activity activity;
        public final int pivotX;
        public final BookHelper.CoverCallback callback;
        public final WindowManager windowManager;
        public final RelativeLayout layout;
        public final ImageView view1;
        public final ImageView view2;

        public FlipAnimationStarter(float[] sizes, int baseWidth, int pivotY, int size, Activity activity, int pivotX, BookHelper.CoverCallback callback, WindowManager windowManager, RelativeLayout layout, ImageView view1, ImageView view2) {
            this.sizes = sizes;
            this.baseWidth = baseWidth;
            this.pivotY = pivotY;
            this.size = size;
            this.activity = activity;
            this.pivotX = pivotX;
            this.callback = callback;
            this.windowManager = windowManager;
            this.layout = layout;
            this.view1 = view1;
            this.view2 = view2;
        }

        @Override
        public void run() {
            // sizes needs at least two entries; width 1080 with baseWidth 270 gives scaleX 4.
            float scaleX = sizes[0] / this.baseWidth;
            float scaleY;
            // When the view's bottom (pivotY + size) passes the target height, the scale fits the
            // height left below pivotY: height 1920, pivotY 1800, size 300 gives 1920 / 120 = 16;
            // otherwise 1920 / 300 = 6.4.
            if (this.pivotY + this.size > sizes[1]) {
                scaleY = sizes[1] / (sizes[1] - this.pivotY);
            } else {
                scaleY = sizes[1] / this.size;
            }

            // 50 dp as a fraction of baseWidth, e.g. 150 px / 270 ≈ 0.56, passed to FlipAnimation
            // together with scaleY.
            float offset = (float) DisplayUtil.dpToPx(this.activity, 50.0F) / this.baseWidth;
            LinearInterpolator interpolator = new LinearInterpolator();
            Animation scaleAnimation = new ScaleInAnimation(1.0F, scaleX, 1.0F, scaleY, this.pivotX, this.pivotY, false);
            scaleAnimation.setInterpolator(interpolator);
            scaleAnimation.setDuration(700L);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setAnimationListener(new StartEndAnimListener(this));
            Animation flipAnimation = new FlipAnimation(0.0F, -180.0F, this.pivotX, this.pivotY, offset, scaleY, false);
            flipAnimation.setInterpolator(interpolator);
            flipAnimation.setDuration(700L);
            flipAnimation.setFillAfter(true);
            this.view1.clearAnimation();
            this.view1.startAnimation(scaleAnimation);
            this.view2.clearAnimation();
            this.view2.startAnimation(flipAnimation);
        }
    }

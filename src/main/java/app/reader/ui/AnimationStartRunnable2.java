/*
 * Delivers a posted start event: when the bridged AnimationNormal has a callback set, that
 * callback's onAnimationStart receives the same animation.
 */
package app.reader.ui;

import com.tools.util.AnimationNormal;

public class AnimationStartRunnable2 implements Runnable {
    public final AnimationBridgeListener bridge;

    public AnimationStartRunnable2(final AnimationBridgeListener bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (AnimationNormal.callbackOf(this.bridge.animation) != null) {
            AnimationNormal.callbackOf(this.bridge.animation).onAnimationStart(this.bridge.animation);
        }
    }
}

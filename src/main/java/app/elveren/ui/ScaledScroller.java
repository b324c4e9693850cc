/*
 * Scroller that multiplies the duration passed to the five-argument startScroll by scaleFactor.
 * With a factor of 2.0, a 250 ms scroll runs for 500 ms.
 */
package app.elveren.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {

    public double scaleFactor = 1.0D;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int x, int y, int dx, int dy, int duration) {
        // The cast truncates toward zero: 250 × 0.7 = 175.0 stays 175, and 100 × 0.333 = 33.3
        // becomes 33.
        super.startScroll(x, y, dx, dy, (int)((double)duration * scaleFactor));
    }
}

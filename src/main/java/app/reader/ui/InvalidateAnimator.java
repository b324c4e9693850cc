/*
 * ValueAnimator whose start() also invalidates mInvalidationRectangle on mTarget right after
 * starting, so that area redraws at once; mTarget must be set before start() or it throws.
 */
package app.reader.ui;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import app.common.DisplayUtil;

public class InvalidateAnimator extends ValueAnimator {
    public AnimatedItem[] mItems;
    public Rect mInvalidationRectangle;
    public View mTarget;

    public class AnimatedItem {
    }

    static {
        new AccelerateInterpolator(0.6f);
        DisplayUtil.scaleValue(5);
        DisplayUtil.scaleValue(20);
        DisplayUtil.scaleValue(2);
        DisplayUtil.scaleValue(1);
    }

    @Override
    public void start() {
        super.start();
        mTarget.invalidate(mInvalidationRectangle);
    }
}

/*
 * A view that keeps a list of animators and a two-entry location. Every constructor fills the
 * location with 32 dp in pixels. onDraw walks the animators, skips those not yet started, and asks
 * the target view of each started animator with no items to redraw.
 */
package com.tools.custom_view;

import app.common.DisplayUtil;
import app.reader.ui.InvalidateAnimator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExplosionField extends View {
    public List<InvalidateAnimator> particles = new ArrayList<>();

    /**
     * resetLocation sets both entries to the same pixel value.
     */
    public int[] location = new int[2];

    public ExplosionField(Context context) {
        super(context);
        resetLocation();

    }
    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetLocation();
    }

    public ExplosionField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetLocation();
    }

    /**
     * Being final, this cannot be overridden, so constructors can call it.
     */
    public final void resetLocation() {
        Arrays.fill(location, DisplayUtil.dpToPx(32));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (InvalidateAnimator animator : particles) {
            if (!animator.isStarted()) {
                continue;
            }
            if (animator.mItems.length > 0) {
                InvalidateAnimator.AnimatedItem item = animator.mItems[0];
                float value = (float) animator.getAnimatedValue();
                // 存在条目时总是以空指针异常结束
                throw null;
            }
            animator.mTarget.invalidate();
        }
    }
}

package app.reader.ui;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Scales a view from (fromX, fromY) to (toX, toY) while sliding it from its margins (pivotX,
 * pivotY) to the parent's top-left corner, the way FlipAnimation slides the cover; reverse runs it
 * backwards.
 */
public class ScaleInAnimation extends Animation {
    public final float fromX;
    public final float toX;
    public final float fromY;
    public final float toY;
    public final float pivotX;
    public final float pivotY;
    public final boolean reverse;

    public ScaleInAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY, boolean reverse) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.reverse = reverse;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        float t = this.reverse ? 1f - interpolatedTime : interpolatedTime;
        Matrix matrix = transformation.getMatrix();
        matrix.preScale(this.fromX + (this.toX - this.fromX) * t, this.fromY + (this.toY - this.fromY) * t);
        matrix.postTranslate(-this.pivotX * t, -this.pivotY * t);
    }
}

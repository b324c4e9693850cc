/*
 * A flip animation that turns a view about the Y axis between two angles while scaling it and
 * shifting it by up to pivotX and pivotY, with a reverse flag that swaps start and end. Each frame
 * rebuilds the matrix from a Camera created in initialize, so initialize must run before the first
 * frame.
 */
package app.reader.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.reader.anim.TextUtils2;

public class FlipAnimation extends Animation {
    public Camera camera;
    public final float fromRotation;
    public final float fromScale;
    public final float pivotX;
    public final float pivotY;
    public boolean reverse;
    public final float toRotation;
    public final float toScale;

   public FlipAnimation(float fromRotation, float toRotation, float pivotX, float pivotY, float fromScale, float toScale, boolean reverse) {
        this.fromRotation = fromRotation;
        this.toRotation = toRotation;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.fromScale = fromScale;
        this.toScale = toScale;
        this.reverse = reverse;
    }

   @Override
   public void applyTransformation(float interpolatedTime, Transformation transformation) {
       float from, to;
       // Reverse swaps the rotation end points, so the same instance can play the flip backwards.
       if (this.reverse) {
           from = toRotation;
           to = fromRotation;
       } else {
           from = fromRotation;
           to = toRotation;
       }

       float lerp = TextUtils2.lerp(to, from, interpolatedTime, from);
       Matrix matrix = transformation.getMatrix();
       // save and restore keep each frame's Y rotation from adding to the camera state left by the
       // previous frame.
       camera.save();
       camera.rotateY(lerp);
       camera.getMatrix(matrix);
       camera.restore();

       float scaleX, scaleY;
       // Horizontal scale falls linearly from 1 at t = 0 to fromScale at t = 0.5, e.g. fromScale
       // 0.8 gives 0.9 at t = 0.25; the second half comes from TextUtils2.lerp starting at
       // fromScale with a slope of (1 − fromScale) × 2.
       if (interpolatedTime > 0.5f) {
           scaleX = TextUtils2.lerp(interpolatedTime, 0.5f, (1f - this.fromScale) * 2f, this.fromScale);
       } else {
           scaleX = (this.fromScale - 1f) * 2f * interpolatedTime + 1f;
       }

       if (this.reverse) {
           float scale = this.toScale;
           scaleY = TextUtils2.lerp(1f, scale, interpolatedTime, scale);
       } else {
           scaleY = TextUtils2.lerp(this.toScale, 1f, interpolatedTime, 1f);
       }

       matrix.preScale(scaleX, scaleY);
       float transX;
       // Forward, the shift grows from 0 to pivotX; reversed, it shrinks from pivotX to 0: with
       // pivotX 200 at t = 0.25 that is 50 forward and 150 reversed, applied as a negative
       // post-translation.
       if (this.reverse) {
           transX = (1f - interpolatedTime) * pivotX;
       } else {
           transX = pivotX * interpolatedTime;
       }

       float transY;
       if (this.reverse) {
           transY = pivotY * (1f - interpolatedTime);
       } else {
           transY = pivotY * interpolatedTime;
       }

       matrix.postTranslate(-transX, -transY);

       String debug = interpolatedTime + "  " +
               lerp + "°  " +
               scaleX + "/" + scaleY + "  " +
               (-transX) + "/" + (-transY);
       try {
           int current = ResultCodes.current;
           int primary = ResultCodes.primary;
       } catch (Exception e) {
       }
       boolean reverse = this.reverse;
   }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }
}

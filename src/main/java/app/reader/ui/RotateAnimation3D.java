/*
 * Spins a view one full turn around its centre while holding it at a fixed 3D tilt set by
 * setRotation; the from and to degrees given to the constructor do not affect this matrix, since
 * applyTransformation is replaced entirely.
 */
package app.reader.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class RotateAnimation3D extends RotateAnimation {
    public Camera camera;
    /**
     * Despite the names, pivotX and pivotY hold the full width and height from initialize; half of
     * each is used as the rotation centre.
     */
    public int pivotX = 0;
    public int pivotY = 0;
    public float rotationX = 0.0f;
    public float rotationY = 0.0f;
    public float rotationZ = 0.0f;

    public RotateAnimation3D(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }

    public void setRotation(float x, float y, float z) {
        this.rotationX = x;
        this.rotationY = y;
        this.rotationZ = z;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        camera.save();
        camera.rotateX(rotationX);
        camera.rotateY(rotationY);
        camera.rotateZ(rotationZ);
        camera.getMatrix(matrix);
        camera.restore();
        // At t = 0.25 this pre-rotates by −90° about (width/2, height/2).
        matrix.preRotate(-360.0f * interpolatedTime, pivotX * 0.5f, pivotY * 0.5f);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
        this.pivotX = width;
        this.pivotY = height;
    }
}

/*
 * Turns a view about its vertical axis. The constructor and setters store the angle range,
 * duration and interpolator, and initialize records the view centre and applies the stored values.
 * applyTransformation then builds each frame's matrix from a Camera rotation. The interpolator
 * only reaches the animation in initialize, because the constructor just stores it.
 */
package com.lanvatra.ddhb.widget.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

public class RotateYAnimation extends Animation {

    private Camera mCamera = new Camera();
    private int mCenterX;
    private int mCenterY;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    //开始角度
    private float mFromDegrees = 0f;
    //结束角度
    private float mToDegrees = 360f;
    //动画时长
    private long mDurationMillis = 3000;

    /**
     * 从0度绕Y轴转到结束角度
     *
     * @param toDegrees      结束角度，如720f转两圈
     * @param durationMillis 动画时长
     * @param interpolator   插值器
     */
    public RotateYAnimation(float toDegrees, long durationMillis, Interpolator interpolator) {
        this.mToDegrees = toDegrees;
        this.mInterpolator = interpolator;
        setDuration(durationMillis);
    }

    /**
     * 设置起始角度
     * @param fromDegrees
     */
    public void setFromDegrees(float fromDegrees) {
        this.mFromDegrees = fromDegrees;
    }

    /**
     * 设置结束角度
     * @param toDegrees
     */
    public void setToDegrees(float toDegrees) {
        this.mToDegrees = toDegrees;
    }

    @Override
    public void setDuration(long durationMillis) {
        super.setDuration(durationMillis);
        // Kept in a field so that initialize can set the duration again from it.
        this.mDurationMillis = durationMillis;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The centre is in the view's own pixels, so 200 by 100 gives (100, 50); integer division
        // drops the half for odd sizes.
        this.mCenterX = width / 2;
        this.mCenterY = height / 2;

        setDuration(this.mDurationMillis);
        setInterpolator(this.mInterpolator);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        // Saving here and restoring after the matrix is read leaves the camera unrotated between
        // frames, so angles do not pile up from frame to frame.
        this.mCamera.save();
        //根据起始角度，结束角度和时间插值因子计算出当前的角度
        float currentDegrees = this.mFromDegrees + (this.mToDegrees - this.mFromDegrees) * interpolatedTime;
        // With 0 to 720 degrees, an interpolatedTime of 0.5 gives 360, one full turn.
        this.mCamera.rotateY(currentDegrees);

        this.mCamera.getMatrix(matrix);
        // preTranslate moves the centre to the origin before the rotation and postTranslate moves
        // it back, so the view turns about its centre rather than its top-left corner.
        matrix.preTranslate(-this.mCenterX, -this.mCenterY);
        matrix.postTranslate(this.mCenterX, this.mCenterY);
        this.mCamera.restore();
    }

}

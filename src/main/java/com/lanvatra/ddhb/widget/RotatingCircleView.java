/*
 * Draws its image clipped to a circle: onSizeChanged rebuilds the circular path whenever the size
 * changes, and onDraw applies it around the normal ImageView drawing.
 */
package com.lanvatra.ddhb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片（头像），把图片裁成圆形显示
 */
public class RotatingCircleView extends AppCompatImageView {

    private final Path mClipPath = new Path();

    public RotatingCircleView(Context context) {
        super(context);
    }

    public RotatingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The circle is centred with radius half the shorter side, so a 200 x 120 view gets centre
        // (100, 60) and radius 60, leaving the sides outside the clip.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore confine the clip to this view's own image drawing.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

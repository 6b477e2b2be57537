/*
 * Sets a view's height through its layout params and renders a laid-out view into a new bitmap.
 */
package com.lanvatra.ddhb.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

/**
 * View 工具类
 */
public class ViewUtils {

    /**
     * 设置 View 的高度（px）
     */
    public static void setHeight(View view, int height) {
        // The params are null until the view has a parent or params set, so this needs an attached
        // or configured view.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 把已经布局好的 View 画到一张 Bitmap 上
     */
    public static Bitmap viewToBitmap(View view) {
        // An unmeasured view has width or height 0, which createBitmap rejects; at 4 bytes a pixel
        // a 1080 x 1920 view takes 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}

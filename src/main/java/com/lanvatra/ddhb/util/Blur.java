package com.lanvatra.ddhb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * 高斯模糊的简单替代：先缩小图片，再用纯 Java 的盒式模糊（横竖各一遍，做两次），
 * 结果设为目标 View 的背景。不依赖 RenderScript。
 */
public class Blur {

    /**
     * 缩小倍数，越大越快也越模糊
     */
    private static final int SCALE = 8;
    /**
     * 模糊半径（缩小后的像素）
     */
    private static final int RADIUS = 4;
    private static final int ITERATIONS = 2;

    public static void blur(Context context, Bitmap bitmap, View target) {
        int width = Math.max(1, bitmap.getWidth() / SCALE);
        int height = Math.max(1, bitmap.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);

        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < ITERATIONS; i++) {
            boxBlur(pixels, temp, width, height, true);
            boxBlur(temp, pixels, width, height, false);
        }

        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        target.setBackground(new BitmapDrawable(context.getResources(), blurred));
    }

    /**
     * 一遍盒式模糊：每个像素取前后 RADIUS 个像素的平均值（滑动窗口），越界时取边缘像素
     *
     * @param horizontal true 按行，false 按列
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = RADIUS * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -RADIUS; i <= RADIUS; i++) {
                int pixel = in[start + clamp(i, length) * step];
                a += pixel >>> 24;
                r += (pixel >> 16) & 0xff;
                g += (pixel >> 8) & 0xff;
                b += pixel & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int add = in[start + clamp(i + RADIUS + 1, length) * step];
                int remove = in[start + clamp(i - RADIUS, length) * step];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return Math.min(Math.max(index, 0), length - 1);
    }
}

/*
 * Converts dp to px with the system display density.
 */
package com.lanvatra.ddhb.util;

import android.content.res.Resources;

/**
 * 尺寸转换工具类
 */
public class SizeUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * density + 0.5f);
    }
}

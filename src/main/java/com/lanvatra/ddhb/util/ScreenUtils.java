/*
 * Reports the status bar height from the system resources and the screen width from the caller's
 * display metrics.
 */
package com.lanvatra.ddhb.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

    /**
     * 状态栏高度（px），取系统的 status_bar_height，没有时为 0
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Resources.getSystem() reads framework values, not the app's; getIdentifier returns 0
        // when the dimen does not exist, so only a positive id is looked up.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        // The width comes from the given context's resources, so it follows that context's current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

package com.lanvatra.ddhb.util;

import android.os.SystemClock;

/**
 * 防止快速点击：距上一次有效点击不足 500 ms 的点击无效（全局共用一个时间）
 */
public class FastClickUtils {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    private static long mLastClickTime;

    /**
     * 是有效点击时返回 true 并记下这次的时间；第一次点击总是有效
     */
    public static boolean isNotFastClick() {
        long time = SystemClock.elapsedRealtime();
        if (mLastClickTime != 0 && time - mLastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        mLastClickTime = time;
        return true;
    }
}

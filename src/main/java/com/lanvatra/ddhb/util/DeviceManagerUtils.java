package com.lanvatra.ddhb.util;

import android.os.Build;

/**
 * 设备信息工具类
 */
public class DeviceManagerUtils {

    /**
     * 是否 Android 6.0（API 23）及以上
     */
    public static boolean isSDKVersion23AndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}

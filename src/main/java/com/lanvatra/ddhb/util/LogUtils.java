package com.lanvatra.ddhb.util;

import android.util.Log;

/**
 * 日志工具类，默认 tag 为 "ddhb"
 */
public class LogUtils {

    private static final String TAG = "ddhb";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

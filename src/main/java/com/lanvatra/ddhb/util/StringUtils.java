/*
 * A string of only spaces counts as not empty, since only null and length zero fail.
 */
package com.lanvatra.ddhb.util;

import android.text.TextUtils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 不为 null 且不为 ""
     */
    public static boolean notEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }
}

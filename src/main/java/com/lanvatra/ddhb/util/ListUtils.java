package com.lanvatra.ddhb.util;

import java.util.List;

/**
 * List 工具类
 */
public class ListUtils {

    /**
     * null 或没有元素
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean notEmpty(List<?> list) {
        return !isEmpty(list);
    }
}

/*
 * Formats and parses "yyyy-MM-dd HH:mm:ss" strings with a new SimpleDateFormat on each call, using
 * the device's default locale and time zone, and keeps a per-key "yyyy-MM-dd" marker in SpUtils
 * for once-a-day checks.
 */
package com.lanvatra.ddhb.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {

    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为 "MM-dd HH:mm"，格式不对时原样返回
     */
    public static String getMonthDayHourMinuteTime(String dateTime) {
        try {
            // parse reads from the start of the text and ignores anything after a match, so extra
            // trailing characters still convert.
            Date date = new SimpleDateFormat(PATTERN_DATE_TIME).parse(dateTime);
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为毫秒时间戳
     */
    public static long dateToStamp(String dateTime) throws ParseException {
        // Unlike the method above, a bad format is thrown to the caller rather than handled here.
        return new SimpleDateFormat(PATTERN_DATE_TIME).parse(dateTime).getTime();
    }

    /**
     * 当前时间（毫秒），取本机时间
     */
    public static long getNetworkTime() {
        return System.currentTimeMillis();
    }

    /**
     * 判断是否已经过了一天：key 下保存的日期不是今天（包括从未保存过）时返回 true，
     * 并把今天保存到 key 下，所以同一天里只有第一次调用返回 true
     */
    public static boolean isDayPass(Context context, String key) {
        // Today is judged in the device time zone from the local clock, so changing either can
        // make the day pass early or late.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(getNetworkTime()));
        if (today.equals(SpUtils.getString(context, key))) {
            return false;
        }
        SpUtils.saveString(context, key, today);
        return true;
    }
}

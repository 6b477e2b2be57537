/*
 * Wraps one private SharedPreferences file with typed save and get helpers; every saver commits
 * with apply(), and lists are kept as a Gson JSON string under an ordinary string key, so
 * setDataList and getDataList must be used as a pair on the same key.
 */
package com.lanvatra.ddhb.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 工具类，所有数据存在同一个文件 "ddhb_sp" 中
 */
public class SpUtils {

    private static final String SP_NAME = "ddhb_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory copy at once and writes the file in the background, so a
        // read right after a save in this process already sees the new value.
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回 ""，不返回 null（结果会直接放进表单）
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    /**
     * 保存List，以json字符串的形式存储
     */
    public static <T> void setDataList(Context context, String key, List<T> list) {
        // A null list becomes the JSON text null, which getDataList reads back as an empty list.
        saveString(context, key, new Gson().toJson(list));
    }

    /**
     * 读取List，没有数据时返回空List，不返回null
     */
    public static <T> List<T> getDataList(Context context, String key, Class<T> cls) {
        String json = getString(context, key);
        List<T> list = null;
        if (!json.isEmpty()) {
            // The parameterized type carries cls to Gson, so elements come back as cls objects
            // rather than generic maps.
            Type type = TypeToken.getParameterized(List.class, cls).getType();
            list = new Gson().fromJson(json, type);
        }
        // Each read parses a new list, so changes to it are stored only by calling setDataList
        // again.
        return list == null ? new ArrayList<>() : list;
    }
}

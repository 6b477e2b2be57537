/*
 * Reads and writes the sign-in token through SpUtils with the application context, so callers need
 * no Context; isLogin, getToken, saveToken and logout all share the one preference entry.
 */
package com.lanvatra.ddhb.util;

import android.text.TextUtils;

import com.lanvatra.ddhb.MyApplication;

/**
 * 登录状态，token 保存在 SpUtils 的 "token" 下
 */
public class LoginUtils {

    private static final String KEY_TOKEN = "token";

    /**
     * 有 token 即为已登录
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        return SpUtils.getString(MyApplication.getContext(), KEY_TOKEN);
    }

    /**
     * A null token removes the entry in SharedPreferences, which then reads back as "" and so as
     * signed out.
     */
    public static void saveToken(String token) {
        SpUtils.saveString(MyApplication.getContext(), KEY_TOKEN, token);
    }

    /**
     * 退出登录：清空 token
     */
    public static void logout() {
        SpUtils.saveString(MyApplication.getContext(), KEY_TOKEN, "");
    }
}

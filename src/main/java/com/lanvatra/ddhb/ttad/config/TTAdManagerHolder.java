/*
 * Initializes the ad SDK at most once and hands out its manager; get throws until init has run, so
 * init must be called before any ad loader is created from the manager.
 */
package com.lanvatra.ddhb.ttad.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲SDK初始化：在Application中调用init，之后通过get获取TTAdManager
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    /**
     * Only valid after {@link #init(Context)}; the ad loaders are created from it.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * 初始化穿山甲SDK，重复调用只初始化一次
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context));
            // The flag is set only after TTAdSdk.init returns, so if init throws, the next call
            // tries again.
            sInit = true;
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        // The app name is the application label, read through the package manager.
        return new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .build();
    }
}

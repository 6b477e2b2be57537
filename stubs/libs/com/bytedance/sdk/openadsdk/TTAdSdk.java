/*
 * Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk.TTAdSdk). Written for the
 * app's TTAdManagerHolder; it does no real work: init only creates the stand-in TTAdManager, no
 * network is used.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager sAdManager;

    /**
     * Sets the SDK up; the app calls it once, from its Application.
     */
    public static void init(Context context, TTAdConfig config) {
        sAdManager = new TTAdManagerImpl();
    }

    /**
     * The manager created by {@link #init}, null before it.
     */
    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}

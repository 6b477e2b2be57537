/*
 * Stand-in for the Pangle (CSJ) ad SDK: the TTAdManager that the stand-in TTAdSdk hands out. It
 * does no real work beyond creating the stand-in ad loader.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

class TTAdManagerImpl implements TTAdManager {

    @Override
    public TTAdNative createAdNative(Context context) {
        return new TTAdNativeImpl();
    }
}

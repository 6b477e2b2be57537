/*
 * Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk.TTAdManager). Written from the
 * app's callers; an interface; the stand-in SDK's TTAdManagerImpl answers it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    /**
     * The loader of ads; for banners the context should be an Activity.
     */
    TTAdNative createAdNative(Context context);
}

/*
 * Stand-in for the Pangle (CSJ) ad SDK: the ad loader. No network: splash, feed and banner
 * requests answer "no ad" (onError); a reward video always loads (TTRewardVideoAdImpl). Every
 * callback is posted to the main thread, as the real SDK delivers them.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

class TTAdNativeImpl implements TTAdNative {

    /**
     * Error code and message of a request that got no ad.
     */
    static final int ERROR_CODE_NO_AD = 20001;
    static final String ERROR_MSG_NO_AD = "no ad (stand-in ad SDK)";

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        mHandler.post(() -> listener.onError(ERROR_CODE_NO_AD, ERROR_MSG_NO_AD));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        TTRewardVideoAd ad = new TTRewardVideoAdImpl(adSlot.getRewardName(), adSlot.getRewardAmount());
        mHandler.post(() -> listener.onRewardVideoAdLoad(ad));
        mHandler.post(listener::onRewardVideoCached);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        mHandler.post(() -> listener.onError(ERROR_CODE_NO_AD, ERROR_MSG_NO_AD));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        mHandler.post(() -> listener.onError(ERROR_CODE_NO_AD, ERROR_MSG_NO_AD));
    }
}

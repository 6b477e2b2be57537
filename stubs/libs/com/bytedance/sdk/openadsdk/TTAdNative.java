/*
 * Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk.TTAdNative). Written from the
 * app's callers; an interface with exactly the listener methods the app overrides. The stand-in
 * SDK's TTAdNativeImpl answers it.
 */
package com.bytedance.sdk.openadsdk;

import androidx.annotation.MainThread;

import java.util.List;

/**
 * Loads ads; every listener is called on the main thread.
 */
public interface TTAdNative {

    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    interface SplashAdListener {
        @MainThread
        void onError(int code, String message);

        @MainThread
        void onTimeout();

        @MainThread
        void onSplashAdLoad(TTSplashAd ad);
    }

    interface RewardVideoAdListener {
        @MainThread
        void onError(int code, String message);

        /**
         * The video file is cached and plays without buffering.
         */
        @MainThread
        void onRewardVideoCached();

        /**
         * The ad is loaded and may be shown.
         */
        @MainThread
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    interface NativeExpressAdListener {
        @MainThread
        void onError(int code, String message);

        @MainThread
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}

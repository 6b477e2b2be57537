/*
 * Stand-in for the GDT / YLH ad SDK (com.qq.e.ads.splash.SplashAD). Written from the app's
 * callers; it does no real work: no network, every fetch answers "no ad" (onNoAD, posted to the
 * main thread).
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SplashADListener mListener;

    /**
     * @param activity      the Activity that shows the splash
     * @param skipContainer the app's own skip view
     * @param fetchDelay    longest wait for an ad, in ms (0 = the SDK's default)
     */
    public SplashAD(Context activity, View skipContainer, String posId, SplashADListener listener,
                    int fetchDelay) {
        mListener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        mHandler.post(() -> mListener.onNoAD(new AdError(AdError.ERROR_CODE_NO_AD,
                "no ad (stand-in ad SDK)")));
    }
}

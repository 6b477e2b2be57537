/*
 * Stand-in for the GDT / YLH ad SDK (com.qq.e.ads.splash.SplashADListener). Written from the
 * app's callers; an interface with exactly the methods the app overrides.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    /**
     * Time left on the splash, in ms.
     */
    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}

/*
 * Stand-in for the GDT / YLH ad SDK (com.qq.e.ads.banner2.UnifiedBannerADListener). Written from
 * the app's callers; an interface with exactly the methods the app overrides.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {

    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}

/*
 * Stand-in for the GDT / YLH ad SDK (com.qq.e.ads.banner2.UnifiedBannerView). Written from the
 * app's callers; it does no real work: an empty FrameLayout whose loadAD answers "no ad" (onNoAD,
 * posted to the main thread). No network.
 */
package com.qq.e.ads.banner2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UnifiedBannerADListener mListener;

    /**
     * @param activity the Activity that shows the banner
     */
    public UnifiedBannerView(Context activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mListener = listener;
    }

    /**
     * Seconds between banner refreshes; unused, as no banner is ever shown.
     */
    public void setRefresh(int refreshSeconds) {
    }

    public void loadAD() {
        mHandler.post(() -> mListener.onNoAD(new AdError(AdError.ERROR_CODE_NO_AD,
                "no ad (stand-in ad SDK)")));
    }
}

/*
 * Stand-in for the GDT / YLH ad SDK (com.qq.e.ads.rewardvideo.RewardVideoAD). Written from the
 * app's callers; no network and nothing is played, but the flow is real enough for the app's
 * reward flows: loadAD always loads (onADLoad, then onVideoCached) with an expiry 30 minutes ahead
 * on SystemClock.elapsedRealtime(), and showAD reports show, exposure, video complete, reward and
 * close. Every callback is posted to the main thread, in that order.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    /**
     * How long a loaded ad stays valid, in ms.
     */
    private static final long VALID_TIME = 30 * 60 * 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final RewardVideoADListener mListener;
    private long mExpireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        mHandler.post(() -> {
            mExpireTimestamp = SystemClock.elapsedRealtime() + VALID_TIME;
            mListener.onADLoad();
        });
        mHandler.post(mListener::onVideoCached);
    }

    public void showAD() {
        if (mExpireTimestamp == 0) {
            mHandler.post(() -> mListener.onError(new AdError(4014, "ad not loaded (stand-in ad SDK)")));
            return;
        }
        mHandler.post(mListener::onADShow);
        mHandler.post(mListener::onADExpose);
        mHandler.post(mListener::onVideoComplete);
        mHandler.post(mListener::onReward);
        mHandler.post(mListener::onADClose);
    }

    /**
     * When the loaded ad expires, on the SystemClock.elapsedRealtime() clock; 0 before loading.
     */
    public long getExpireTimestamp() {
        return mExpireTimestamp;
    }
}

/*
 * Stand-in for the Pangle (CSJ) ad SDK: a loaded reward video. Nothing is played: showing it
 * reports show, video complete, reward (verified, with the slot's reward name and amount) and
 * close, each posted to the main thread in that order, so the app's reward flows run.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

class TTRewardVideoAdImpl implements TTRewardVideoAd {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mRewardName;
    private final int mRewardAmount;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAdImpl(String rewardName, int rewardAmount) {
        mRewardName = rewardName;
        mRewardAmount = rewardAmount;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Nothing is downloaded, so the listener is never called.
     */
    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void showRewardVideoAd(Context activity, TTAdConstant.RitScenes scenes, String customSceneName) {
        final RewardAdInteractionListener listener = mListener;
        if (listener == null) {
            return;
        }
        mHandler.post(listener::onAdShow);
        mHandler.post(listener::onVideoComplete);
        mHandler.post(() -> listener.onRewardVerify(true, mRewardAmount, mRewardName));
        mHandler.post(listener::onAdClose);
    }
}

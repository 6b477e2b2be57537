/*
 * Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk.TTRewardVideoAd). Written from the
 * app's callers; an interface; the stand-in SDK's TTRewardVideoAdImpl answers it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTRewardVideoAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    /**
     * Plays the video; the context is the Activity it plays over.
     */
    void showRewardVideoAd(Context activity, TTAdConstant.RitScenes scenes, String customSceneName);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}

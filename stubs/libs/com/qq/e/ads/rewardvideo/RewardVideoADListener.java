/*
 * Stand-in for the GDT / YLH ad SDK (com.qq.e.ads.rewardvideo.RewardVideoADListener). Written
 * from the app's callers; an interface with exactly the methods the app overrides.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {

    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}

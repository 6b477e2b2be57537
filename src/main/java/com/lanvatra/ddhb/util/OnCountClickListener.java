/*
 * Times clicks on SystemClock.elapsedRealtime, which ignores wall-clock changes; subclasses put
 * their action in onSingleClick, which onClick calls only for clicks that pass the gap check.
 */
package com.lanvatra.ddhb.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点的点击监听：距上一次有效点击不足 500 ms 的点击被忽略，有效点击回调 onSingleClick
 */
public abstract class OnCountClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long time = SystemClock.elapsedRealtime();
        // Zero means no click yet, so the first click always passes; dropped clicks leave the time
        // unchanged, so taps at 1000, 1300 and 1600 ms run at 1000 and 1600.
        if (mLastClickTime != 0 && time - mLastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        mLastClickTime = time;
        onSingleClick();
    }

    protected abstract void onSingleClick();
}

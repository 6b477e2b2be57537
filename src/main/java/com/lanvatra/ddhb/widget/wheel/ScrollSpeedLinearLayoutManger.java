/*
 * A LinearLayoutManager whose smoothScrollToPosition builds a new LinearSmoothScroller on each
 * call, with its speed read from a field that setSpeedSlow switches from 25 to 150 milliseconds
 * per inch.
 */
package com.lanvatra.ddhb.widget.wheel;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可调滚动速度的 LinearLayoutManager，转盘用 setSpeedSlow() 让 smoothScrollToPosition 慢慢滚
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * 滚动一英寸所用毫秒数，默认与 LinearSmoothScroller 相同
     */
    private static final float MILLISECONDS_PER_INCH = 25f;
    private static final float MILLISECONDS_PER_INCH_SLOW = 150f;

    /**
     * Nothing in this class sets the value back, so once slowed, every later smooth scroll on this
     * manager stays slow.
     */
    private float mMillisecondsPerInch = MILLISECONDS_PER_INCH;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    /**
     * 慢速滚动
     */
    public void setSpeedSlow() {
        mMillisecondsPerInch = MILLISECONDS_PER_INCH_SLOW;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel: at 480 dpi, 150 / 480 = 0.3125 ms, so 1000 px
                // take about 312 ms instead of about 52 ms at the default.
                return mMillisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}

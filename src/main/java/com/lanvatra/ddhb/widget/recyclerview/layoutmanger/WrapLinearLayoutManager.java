/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and writes its message
 * to LogUtils.e instead of letting it propagate.
 */
package com.lanvatra.ddhb.widget.recyclerview.layoutmanger;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.ddhb.util.LogUtils;

/**
 * 修复 RecyclerView 数据变化后未及时通知时布局抛出的
 * IndexOutOfBoundsException（Inconsistency detected）
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // When the exception is caught, the rest of that layout pass after the throw point is
            // skipped until the next layout.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("WrapLinearLayoutManager: " + e.getMessage());
        }
    }
}

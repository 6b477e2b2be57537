/*
 * Binds MineFragment's layout views to its fields and routes clicks on nine views to
 * onViewClicked. The constructor looks up each view by ID in the given root and assigns it into
 * the fragment; the clickable views are also kept here so unbind can later remove their listeners.
 * unbind may run only once: it clears the fragment's view fields and detaches every listener, so
 * the fragment stops referring to a discarded view tree.
 */
package com.lanvatra.ddhb.ui.mainmine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.ddhb.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that is how a second unbind is detected.
     */
    private MineFragment target;

    /**
     * Kept only so unbind can remove the click listener from each of the nine clickable views.
     */
    private View portraitView;
    private View idView;
    private View withdrawView;
    private View item1View;
    private View item2View;
    private View item3View;
    private View item4View;
    private View item5View;
    private View item6View;

    /**
     * Must run on the UI thread; every lookup is required, so a missing ID or a view of the wrong
     * class throws instead of leaving a null field.
     */
    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // The description string ends up in the error message when the view is missing or of the
        // wrong class.
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSrl'", SmartRefreshLayout.class);
        target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_mine_top_bg, "field 'mIvTopBg'", ImageView.class);

        target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
        // The portrait and ID views are both fields and click sources, so each is found once and
        // then cast to its field type.
        View iv_mine_portraint = Utils.findRequiredView(source, R.id.iv_mine_portraint, "field 'mIvPortraint' and method 'onViewClicked'");
        target.mIvPortraint = Utils.castView(iv_mine_portraint, R.id.iv_mine_portraint, "field 'mIvPortraint'", ImageView.class);
        portraitView = iv_mine_portraint;
        // Each listener just forwards to target.onViewClicked, whose switch on view ID picks the
        // action; the debouncing base class filters rapid repeat clicks.
        iv_mine_portraint.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_nickname, "field 'mTvNickname'", TextView.class);
        View tv_mine_id = Utils.findRequiredView(source, R.id.tv_mine_id, "field 'mTvId' and method 'onViewClicked'");
        target.mTvId = Utils.castView(tv_mine_id, R.id.tv_mine_id, "field 'mTvId'", TextView.class);
        idView = tv_mine_id;
        tv_mine_id.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvCoinAmount = Utils.findRequiredViewAsType(source, R.id.tv_mine_coin_amount, "field 'mTvCoinAmount'", TextView.class);
        target.mTvYuanAmount = Utils.findRequiredViewAsType(source, R.id.tv_mine_yuan_amount, "field 'mTvYuanAmount'", TextView.class);
        target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_mine_version_name, "field 'mTvVersionName'", TextView.class);

        // The withdraw view and the six list items have no field, only a click binding, so they
        // are looked up without a cast.
        View tv_mine_withdraw = Utils.findRequiredView(source, R.id.tv_mine_withdraw, "method 'onViewClicked'");
        withdrawView = tv_mine_withdraw;
        tv_mine_withdraw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View ll_mine_item1 = Utils.findRequiredView(source, R.id.ll_mine_item1, "method 'onViewClicked'");
        item1View = ll_mine_item1;
        ll_mine_item1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View ll_mine_item2 = Utils.findRequiredView(source, R.id.ll_mine_item2, "method 'onViewClicked'");
        item2View = ll_mine_item2;
        ll_mine_item2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View ll_mine_item3 = Utils.findRequiredView(source, R.id.ll_mine_item3, "method 'onViewClicked'");
        item3View = ll_mine_item3;
        ll_mine_item3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View ll_mine_item4 = Utils.findRequiredView(source, R.id.ll_mine_item4, "method 'onViewClicked'");
        item4View = ll_mine_item4;
        ll_mine_item4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View ll_mine_item5 = Utils.findRequiredView(source, R.id.ll_mine_item5, "method 'onViewClicked'");
        item5View = ll_mine_item5;
        ll_mine_item5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View ll_mine_item6 = Utils.findRequiredView(source, R.id.ll_mine_item6, "method 'onViewClicked'");
        item6View = ll_mine_item6;
        ll_mine_item6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws IllegalStateException rather than failing on already-nulled
        // fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as spent before any field is touched.
        this.target = null;

        // Nulling the fragment's fields lets the old view tree be released; any access after this
        // sees null.
        target.mSrl = null;
        target.mIvTopBg = null;
        target.mViewStatusBar = null;
        target.mIvPortraint = null;
        target.mTvNickname = null;
        target.mTvId = null;
        target.mTvCoinAmount = null;
        target.mTvYuanAmount = null;
        target.mTvVersionName = null;

        // Removing each listener drops the reference to the fragment held through the anonymous
        // listener class.
        portraitView.setOnClickListener(null);
        portraitView = null;

        idView.setOnClickListener(null);
        idView = null;

        withdrawView.setOnClickListener(null);
        withdrawView = null;

        item1View.setOnClickListener(null);
        item1View = null;

        item2View.setOnClickListener(null);
        item2View = null;

        item3View.setOnClickListener(null);
        item3View = null;

        item4View.setOnClickListener(null);
        item4View = null;

        item5View.setOnClickListener(null);
        item5View = null;

        item6View.setOnClickListener(null);
        item6View = null;
    }
}

/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each required view by id,
 * assigns it to the target's field, and wires both clickable views to onViewClicked through
 * debouncing listeners. unbind reverses this by setting the fields to null and removing the
 * listeners.
 */
package com.lanvatra.ddhb.ui.mainhome;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.ddhb.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view7f0802a2;

  private View view7f0802ad;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field when the layout lacks the id.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    target.mTvHomeNextPunctual = Utils.findRequiredViewAsType(source, R.id.tv_home_next_punctual, "field 'mTvHomeNextPunctual'", TextView.class);
    target.mTvSendRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_home_red_packet_send_num, "field 'mTvSendRedPacket'", TextView.class);
    target.mTvSurplusRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_home_red_packet_surplus_num, "field 'mTvSurplusRedPacket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_big_red_packet, "field 'mTvHomeBigRedPacket' and method 'onViewClicked'");
    target.mTvHomeBigRedPacket = Utils.castView(view, R.id.tv_home_big_red_packet, "field 'mTvHomeBigRedPacket'", TextView.class);
    view7f0802a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh view has no field in the fragment, so only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_home_refresh, "method 'onViewClicked'");
    view7f0802ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStatusBar = null;
    target.mRv = null;
    target.mTvHomeNextPunctual = null;
    target.mTvSendRedPacket = null;
    target.mTvSurplusRedPacket = null;
    target.mTvHomeBigRedPacket = null;

    view7f0802a2.setOnClickListener(null);
    view7f0802a2 = null;
    view7f0802ad.setOnClickListener(null);
    view7f0802ad = null;
  }
}

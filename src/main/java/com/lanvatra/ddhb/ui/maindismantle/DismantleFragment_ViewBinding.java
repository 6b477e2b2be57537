/*
 * Fills DismantleFragment's three view fields by id from the given layout view and clears them on
 * unbind; unbind may run once only, and a second call throws IllegalStateException.
 */
package com.lanvatra.ddhb.ui.maindismantle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvatra.ddhb.R;

public class DismantleFragment_ViewBinding implements Unbinder {
  private DismantleFragment target;

  @UiThread
  public DismantleFragment_ViewBinding(DismantleFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails at bind time, naming
    // the quoted field in the message.
    target.tvDismantleRemain = Utils.findRequiredViewAsType(source, R.id.tv_dismantle_remain, "field 'tvDismantleRemain'", TextView.class);
    target.tvDismantleOccursHour = Utils.findRequiredViewAsType(source, R.id.tv_dismantle_occurs_hour, "field 'tvDismantleOccursHour'", TextView.class);
    target.rvDismantle = Utils.findRequiredViewAsType(source, R.id.rv_dismantle, "field 'rvDismantle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DismantleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.tvDismantleRemain = null;
    target.tvDismantleOccursHour = null;
    target.rvDismantle = null;
  }
}

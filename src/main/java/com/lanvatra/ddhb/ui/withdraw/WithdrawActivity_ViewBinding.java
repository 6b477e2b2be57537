/*
 * Connects WithdrawActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id under a source view, casts it and assigns it to the
 * activity. The two clickable views get a debouncing listener that calls onViewClicked. unbind
 * reverses this by clearing the fields and listeners, and it can run only once.
 */
package com.lanvatra.ddhb.ui.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.widget.RotatingCircleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Kept so unbind can detach the click listener from the confirm view.
   */
  private View view7f0802f3;

  /**
   * Kept for the same reason for the action bar's right text view.
   */
  private View view7f08028e;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSrl'", SmartRefreshLayout.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_balance, "field 'mTvBalance'", TextView.class);
    target.mTvWithdrawType = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_type, "field 'mTvWithdrawType'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_confirm, "field 'mIvConfirm' and method 'onViewClicked'");
    target.mIvConfirm = Utils.castView(view, R.id.tv_withdraw_confirm, "field 'mIvConfirm'", ImageView.class);
    view7f0802f3 = view;
    // The debouncing listener ignores clicks that arrive in quick succession before passing the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvNotes = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_notes, "field 'mTvNotes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_bar_right, "field 'tvActionBarRight' and method 'onViewClicked'");
    target.tvActionBarRight = Utils.castView(view, R.id.tv_action_bar_right, "field 'tvActionBarRight'", TextView.class);
    view7f08028e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.continuitySignDay = Utils.findRequiredViewAsType(source, R.id.continuity_sign_day, "field 'continuitySignDay'", TextView.class);
    target.userNickName = Utils.findRequiredViewAsType(source, R.id.user_nick_name, "field 'userNickName'", TextView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", RotatingCircleView.class);
    target.balanceTxt = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_balance_txt, "field 'balanceTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrl = null;
    target.mTvBalance = null;
    target.mTvWithdrawType = null;
    target.mRv = null;
    target.mIvConfirm = null;
    target.mTvNotes = null;
    target.tvActionBarRight = null;
    target.continuitySignDay = null;
    target.userNickName = null;
    target.userHead = null;
    target.balanceTxt = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view7f0802f3.setOnClickListener(null);
    view7f0802f3 = null;
    view7f08028e.setOnClickListener(null);
    view7f08028e = null;
  }
}

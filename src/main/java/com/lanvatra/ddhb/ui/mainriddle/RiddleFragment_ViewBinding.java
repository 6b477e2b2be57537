/*
 * Connects a RiddleFragment to its inflated layout. The constructor looks up each required view in
 * source and stores it in the fragment's fields. It also gives thirteen clickable views a
 * debouncing listener that forwards every tap to the fragment's single onViewClicked, which must
 * tell them apart by view id. unbind reverses this by nulling the fragment's view fields and
 * detaching each listener, and it may run only once per binding. The constructor runs against a
 * layout that is already inflated, and unbind runs when the fragment's views go away, so the
 * fragment never keeps views that no longer exist.
 */
package com.lanvatra.ddhb.ui.mainriddle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvatra.ddhb.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Once unbind has run, an instance is spent: target is null and any further unbind throws.
 */
public class RiddleFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind, and unbind uses it as its already-cleared flag.
	 */
	private RiddleFragment target;

	/**
	 * Each clickable view is kept here only so unbind can remove its listener; nine of them have
	 * no field on the fragment at all.
	 */
	private View viewRiddleRandomText1;
	private View viewRiddleRandomText2;
	private View viewRiddleRandomText3;
	private View viewRiddleRandomText4;
	private View viewTvGuideRiddleRandomText3;
	private View viewBtnGuide2;
	private View viewBtnGuide3RedPacket;
	private View viewBtnGuide3;
	private View viewTvRiddleHelp;
	private View viewBtnRewardRecord;
	private View viewIbtnRiddleRule;
	private View viewBtnMineRank;
	private View viewBtnWithdrawAmount;

	/**
	 * Runs on the main thread, as the annotation marks, because it sets listeners on live views. A
	 * missing id or a wrong view type throws IllegalStateException, so layout ids and these
	 * lookups must change together.
	 */
	@UiThread
	public RiddleFragment_ViewBinding(final RiddleFragment target, View source) {
		this.target = target;

		View view;
		// The quoted text is used only in the error message when the view is missing, and it names
		// the field that could not be filled.
		target.mLayoutGuide1 = Utils.findRequiredView(source, R.id.layout_guide1, "field 'mLayoutGuide1'");
		target.mLayoutGuide2 = Utils.findRequiredView(source, R.id.layout_guide2, "field 'mLayoutGuide2'");
		target.mLayoutGuide3 = Utils.findRequiredView(source, R.id.layout_guide3, "field 'mLayoutGuide3'");
		// The AsType lookup also checks the class, so swapping the refresh layout in XML for
		// another widget fails here rather than at its first use.
		target.mSrl = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSrl'", SmartRefreshLayout.class);
		target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_riddle_tasks, "field 'mRecyclerView'", RecyclerView.class);
		target.mTvWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_amount, "field 'mTvWithdrawAmount'", TextView.class);
		target.mTvMineRank = Utils.findRequiredViewAsType(source, R.id.tv_mine_rank, "field 'mTvMineRank'", TextView.class);
		target.mTvAnswerSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_success_count, "field 'mTvAnswerSuccessCount'", TextView.class);
		target.mTvResidueAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_residue_answer_count, "field 'mTvResidueAnswerCount'", TextView.class);
		target.mTvRewardMineCoin = Utils.findRequiredViewAsType(source, R.id.tv_reward_mine_coin, "field 'mTvRewardMineCoin'", TextView.class);
		target.mTvTodayReward = Utils.findRequiredViewAsType(source, R.id.tv_today_reward, "field 'mTvTodayReward'", TextView.class);
		target.mTvDrawTime = Utils.findRequiredViewAsType(source, R.id.tv_draw_time, "field 'mTvDrawTime'", TextView.class);
		target.mTvRiddleText1 = Utils.findRequiredViewAsType(source, R.id.tv_riddle_text1, "field 'mTvRiddleText1'", TextView.class);
		target.mTvRiddleText2 = Utils.findRequiredViewAsType(source, R.id.tv_riddle_text2, "field 'mTvRiddleText2'", TextView.class);
		target.mTvRiddleText3 = Utils.findRequiredViewAsType(source, R.id.tv_riddle_text3, "field 'mTvRiddleText3'", TextView.class);
		target.mTvRiddleText4 = Utils.findRequiredViewAsType(source, R.id.tv_riddle_text4, "field 'mTvRiddleText4'", TextView.class);
		target.mIvRiddleText1 = Utils.findRequiredViewAsType(source, R.id.iv_riddle_text1, "field 'mIvRiddleText1'", ImageView.class);
		target.mIvRiddleText2 = Utils.findRequiredViewAsType(source, R.id.iv_riddle_text2, "field 'mIvRiddleText2'", ImageView.class);
		target.mIvRiddleText3 = Utils.findRequiredViewAsType(source, R.id.iv_riddle_text3, "field 'mIvRiddleText3'", ImageView.class);
		target.mIvRiddleText4 = Utils.findRequiredViewAsType(source, R.id.iv_riddle_text4, "field 'mIvRiddleText4'", ImageView.class);
		// The four random-text views are both fields and click targets, so the lookup is split
		// into find, cast and listener steps on the shared local view, and the message names both
		// uses.
		view = Utils.findRequiredView(source, R.id.tv_riddle_random_text1, "field 'mTvRiddleRandomText1' and method 'onViewClicked'");
		target.mTvRiddleRandomText1 = Utils.castView(view, R.id.tv_riddle_random_text1, "field 'mTvRiddleRandomText1'", TextView.class);
		// Kept apart from the fragment field, which unbind nulls first, so the listener can still
		// be removed afterwards.
		viewRiddleRandomText1 = view;
		// The debouncing listener drops a tap that comes before the previous one is reset on a
		// later main-thread pass, so a double tap does not call onViewClicked twice. The reset
		// state is shared by all such listeners, so quick taps on two different views count as
		// one.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// p0 is the tapped view; every target calls the same method, so onViewClicked must
				// branch on its id.
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_riddle_random_text2, "field 'mTvRiddleRandomText2' and method 'onViewClicked'");
		target.mTvRiddleRandomText2 = Utils.castView(view, R.id.tv_riddle_random_text2, "field 'mTvRiddleRandomText2'", TextView.class);
		viewRiddleRandomText2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_riddle_random_text3, "field 'mTvRiddleRandomText3' and method 'onViewClicked'");
		target.mTvRiddleRandomText3 = Utils.castView(view, R.id.tv_riddle_random_text3, "field 'mTvRiddleRandomText3'", TextView.class);
		viewRiddleRandomText3 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_riddle_random_text4, "field 'mTvRiddleRandomText4' and method 'onViewClicked'");
		target.mTvRiddleRandomText4 = Utils.castView(view, R.id.tv_riddle_random_text4, "field 'mTvRiddleRandomText4'", TextView.class);
		viewRiddleRandomText4 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Bound without a click listener, so unbind only nulls it on the fragment.
		target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.ad_express_container, "field 'mExpressContainer'", ViewGroup.class);
		// Bound only for clicks: the view is not stored on the fragment, and the message names
		// just the method it serves.
		viewTvGuideRiddleRandomText3 = Utils.findRequiredView(source, R.id.tv_guide_riddle_random_text3, "method 'onViewClicked'");
		viewTvGuideRiddleRandomText3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		viewBtnGuide2 = Utils.findRequiredView(source, R.id.btn_guide2, "method 'onViewClicked'");
		viewBtnGuide2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		viewBtnGuide3RedPacket = Utils.findRequiredView(source, R.id.btn_guide3_red_packet, "method 'onViewClicked'");
		viewBtnGuide3RedPacket.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		viewBtnGuide3 = Utils.findRequiredView(source, R.id.btn_guide3, "method 'onViewClicked'");
		viewBtnGuide3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		viewTvRiddleHelp = Utils.findRequiredView(source, R.id.tv_riddle_help, "method 'onViewClicked'");
		viewTvRiddleHelp.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		viewBtnRewardRecord = Utils.findRequiredView(source, R.id.btn_reward_record, "method 'onViewClicked'");
		viewBtnRewardRecord.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		viewIbtnRiddleRule = Utils.findRequiredView(source, R.id.ibtn_riddle_rule, "method 'onViewClicked'");
		viewIbtnRiddleRule.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		viewBtnMineRank = Utils.findRequiredView(source, R.id.btn_mine_rank, "method 'onViewClicked'");
		viewBtnMineRank.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Last of the click-only views; a new clickable view needs a field above, a block like
		// this one and a matching detach in unbind.
		viewBtnWithdrawAmount = Utils.findRequiredView(source, R.id.btn_withdraw_amount, "method 'onViewClicked'");
		viewBtnWithdrawAmount.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * CallSuper means a subclass that overrides unbind must still call this, or the fragment keeps
	 * stale views and the views keep listeners that reach the fragment.
	 */
	@Override
	@CallSuper
	public void unbind() {
		RiddleFragment target = this.target;
		// A second call throws here because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before any view is touched, so the guard above still holds if a later line
		// throws.
		this.target = null;

		// After this, the fragment no longer holds the old view tree, and any code that reads
		// these fields after unbind gets null.
		target.mLayoutGuide1 = null;
		target.mLayoutGuide2 = null;
		target.mLayoutGuide3 = null;
		target.mSrl = null;
		target.mViewStatusBar = null;
		target.mRecyclerView = null;
		target.mTvWithdrawAmount = null;
		target.mTvMineRank = null;
		target.mTvAnswerSuccessCount = null;
		target.mTvResidueAnswerCount = null;
		target.mTvRewardMineCoin = null;
		target.mTvTodayReward = null;
		target.mTvDrawTime = null;
		target.mTvRiddleText1 = null;
		target.mTvRiddleText2 = null;
		target.mTvRiddleText3 = null;
		target.mTvRiddleText4 = null;
		target.mIvRiddleText1 = null;
		target.mIvRiddleText2 = null;
		target.mIvRiddleText3 = null;
		target.mIvRiddleText4 = null;
		target.mTvRiddleRandomText1 = null;
		target.mTvRiddleRandomText2 = null;
		target.mTvRiddleRandomText3 = null;
		target.mTvRiddleRandomText4 = null;
		target.mExpressContainer = null;

		// Removing each listener drops the view's link back to the fragment through the anonymous
		// listener, and the local reference is released after it.
		viewRiddleRandomText1.setOnClickListener(null);
		viewRiddleRandomText1 = null;
		viewRiddleRandomText2.setOnClickListener(null);
		viewRiddleRandomText2 = null;
		viewRiddleRandomText3.setOnClickListener(null);
		viewRiddleRandomText3 = null;
		viewRiddleRandomText4.setOnClickListener(null);
		viewRiddleRandomText4 = null;
		viewTvGuideRiddleRandomText3.setOnClickListener(null);
		viewTvGuideRiddleRandomText3 = null;
		viewBtnGuide2.setOnClickListener(null);
		viewBtnGuide2 = null;
		viewBtnGuide3RedPacket.setOnClickListener(null);
		viewBtnGuide3RedPacket = null;
		viewBtnGuide3.setOnClickListener(null);
		viewBtnGuide3 = null;
		viewTvRiddleHelp.setOnClickListener(null);
		viewTvRiddleHelp = null;
		viewBtnRewardRecord.setOnClickListener(null);
		viewBtnRewardRecord = null;
		viewIbtnRiddleRule.setOnClickListener(null);
		viewIbtnRiddleRule = null;
		viewBtnMineRank.setOnClickListener(null);
		viewBtnMineRank = null;
		viewBtnWithdrawAmount.setOnClickListener(null);
		viewBtnWithdrawAmount = null;
	}
}

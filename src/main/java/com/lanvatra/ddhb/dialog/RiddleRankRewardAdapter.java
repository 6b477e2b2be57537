/*
 * Binds each rank-reward item to one row of item_riddle_rank_reward, placing its rank text and
 * reward amount text in the two TextViews. The dialog reuses this layout for its header row.
 */
package com.lanvatra.ddhb.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.bean.RiddleRankRewardBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RiddleRankRewardAdapter extends BaseQuickAdapter<RiddleRankRewardBean, BaseViewHolder> {

    public RiddleRankRewardAdapter(List<RiddleRankRewardBean> data) {
        super(R.layout.item_riddle_rank_reward, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, RiddleRankRewardBean item) {
        helper.setText(R.id.tv_rank, item.getVirtual_sort_str());
        helper.setText(R.id.tv_rank_reward, item.getAmount_str());
    }
}

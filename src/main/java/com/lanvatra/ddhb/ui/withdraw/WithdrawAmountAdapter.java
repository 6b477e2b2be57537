package com.lanvatra.ddhb.ui.withdraw;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.bean.WithdrawBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * One cell per withdrawable amount; the list passed in is the adapter's backing data.
 */
public class WithdrawAmountAdapter extends BaseQuickAdapter<WithdrawBean.WithdrawalMoneyBean, BaseViewHolder> {
    public WithdrawAmountAdapter(List<WithdrawBean.WithdrawalMoneyBean> list) {
        super(R.layout.item_withdraw_amount, list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, WithdrawBean.WithdrawalMoneyBean item) {
        helper.setText(R.id.tv_withdraw_amount_item, item.getAmount() + "元");
        // The cell's background is a selector, so the selected state picks the highlighted shape.
        helper.getView(R.id.tv_withdraw_amount_item).setSelected(item.isSelected());
    }
}

/*
 * Binds each DismantleBean in the red packet grid to the item_dismantle layout and picks the
 * cell's image background from the bean's status.
 */
package com.lanvatra.ddhb.ui.maindismantle;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.bean.DismantleBean;

import java.util.List;

public class DismantleAdapter extends BaseQuickAdapter<DismantleBean, BaseViewHolder> {
    /**
     * The list passed in becomes the adapter's data, so a caller that changes its beans must call
     * a notify method to redraw.
     */
    public DismantleAdapter(@Nullable List<DismantleBean> data) {
        super(R.layout.item_dismantle, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DismantleBean item) {
        ImageView view = helper.getView(R.id.iv_dismantle_item);
        int status = item.getStatus();
        // Status 0 shows the not-received icon and 1 the received icon; any other value leaves the
        // background as it was.
        switch (status) {
            case 0:
                view.setBackground(mContext.getResources().getDrawable(R.drawable.icon_dismantle_not_received));
                break;
            case 1:
                view.setBackground(mContext.getResources().getDrawable(R.drawable.icon_dismantle_received));
                break;
        }
    }
}

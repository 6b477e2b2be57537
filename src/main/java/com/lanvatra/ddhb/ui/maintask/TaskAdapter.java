/*
 * Binds each TaskBean to an item_task row, showing its name and description and styling the action
 * button from the task's status. Status 2 shows a white "领取" (claim) button, and status 3 shows a
 * grey "已完成" (completed) one. Status 1 gives a white button whose label depends on the task code.
 */
package com.lanvatra.ddhb.ui.maintask;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.bean.TaskBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    public TaskAdapter(List<TaskBean> list) {
        super(R.layout.item_task, list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TaskBean item) {
        helper.setText(R.id.tv_task_title, item.getName());
        helper.setText(R.id.tv_task_subtitle, item.getDescription());
        // Registering the button as a child click target lets the host handle taps through the
        // adapter's child click callback for that row.
        helper.addOnClickListener(R.id.tv_task_btn);

        TextView tvTaskBtn = helper.getView(R.id.tv_task_btn);
        switch (item.getStatus()) {
            case 2:
                tvTaskBtn.setText("领取");
                tvTaskBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvTaskBtn.setBackgroundResource(R.drawable.shape_task_btn_bg2);
                break;
            case 3:
                tvTaskBtn.setText("已完成");
                tvTaskBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_ababab));
                tvTaskBtn.setBackgroundResource(R.drawable.shape_task_btn_bg3);
                break;
            // For status 1 the colour and background are always applied, but the label is set only
            // for codes 1001, 1002 and 1003; any other code keeps whatever text the button already
            // had.
            case 1:
                switch (item.getCode()) {
                    case "1001":
                        tvTaskBtn.setText("去完成");
                        break;
                    case "1002":
                        tvTaskBtn.setText("去邀请");
                        break;
                    case "1003":
                        tvTaskBtn.setText("去提现");
                        break;
                }
                tvTaskBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvTaskBtn.setBackgroundResource(R.drawable.shape_task_btn_bg1);
                break;
        }
    }
}

/*
 * Fills each item_riddle_task row from a RiddleTaskBean: the description goes into the task text
 * and the button name onto the button, whose taps go to the adapter's item-child click listener
 * rather than being handled here.
 */
package com.lanvatra.ddhb.ui.mainriddle;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.bean.RiddleTaskBean;

import java.util.List;

public class RiddleAdapter extends BaseQuickAdapter<RiddleTaskBean, BaseViewHolder> {
    
    public RiddleAdapter(@Nullable List<RiddleTaskBean> data) {
        super(R.layout.item_riddle_task, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, RiddleTaskBean item) {
        TextView tvTask = baseViewHolder.getView(R.id.tv_task);
        Button btnTaskConform = baseViewHolder.getView(R.id.btn_task_conform);
        tvTask.setText(item.getDescription());
        btnTaskConform.setText(item.getButton_name());
        // Without this registration, taps on the button never reach the item-child click listener
        // that the host sets on the adapter.
        baseViewHolder.addOnClickListener(R.id.btn_task_conform);
    }
}

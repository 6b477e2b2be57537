/*
 * Binds a list of TaskSignInBean items to rows built from the item_task_sign_in layout; convert
 * currently sets nothing on each row.
 */
package com.lanvatra.ddhb.ui.maintask;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.bean.TaskSignInBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SignInAdapter extends BaseQuickAdapter<TaskSignInBean, BaseViewHolder> {
    public SignInAdapter(List<TaskSignInBean> list) {
        super(R.layout.item_task_sign_in, list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TaskSignInBean item) {

    }
}

/*
 * Shows a dialog that lists rank-reward rows passed in through the arguments Bundle. actionShow
 * stores the list under "data" before showing, and onCreateDialog reads it back and feeds it to
 * RiddleRankRewardAdapter beneath a grey header row. A tap on the close icon or the dialog body
 * dismisses it, and so does a touch outside.
 */
package com.lanvatra.ddhb.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseDialogFragment;
import com.lanvatra.ddhb.bean.RiddleRankRewardBean;
import com.lanvatra.ddhb.widget.recyclerview.layoutmanger.WrapLinearLayoutManager;

import java.util.ArrayList;

public class RiddleRankRewardDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private RiddleRankRewardAdapter mAdapter;

    public static RiddleRankRewardDialogFragment actionShow(FragmentManager fragmentManager, ArrayList<RiddleRankRewardBean> data) {
        final RiddleRankRewardDialogFragment fragment = newInstance();
        Bundle bundle = new Bundle();
        // The beans must be Parcelable to go into the Bundle, which lets the list be read back
        // from the arguments in onCreateDialog.
        bundle.putParcelableArrayList("data", data);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, null);
        return fragment;
    }

    public static RiddleRankRewardDialogFragment newInstance() {
        return new RiddleRankRewardDialogFragment();
    }

    /**
     * Reuses the row layout so the header columns line up with the data rows. Its text is greyed
     * and set to fixed column titles.
     */
    private View createHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.item_riddle_rank_reward, null);
        TextView tv_rank = headerView.findViewById(R.id.tv_rank);
        TextView tv_rank_reward = headerView.findViewById(R.id.tv_rank_reward);
        tv_rank.setTextColor(Color.parseColor("#808080"));
        tv_rank_reward.setTextColor(Color.parseColor("#808080"));
        tv_rank.setText("活动排名");
        tv_rank_reward.setText("获得奖励");
        return headerView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_fragment_riddle_rule, null);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // The root view's listener lets a tap on the dialog body close it, not only a tap on the
        // icon.
        view.setOnClickListener(this);

        // Missing arguments or a missing key give an empty list, so the dialog then shows only the
        // header.
        ArrayList<RiddleRankRewardBean> data = getArguments() != null ? getArguments().getParcelableArrayList("data") : null;
        if (data == null) {
            data = new ArrayList<>();
        }
        mAdapter = new RiddleRankRewardAdapter(data);
        mAdapter.addHeaderView(createHeaderView());
        mRecyclerView.setLayoutManager(new WrapLinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.dialog_style_custom);
        builder.setView(view);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnDismissListener(this);
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    /**
     * Every view registered here should close the dialog, so no id check is needed.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }
}

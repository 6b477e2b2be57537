/*
 * Shows a three-by-three grid of red packets, where tapping an unclaimed cell opens a dialog whose
 * open button claims a packet through the presenter and whose double button doubles the last claim
 * using the record id saved from it. Results return through the IView callbacks, which update the
 * grid, refresh the remaining and hourly counts, and drive the dialog. Grid state is kept locally
 * in mDismantleList and mClickCount.
 */
package com.lanvatra.ddhb.ui.maindismantle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseMvpFragment;
import com.lanvatra.ddhb.bean.AdvertRateBean;
import com.lanvatra.ddhb.bean.DismantleBean;
import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.dialog.RedPacketDialogFragment;
import com.lanvatra.ddhb.eventbus.EventBusUtils;
import com.lanvatra.ddhb.eventbus.MessageEvent;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;
import com.lanvatra.ddhb.net.observer.BaseObserver;
import com.lanvatra.ddhb.util.FastClickUtils;
import com.lanvatra.ddhb.util.LogUtils;
import com.lanvatra.ddhb.util.SpUtils;
import com.lanvatra.ddhb.util.ToastUtils;
import com.lanvatra.ddhb.widget.recyclerview.layoutmanger.WrapGridLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 拆红包
 */

public class DismantleFragment extends BaseMvpFragment<DismantlePresenter, DismantleModel>
        implements DismantleContract.IView {

    @BindView(R.id.tv_dismantle_remain)
    TextView tvDismantleRemain;
    @BindView(R.id.tv_dismantle_occurs_hour)
    TextView tvDismantleOccursHour;
    @BindView(R.id.rv_dismantle)
    RecyclerView rvDismantle;

    /**
     * Backs the adapter directly and holds the nine placeholder beans added in initView, one per
     * cell.
     */
    private List<DismantleBean> mDismantleList = new ArrayList<>();
    private DismantleAdapter mDismantleAdapter;
    /**
     * Record id of the last successful claim; null until one succeeds, and it is what
     * doubleReceived sends.
     */
    private String recordId;
    /**
     * Index of the last tapped cell, set before the dialog opens; -1 until a cell is tapped.
     */
    private int mPosition = -1;
    private String coinAmount;
    private RedPacketDialogFragment mRedPacketDialogFragment;
    /**
     * Successful claims in the current round; at nine the whole grid is reset.
     */
    private int mClickCount = 0;

    public static DismantleFragment newInstance() {
        return new DismantleFragment();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_dismantle;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Nine beans fill the 3-column grid as three rows and must exist before the adapter is
        // built from this list.
        for (int i = 0; i < 9; i++) {
            mDismantleList.add(new DismantleBean());
        }
        // 初始化配置拆红包RecyclerView
        initAmountRecyclerView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again after being hidden, so the ad config is
        // refreshed on each switch back.
        if (!hidden) {
            getAdvertRate();
        }
    }


    /**
     * 获取广告配置
     */
    private void getAdvertRate() {
        ApiService.Advert service = RetrofitManager.getInstance().createService(ApiService.Advert.class);
        Observable<BaseResponse<AdvertRateBean>> observable = service.getAdvertRate();
        RetrofitManager.getInstance().request(observable, new BaseObserver<BaseResponse<AdvertRateBean>>() {
            @Override
            public void onSuccess(BaseResponse<AdvertRateBean> response) {
                AdvertRateBean data = response.getData();
                onGetAdvertRate(data != null, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                onGetAdvertRate(false, null);
            }
        });
    }

    private void onGetAdvertRate(boolean success, AdvertRateBean data) {
        // On failure nothing is stored, so previously saved lists remain.
        if (success) {
            List<AdvertRateBean._$1Bean> adVideo = data.get_$1();//激励视频广告
            List<AdvertRateBean._$1Bean> adFeed = data.get_$3();//信息流广告
            SpUtils.setDataList(mActivity, "key_video_list", adVideo);
            SpUtils.setDataList(mActivity, "key_feed_list", adFeed);
        }

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getDismantleData();
    }

    private void getDismantleData() {
        // With no presenter the request is skipped and not retried.
        if (mPresenter == null) {
            return;
        }
        mPresenter.getDismantleData();
    }

    /**
     * 初始化配置拆红包列表RecyclerView
     */
    private void initAmountRecyclerView() {
        WrapGridLayoutManager gridLayoutManager = new WrapGridLayoutManager(getContext(), 3);
        rvDismantle.setLayoutManager(gridLayoutManager);
        mDismantleAdapter = new DismantleAdapter(mDismantleList);
        mDismantleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tap that isNotFastClick rejects is dropped, so rapid taps cannot open several
            // dialogs.
            if (!FastClickUtils.isNotFastClick()) {
                return;
            }
            // Claimed cells (status 1) only show a toast; any other status records the position
            // and opens the dialog.
            int status = mDismantleList.get(position).getStatus();
            if (status == 1) {
                ToastUtils.showToast(getContext(), "该红包已领取");
            } else {
                mPosition = position;
                showRedPacket();
            }
        });
        rvDismantle.setAdapter(mDismantleAdapter);
    }

    private void showRedPacket() {
        // The dialog reference is kept so the claim callbacks can open or double it later;
        // onOthersClick does nothing.
        mRedPacketDialogFragment = RedPacketDialogFragment.actionShow(getFragmentManager(), "恭喜发财，大吉大利", "type_dismantle_red_packet",
                new RedPacketDialogFragment.OnClickListener() {
                    @Override
                    public void onOpenRedPacketClick() {
                        receivedRedPacket();
                    }

                    @Override
                    public void onDoubleClick() {
                        doubleReceived();
                    }

                    @Override
                    public void onOthersClick() {

                    }
                });
    }

    private void receivedRedPacket() {
        if (mPresenter == null){
            return;
        }
        // Claims with scene little_red_packet and an empty ad id; the result arrives in
        // onReceivedRedPacket.
        mPresenter.receivedRedPacket("little_red_packet","");
    }

    private void doubleReceived(){
        if (mPresenter ==null){
            return;
        }
        mPresenter.doubleReceived(recordId);
    }
    @Override
    public void onGetDismantleData(boolean success, DismantleBean data) {
        if (success) {
            // On failure both texts keep their previous values.
            tvDismantleRemain.setText(getString(R.string.dismantle_red_packet_num,data.getSurplus_num()));
            tvDismantleOccursHour.setText(getString(R.string.dismantle_red_packet_num,data.getHour_limit()));
        }
    }

    @Override
    public void onReceivedRedPacket(boolean success, ReceivedRedPacketBean data, String scene) {
        if (success) {
            mClickCount++;
            LogUtils.e("mClickCount="+mClickCount);
            // Example: claims 1 to 8 each mark the tapped cell received, while the ninth resets
            // the counter to 0 and sets every cell back to status 0 instead of marking the tapped
            // one, starting a new round.
            if (mClickCount ==9){
                mClickCount =0;
                for (int i = 0; i < mDismantleList.size(); i++) {
                    mDismantleList.get(i).setStatus(0);
                }
            }else {
                mDismantleList.get(mPosition).setStatus(1);
            }
            // The whole grid is redrawn because the reset branch changes every cell.
            mDismantleAdapter.notifyDataSetChanged();
            recordId = data.getRecord_id();
            // Refetches the counts so the remaining and hourly texts reflect this claim.
            getDismantleData();
            if (mRedPacketDialogFragment != null){
                // The amount is kept so a later double shows the same figure.
                coinAmount = data.getAmount();
                mRedPacketDialogFragment.openRedPacket(coinAmount,"拆得幸运红包",data.getAdd_answer_num());
            }
            // Event 111 is posted after both a claim and a double so other subscribers can react.
            EventBusUtils.post(new MessageEvent(111));

        } else {
            // A failed claim lets the user dismiss the dialog.
            mRedPacketDialogFragment.setDialogCancelable(true);
        }
    }

    @Override
    public void onDoubleReceived(boolean success) {
        if (success){
            EventBusUtils.post(new MessageEvent(111));
            if (mRedPacketDialogFragment != null){
                mRedPacketDialogFragment.doubleCoin(coinAmount,"幸运红包翻倍", "type_dismantle_red_packet");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause pair up so Umeng analytics times the dismantle
        // page.
        MobclickAgent.onPageStart("dismantle");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("dismantle");
    }
}

/*
 * Lets the user pick a payout amount and submit a withdrawal, and plays a rewarded video ad when
 * the 0.30 amount is picked. A pull to refresh, started once from initData, asks the presenter for
 * the payout way and the amount list. onGetWay fills mWayId, onGetAmount fills mAmountList, a row
 * click fills mAmountId through selectAmount, and withdraw sends both ids once neither is -1. Ad
 * platform weights fetched in initView are cached in SpUtils and read back by getVideoAdvert,
 * which picks the TT or GDT loader. Each loader reports shows and clicks through advertReport.
 */
package com.lanvatra.ddhb.ui.withdraw;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseMvpActivity;
import com.lanvatra.ddhb.bean.AdvertRateBean;
import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.bean.WithdrawBean;
import com.lanvatra.ddhb.bean.WithdrawWayBean;
import com.lanvatra.ddhb.eventbus.EventBusUtils;
import com.lanvatra.ddhb.eventbus.MessageEvent;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;
import com.lanvatra.ddhb.net.observer.BaseObserver;
import com.lanvatra.ddhb.ttad.config.TTAdManagerHolder;
import com.lanvatra.ddhb.ttad.utils.TToast;
import com.lanvatra.ddhb.util.ActivityManagers;
import com.lanvatra.ddhb.util.DeviceManagerUtils;
import com.lanvatra.ddhb.util.ListUtils;
import com.lanvatra.ddhb.util.LogUtils;
import com.lanvatra.ddhb.util.SpUtils;
import com.lanvatra.ddhb.widget.RotatingCircleView;
import com.lanvatra.ddhb.widget.recyclerview.layoutmanger.WrapGridLayoutManager;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.RandomUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class WithdrawActivity extends BaseMvpActivity<WithdrawPresenter, WithdrawModel>
        implements WithdrawContract.IView {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSrl;
    @BindView(R.id.tv_withdraw_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_withdraw_type)
    TextView mTvWithdrawType;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.tv_withdraw_confirm)
    ImageView mIvConfirm;
    @BindView(R.id.tv_withdraw_notes)
    TextView mTvNotes;
    @BindView(R.id.tv_action_bar_right)
    TextView tvActionBarRight;
    @BindView(R.id.continuity_sign_day)
    TextView continuitySignDay;
    @BindView(R.id.user_nick_name)
    TextView userNickName;
    @BindView(R.id.user_head)
    RotatingCircleView userHead;
    @BindView(R.id.tv_withdraw_balance_txt)
    TextView balanceTxt;

    /**
     * Backing list shared with mAmountAdapter; onGetAmount clears and refills it in place so the
     * adapter keeps the same reference, and each row's selected flag decides which amount is
     * highlighted.
     */
    private List<WithdrawBean.WithdrawalMoneyBean> mAmountList = new ArrayList<>();
    private WithdrawAmountAdapter mAmountAdapter;
    /**
     * -1 means not set. mWayId is the payout way id from onGetWay and mAmountId the chosen amount id from
     * selectAmount; withdraw refuses to submit while either is -1. mPosition is the last clicked
     * row.
     */
    private int mWayId = -1, mAmountId = -1, mPosition;

    /**
     * Chosen by getVideoAdvert: "2" selects the GDT loader, any other value the TT loader; a GDT
     * load error turns it to "1" for the TT ad that replaces it. It is also sent as ad_platform_id
     * in reports, and keeps the last pick when a later draw selects nothing.
     */
    private String adPlatformId = "1";
    //广点通
    private RewardVideoAD gdtRewardVideoAD;
    /**
     * Set once a GDT video has shown and cleared at each load; onVideoCached skips showing while
     * it is true.
     */
    private boolean hasShown;
    //穿山甲激励视频广告
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * True while a TT download is running, so the "downloading" toast shows once per run; onIdle
     * resets it.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the main-thread subscriber below
        // receives events only while this activity lives.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        messageEvent.getType();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_withdraw;
    }

    @Override
    public boolean isStatusBarLightMode() {
        // Light status bar mode is asked for only from API 23 on, the first level that offers dark
        // status bar icons.
        return DeviceManagerUtils.isSDKVersion23AndAbove();
    }

    @Override
    public void initView() {
        super.initView();
        // The ad weights are fetched once per screen creation, before any amount can be clicked,
        // so getVideoAdvert can later read them from SpUtils.
        getAdvertRate();
        // Each refresh reloads both the payout way and the amount list. Only onGetAmount ends the
        // refresh animation, so the spinner stops when the amount request returns, whatever the
        // way request does.
        mSrl.setOnRefreshListener(refreshLayout -> {
            getWay();
            getAmount();

        });
        initAmountRecyclerView();
    }

    private void getAdvertRate() {
        RetrofitManager.getInstance()
                .request(RetrofitManager.getInstance().createService(ApiService.Advert.class).getAdvertRate(),
                        new BaseObserver<BaseResponse<AdvertRateBean>>() {
                            @Override
                            public void onSuccess(BaseResponse<AdvertRateBean> baseResponse) {
                                AdvertRateBean data = baseResponse.getData();
                                // A response without data is handled like a network error, so
                                // onGetAdvertRate never gets a null bean together with success
                                // true.
                                if (data != null) {
                                    onGetAdvertRate(true, data);
                                } else {
                                    onGetAdvertRate(false, null);
                                }
                            }

                            @Override
                            public void onError(NetErrorBean e) {
                                super.onError(e);
                                onGetAdvertRate(false, null);
                            }
                        }
                );
    }

    private void onGetAdvertRate(boolean success, AdvertRateBean data) {
        // On failure nothing is written, so lists stored by an earlier fetch stay in SpUtils.
        if (success) {
            List<AdvertRateBean._$1Bean> videoList = data.get_$1();
            List<AdvertRateBean._$1Bean> feedList = data.get_$3();
            // Persisted under fixed keys; getVideoAdvert reads "key_video_list" back as _$1Bean
            // items, so the key and element type must stay in step.
            SpUtils.setDataList(mContext, "key_video_list", videoList);
            SpUtils.setDataList(mContext, "key_feed_list", feedList);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setActionBarTitle("提现专区");
        tvActionBarRight.setVisibility(View.GONE);
        tvActionBarRight.setText("提现记录");
        // autoRefresh fires the listener set in initView, which starts the first way and amount
        // loads; initView must have run before this.
        mSrl.autoRefresh();
    }

    @OnClick({R.id.tv_action_bar_right, R.id.tv_withdraw_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_action_bar_right:
                // Opens the withdrawal record page in the shared web view; the button is set to
                // GONE above, so this branch runs only if it is made visible again.
                ActivityManagers.startCommonWeb(mContext, "https://app-api.example:443/webview/withdrawalsRecord.html");
                break;
            case R.id.tv_withdraw_confirm://提现
                withdraw();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化提现金额列表
     */
    private void initAmountRecyclerView() {
        WrapGridLayoutManager manager = new WrapGridLayoutManager(mContext, 2);
        mRv.setLayoutManager(manager);
        mAmountAdapter = new WithdrawAmountAdapter(mAmountList);
        mAmountAdapter.setOnItemClickListener((adapter, view, position) -> {
            mPosition = position;
            // Guards against a click landing after onGetAmount has shrunk or emptied the list.
            if (ListUtils.notEmpty(mAmountList) && mAmountList.size() > position) {
                // 判断该金额是否被选
                if (mAmountList.get(position).isSelected()) {
                    return;
                }
                String amount = mAmountList.get(position).getAmount();
                // Only the exact text "0.30" starts an ad, because the comparison is on strings;
                // "0.3" would not. The ad loads asynchronously, and the row is selected right away
                // whether or not the ad loads or plays.
                if (amount.equals("0.30")) {
                    getVideoAdvert();
                }
                selectAmount();
            }
        });
        mRv.setAdapter(mAmountAdapter);
    }

    /**
     * 选择金额
     */
    private void selectAmount() {
        // Relies on mPosition set by the click handler just before. Every row's flag is rewritten:
        // with 4 rows and mPosition 2, rows 0, 1 and 3 get false, row 2 gets true, and mAmountId
        // becomes row 2's id.
        if (ListUtils.notEmpty(mAmountList) && mAmountList.size() > mPosition) {
            String amount = mAmountList.get(mPosition).getAmount();
            mAmountId = mAmountList.get(mPosition).getId();
            for (int i = 0; i < mAmountList.size(); i++) {
                mAmountList.get(i).setSelected(i == mPosition);
            }
            mAmountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按权重随机选择广告平台
     */
    private void getVideoAdvert() {
        List<AdvertRateBean._$1Bean> dataList = SpUtils.getDataList(mContext, "key_video_list", AdvertRateBean._$1Bean.class);
        int sumRate = 0;
        for (int i = 0; i < dataList.size(); i++) {
            // Rates are stored as strings and parsed here; a non-numeric rate throws
            // NumberFormatException.
            sumRate += Integer.parseInt(dataList.get(i).getRate());
        }
        // Sequential weighted draw. Each step draws from 1 to the sum of the rates still left and
        // takes the entry if the draw is within its rate; otherwise it drops that rate and moves
        // on. With rates 30 and 70, the first draw in 1..100 picks entry 0 when it is at most 30
        // (30%). Otherwise sumRate becomes 70, and a draw in 1..70 is always at most 70, so entry
        // 1 is picked. An empty list leaves adPlatformId as it was.
        for (int i = 0; i < dataList.size(); i++) {
            int rate = Integer.parseInt(dataList.get(i).getRate());
            int draw = RandomUtils.nextInt(1, sumRate + 1);
            if (draw <= rate) {
                adPlatformId = dataList.get(i).getAd_platform_id();
                break;
            } else {
                sumRate -= rate;
            }
        }
        // Only "2" goes to GDT; every other id loads the TT ad.
        if ("2".equals(adPlatformId)) {
            getGDTVideoAdLoad();
        } else {
            loadAd();
        }
    }

    /**
     * 获取可提现方式
     */
    private void getWay() {
        if (mPresenter == null) {
            return;
        }
        // Requests the payout way with the fixed type "wechat"; the presenter answers through
        // onGetWay.
        mPresenter.way("wechat");
    }

    /**
     * 获取提现方式回调
     */
    @Override
    public void onGetWay(boolean succeed, WithdrawWayBean bean) {
        // On failure mWayId keeps its previous value, so a way loaded by an earlier refresh still
        // lets withdraw proceed.
        if (succeed) {
            mTvWithdrawType.setText(bean.getName() + "：" + bean.getNickname());
            mWayId = bean.getId();
        }
    }

    /**
     * 获取可提现金额列表
     */
    private void getAmount() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.amount();
    }

    /**
     * 获取提现金额回调
     */
    @Override
    public void onGetAmount(boolean succeed, WithdrawBean bean) {
        // Runs before the success check, so a failed load also stops the refresh spinner.
        mSrl.finishRefresh(succeed);
        if (succeed) {
            balanceTxt.setVisibility(View.VISIBLE);
            mTvBalance.setText(bean.getSwitch_money() + "元");
            continuitySignDay.setText("已连续签到天数:" + bean.getSign_in_num() + "天");
            userNickName.setText(bean.getNickname());
            // Only on success; a failed load leaves the previous rows and selection as they were.
            mAmountList.clear();
            // The new rows show none selected, so no amount stays chosen either.
            mAmountId = -1;

            Glide.with(this)
                    .load(bean.getAvatar())
                    .into(userHead);

            // A null or empty withdrawal_money leaves the list empty, and the adapter is still
            // notified so the old rows disappear.
            if (ListUtils.notEmpty(bean.getWithdrawal_money())) {
                mAmountList.addAll(bean.getWithdrawal_money());
            }
            mAmountAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 提现判断
     */
    private void withdraw() {
        // Checks run in order: way, then amount, then presenter. A user missing both way and
        // amount sees only the way message.
        if (mWayId == -1) {
            showToast("提现方式不能为空");
            return;
        }
        if (mAmountId == -1) {
            showToast("提现金额不能为空");
            return;
        }
        if (mPresenter == null) {
            return;
        }
        // The dialog opened here is closed in onWithdraw, whether the request succeeds or fails.
        showLoadingDialog();
        mPresenter.withdraw(mWayId, mAmountId);
    }

    /**
     * 提现接口回调
     */
    @Override
    public void onWithdraw(boolean succeed, String msg) {
        hideLoadingDialog();
        // On failure only the dialog closes; msg is not shown.
        if (succeed) {
            showToast(msg);
            // Event 107 goes to other subscribers after a successful withdrawal. The amounts are
            // then reloaded, and through onGetAmount this resets mAmountId to -1 and rebuilds the
            // rows.
            EventBusUtils.post(new MessageEvent(107));
            getAmount();
        }
    }

    /**
     * 穿山甲加载广告
     */
    private void loadAd() {
        // Closed in onError or onRewardVideoAdLoad, whichever the SDK calls.
        showLoadingDialog();
        TTAdNative adNativeLoader = TTAdManagerHolder.get().createAdNative(this);
        // Empty string when no uid is stored; it is passed as the ad slot's user id.
        String suid = SpUtils.getString(mContext, "uid", "");
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID")   //广告id
                .setSupportDeepLink(true)  //是否支持DeepLink
                .setRewardName("双倍奖励激励")   //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(suid)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();

        //请求广告
        adNativeLoader.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                hideLoadingDialog();
                LogUtils.e("Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.e("Callback --> onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                hideLoadingDialog();
                LogUtils.e("Callback --> onRewardVideoAdLoad");
                mttRewardVideoAd = ad;
                // Listeners are attached before showRewardVideoAd, so the show and click reports
                // fire for this ad.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.d("Callback --> rewardVideoAd show");
                        // A show is reported as is_show "1", is_click "0", and a click as the
                        // reverse pair, both with the platform id chosen by getVideoAdvert.
                        advertReport(adPlatformId, "1", "0");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d("Callback --> rewardVideoAd bar click");
                        advertReport(adPlatformId, "0", "1");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("Callback --> rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.e("Callback --> rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        String msg = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName;
                        LogUtils.e("Callback --> " + msg);
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.e("Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // The flag makes the toast appear on the first progress callback only, not
                        // on every progress tick.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(mContext, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(mContext, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(mContext, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(mContext, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(mContext, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });

                // The ad is shown as soon as it loads and the reference is then dropped, so each
                // loaded ad is shown from here at most once.
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                } else {
                    TToast.show(mContext, "请先加载广告");
                }
            }
        });
    }

    /**
     * 获取广告视频
     */
    private void getGDTVideoAdLoad() {
        showLoadingDialog();
        // Reset before each load, so the ad from this load can be shown once its video is cached.
        hasShown = false;
        // A new RewardVideoAD replaces the field on each call; the callbacks below reach the ad
        // through that field.
        gdtRewardVideoAD = new RewardVideoAD(mContext, "YOUR_GDT_POS_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.e("video-onADLoad");
            }

            @Override
            public void onVideoCached() {
                hideLoadingDialog();
                LogUtils.e("video-onVideoCached");
                // Shows once per load, and only while at least 1000 ms remain before the ad's expire
                // timestamp, compared against SystemClock.elapsedRealtime().
                if (!hasShown && SystemClock.elapsedRealtime() < (gdtRewardVideoAD.getExpireTimestamp() - 1000)) {
                    gdtRewardVideoAD.showAD();
                }
            }

            @Override
            public void onADShow() {
                LogUtils.e("video-onADShow");
                // Marks this load as shown, so a later onVideoCached does not show it a second
                // time.
                hasShown = true;
            }

            @Override
            public void onADExpose() {
                LogUtils.e("video-onADExpose");
                // For GDT the exposure callback, not onADShow, is what sends the show report.
                advertReport(adPlatformId, "1", "0");
            }

            @Override
            public void onReward() {
                LogUtils.e("video-onReward");
            }

            @Override
            public void onADClick() {
                LogUtils.e("video-onADClick");
                advertReport(adPlatformId, "0", "1");
            }

            @Override
            public void onVideoComplete() {
                LogUtils.e("video-onVideoComplete");
            }

            @Override
            public void onADClose() {
                LogUtils.e("video-onADClose");
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.e("video-onError,msg=" + adError.getErrorMsg());
                // Falls back to the TT loader and first sets the id to "1", so later reports name
                // the platform that actually plays. The loading dialog stays open until the TT
                // callbacks close it.
                adPlatformId = "1";
                loadAd();
            }
        });
        gdtRewardVideoAD.loadAD();
    }

    /**
     * 上报广告展示/点击数据
     */
    private void advertReport(String id, String isShow, String isClick) {
        // A new client is built for each report, and the request runs without blocking the caller.
        OkHttpClient okHttpClient = new OkHttpClient();
        //创建请求参数
        FormBody formBody = new FormBody.Builder()
                .add("user_id", SpUtils.getString(mContext, "uid"))
                .add("channel_id", SpUtils.getString(mContext, "key_channel_id"))
                .add("ad_category_id", "1")
                .add("activity_id", "4")
                .add("ad_platform_id", id)
                .add("is_show", isShow)
                .add("is_click", isClick).build();
        Request request = new Request.Builder()
                .post(formBody)
                .url("https://ad-stat.example/2016-08-15/proxy/app/v1_ad_stat/")
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call on OkHttp's background thread. Failures are dropped, and
        // onResponse closes the response so its connection is released without reading the body.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull final Response response) {
                response.close();
            }
        });
    }
}

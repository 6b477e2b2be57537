/*
 * Runs the home screen of a red-packet feed. It loads home data through the presenter and merges
 * rows from the local database with the server's hourly red-packet list in one RecyclerView. It
 * then schedules a reload for the next punctual slot. Presenter results come back through the
 * onGet and onReceived callbacks, which update text views, shared preferences and the database.
 * Opening a packet runs showRedPacket, then receivedRedPacket, then onReceivedRedPacket, which
 * stores recordId for a later doubleReceived call. The Handler and the EventBus registration are
 * released in onDestroy.
 */
package com.lanvatra.ddhb.ui.mainhome;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseMvpFragment;
import com.lanvatra.ddhb.bean.ActiveBean;
import com.lanvatra.ddhb.bean.AdvertRateBean;
import com.lanvatra.ddhb.bean.HomeIndexDataBean;
import com.lanvatra.ddhb.bean.HomeListBean;
import com.lanvatra.ddhb.bean.IndexSettingBean;
import com.lanvatra.ddhb.bean.MineUserInfoBean;
import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.dialog.ActivityDialogFragment;
import com.lanvatra.ddhb.dialog.RedPacketDialogFragment;
import com.lanvatra.ddhb.eventbus.EventBusUtils;
import com.lanvatra.ddhb.eventbus.MessageEvent;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;
import com.lanvatra.ddhb.net.observer.BaseObserver;
import com.lanvatra.ddhb.ui.main.MainActivity;
import com.lanvatra.ddhb.util.ActivityManagers;
import com.lanvatra.ddhb.util.AnimatorUtils;
import com.lanvatra.ddhb.util.DBManager;
import com.lanvatra.ddhb.util.FastClickUtils;
import com.lanvatra.ddhb.util.ListUtils;
import com.lanvatra.ddhb.util.LogUtils;
import com.lanvatra.ddhb.util.ScreenUtils;
import com.lanvatra.ddhb.util.SpUtils;
import com.lanvatra.ddhb.util.StringUtils;
import com.lanvatra.ddhb.util.TimeUtils;
import com.lanvatra.ddhb.util.ViewUtils;
import com.lanvatra.ddhb.widget.recyclerview.layoutmanger.WrapLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseMvpFragment<HomePresenter, HomeModel> implements HomeContract.IView {

    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.tv_home_next_punctual)
    TextView mTvHomeNextPunctual;
    @BindView(R.id.tv_home_red_packet_send_num)
    TextView mTvSendRedPacket;
    @BindView(R.id.tv_home_red_packet_surplus_num)
    TextView mTvSurplusRedPacket;
    @BindView(R.id.tv_home_big_red_packet)
    TextView mTvHomeBigRedPacket;

    private HomeAdapter mAdapter;
    /**
     * Passed to HomeAdapter at setup, then cleared and refilled on each successful home load
     * before notifyDataSetChanged.
     */
    private List<HomeListBean> mDatas = new ArrayList<>();
    /**
     * Coin amount from the last successful receive, reused when the dialog shows the doubled
     * coins.
     */
    private String coinAmount;
    /**
     * Dialog of the hourly or new-user packet in play; the receive and double callbacks act on it,
     * while the login packet dialog is never stored here.
     */
    private RedPacketDialogFragment mRedPacketDialogFragment;
    private DBManager dbManager;
    /**
     * Seconds from network time to the next punctual slot, set in getDelayTime.
     */
    private long delayTime;
    /**
     * Record id from the last successful receive; doubleReceived sends it to the server.
     */
    private String recordId;

    /**
     * What started the latest load: "home" on first load, "homeRefresh" from the refresh button,
     * "receive" after opening a packet; only "homeRefresh" shows a toast when the hourly list
     * comes back empty.
     */
    private String loadHomeDataType;

    /**
     * Holds the delayed reload posted by getDelayTime; all its callbacks are removed in onDestroy.
     */
    private Handler mHandler = new Handler();

    private boolean isFirstLogin;

    /**
     * Set once any activity dialog is shown; after that, onHiddenChanged stops fetching activity
     * dialogs.
     */
    private boolean isActiveDialogShow = false;

    /**
     * The flag travels in the arguments Bundle under key_first_login, so it survives fragment
     * recreation; initData reads it back.
     */
    public static HomeFragment newInstance(boolean isFirstLogin) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_first_login", isFirstLogin);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the fragment gets events only while it exists.
        EventBusUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause to time the page for analytics.
        MobclickAgent.onPageStart("home");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, ad rates are refreshed; activity dialogs
        // are fetched only until one has been shown.
        if (!hidden) {
            getAdvertRate();
            if (!isActiveDialogShow) {
                getActiveDialog();
            }
        }
    }

    /**
     * 获取广告频率
     */
    private void getAdvertRate() {
        // Calls the advert API directly instead of going through the presenter; null data and
        // network errors both reach onGetAdvertRate with false, which stores nothing.
        RetrofitManager.getInstance().request(
                RetrofitManager.getInstance().createService(ApiService.Advert.class).getAdvertRate(),
                new BaseObserver<BaseResponse<AdvertRateBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<AdvertRateBean> response) {
                        AdvertRateBean data = response.getData();
                        onGetAdvertRate(data != null, data);
                    }

                    @Override
                    public void onError(NetErrorBean bean) {
                        super.onError(bean);
                        onGetAdvertRate(false, null);
                    }
                });
    }

    private void onGetAdvertRate(boolean isSuccess, AdvertRateBean data) {
        if (isSuccess) {
            // Lists _$1 and _$3 are cached in shared preferences as the video and feed lists; data
            // is non-null here because isSuccess came from data != null.
            List<AdvertRateBean._$1Bean> videoList = data.get_$1();
            List<AdvertRateBean._$1Bean> feedList = data.get_$3();

            SpUtils.setDataList(mActivity, "key_video_list", videoList);
            SpUtils.setDataList(mActivity, "key_feed_list", feedList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("home");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * No event type has a case, so every event falls to default and nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            default:
                break;
        }
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Sizes the top spacer to the status bar height so the content starts below the status
        // bar.
        ViewUtils.setHeight(mViewStatusBar, ScreenUtils.getStatusBarHeight());
        AnimatorUtils.setScaleAnimatorInfinite(mTvHomeBigRedPacket);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The database and adapter are created before any request is sent, because the home and
        // user-info callbacks write into dbManager and mDatas.
        dbManager = new DBManager(getContext());
        initRecyclerView();
        loadHomeDataType = "home";
        mPresenter.getUserInfo();
        getHomeData();
        if (getArguments() != null) {
            isFirstLogin = getArguments().getBoolean("key_first_login");
        }
        // A first login shows the login packet through the index setting instead of the activity
        // dialog; other starts fetch activity dialogs.
        if (isFirstLogin) {
            getLoginIndexSetting();
        } else {
            getActiveDialog();
        }
    }

    private void getActiveDialog() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.getActiveDialog();
    }

    private void initRecyclerView() {
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(mActivity);
        mRv.setLayoutManager(layoutManager);
        mAdapter = new HomeAdapter(mDatas);
        mRv.setAdapter(mAdapter);
        // Taps that FastClickUtils rejects as too fast are dropped, so a burst of taps opens one
        // dialog.
        mAdapter.setOnRedPacketClickListener((redPacketType, time) -> {
                    if (FastClickUtils.isNotFastClick()) {
                        HomeFragment.this.showRedPacket(redPacketType, time);
                    }
                }
        );
    }

    /**
     * Any type other than new_user_red_packet is treated as hourly, and only then is time passed
     * on: ("hour_red_packet", t) receives with key hour_red_packet and value t, while a new-user
     * packet sends an empty time.
     */
    private void showRedPacket(String redPacketType, String time) {
        String redPacketTypeId = "";
        String dialogType = "";
        String redPacketTime = "";
        if ("new_user_red_packet".equals(redPacketType)) {
            redPacketTypeId = "new_user_red_packet";
            dialogType = "type_new_user_red_packet";//新用户红包
        } else {
            redPacketTypeId = "hour_red_packet";
            redPacketTime = time;
            dialogType = "type_punctual_red_packet";//准点红包
        }
        final String key = redPacketTypeId;
        final String value = redPacketTime;
        // Kept in mRedPacketDialogFragment so that onReceivedRedPacket and onDoubleReceived can
        // later update this same dialog.
        mRedPacketDialogFragment = RedPacketDialogFragment.actionShow(getFragmentManager(), "恭喜发财，大吉大利", dialogType, new RedPacketDialogFragment.OnClickListener() {
            @Override
            public void onOpenRedPacketClick() {
                receivedRedPacket(key, value);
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

    /**
     * 领取红包
     */
    private void receivedRedPacket(String redPacketTypeId, String redPacketTime) {
        if (mPresenter == null) {
            return;
        }
        mPresenter.receivedRedPacket(redPacketTypeId, redPacketTime);
    }

    /**
     * 领取红包后翻倍
     */
    private void doubleReceived() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.doubleReceived(recordId);
    }

    /**
     * 获取首页数据
     */
    public void getHomeData() {
        if (mPresenter == null) {
            return;
        }
        // Every load shows the loading dialog; onGetHomeData hides it whether or not the request
        // succeeded.
        showLoadingDialog();
        mPresenter.getHomeData(1);
    }

    @Override
    public void onGetHomeData(boolean isSuccess, HomeIndexDataBean homeIndexDataBean) {
        hideLoadingDialog();
        if (isSuccess) {
            mDatas.clear();
            String sendNum = homeIndexDataBean.getSendNum();
            String surplusNum = homeIndexDataBean.getSurplusNum();
            String nextTime = homeIndexDataBean.getNextTime();
            String title = homeIndexDataBean.getNextTitle();
            String typeName = homeIndexDataBean.getNextTypeName();

            long networkTime = TimeUtils.getNetworkTime();
            Date date = new Date(networkTime);
            // Compares the hour in nextTime's first two characters with the network hour: at 14:xx
            // a nextTime beginning "09:00" gives 9 < 14, so the tomorrow text shows "09:00". An
            // equal hour still counts as today.
            if (Integer.parseInt(nextTime.substring(0, 2)) < date.getHours()) {
                mTvHomeNextPunctual.setText(Html.fromHtml(getString(R.string.home_next_punctual_tomorrow, nextTime.substring(0, 5))));
            } else {
                mTvHomeNextPunctual.setText(Html.fromHtml(getString(R.string.home_next_punctual, nextTime.substring(0, 5))));
            }
            mTvSendRedPacket.setText(Html.fromHtml(getString(R.string.home_red_packet_send_num, sendNum)));
            mTvSurplusRedPacket.setText(Html.fromHtml(getString(R.string.home_red_packet_surplus_num, surplusNum)));

            //保存新手红包
            dbManager.addMessage(
                    2,
                    1,
                    Integer.parseInt(homeIndexDataBean.getNewUserRedPacket().getState()),
                    homeIndexDataBean.getNewUserRedPacket().getTitle(),
                    "new_user_red_packet",
                    homeIndexDataBean.getNewUserRedPacket().getType_name());

            //保存新手红包广播
            List<String> newUserMessage = homeIndexDataBean.getNewUserMessage();
            // Broadcast i is stored with first argument i + 3, so the third message gets 5.
            for (int i = 0; i < newUserMessage.size(); i++) {
                dbManager.addMessage(i + 3, 2, newUserMessage.get(i));
            }

            // Database rows come first in mDatas, and the server's hourly packets are appended
            // after them.
            List<HomeListBean> allHomeList = dbManager.queryAllHomeList();
            mDatas.addAll(allHomeList);

            /*准点红包消息*/
            List<HomeIndexDataBean.HourRedPacketListBean> hourRedPacketList = homeIndexDataBean.getHourRedPacketList();
            if (!ListUtils.isEmpty(hourRedPacketList)) {
                // The server list is reversed in place, so its last entry becomes the first
                // appended row.
                Collections.reverse(hourRedPacketList);
                for (int i = 0; i < hourRedPacketList.size(); i++) {
                    HomeIndexDataBean.HourRedPacketListBean listBean = hourRedPacketList.get(i);
                    HomeListBean homeListBean = new HomeListBean();
                    // Each hourly row carries the user creation time that onGetUserInfo saved, so
                    // it is only as current as the last user-info response.
                    homeListBean.setCreated_at(SpUtils.getString(getContext(), "key_user_create_at"));
                    homeListBean.setNewRedPacketTime(listBean.getCreated_at());
                    homeListBean.setTime(listBean.getTime());
                    homeListBean.setRedPacketTitle(listBean.getTitle());
                    homeListBean.setRedPacketTypeName(listBean.getType_name());
                    homeListBean.setRedPacketState(listBean.getState());
                    homeListBean.setRedPacketType("hour_red_packet");
                    homeListBean.setItemType(1);
                    mDatas.add(homeListBean);
                }
            } else if ("homeRefresh".equals(loadHomeDataType)) {
                showToast("红包正在路上");
            }

            // Scrolls to the last position, then tells the adapter the whole list changed.
            mRv.scrollToPosition(mAdapter.getItemCount() - 1);
            mAdapter.notifyDataSetChanged();

            // Schedules the next automatic reload from the same nextTime.
            getDelayTime(nextTime, title, typeName);
        }
    }

    /**
     * Builds the target from today's or tomorrow's date plus nextTime and measures the gap in
     * whole seconds. At 14:30:00 with "15:00:00", delayTime is 1800 and the reload runs after
     * 1,803,000 ms; with "09:00:00" the date moves one day ahead.
     */
    private void getDelayTime(String nextTime, String title, String typeName) {
        if (nextTime == null || title == null || typeName == null) {
            return;
        }

        try {
            long networkTime = TimeUtils.getNetworkTime();
            Date date = new Date(networkTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String datetime = "";
            //获取当前的日历
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (Integer.parseInt(nextTime.substring(0, 2)) < date.getHours()) {
                //下一个准点红包在明天
                calendar.add(Calendar.DATE, 1);
                datetime = simpleDateFormat.format(calendar.getTime()) + " " + nextTime;
            } else {
                datetime = simpleDateFormat.format(date) + " " + nextTime;
            }
            long targetTime = TimeUtils.dateToStamp(datetime);
            // Both times are truncated to whole seconds before subtracting, so sub-second parts
            // are dropped.
            delayTime = (targetTime / 1000) - (networkTime / 1000);
            LogUtils.e("当前时间戳：" + networkTime + ",活动时间戳：" + targetTime + ",delayTime=" + delayTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A zero or negative gap posts nothing and leaves any timer from an earlier call in place.
        if (delayTime > 0) {
            //开启定时器，在延时时间过后刷新首页数据
            // The timer of an earlier load is dropped first, so one reload waits for the slot.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("开始执行定时器");
                    // The reload reaches getDelayTime again through onGetHomeData, so each timer
                    // sets up the next slot's timer.
                    getHomeData();
                    mHandler.removeCallbacks(this);
                }
            }, delayTime * 1000 + 3000);//多3s
        }
    }

    /**
     * 获取登录态配置信息
     */
    private void getLoginIndexSetting() {
        if (mPresenter == null) {
            return;
        }
        // Requests only the red_packet_max_amount_setting key, which is the one block
        // onGetIndexSetting reads.
        mPresenter.getIndexSetting("red_packet_max_amount_setting");
    }

    @Override
    public void onGetIndexSetting(boolean isSuccess, IndexSettingBean indexSettingBean) {
        // isSuccess is not checked; any non-null bean that has the setting block opens the login
        // dialog.
        if (indexSettingBean != null) {
            if (indexSettingBean.getRed_packet_max_amount_setting() != null) {
                IndexSettingBean.RedPacketMaxAmountSettingBean redPacketMaxAmountSettingBean = indexSettingBean.getRed_packet_max_amount_setting();
                String loginRedPacketMoney = redPacketMaxAmountSettingBean.getLogin_red_packet();
                String loginRedPacketMoneyRmb = redPacketMaxAmountSettingBean.getLogin_red_packet_rmb();
                // The RMB string is parsed as a double and truncated toward zero, so "1.8" is
                // shown as "1".
                int rmb = Double.valueOf(loginRedPacketMoneyRmb).intValue();
                showFirstRedPacketDialog(loginRedPacketMoney, String.valueOf(rmb));
            }
        }
    }

    private void showFirstRedPacketDialog(String coin, String money) {
        // Open and double do nothing for the login packet; the other action shows the mine
        // fragment when the host is MainActivity.
        RedPacketDialogFragment.actionShow(getFragmentManager(), "恭喜！获得登录红包", "type_login_red_packet", coin, money, new RedPacketDialogFragment.OnClickListener() {
            @Override
            public void onOpenRedPacketClick() {

            }

            @Override
            public void onDoubleClick() {

            }

            @Override
            public void onOthersClick() {
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showMineFragment();
                }
            }
        });
    }

    @Override
    public void onGetUserInfo(boolean isSuccess, MineUserInfoBean mineUserInfoBean) {
        if (isSuccess) {
            String nickname = mineUserInfoBean.mNickname;
            String createdAt = mineUserInfoBean.mCreatedAt;
            SpUtils.saveString(getContext(), "balance", mineUserInfoBean.mBalance);
            SpUtils.saveString(getContext(), "switch_money", mineUserInfoBean.getSwitch_money());
            SpUtils.saveString(mActivity, "channel_id", mineUserInfoBean.getChannel_id());
            SpUtils.saveString(getContext(), "key_user_create_at", createdAt);

            //保存用户信息到数据库
            dbManager.addMessage(1, 3, nickname, createdAt);
        }
    }

    @Override
    public void onReceivedRedPacket(boolean isSuccess, ReceivedRedPacketBean receivedRedPacketBean, String redPacketType) {
        // On success the record id is saved for doubling; the dialog steps run only if a dialog is
        // being tracked, and a new-user packet also updates the stored entry with first argument
        // 2.
        if (isSuccess) {
            recordId = receivedRedPacketBean.getRecord_id();
            if (mRedPacketDialogFragment != null) {
                String openType = null;
                switch (redPacketType) {
                    case "new_user_red_packet"://新用户红包
                        openType = "获得新人红包";
                        dbManager.updateRedPacketState(2, 2);
                        break;
                    case "hour_red_packet":
                        openType = "获得准点红包";
                        break;
                    default:
                        break;
                }
                // Marks the reload as started by a receive, so an empty hourly list shows no
                // toast, then reloads the list.
                loadHomeDataType = "receive";
                getHomeData();

                coinAmount = receivedRedPacketBean.getAmount();
                mRedPacketDialogFragment.openRedPacket(coinAmount, openType);
            }
        } else {
            // A failed receive reloads the list and closes the packet dialog.
            getHomeData();
            mRedPacketDialogFragment.dismiss();
        }
    }

    @Override
    public void onDoubleReceived(boolean isSuccess) {
        // Shows the doubled coins from coinAmount of the last receive; on failure the dialog stays
        // as it is.
        if (isSuccess) {
            if (mRedPacketDialogFragment != null) {
                mRedPacketDialogFragment.doubleCoin(coinAmount, "红包已翻倍", "type_punctual_red_packet");
            }
        }
    }

    @OnClick({R.id.tv_home_big_red_packet, R.id.tv_home_refresh})
    public void onViewClicked(View view) {
        // The big red packet opens the invite screen in MainActivity; refresh reloads with type
        // homeRefresh so an empty hourly list shows a toast.
        switch (view.getId()) {
            case R.id.tv_home_big_red_packet:
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showInviteFragment();
                }
                break;
            case R.id.tv_home_refresh:
                loadHomeDataType = "homeRefresh";
                getHomeData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetActiveDialog(boolean isSuccess, List<ActiveBean> activeBeanList) {
        // Reversed in place, then each entry with state 1 opens its own dialog, so several dialogs
        // can stack; a tap opens the web link only when it is non-empty and starts with "http".
        if (isSuccess) {
            Collections.reverse(activeBeanList);
            for (int i = 0; i < activeBeanList.size(); i++) {
                ActiveBean activeBean = activeBeanList.get(i);
                if (activeBean.getState() == 1) {
                    isActiveDialogShow = true;
                    ActivityDialogFragment.actionShow(getChildFragmentManager(), activeBean.getImg(), () -> {
                        if (StringUtils.notEmpty(activeBean.getWebview_link()) && activeBean.getWebview_link().startsWith("http")) {
                            ActivityManagers.startCommonWeb(HomeFragment.this.getContext(), 1002, activeBean.getWebview_link());
                        }
                    });
                }
            }
        }
    }
}

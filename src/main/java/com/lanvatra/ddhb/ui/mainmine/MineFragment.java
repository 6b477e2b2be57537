/*
 * Shows the user's profile page: avatar, nickname, ID, coin and yuan balances and app version,
 * plus entries that open web pages, the withdraw screen and an update check. Pull-to-refresh, the
 * first autoRefresh in initData and EventBus messages of type 107 all lead to getUserInfo, which
 * asks MinePresenter to fetch; the presenter answers through onGetUserInfo. The update item calls
 * update, the presenter answers through onUpdate, and a newer server version code starts the
 * update library via checkUpdate. The last shown balances are stored in SpUtils under "balance"
 * and "switch_money", so each refresh animates from the previous values to the new ones.
 */
package com.lanvatra.ddhb.ui.mainmine;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseMvpFragment;
import com.lanvatra.ddhb.bean.MineUpdateBean;
import com.lanvatra.ddhb.bean.MineUserInfoBean;
import com.lanvatra.ddhb.eventbus.EventBusUtils;
import com.lanvatra.ddhb.eventbus.MessageEvent;
import com.lanvatra.ddhb.update.CustomUpdateStrategy;
import com.lanvatra.ddhb.update.DefaultDownloadNotifier;
import com.lanvatra.ddhb.update.DefaultFileCreator;
import com.lanvatra.ddhb.update.DefaultInstallNotifier;
import com.lanvatra.ddhb.update.DefaultUpdateNotifier;
import com.lanvatra.ddhb.util.ActivityManagers;
import com.lanvatra.ddhb.util.AnimatorUtils;
import com.lanvatra.ddhb.util.ClipboardUtils;
import com.lanvatra.ddhb.util.ImageLoader;
import com.lanvatra.ddhb.util.LogUtils;
import com.lanvatra.ddhb.util.PackageUtils;
import com.lanvatra.ddhb.util.ScreenUtils;
import com.lanvatra.ddhb.util.SizeUtils;
import com.lanvatra.ddhb.util.SpUtils;
import com.lanvatra.ddhb.util.ViewUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.lzh.framework.updatepluginlib.UpdateBuilder;

/**
 * 我的Fragment
 */
public class MineFragment extends BaseMvpFragment<MinePresenter, MineModel> implements MineContract.IView {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSrl;//下拉刷新
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;//状态栏
    @BindView(R.id.iv_mine_top_bg)
    ImageView mIvTopBg;//顶部背景图
    //个人信息
    @BindView(R.id.iv_mine_portraint)
    ImageView mIvPortraint;//头像
    @BindView(R.id.tv_mine_nickname)
    TextView mTvNickname;//昵称
    @BindView(R.id.tv_mine_id)
    TextView mTvId;//ID
    @BindView(R.id.tv_mine_coin_amount)
    TextView mTvCoinAmount;//金币数量
    @BindView(R.id.tv_mine_yuan_amount)
    TextView mTvYuanAmount;//元数量
    @BindView(R.id.tv_mine_version_name)
    TextView mTvVersionName;//版本信息
    /**
     * Holds the last successful user-info response; it stays null until the first fetch succeeds,
     * which is why the ID-copy click checks it.
     */
    private MineUserInfoBean mUserInfoBean;
    /**
     * Kept as the server's string and parsed with Integer.parseInt when the coin count is
     * animated.
     */
    private String mBalance = "0";//金币余额

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Delivered on the main thread, so the refetch it triggers can touch views; only type 107
     * causes a refetch, and every other type is just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        LogUtils.d("EventBus", msg.toString());

        switch (msg.getType()) {
            case 107:
                refreshData();
                break;

            default:
                break;
        }
    }

    public void refreshData() {
        getUserInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and unregistered in onDestroy, so the subscription spans the
        // whole fragment lifetime; without the unregister the bus would keep delivering to a
        // destroyed fragment.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusUtils.unregister(this);
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // The spacer takes the exact status-bar height, and the top background grows by the same
        // amount so it also covers the status bar; e.g. a 72px status bar at density 3 gives 72 +
        // 555 = 627px.
        ViewUtils.setHeight(mViewStatusBar, ScreenUtils.getStatusBarHeight());
        ViewUtils.setHeight(mIvTopBg, ScreenUtils.getStatusBarHeight() + SizeUtils.dp2px(185f));

        // Every pull, manual or from autoRefresh, re-requests user info; onGetUserInfo is what
        // ends the spinner.
        mSrl.setOnRefreshListener(refreshLayout -> getUserInfo());
        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mTvVersionName.setText("v" + PackageUtils.getVersionName(mActivity));

        // Starts a refresh programmatically, which fires the listener set in initView and so
        // performs the first user-info load.
        mSrl.autoRefresh();
    }

    @OnClick({R.id.iv_mine_portraint, R.id.tv_mine_id, R.id.tv_mine_withdraw, R.id.ll_mine_item1, R.id.ll_mine_item2, R.id.ll_mine_item3, R.id.ll_mine_item4,
            R.id.ll_mine_item5, R.id.ll_mine_item6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mine_portraint://头像
                ActivityManagers.startCommonWeb(mActivity, "https://app-api.example:443/webview/my_profile.html");
                break;

            case R.id.tv_mine_id://ID复制
                // Before the first successful fetch there is no UID to copy, so the click does
                // nothing.
                if (mUserInfoBean != null) {
                    ClipboardUtils.copyTextToClipboard(mActivity, mUserInfoBean.mUid);
                    showToast("ID已复制");
                }
                break;

            case R.id.tv_mine_withdraw://提现
                ActivityManagers.startWithdraw(mActivity);
                break;

            case R.id.ll_mine_item1://账单
                ActivityManagers.startCommonWeb(mActivity, "https://app-api.example:443/webview/bill.html");
                break;

            case R.id.ll_mine_item2://提现记录
                ActivityManagers.startCommonWeb(mActivity, "https://app-api.example:443/webview/withdrawalsRecord.html");
                break;

            case R.id.ll_mine_item3://消息
                ActivityManagers.startCommonWeb(mActivity, "https://app-api.example:443/webview/message.html");
                break;

            case R.id.ll_mine_item4://隐私协议
                ActivityManagers.startCommonWeb(mActivity, "https://app-api.example:443/webview/privacy_agreement.html");
                break;

            case R.id.ll_mine_item5://用户协议
                ActivityManagers.startCommonWeb(mActivity, "https://app-api.example:443/webview/user_agreement.html");
                break;

            case R.id.ll_mine_item6://版本更新
                // Only asks the server for version settings; any download is started later from
                // onUpdate through checkUpdate.
                update();
                break;

            default:
                break;
        }

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Without a presenter the request is skipped and no callback follows.
        if (mPresenter == null) return;
        mPresenter.getUserInfo();
    }

    @Override
    public void onGetUserInfo(boolean isSuccess, MineUserInfoBean bean) {
        // Ends the refresh animation in both cases, marked failed when isSuccess is false; on
        // failure every shown value stays as it was.
        mSrl.finishRefresh(isSuccess);

        if (isSuccess) {
            mUserInfoBean = bean;
            ImageLoader.loadCircle(mActivity, bean.getAvatar(), mIvPortraint);
            mTvNickname.setText(bean.mNickname);
            mTvId.setText(getString(R.string.placeholder_member_id, bean.mUid));
            mBalance = bean.mBalance;

            // Animates the coin count from the balance saved by the previous success (default "0")
            // to the new one, e.g. stored "120" and new "150" counts up from 120 to 150; both
            // strings must parse as ints.
            AnimatorUtils.setNumberAnimatorInt(mTvCoinAmount, Integer.parseInt(SpUtils.getString(getContext(), "balance", "0")), Integer.parseInt(mBalance));
            AnimatorUtils.setNumberAnimatorStringYuan(mTvYuanAmount, SpUtils.getString(getContext(), "switch_money"), bean.getSwitch_money());

            // Saved after the animations start, so the next refresh animates from the values shown
            // now.
            SpUtils.saveString(getContext(), "balance", mBalance);
            SpUtils.saveString(getContext(), "switch_money", bean.getSwitch_money());
        }
    }

    /**
     * 检查更新
     */
    private void update() {
        if (mPresenter == null) return;
        // The dialog stays up until onUpdate, which hides it on success and failure alike.
        showLoadingDialog();
        mPresenter.update("version_android_setting");
    }

    @Override
    public void onUpdate(boolean isSuccess, MineUpdateBean.VersionAndroidSettingBean bean) {
        hideLoadingDialog();

        // On failure only the dialog is hidden; nothing further is shown from here.
        if (isSuccess) {
            // Strictly greater than the installed versionCode: server 12 against installed 11
            // starts checkUpdate, while 11 against 11 shows the up-to-date toast.
            if (bean.getAndroid_version_number() > PackageUtils.getVersionCode(mActivity)) {
                checkUpdate();
            } else {
                showToast("当前已是最新版本");
            }
        }
    }

    public void checkUpdate() {
        // Configures the update library with the app's own notifiers, file creator and strategy;
        // check() then hands control to the library, which drives the objects set here.
        UpdateBuilder
                .create()
                .setCheckNotifier(new DefaultUpdateNotifier())
                .setDownloadNotifier(new DefaultDownloadNotifier())
                .setInstallNotifier(new DefaultInstallNotifier())
                .setFileCreator(new DefaultFileCreator())
                .setUpdateStrategy(new CustomUpdateStrategy())
                .check();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onPageStart("mine") pairs with the onPageEnd("mine") in onPause; the page names
        // must match.
        MobclickAgent.onPageStart("mine");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("mine");
    }

    private int mStepDetector = 0, mStepCounter = 0;
    private SensorManager mSensorManager;
}

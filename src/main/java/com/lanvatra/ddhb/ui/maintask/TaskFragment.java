/*
 * Drives the task tab: a pull-to-refresh list of tasks under a sign-in header, where each network
 * action goes through the presenter and comes back through an on… callback that updates views or a
 * red-packet dialog. A pull refresh or autoRefresh reloads both sign-in state and tasks, while an
 * event of type 107 reloads tasks only. Claiming a reward takes two steps: opening a dialog's
 * packet sends a claim whose reply stores a record id and amount, and the dialog's double button
 * then sends that stored record id back for a doubled payout. Each time the fragment is shown
 * again, ad-rate lists are cached in shared preferences.
 */
package com.lanvatra.ddhb.ui.maintask;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseMvpFragment;
import com.lanvatra.ddhb.bean.AdvertRateBean;
import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.bean.TaskBean;
import com.lanvatra.ddhb.bean.TaskSignInBean;
import com.lanvatra.ddhb.bean.TaskSuccessBean;
import com.lanvatra.ddhb.dialog.RedPacketDialogFragment;
import com.lanvatra.ddhb.eventbus.EventBusUtils;
import com.lanvatra.ddhb.eventbus.MessageEvent;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;
import com.lanvatra.ddhb.net.observer.BaseObserver;
import com.lanvatra.ddhb.ui.main.MainActivity;
import com.lanvatra.ddhb.util.ActivityManagers;
import com.lanvatra.ddhb.util.FastClickUtils;
import com.lanvatra.ddhb.util.ListUtils;
import com.lanvatra.ddhb.util.ScreenUtils;
import com.lanvatra.ddhb.util.SpUtils;
import com.lanvatra.ddhb.util.ViewUtils;
import com.lanvatra.ddhb.util.threadxutil.AbstractLife;
import com.lanvatra.ddhb.util.threadxutil.ThreadX;
import com.lanvatra.ddhb.widget.RotatingCircleView;
import com.lanvatra.ddhb.widget.recyclerview.layoutmanger.WrapLinearLayoutManager;
import com.lanvatra.ddhb.widget.wheel.CallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing CallBack lets the sign-in dialogs built in onSignIn report a user choice back
 * through call().
 */
public class TaskFragment extends BaseMvpFragment<TaskPresenter, TaskModel> implements TaskContract.IView, View.OnClickListener, CallBack {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSrl;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    /**
     * The same list instance is handed to TaskAdapter, so it must be changed in place with
     * clear/addAll rather than replaced, or the adapter would keep drawing the old list.
     */
    private List<TaskBean> mTaskList = new ArrayList<>();
    private TaskAdapter mAdapter;
    /**
     * Set only through setMainActivity and read only by call(), so it stays null unless the host
     * sets it.
     */
    private MainActivity mainActivity;
    private View mIvTop; // 顶部
    private View mViewStatusBar; // 状态栏
    private RecyclerView mRvSignIn;
    private SignInAdapter mSignInAdapter;
    private ImageView toSignButton;
    private RedPacketDialogFragment mSignInRedPacketDialog; // 签到弹框
    private RedPacketDialogFragment mTaskRedPacketDialog; // 红包弹框
    /**
     * Saved from a successful sign-in reply so the dialog's double button and onSignInDouble can
     * use them after the reply is gone.
     */
    private String coinAmount; // 金额
    private int recordId; // 记录id
    private TextView signHistoryTxt;
    private TextView signNoticeDay;
    private LinearLayout signNoticeDayHolder;
    private TextView signNoticeMoney;
    private RotatingCircleView signUserHead;
    private ImageView signSuccess;
    private TextView signTomorrowMessage;

    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so onMessageEvent receives events for the
        // fragment's whole lifetime, not only while it is visible.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 事件类型 107：刷新任务列表
        if (event.getType() == 107) {
            getTask();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Each pull sends both requests; only onGetTask ends the refresh animation.
        mSrl.setOnRefreshListener(refreshLayout -> {
            getSignIn();
            getTask();
        });
        initRecyclerView();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Fires the refresh listener above, so the first load is the same pair of requests as a
        // manual pull.
        mSrl.autoRefresh();
    }


    /**
     * Public entry that reloads both sections without showing the pull animation.
     */
    public void autoRefresh() {
        getSignIn();
        getTask();
    }

    private void initRecyclerView() {
        mRv.setLayoutManager(new WrapLinearLayoutManager(mActivity));

        mAdapter = new TaskAdapter(mTaskList);

        View headerView = getLayoutInflater().inflate(R.layout.fragment_task_header, mRv, false);
        initHeaderView(headerView);
        mAdapter.addHeaderView(headerView);

        View footerView = getLayoutInflater().inflate(R.layout.fragment_task_footer, mRv, false);
        mAdapter.addFooterView(footerView);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the task button reacts, and fast repeat taps are dropped; position is used
            // directly as an index into mTaskList, and the size check skips a position past the
            // list end.
            if (view.getId() == R.id.tv_task_btn && FastClickUtils.isNotFastClick() && ListUtils.notEmpty(mTaskList) && mTaskList.size() > position) {
                TaskBean taskBean = mTaskList.get(position);
                final String jump_url = taskBean.getJump_url();

                // Status 1 navigates to where the task can be done, status 2 opens a red-packet
                // dialog to claim the reward, and any other status does nothing.
                switch (taskBean.getStatus()) {
                    case 1: // 去完成
                        // Codes 1001, 1002 and 1003 go to the home tab, the invite tab and the
                        // withdraw screen; any other code opens its jump_url in the web screen.
                        switch (taskBean.getCode()) {
                            case "1001":
                                if (getActivity() != null && getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).showHomeFragment();
                                }
                                break;
                            case "1002":
                                if (getActivity() != null && getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).showInviteFragment();
                                }
                                break;
                            case "1003":
                                ActivityManagers.startWithdraw(mActivity);
                                break;
                            default:
                                ActivityManagers.startCommonWeb(mActivity, jump_url);
                                break;
                        }
                        break;
                    case 2: // 领取红包
                        // The dialog reference is kept so onTask or onReceivedRedPacket can open
                        // or dismiss it when the claim reply arrives.
                        mTaskRedPacketDialog = RedPacketDialogFragment.actionShow(getFragmentManager(), "恭喜发财，大吉大利", "type_in_red_packet", new RedPacketDialogFragment.OnClickListener() {
                            @Override
                            public void onOpenRedPacketClick() {
                                // Code 1001 is claimed through the new-user red-packet endpoint
                                // and every other code through the task endpoint; the double
                                // button below follows the same split.
                                if ("1001".equals(taskBean.getCode())) {
                                    newUserReceived();
                                } else {
                                    task(taskBean.getCode());
                                }
                            }

                            @Override
                            public void onDoubleClick() {
                                if ("1001".equals(taskBean.getCode())) {
                                    // taskRecordId is read at click time, so it holds the id
                                    // stored by the claim reply that came before.
                                    newUserDouble(taskRecordId);
                                } else {
                                    taskDouble(taskRecordId);
                                }
                            }

                            @Override
                            public void onOthersClick() {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        mRv.setAdapter(mAdapter);
    }

    /**
     * Record id and amount from the last task or new-user claim; the double requests and
     * onTaskDouble/onDoubleReceived read them.
     */
    int taskRecordId;
    private String taskAmount;

    private void initHeaderView(View headerView) {
        mIvTop = headerView.findViewById(R.id.iv_task_top);
        mRvSignIn = headerView.findViewById(R.id.recyclerView);
        toSignButton = headerView.findViewById(R.id.to_sign_button);
        signHistoryTxt = headerView.findViewById(R.id.sign_history_txt);
        signNoticeDay = headerView.findViewById(R.id.sign_notice_day);
        signNoticeDayHolder = headerView.findViewById(R.id.sign_notice_day_holder);
        signNoticeMoney = headerView.findViewById(R.id.sign_notice_money);
        signUserHead = headerView.findViewById(R.id.sign_user_head);
        signSuccess = headerView.findViewById(R.id.sign_success);
        signTomorrowMessage = headerView.findViewById(R.id.sign_tomorrow_message);

        mViewStatusBar = headerView.findViewById(R.id.view_status_bar);
        // Makes the spacer view exactly as tall as the status bar.
        ViewUtils.setHeight(mViewStatusBar, ScreenUtils.getStatusBarHeight());

        toSignButton.setOnClickListener(this);
        signSuccess.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Ad rates are fetched again each time the fragment becomes visible.
        if (!hidden) {
            getAdvertRate();
        }
    }


    private void getAdvertRate() {
        Observable<BaseResponse<AdvertRateBean>> observable = RetrofitManager.getInstance().createService(ApiService.Advert.class).getAdvertRate();
        RetrofitManager.getInstance().request(observable, new BaseObserver<BaseResponse<AdvertRateBean>>() {
            @Override
            public void onSuccess(BaseResponse<AdvertRateBean> response) {
                final AdvertRateBean data = response.getData();
                // A reply with null data counts as a failure, so onGetAdvertRate never gets a null
                // bean together with success true.
                onGetAdvertRate(data != null, data);
            }

            @Override
            public void onError(NetErrorBean errorBean) {
                super.onError(errorBean);
                onGetAdvertRate(false, null);
            }
        });
    }

    private void onGetAdvertRate(boolean success, AdvertRateBean advertRateBean) {
        // On failure nothing is written, so any lists cached earlier stay in place.
        if (success) {
            final List<AdvertRateBean._$1Bean> videoList = advertRateBean.get_$1();
            final List<AdvertRateBean._$1Bean> feedList = advertRateBean.get_$3();
            SpUtils.setDataList(mActivity, "key_video_list", videoList);
            SpUtils.setDataList(mActivity, "key_feed_list", feedList); }
    }

    /********
     * 签到
     ********/

    private void getSignIn() {
        // The presenter may not be attached yet; each request wrapper in this class returns
        // silently in that case.
        if (mPresenter == null) {
            return;
        }
        mPresenter.getSignIn();
    }

    @Override
    public void onGetSignIn(boolean success, TaskSignInBean bean) {
        if (success) {
            //set state
            if(bean.getToday_sign_in() == true){
                mIvTop.setBackgroundResource(R.drawable.sign_already_bg);
                signSuccess.setVisibility(View.VISIBLE);
                signTomorrowMessage.setVisibility(View.VISIBLE);
                toSignButton.setVisibility(View.GONE);
                signNoticeMoney.setVisibility(View.GONE);
                signTomorrowMessage.setText(bean.getMsg());
            }else{
                mIvTop.setBackgroundResource(R.drawable.red_sign_bg);
                signSuccess.setVisibility(View.GONE);
                signTomorrowMessage.setVisibility(View.GONE);
                toSignButton.setVisibility(View.VISIBLE);
                signNoticeMoney.setVisibility(View.VISIBLE);
                signNoticeMoney.setText(bean.getMsg());
            }

            //has again day message
            if("".equals(bean.getAgain_day()) || "0".equals(bean.getAgain_day())){
                signNoticeDayHolder.setVisibility(View.GONE);
            }else{
                signNoticeDay.setText(bean.getAgain_day() + "天");
                signNoticeDayHolder.setVisibility(View.VISIBLE);
            }

            //sign in history message
            signHistoryTxt.setText("已连续签到" + bean.getSign_in_num() + "天");
            signHistoryTxt.setVisibility(View.VISIBLE);

            //show user avatar
            signUserHead.setVisibility(View.VISIBLE);
            mIvTop.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(bean.getAvatar()).into(signUserHead);
        }
    }

    private void signIn() {
        if (mPresenter == null) {
            return;
        }
        // Disabled before the request so repeated taps cannot send a second sign-in; onSignIn
        // enables it again one second after the reply.
        toSignButton.setEnabled(false);
        showLoadingDialog();
        mPresenter.signIn();
    }

    @Override
    public void onSignIn(boolean success, TaskSuccessBean bean) {
        hideLoadingDialog();
        if (success) {
            // Both values serve the double button: signInDouble sends recordId, and onSignInDouble
            // passes coinAmount to doubleCoin.
            recordId = bean.getRecord_id();
            coinAmount = bean.getAmount();
            getSignIn(); // 重新获取签到信息

            // The dialog is only built here; the single show call after both branches displays it
            // for success and for failure alike.
            mSignInRedPacketDialog = RedPacketDialogFragment.newInstance("签到成功","type_sign_in_red_packet");
            mSignInRedPacketDialog.setSignReward(bean.getAmount());
            mSignInRedPacketDialog.setCallBack(this);
            mSignInRedPacketDialog.setOnClickListener(new RedPacketDialogFragment.OnClickListener() {
                @Override
                public void onOpenRedPacketClick() {

                }

                @Override
                public void onDoubleClick() {
                    signInDouble(recordId);
                }

                @Override
                public void onOthersClick() {

                }
            });
        } else {
            // A failure that still carries a bean shows the maximum amount and how many more
            // answers are needed; a diff of 2 gives "再答对2题就可以签到啦！".
            if (bean != null) {
                mSignInRedPacketDialog = RedPacketDialogFragment.newInstance("签到失败", "type_sign_in_fail");
                mSignInRedPacketDialog.setFailMsg(bean.getMax_amount(), "再答对" + bean.getDiff_answer_num() + "题就可以签到啦！");
                mSignInRedPacketDialog.setCallBack(this);
            }
        }

        // An error reply (no data) has been toasted already and opens no dialog.
        if (success || bean != null) {
            mSignInRedPacketDialog.show(getChildFragmentManager(), null);
        }

        // 1 秒后恢复签到按钮
        ThreadX.x().run(new AbstractLife() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void end() {
                super.end();
                toSignButton.setEnabled(true);
            }
        });
    }

    private void signInDouble(int recordId) {
        if (mPresenter == null) {
            return;
        }
        showLoadingDialog();
        mPresenter.signInDouble(recordId);
    }

    @Override
    public void onSignInDouble(boolean success) {
        hideLoadingDialog();
        // Doubling updates the dialog already on screen with the amount saved in onSignIn; with no
        // dialog the success is ignored.
        if (success && mSignInRedPacketDialog != null) {
            mSignInRedPacketDialog.doubleCoin(coinAmount, "签到奖励翻倍","type_sign_in_red_packet");
        }
    }

    /********
     * 任务
     ********/

    private void getTask() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.getTask();
    }

    @Override
    public void onGetTask(boolean success, List<TaskBean> data) {
        // The refresh animation stops whether or not the request worked; a failure leaves the old
        // list on screen.
        mSrl.finishRefresh();
        if (success) {
            mTaskList.clear();
            mTaskList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    final void task(String code) {
        if (mPresenter == null) {
            return;
        }
        mPresenter.task(code);
    }

    @Override
    public void onTask(boolean success, TaskSuccessBean bean) {
        if (success) {
            getTask(); // 重新获取任务列表

            // Only a dialog opened from a task click is updated; openRedPacket shows the claimed
            // amount in it.
            if (mTaskRedPacketDialog != null) {
                taskRecordId = bean.getRecord_id();
                taskAmount = bean.getAmount();
                mTaskRedPacketDialog.openRedPacket(taskAmount, "完成任务奖励");
            }
        } else {
            mTaskRedPacketDialog.dismiss();
        }
    }

    final void taskDouble(int recordId) {
        if (mPresenter == null) {
            return;
        }
        mPresenter.taskDouble(recordId);
    }

    @Override
    public void onTaskDouble(boolean success) {
        if (success && mTaskRedPacketDialog != null) {
            // Reuses the sign-in packet's dialog type string and the amount stored by the claim
            // reply.
            mTaskRedPacketDialog.doubleCoin(taskAmount, "任务红包翻倍","type_sign_in_red_packet");
        }
    }


    /********
     * 新手红包
     ********/
    final void newUserReceived() {
        if (mPresenter == null) {
            return;
        }
        // The new-user packet is claimed by its type, with an empty id.
        mPresenter.receivedRedPacket("new_user_red_packet", "");
    }

    @Override
    public void onReceivedRedPacket(boolean success, ReceivedRedPacketBean bean, String redPacketType) {
        if (success) {
            getTask(); // 重新获取任务列表

            if (mTaskRedPacketDialog != null) {
                // This reply carries the record id as a string, so it is parsed into the int field
                // that newUserDouble later turns back into a string.
                taskRecordId = Integer.parseInt(bean.getRecord_id());
                taskAmount = bean.getAmount();
                mTaskRedPacketDialog.openRedPacket(taskAmount, "完成任务奖励");
            }
        } else {
            mTaskRedPacketDialog.dismiss();
        }
    }

    final void newUserDouble(int recordId) {
        if (mPresenter == null) {
            return;
        }
        // Appending "" converts the int record id back to the string this endpoint takes.
        mPresenter.doubleReceived(recordId + "");
    }

    @Override
    public void onDoubleReceived(boolean success) {
        if (success && mTaskRedPacketDialog != null) {
            mTaskRedPacketDialog.doubleCoin(taskAmount, "任务红包翻倍","type_sign_in_red_packet");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so the analytics SDK can time each visit to the "task"
        // page.
        MobclickAgent.onPageStart("task");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("task");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_task;
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the sign button is handled here; clicks from other views fall to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.to_sign_button: // 签到
                signIn();
                break;
            default:
                break;
        }
    }

    @Override
    public Object call(String... params) {
        // params[1] is read only when params[0] is "red_packet"; the pair ("red_packet",
        // "to_answer") switches to the home tab. The return value is always null.
        if ("red_packet".equals(params[0]) && "to_answer".equals(params[1])) {
            if(mainActivity != null){
                mainActivity.showHomeFragment();
            }
        }
        return null;
    }

    /**
     * The host must call this for call() to navigate; until it does, the answer prompt from the
     * failure dialog does nothing.
     */
    public void setMainActivity(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
}

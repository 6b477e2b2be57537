/*
 * Hosts the main screen's five tab fragments in one container and shows one while hiding the one
 * shown before. A tab is chosen through a single RadioGroup listener. User taps, the public
 * show*Fragment methods and EventBus messages of type 114 all lead to that listener, which also
 * refreshes the assist, task and mine tabs. The activity subscribes to EventBus from onCreate to
 * onDestroy, opens the login screen on message type 105, and closes all activities on a second
 * back press within two seconds. isFirstLogin reaches the first tab only if initView has read it
 * before initData builds the fragments.
 */
package com.lanvatra.ddhb.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import butterknife.BindView;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseFragment;
import com.lanvatra.ddhb.base.BaseMvpActivity;
import com.lanvatra.ddhb.eventbus.EventBusUtils;
import com.lanvatra.ddhb.eventbus.MessageEvent;
import com.lanvatra.ddhb.ui.login.LoginActivity;
import com.lanvatra.ddhb.ui.mainassist.AssistFragment;
import com.lanvatra.ddhb.ui.maindismantle.DismantleFragment;
import com.lanvatra.ddhb.ui.mainmine.MineFragment;
import com.lanvatra.ddhb.ui.mainriddle.RiddleFragment;
import com.lanvatra.ddhb.ui.maintask.TaskFragment;
import com.lanvatra.ddhb.util.AppManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen activity whose MVP types are the empty MainPresenter and MainModel, so all of its
 * behaviour lives in the methods below.
 */
public class MainActivity extends BaseMvpActivity<MainPresenter, MainModel> implements MainContract.IView {

    // 用户是否刚刚登陆/注册
    private boolean isFirstLogin;

    /**
     * Kept in a field so showFragment can call the same tab logic directly, not only through
     * RadioGroup events.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;

    @BindView(R.id.rg_main)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_main_home)
    RadioButton mRbHome;
    @BindView(R.id.rb_main_mine)
    RadioButton mRbMine;

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always exceeds the 2000 ms window and only shows the hint.
     */
    private long mLastBackPressedTimeMillis;

    /**
     * The fragment now shown, which the next tab switch hides. It is set only when the fragments
     * are freshly created and on each switch.
     */
    private BaseFragment mLastFragment;
    /**
     * Slots are tab positions: 0 home, 1 dismantle, 2 assist, 3 task, 4 mine. This order must
     * match the listener's indices and the order passed to loadMultipleRootFragment.
     */
    private BaseFragment[] mFragments = new BaseFragment[5];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so events stop once the activity is gone.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls return this intent rather than the
        // launch one.
        setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long curTime = System.currentTimeMillis();
            // Example: a press at 10000 with the last hint at 0 differs by 10000 > 2000, so the
            // hint shows and 10000 is stored. A press at 11500 differs by 1500 and exits. A press
            // at 13000 would instead show the hint again.
            if (curTime - mLastBackPressedTimeMillis > 2000) {
                showToast(R.string.main_hint_exit);
                mLastBackPressedTimeMillis = curTime;
            } else {
                AppManager.getAppManager().finishAllActivity();
                finish();
            }
            // Consuming the back key stops the default handling from finishing only this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 消息同步
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            // 跳转至登陆界面
            case 105:
                startActivity(LoginActivity.class);
                // Finishing keeps the main screen out of the back stack behind the login screen.
                finish();
                break;
            // 跳转至指定 Tab Fragment
            case 114:
                // Only an Integer payload selects a tab. Codes 1141 to 1145 lead to home, red
                // packet, invite, task and mine in that order, and any other code or payload does
                // nothing.
                if (messageEvent.getMsg() != null && messageEvent.getMsg() instanceof Integer) {
                    switch ((Integer) messageEvent.getMsg()) {
                        case 1143:
                            showInviteFragment();
                            break;
                        case 1145:
                            showMineFragment();
                            break;
                        case 1144:
                            showTaskFragment();
                            break;
                        case 1142:
                            showOpenRedPacketFragment();
                            break;
                        case 1141:
                            showHomeFragment();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Without extras, isFirstLogin keeps its default of false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFirstLogin = extras.getBoolean("key_first_login");
        }

        // The listener is installed before initData creates the fragments, which is why the assist
        // and task cases null-check their slots.
        initOnCheckedChangeListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initFragments(savedInstanceState);
    }

    private void initOnCheckedChangeListener() {
        mOnCheckedChangeListener = (RadioGroup group, int checkedId) -> {
            // Each button id maps to an index in mFragments. Assist and task reload their content
            // on every selection, and mine refreshes its data.
            switch (checkedId) {
                // home
                case R.id.rb_main_home:
                    setFragmentSelected(0);
                    break;
                // open red packet
                case R.id.rb_main_dismantle:
                    setFragmentSelected(1);
                    break;
                // invite player
                case R.id.rb_main_assist:
                    setFragmentSelected(2);
                    // The cast depends on slot 2 holding an AssistFragment. After a restore, the
                    // slot holds whatever findFragment returned, possibly null.
                    AssistFragment assistFragment = (AssistFragment) mFragments[2];
                    if (assistFragment != null) {
                        assistFragment.autoRefresh();
                    }
                    break;
                // task
                case R.id.rb_main_task:
                    setFragmentSelected(3);
                    TaskFragment taskFragment = (TaskFragment) mFragments[3];
                    if (taskFragment != null) {
                        taskFragment.autoRefresh();
                    }
                    break;
                // mine
                case R.id.rb_main_mine:
                    setFragmentSelected(4);
                    refreshMine();
                    break;
                default:
                    break;
            }
        };

        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    /**
     * For example, switching from home to task calls showHideFragment(mFragments[3],
     * mFragments[0]), and task becomes the fragment to hide next.
     */
    private void setFragmentSelected(int position) {
        showHideFragment(mFragments[position], mLastFragment);
        mLastFragment = mFragments[position];
    }

    private void refreshMine() {
        if (mFragments[4] != null && mFragments[4] instanceof MineFragment) {
            ((MineFragment) mFragments[4]).refreshData();
        }
    }

    private void initFragments(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so all five fragments are created and added with
        // index 0 visible. Otherwise the fragments are looked up by class so the ones restored by
        // the fragment manager are reused rather than duplicated.
        if (savedInstanceState == null) {
            // 答题 Tab
            mFragments[0] = RiddleFragment.newInstance(isFirstLogin);
            // 开红包 Tab
            mFragments[1] = DismantleFragment.newInstance();
            // 邀请 Tab
            mFragments[2] = AssistFragment.newInstance();
            // 任务 Tab
            TaskFragment instance = TaskFragment.newInstance();
            // Gives the task tab a reference back to this activity before it is added to the
            // container.
            instance.setMainActivity(this);
            mFragments[3] = instance;
            // 个人中心
            mFragments[4] = MineFragment.newInstance();

            // 默认显示首页 Fragment
            loadMultipleRootFragment(R.id.fl_main_container, 0,
                    mFragments[0],
                    mFragments[1],
                    mFragments[2],
                    mFragments[3],
                    mFragments[4]);
            // Home is visible first, so it is the first fragment hidden by a switch.
            mLastFragment = mFragments[0];
        } else {
            mFragments[0] = findFragment(RiddleFragment.class);
            mFragments[1] = findFragment(DismantleFragment.class);
            mFragments[2] = findFragment(AssistFragment.class);
            mFragments[3] = findFragment(TaskFragment.class);
            mFragments[4] = findFragment(MineFragment.class);
        }
    }

    /**
     * 显示指定 Fragment（通过 Tab RadioGroup mRadioGroup check）
     */
    private void showFragment(@IdRes int id) {
        // RadioGroup.check fires no change event when the id is already checked, so calling the
        // listener directly makes the switch and refresh happen in that case too.
        mRadioGroup.check(id);
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(mRadioGroup, id);
        }
    }

    /**
     * Public entry points for moving to a tab from code, for example from onMessageEvent.
     */
    public void showHomeFragment() {
        showFragment(R.id.rb_main_home);
    }

    public void showOpenRedPacketFragment() {
        showFragment(R.id.rb_main_dismantle);
    }

    public void showInviteFragment() {
        showFragment(R.id.rb_main_assist);
    }

    public void showTaskFragment() {
        showFragment(R.id.rb_main_task);
    }

    public void showMineFragment() {
        showFragment(R.id.rb_main_mine);
    }

    @Override
    protected int getLayoutResID() {
        // This layout must contain rg_main, its radio buttons and fl_main_container.
        return R.layout.activity_main;
    }

    @Override
    public boolean isDetectVersionUpdate() {
        // The three boolean flags below are read by the base activity, which defines what they
        // change.
        return true;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return true;
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return true;
    }
}

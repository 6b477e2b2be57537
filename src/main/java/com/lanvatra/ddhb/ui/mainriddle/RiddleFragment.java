/*
 * Runs the riddle home screen, where the user fills the one blank in a four-character riddle by
 * picking one of four candidate characters. The presenter fetches riddle batches, user stats and
 * task lists, and this view draws each result. Progress is kept in preferences as a per-day batch
 * index and an offset into the cached batch. Each answer goes through answer, then a flip
 * animation, then a red packet request, then a result dialog, and closing that dialog moves on to
 * the next riddle or the next batch. Banner and reward-video ads are chosen from server-sent
 * weights, and shows and clicks are reported.
 */
package com.lanvatra.ddhb.ui.mainriddle;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lanvatra.ddhb.MyApplication;
import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseMvpFragment;
import com.lanvatra.ddhb.bean.ActiveBean;
import com.lanvatra.ddhb.bean.AdvertRateBean;
import com.lanvatra.ddhb.bean.IndexSettingBean;
import com.lanvatra.ddhb.bean.MineUserInfoBean;
import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.bean.RiddleBean;
import com.lanvatra.ddhb.bean.RiddleInfoBean;
import com.lanvatra.ddhb.bean.RiddleRankRewardBean;
import com.lanvatra.ddhb.bean.RiddleTaskBean;
import com.lanvatra.ddhb.dialog.ActivityDialogFragment;
import com.lanvatra.ddhb.dialog.RedPacketDialogFragment;
import com.lanvatra.ddhb.dialog.RiddleAdVideoDialogFragment;
import com.lanvatra.ddhb.dialog.RiddleDialogFragment;
import com.lanvatra.ddhb.dialog.RiddleNotEnoughDialogFragment;
import com.lanvatra.ddhb.dialog.RiddleRankRewardDialogFragment;
import com.lanvatra.ddhb.eventbus.EventBusUtils;
import com.lanvatra.ddhb.eventbus.MessageEvent;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;
import com.lanvatra.ddhb.net.observer.BaseObserver;
import com.lanvatra.ddhb.ttad.config.TTAdManagerHolder;
import com.lanvatra.ddhb.ui.main.MainActivity;
import com.lanvatra.ddhb.util.ActivityManagers;
import com.lanvatra.ddhb.util.AnimatorUtils;
import com.lanvatra.ddhb.util.Blur;
import com.lanvatra.ddhb.util.FastClickUtils;
import com.lanvatra.ddhb.util.LogUtils;
import com.lanvatra.ddhb.util.ScreenUtils;
import com.lanvatra.ddhb.util.SpUtils;
import com.lanvatra.ddhb.util.StringUtils;
import com.lanvatra.ddhb.util.TimeUtils;
import com.lanvatra.ddhb.util.ViewUtils;
import com.lanvatra.ddhb.widget.recyclerview.layoutmanger.WrapLinearLayoutManager;
import com.lanvatra.ddhb.widget.wheel.CallBack;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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

/**
 * Acts as the presenter's view, so it receives every network result through the on* callbacks. It
 * also acts as the CallBack handed to the riddle result dialog and the red packet dialog, which
 * call back into call().
 */
public class RiddleFragment extends BaseMvpFragment<RiddlePresenter, RiddleModel>
        implements RiddleContract.IView, CallBack {
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;
    @BindView(R.id.tv_mine_rank)
    TextView mTvMineRank;
    @BindView(R.id.tv_reward_mine_coin)
    TextView mTvRewardMineCoin;
    @BindView(R.id.tv_withdraw_amount)
    TextView mTvWithdrawAmount;
    @BindView(R.id.tv_residue_answer_count)
    TextView mTvResidueAnswerCount;
    @BindView(R.id.tv_answer_success_count)
    TextView mTvAnswerSuccessCount;
    @BindView(R.id.tv_today_reward)
    TextView mTvTodayReward;
    @BindView(R.id.tv_draw_time)
    TextView mTvDrawTime;
    @BindView(R.id.tv_riddle_text1)
    TextView mTvRiddleText1;
    @BindView(R.id.tv_riddle_text2)
    TextView mTvRiddleText2;
    @BindView(R.id.tv_riddle_text3)
    TextView mTvRiddleText3;
    @BindView(R.id.tv_riddle_text4)
    TextView mTvRiddleText4;
    @BindView(R.id.iv_riddle_text1)
    ImageView mIvRiddleText1;
    @BindView(R.id.iv_riddle_text2)
    ImageView mIvRiddleText2;
    @BindView(R.id.iv_riddle_text3)
    ImageView mIvRiddleText3;
    @BindView(R.id.iv_riddle_text4)
    ImageView mIvRiddleText4;
    @BindView(R.id.tv_riddle_random_text1)
    TextView mTvRiddleRandomText1;
    @BindView(R.id.tv_riddle_random_text2)
    TextView mTvRiddleRandomText2;
    @BindView(R.id.tv_riddle_random_text3)
    TextView mTvRiddleRandomText3;
    @BindView(R.id.tv_riddle_random_text4)
    TextView mTvRiddleRandomText4;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSrl;
    @BindView(R.id.list_riddle_tasks)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_guide1)
    View mLayoutGuide1;
    @BindView(R.id.layout_guide2)
    View mLayoutGuide2;
    @BindView(R.id.layout_guide3)
    View mLayoutGuide3;
    /**
     * Holds the banner from whichever ad SDK loaded last. Each successful load or render first
     * clears it, so only one banner shows at a time.
     */
    @BindView(R.id.ad_express_container)
    ViewGroup mExpressContainer;

    /**
     * Kept in a field because its own listener reads getExpireTimestamp() from it before showing
     * the ad.
     */
    private RewardVideoAD gdtRewardVideoAD;
    /**
     * Reset to false before each GDT video load and set once the ad is shown. A later
     * onVideoCached then sends the flow to the TT video instead of showing this ad again.
     */
    private boolean hasShown;

    private TTNativeExpressAd mBannerAd;

    /**
     * Position (0 to 3) of the blank character in the current riddle, or -1 when no riddle is
     * shown. getRiddleTextView maps it to a view, and answer clicks are ignored while it is -1.
     */
    private int mRiddleIndex;
    /**
     * Zero-based position of the correct candidate among the four random characters, as sent with
     * the riddle. Candidate view k (one-based) counts as correct only when this equals k - 1.
     */
    private int mRiddleAnswerIndex;
    /**
     * Set once an answer has been accepted by the server and cleared only by resetRiddle. This
     * blocks a second answer on the same riddle while the animation and dialogs run.
     */
    private boolean mRiddleAnswered;
    private RiddleAdapter mRiddleAdapter;
    /**
     * Created in initData. It must exist before any riddle is shown, because showRiddle uses it to
     * post and cancel the delayed hint.
     */
    private Handler mHandler;

    private boolean isFirstLogin;

    /**
     * Becomes true once any activity dialog has been shown. onHiddenChanged then stops requesting
     * activity dialogs each time the fragment is shown again.
     */
    private boolean isActiveDialogShow = false;
    /**
     * Reveals the image at the correct candidate's position, fading it in and starting the
     * diagonal animation. It reads mRiddleAnswerIndex when it runs, not when it was posted, so it
     * always points at the riddle shown at that moment.
     */
    private Runnable mIvRiddleShowCall = () -> {
        Animation alphaAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_in);
        if (mRiddleAnswerIndex == 0) {
            mIvRiddleText1.startAnimation(alphaAnimation);
            mIvRiddleText1.setVisibility(View.VISIBLE);
            AnimatorUtils.setTranslateDiagonalAnimator(mIvRiddleText1);
        } else if (mRiddleAnswerIndex == 1) {
            mIvRiddleText2.startAnimation(alphaAnimation);
            mIvRiddleText2.setVisibility(View.VISIBLE);
            AnimatorUtils.setTranslateDiagonalAnimator(mIvRiddleText2);
        } else if (mRiddleAnswerIndex == 2) {
            mIvRiddleText3.startAnimation(alphaAnimation);
            mIvRiddleText3.setVisibility(View.VISIBLE);
            AnimatorUtils.setTranslateDiagonalAnimator(mIvRiddleText3);
        } else if (mRiddleAnswerIndex == 3) {
            mIvRiddleText4.startAnimation(alphaAnimation);
            mIvRiddleText4.setVisibility(View.VISIBLE);
            AnimatorUtils.setTranslateDiagonalAnimator(mIvRiddleText4);
        }
    };

    /**
     * Last riddle batch from onRiddles. The offset stored in preferences indexes into it, both to
     * show the next riddle and to get the riddle id sent with the red packet request.
     */
    private List<RiddleBean> mRiddles;

    private RedPacketDialogFragment mRedPacketDialogFragment;
    /**
     * Record id and amount from the most recent red packet response. The double-reward request and
     * the doubleCoin display reuse them later, so a newer response overwrites what those later
     * actions use.
     */
    private String recordId;
    private String coinAmount;

    /**
     * Set just before render() so the render callbacks can log how many milliseconds rendering
     * took.
     */
    private long startTime = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_riddle;
    }

    @Override
    public boolean isLazyFragment() {
        return true;
    }

    /**
     * The first-login flag goes through the argument bundle so it survives re-creation. initView
     * and initData each read it from there, not from a field set here.
     */
    public static RiddleFragment newInstance(boolean isFirstLogin) {
        RiddleFragment fragment = new RiddleFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_first_login", isFirstLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach the fragment for
        // its whole lifetime, including while it is hidden.
        EventBusUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("home");
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Each time the fragment becomes visible again, asks for activity dialogs, but only until
        // one has actually been shown.
        if (!isHidden && !isActiveDialogShow) {
            getActiveDialog();
        }
    }

    /**
     * Fetches the ad platform weight lists. Both outcomes go through onGetAdvertRate, and a null
     * payload counts as a failure.
     */
    private void getAdvertRate() {
        ApiService.Advert advert =
                RetrofitManager.getInstance().createService(ApiService.Advert.class);
        RetrofitManager.getInstance().request(advert.getAdvertRate(), new BaseObserver<BaseResponse<AdvertRateBean>>() {
            @Override
            public void onSuccess(BaseResponse<AdvertRateBean> baseResponse) {
                AdvertRateBean data = baseResponse.getData();
                onGetAdvertRate(data != null, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                onGetAdvertRate(false, null);
            }
        });
    }

    /**
     * Saves the video, feed and banner weight lists to preferences under fixed keys.
     * getVideoAdvert and getBannerAdvert read them back later. The banner load starts only after a
     * successful save, so on failure no banner is requested here.
     */
    private void onGetAdvertRate(boolean success, AdvertRateBean bean) {
        if (success) {
            List<AdvertRateBean._$1Bean> video = bean.get_$1();
            List<AdvertRateBean._$1Bean> feed = bean.get_$3();
            List<AdvertRateBean._$1Bean> banner = bean.get_$4();
            SpUtils.setDataList(mActivity, "key_video_list", video);
            SpUtils.setDataList(mActivity, "key_feed_list", feed);
            SpUtils.setDataList(mActivity, "key_banner_list", banner);
            getBannerAdvert();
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        int type = messageEvent.getType();
        // Message types 107 and 111 both refresh the user stats and the task list. Other event
        // types are ignored.
        if (107 == type
                || 111 == type) {
            mPresenter.getRiddleInfo();
            mPresenter.answerTaskList();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ViewUtils.setHeight(mViewStatusBar, ScreenUtils.getStatusBarHeight());
        // Pull-to-refresh reloads the stats and the riddle batch for the stored index and offset.
        // onRiddleInfo ends the refresh animation.
        mSrl.setOnRefreshListener(refreshLayout -> {
            mPresenter.getRiddleInfo();
            mPresenter.getRiddles(getRiddleAnswerIndex(), getRiddleAnswerOffset());
        });
        if (getArguments() != null) {
            isFirstLogin = getArguments().getBoolean("key_first_login");
        }
        // The first-login guide only appears when the flag is set. It applies the riddle font to
        // the guide's text children so they match the real board, and starts the hint animation on
        // the guide's third slot.
        if (isFirstLogin) {
            Typeface typeface = Typeface.createFromAsset(MyApplication.getContext()
                    .getAssets(), "fonts/riddle.ttf");
            mLayoutGuide1.setVisibility(View.VISIBLE);
            View ivRiddleTextGuide3 = mLayoutGuide1.findViewById(R.id.iv_guide_riddle_text3);
            AnimatorUtils.setTranslateDiagonalAnimator(ivRiddleTextGuide3);

            ViewGroup guideGroup = mLayoutGuide1.findViewById(R.id.layout_guide_riddle);
            for (int i = 0; i < guideGroup.getChildCount(); i++) {
                View childAt = guideGroup.getChildAt(i);
                if (childAt instanceof TextView) {
                    TextView textView = (TextView) childAt;
                    textView.setTypeface(typeface);
                }
            }
            // Posted so the blur runs after layout. By then the refresh layout has a size and can
            // be drawn into a bitmap for the guide's blurred backdrop.
            mLayoutGuide1.post(() -> Blur.blur(mActivity, ViewUtils.viewToBitmap(mSrl),
                    mLayoutGuide1.findViewById(R.id.view_blur)));
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The handler must be created before initRiddle and the first showRiddle, which post and
        // cancel the hint runnable on it.
        mHandler = new Handler();
        getAdvertRate();
        initRiddle();
        initRecyclerView();
        // autoRefresh runs the refresh listener set in initView, so the first riddle info and the
        // first riddle batch are loaded through that listener.
        mSrl.autoRefresh();
        mPresenter.getUserInfo();
        mPresenter.answerTaskList();
        if (getArguments() != null) {
            isFirstLogin = getArguments().getBoolean("key_first_login");
        }
        if (isFirstLogin) {
            // On first login the login red packet setting is fetched and shown. Otherwise the
            // activity dialogs are requested right away.
            getLoginIndexSetting();
        } else {
            getActiveDialog();
        }
    }

    /**
     * Returns false when there is no cached batch or the offset is past its end. Callers take
     * false to mean the batch is used up and a new one must be fetched.
     */
    private boolean showRiddle(List<RiddleBean> riddles, int offset) {
        if (riddles == null) {
            return false;
        }
        if (offset >= riddles.size()) {
            return false;
        }
        RiddleBean bean = riddles.get(offset);
        showRiddle(bean.getIdiom(), bean.getRandom_answer(), bean.getAnswer_index());
        return true;
    }

    /**
     * Ignores the click when no blank is shown, when this riddle was already answered, or when
     * clicks come too fast. Otherwise it shows a loading dialog and sends "success" or "error"
     * with the one-based candidate index. onAnswer hides the loading dialog.
     */
    private void clickRiddleAnswer(boolean isClickAnswer, int index) {
        if (getRiddleTextView() == null || mRiddleAnswered
                || !FastClickUtils.isNotFastClick()) {
            return;
        }
        showLoadingDialog();
        if (isClickAnswer) {
            mPresenter.answer("success", index);
        } else {
            mPresenter.answer("error", index);
        }
    }

    /**
     * The offset moves on before the dialog opens, so the dismiss callback already points at the
     * next riddle. For example, offset 2 of a 3-item batch becomes 3, showRiddle returns false,
     * the index goes up, the offset resets to 0, and a new batch is requested.
     */
    private void showRiddleAnswerSuccess() {
        setRiddleAnswerOffset(getRiddleAnswerOffset() + 1);
        RiddleDialogFragment.actionShow(getChildFragmentManager(), true, dialog -> {
            if (!showRiddle(mRiddles, getRiddleAnswerOffset())) {
                addRiddleAnswerIndex();
                mPresenter.getRiddles(getRiddleAnswerIndex(), getRiddleAnswerOffset());
            }
        }, this);
    }

    /**
     * Same advance as after a correct answer; only the dialog variant differs.
     */
    private void showRiddleAnswerFailed() {
        setRiddleAnswerOffset(getRiddleAnswerOffset() + 1);
        RiddleDialogFragment.actionShow(getChildFragmentManager(), false, dialog -> {
            if (!showRiddle(mRiddles, getRiddleAnswerOffset())) {
                addRiddleAnswerIndex();
                mPresenter.getRiddles(getRiddleAnswerIndex(), getRiddleAnswerOffset());
            }
        }, this);
    }

    /**
     * Position of the current riddle inside the current batch. It persists across launches and is
     * only reset by addRiddleAnswerIndex or by onRiddles when it is out of range.
     */
    private int getRiddleAnswerOffset() {
        return SpUtils.getInt(mActivity, "RiddleAnswerOffset", 0);
    }

    private void setRiddleAnswerOffset(int offset) {
        SpUtils.saveInt(mActivity, "RiddleAnswerOffset", offset);
    }

    /**
     * One-based batch index. When TimeUtils.isDayPass reports a new day for its key, it is reset
     * to 1 and stored. Otherwise the stored value is returned, defaulting to 1.
     */
    private int getRiddleAnswerIndex() {
        if (TimeUtils.isDayPass(mActivity, "RiddleAnswerIndexTime")) {
            SpUtils.saveInt(mActivity, "RiddleAnswerIndex", 1);
            return 1;
        }
        return SpUtils.getInt(mActivity, "RiddleAnswerIndex", 1);
    }

    /**
     * Moves to the next batch, for example from 3 to 4, and resets the offset to 0 so the new
     * batch starts at its first riddle.
     */
    private void addRiddleAnswerIndex() {
        int riddleAnswerIndex = getRiddleAnswerIndex();
        SpUtils.saveInt(mActivity, "RiddleAnswerIndex", ++riddleAnswerIndex);
        setRiddleAnswerOffset(0);
    }

    /**
     * Applies the riddle font to all eight character views once, then clears the board until the
     * first batch arrives.
     */
    private void initRiddle() {
        Typeface typeface = Typeface.createFromAsset(MyApplication.getContext()
                .getAssets(), "fonts/riddle.ttf");
        mTvRiddleText1.setTypeface(typeface);
        mTvRiddleText2.setTypeface(typeface);
        mTvRiddleText3.setTypeface(typeface);
        mTvRiddleText4.setTypeface(typeface);
        mTvRiddleRandomText1.setTypeface(typeface);
        mTvRiddleRandomText2.setTypeface(typeface);
        mTvRiddleRandomText3.setTypeface(typeface);
        mTvRiddleRandomText4.setTypeface(typeface);
        resetRiddle();
    }

    /**
     * Puts the board back to a blank state: no blank position, no correct index, not answered,
     * empty texts, default backgrounds and hidden hint images. Every new riddle starts from this.
     */
    private void resetRiddle() {
        mRiddleIndex = -1;
        mRiddleAnswerIndex = -1;
        mRiddleAnswered = false;
        mTvRiddleText1.setText("");
        mTvRiddleText2.setText("");
        mTvRiddleText3.setText("");
        mTvRiddleText4.setText("");
        mTvRiddleText1.setBackgroundResource(R.drawable.bg_riddle_text);
        mTvRiddleText2.setBackgroundResource(R.drawable.bg_riddle_text);
        mTvRiddleText3.setBackgroundResource(R.drawable.bg_riddle_text);
        mTvRiddleText4.setBackgroundResource(R.drawable.bg_riddle_text);
        mIvRiddleText1.setVisibility(View.GONE);
        mIvRiddleText2.setVisibility(View.GONE);
        mIvRiddleText3.setVisibility(View.GONE);
        mIvRiddleText4.setVisibility(View.GONE);
        mTvRiddleRandomText1.setText("");
        mTvRiddleRandomText2.setText("");
        mTvRiddleRandomText3.setText("");
        mTvRiddleRandomText4.setText("");
        mTvRiddleRandomText1.setBackgroundResource(R.drawable.bg_riddle_random_text);
        mTvRiddleRandomText2.setBackgroundResource(R.drawable.bg_riddle_random_text);
        mTvRiddleRandomText3.setBackgroundResource(R.drawable.bg_riddle_random_text);
        mTvRiddleRandomText4.setBackgroundResource(R.drawable.bg_riddle_random_text);
    }

    /**
     * Both strings must have exactly 4 characters; otherwise a toast is shown and the board is
     * left unchanged. For word "AB D" the third character trims to empty, so mRiddleIndex becomes
     * 2 and the hint is posted for 3 seconds later.
     */
    private void showRiddle(String word, String randomWord, int answerIndex) {
        if (word == null || word.length() != 4
                || randomWord == null || randomWord.length() != 4) {
            showToast("成语错误");
            return;
        }
        TextView[] tvRiddleTexts = {mTvRiddleText1, mTvRiddleText2, mTvRiddleText3, mTvRiddleText4};
        TextView[] tvRiddleRandomTexts = {mTvRiddleRandomText1, mTvRiddleRandomText2, mTvRiddleRandomText3, mTvRiddleRandomText4};
        resetRiddle();
        // Assigned after resetRiddle, because resetRiddle sets it back to -1.
        mRiddleAnswerIndex = answerIndex;
        // Cancels a hint still pending from the previous riddle, so it cannot appear on the new
        // board.
        mHandler.removeCallbacks(mIvRiddleShowCall);
        for (int i = 0; i < tvRiddleTexts.length; i++) {
            // Trimming turns a whitespace character into an empty string, which is how the blank
            // slot is detected below.
            String text = String.valueOf(word.charAt(i)).trim();
            tvRiddleTexts[i].setText(text);
            tvRiddleRandomTexts[i].setText(String.valueOf(randomWord.charAt(i)));
            if (TextUtils.isEmpty(text)) {
                mRiddleIndex = i;
                // 空缺位置延时显示提示图标
                mHandler.postDelayed(mIvRiddleShowCall, 3000);
            }
        }
    }

    /**
     * Returns the text view for the blank slot, or null when no riddle with a blank is shown.
     */
    private TextView getRiddleTextView() {
        if (mRiddleIndex == 0) {
            return mTvRiddleText1;
        } else if (mRiddleIndex == 1) {
            return mTvRiddleText2;
        } else if (mRiddleIndex == 2) {
            return mTvRiddleText3;
        } else if (mRiddleIndex == 3) {
            return mTvRiddleText4;
        }
        return null;
    }

    /**
     * Guards against a presenter that is not attached yet; onHiddenChanged can call this before
     * initialization.
     */
    private void getActiveDialog() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.getActiveDialog();
    }

    private void initRecyclerView() {
        mRiddleAdapter = new RiddleAdapter(new ArrayList<>());
        // Task buttons branch on the item. State 0 means no rewards are left today. Type 1 plays a
        // reward video that can add answer chances, type 2 switches MainActivity to its red packet
        // screen, and any other type shows a toast.
        mRiddleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.btn_task_conform:
                    RiddleTaskBean item = mRiddleAdapter.getItem(position);
                    if (item.getState() == 0) {
                        showToast("今日奖励次数已用完");
                    } else if ((1 == item.getType())) {
                        if (FastClickUtils.isNotFastClick()) {
                            getVideoAdvert();
                        }
                    } else if (2 == item.getType()) {
                        if (getActivity() != null && getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).showOpenRedPacketFragment();
                        }
                    } else {
                        showToast("类型未定义");
                    }
                    break;
            }
        });
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.recycle_divider2));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new WrapLinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mRiddleAdapter);
    }

    /**
     * Asks only for the red packet amount setting; onGetIndexSetting shows the login red packet
     * from it.
     */
    private void getLoginIndexSetting() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.getIndexSetting("red_packet_max_amount_setting");
    }

    /**
     * Works only when the setting block is present; the success flag is not checked. The amount
     * string is parsed as a double and cut to a whole number, so "5.80" is shown as "5".
     */
    @Override
    public void onGetIndexSetting(boolean success, IndexSettingBean bean) {
        if (bean != null && bean.getRed_packet_max_amount_setting() != null) {
            IndexSettingBean.RedPacketMaxAmountSettingBean redPacket =
                    bean.getRed_packet_max_amount_setting();
            String loginRedPacket = redPacket.getLogin_red_packet();
            double rmb = Double.valueOf(redPacket.getLogin_red_packet_rmb());
            String amount = String.valueOf((int) rmb);
            showFirstRedPacketDialog(loginRedPacket, amount);
        }
    }

    /**
     * Opening the packet needs no action here. The other button switches MainActivity to the mine
     * screen, and double does nothing.
     */
    private void showFirstRedPacketDialog(String type, String amount) {
        RedPacketDialogFragment.actionShow(getChildFragmentManager(),
                "恭喜！获得登录红包", "type_login_red_packet", type, amount,
                new RedPacketDialogFragment.OnClickListener() {
                    @Override
                    public void onOpenRedPacketClick() {
                    }

                    @Override
                    public void onOthersClick() {
                        if (getActivity() != null && getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).showMineFragment();
                        }
                    }

                    @Override
                    public void onDoubleClick() {

                    }
                });
    }

    /**
     * Caches balance, switch money and account creation time in preferences for other screens, and
     * shows switch money in the withdraw field.
     */
    @Override
    public void onGetUserInfo(boolean success, MineUserInfoBean bean) {
        if (success) {
            String nickname = bean.mNickname;
            String createAt = bean.mCreatedAt;
            SpUtils.saveString(getContext(), "balance", bean.mBalance);
            SpUtils.saveString(getContext(), "switch_money", bean.getSwitch_money());
            SpUtils.saveString(getContext(), "key_user_create_at", createAt);
            mTvWithdrawAmount.setText(bean.getSwitch_money());
        }
    }

    /**
     * Success stores the record id and amount and opens the current red packet dialog with a
     * description chosen by type. An unknown type passes a null description. Failure dismisses the
     * dialog. Without a dialog in the field, success only updates recordId.
     */
    @Override
    public void onReceivedRedPacket(boolean success, ReceivedRedPacketBean bean, String type) {
        if (success) {
            recordId = bean.getRecord_id();
            if (mRedPacketDialogFragment != null) {
                String desc = null;
                switch (type) {
                    case "new_user_red_packet":
                        desc = "获得新人红包";
                        break;
                    case "hour_red_packet":
                        desc = "获得准点红包";
                        break;
                    default:
                        break;
                }
                coinAmount = bean.getAmount();
                mRedPacketDialogFragment.openRedPacket(coinAmount, desc);
            }
        } else if (mRedPacketDialogFragment != null) {
            mRedPacketDialogFragment.dismiss();
        }
    }


    /**
     * Doubling only updates the display, using the amount saved from the last red packet response.
     */
    @Override
    public void onDoubleReceived(boolean success) {
        if (success && mRedPacketDialogFragment != null) {
            mRedPacketDialogFragment.doubleCoin(coinAmount, "红包已翻倍",
                    "type_punctual_red_packet");
        }
    }

    /**
     * Each candidate view passes whether its position matches the correct index, plus its own
     * one-based index. The three guide buttons move through the first-login guide in order: step
     * 1, then 2, then 3, then closed.
     */
    @OnClick({R.id.btn_withdraw_amount,
            R.id.btn_reward_record, R.id.btn_mine_rank, R.id.ibtn_riddle_rule,
            R.id.tv_riddle_random_text1, R.id.tv_riddle_random_text2, R.id.tv_riddle_random_text3,
            R.id.tv_riddle_random_text4, R.id.tv_guide_riddle_random_text3, R.id.btn_guide2,
            R.id.btn_guide3, R.id.btn_guide3_red_packet, R.id.tv_riddle_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home_big_red_packet:
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showInviteFragment();
                }
                break;
            case R.id.btn_withdraw_amount:
                if (FastClickUtils.isNotFastClick()) {
                    ActivityManagers.startWithdraw(mActivity);
                }
                break;
            case R.id.btn_mine_rank:
                if (FastClickUtils.isNotFastClick()) {
                    ActivityManagers
                            .startCommonWeb(mActivity, "https://app-api.example:443/webview/ranking_board.html");
                }
                break;
            case R.id.btn_reward_record:
                if (FastClickUtils.isNotFastClick()) {
                    ActivityManagers
                            .startCommonWeb(mActivity, "https://app-api.example:443/webview/winning_record.html");
                }
                break;
            case R.id.tv_riddle_random_text1:
                clickRiddleAnswer(mRiddleAnswerIndex == 0, 1);
                break;
            case R.id.tv_riddle_random_text2:
                clickRiddleAnswer(mRiddleAnswerIndex == 1, 2);
                break;
            case R.id.tv_riddle_random_text3:
                clickRiddleAnswer(mRiddleAnswerIndex == 2, 3);
                break;
            case R.id.tv_riddle_random_text4:
                clickRiddleAnswer(mRiddleAnswerIndex == 3, 4);
                break;
            case R.id.tv_riddle_help:
                if (FastClickUtils.isNotFastClick()) {
                    ActivityManagers
                            .startCommonWeb(mActivity, "https://app-api.example:443/webview/Idiom_activity_rules.html");
                }
                break;
            // The loading dialog opened here is closed in onRankReward, whatever the result.
            case R.id.ibtn_riddle_rule:
                if (FastClickUtils.isNotFastClick()) {
                    showLoadingDialog();
                    mPresenter.rankReward();
                }
                break;
            case R.id.tv_guide_riddle_random_text3:
                if (!FastClickUtils.isNotFastClick()) {
                    return;
                }
                // Guide step 1: the chosen candidate is highlighted and flipped into the guide's
                // third slot. The board then scrolls to the bottom so the task list is on screen
                // before step 2 appears.
                view.setBackgroundResource(R.drawable.bg_riddle_random_text_selected);
                // 从引导1切换到引导2
                Runnable call = () -> {
                    Animation guide2Animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_in);
                    Animation guide1Animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_out);
                    mLayoutGuide1.setVisibility(View.GONE);
                    mLayoutGuide2.setVisibility(View.VISIBLE);
                    mLayoutGuide1.startAnimation(guide1Animation);
                    mLayoutGuide2.startAnimation(guide2Animation);
                };
                TextView tvGuideRiddleText3 =
                        mLayoutGuide1.findViewById(R.id.tv_guide_riddle_text3);
                AnimatorUtils.setFlopAnimator(mActivity, view, () -> {
                    tvGuideRiddleText3.setText(((TextView) view).getText());
                    tvGuideRiddleText3.setBackgroundResource(R.drawable.bg_riddle_text_success);
                }, () -> {
                    if (mSrl.getChildAt(0) instanceof ScrollView) {
                        ScrollView scrollView = (ScrollView) mSrl.getChildAt(0);
                        scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
                        // 滚动到底部后，将引导2的按钮对齐到任务按钮的位置
                        mHandler.postDelayed(() -> {
                            // With no task rows laid out, step 2 is shown without moving its
                            // button.
                            if (mRecyclerView.getChildCount() == 0) {
                                call.run();
                                return;
                            }
                            // Picks the second task row when there are at least two rows, else the
                            // first, and reads that row's button position on screen.
                            int index = mRecyclerView.getChildCount() == 1 ? 0 : 1;
                            View btnTaskConform = mRecyclerView.getChildAt(index)
                                    .findViewById(R.id.btn_task_conform);
                            View btnGuide2 = mLayoutGuide2.findViewById(R.id.btn_guide2);
                            int[] location = new int[2];
                            btnTaskConform.getLocationOnScreen(location);
                            ConstraintLayout.LayoutParams layoutParams =
                                    (ConstraintLayout.LayoutParams) btnGuide2.getLayoutParams();
                            // The button is pinned to the parent's top at the task button's screen
                            // Y. The bottom margin and bottom constraint are cleared to -1 so the
                            // old bottom anchor no longer pulls it down.
                            layoutParams.topMargin = location[1];
                            layoutParams.bottomMargin = -1;
                            layoutParams.bottomToBottom = -1;
                            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                            call.run();
                        }, 800);
                    } else {
                        call.run();
                    }
                });
                break;
            // Guide step 2 fades out while step 3 fades in.
            case R.id.btn_guide2:
                if (!FastClickUtils.isNotFastClick()) {
                    return;
                }
                Animation guide3Animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_in);
                Animation guide2Animation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_out);
                mLayoutGuide2.setVisibility(View.GONE);
                mLayoutGuide3.setVisibility(View.VISIBLE);
                mLayoutGuide2.startAnimation(guide2Animation);
                mLayoutGuide3.startAnimation(guide3Animation);
                break;
            // Closing step 3 ends the guide.
            case R.id.btn_guide3:
                if (!FastClickUtils.isNotFastClick()) {
                    return;
                }
                Animation alphaOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_out);
                mLayoutGuide3.setVisibility(View.GONE);
                mLayoutGuide3.startAnimation(alphaOutAnimation);
                break;
            // The red packet button in step 3 hides the guide only when the host is MainActivity,
            // then opens its red packet screen.
            case R.id.btn_guide3_red_packet:
                if (!FastClickUtils.isNotFastClick()) {
                    return;
                }
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    mLayoutGuide3.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).showOpenRedPacketFragment();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reverses the list in place, then shows a dialog for every item with state 1. Tapping a
     * dialog opens its link in the web screen with request code 1002, but only for a non-empty
     * link that starts with "http".
     */
    @Override
    public void onGetActiveDialog(boolean success, List<ActiveBean> data) {
        if (success) {
            Collections.reverse(data);
            for (int i = 0; i < data.size(); i++) {
                ActiveBean activeBean = data.get(i);
                if (activeBean.getState() == 1) {
                    isActiveDialogShow = true;
                    ActivityDialogFragment.actionShow(getChildFragmentManager(), activeBean.getImg(), () -> {
                        if (StringUtils.notEmpty(activeBean.getWebview_link())
                                && activeBean.getWebview_link().startsWith("http")) {
                            ActivityManagers
                                    .startCommonWeb(getContext(), 1002, activeBean.getWebview_link());
                        }
                    });
                }
            }
        }
    }


    /**
     * The refresh is ended first so the spinner stops even when the request fails. Rank 0 shows
     * the not-ranked text. A coin value that is empty or the literal "null" shows the not-ranked
     * text.
     */
    @Override
    public void onRiddleInfo(boolean success, RiddleInfoBean bean) {
        mSrl.finishRefresh();
        if (success) {
            if (bean.getNow_rank() == 0) {
                mTvMineRank.setText("未上榜");
            } else {
                mTvMineRank.setText(String.valueOf(bean.getNow_rank()));
            }
            if (TextUtils.isEmpty(bean.getMay_get_gold())
                    || "null".equals(bean.getMay_get_gold())) {
                mTvRewardMineCoin.setText("暂未上榜");
            } else {
                mTvRewardMineCoin.setText(getString(R.string.reward_mine_coin, bean.getMay_get_gold()));
            }
            mTvWithdrawAmount.setText(bean.getSwitch_money());
            mTvAnswerSuccessCount.setText(getString(R.string.answer_success_count,
                    bean.getAnswer_success_count()));
            mTvResidueAnswerCount.setText(getString(R.string.residue_answer_count,
                    bean.getAnswer_num()));
            mTvTodayReward.setText(getString(R.string.today_reward, bean.getToday_glod_pool(),
                    bean.getToday_glod_money()));
            mTvDrawTime.setText(getString(R.string.draw_time, bean.getOpen_prize_time()));
        }
    }

    /**
     * Answer index 1 to 4 selects the candidate view. Any other value returns without locking the
     * board. Code 2009 on failure opens the not-enough dialog, whose two actions either open the
     * red packet screen or add answer chances through the presenter's video path.
     */
    @Override
    public void onAnswer(boolean success, int code, boolean isSuccessAnswer, int answerIndex) {
        hideLoadingDialog();
        if (success) {
            TextView tvRiddleRandomText;
            if (answerIndex == 1) {
                tvRiddleRandomText = mTvRiddleRandomText1;
            } else if (answerIndex == 2) {
                tvRiddleRandomText = mTvRiddleRandomText2;
            } else if (answerIndex == 3) {
                tvRiddleRandomText = mTvRiddleRandomText3;
            } else if (answerIndex == 4) {
                tvRiddleRandomText = mTvRiddleRandomText4;
            } else {
                return;
            }
            // Locks the riddle before the animation, so taps during the flip or the dialogs are
            // ignored.
            mRiddleAnswered = true;
            mPresenter.getRiddleInfo();
            tvRiddleRandomText.setBackgroundResource(R.drawable.bg_riddle_random_text_selected);
            // The first runnable writes the chosen character into the blank mid-flip and colours
            // it for right or wrong. The second runs when the flip ends and requests the matching
            // red packet.
            AnimatorUtils.setFlopAnimator(mActivity, getRiddleTextView(), () -> {
                getRiddleTextView().setText(tvRiddleRandomText.getText());
                getRiddleTextView().setBackgroundResource(isSuccessAnswer
                        ? R.drawable.bg_riddle_text_success
                        : R.drawable.bg_riddle_text_failed);
            }, () -> {
                // The riddle id is read at the stored offset. This works because the offset is
                // only advanced later in onReceivedPacket or in the result dialogs.
                mPresenter.receivePacket(isSuccessAnswer ? "answer_success_red_packet" : "answer_error_red_packet",
                        isSuccessAnswer, mRiddles.get(getRiddleAnswerOffset()).getId(), "");
            });
        } else {
            if (2009 == code) {
                RiddleNotEnoughDialogFragment.actionShow(getChildFragmentManager(), () -> {
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).showOpenRedPacketFragment();
                    }
                }, () -> {
                    mPresenter.addAnswerNum("video");
                });
            }
        }
    }


    @Override
    public void onAnswerTaskList(boolean success, List<RiddleTaskBean> data) {
        if (success) {
            mRiddleAdapter.replaceData(data);
        }
    }

    /**
     * An empty or failed batch leaves the board as it is. A stored offset past the end, for
     * example offset 5 in a 5-item batch, is reset to 0 and saved before the first riddle is
     * shown.
     */
    @Override
    public void onRiddles(boolean success, List<RiddleBean> riddles) {
        if (success && !riddles.isEmpty()) {
            int offset = getRiddleAnswerOffset();
            if (offset >= riddles.size()) {
                offset = 0;
                setRiddleAnswerOffset(offset);
            }
            mRiddles = riddles;
            showRiddle(riddles, offset);
        }
    }

    /**
     * After answers are added, the task list is refreshed and a dialog shows the number added.
     * Dismissing it reloads the stats so the remaining count is current.
     */
    @Override
    public void onAddAnswerNum(boolean success, int num) {
        if (success) {
            mPresenter.answerTaskList();
            RiddleAdVideoDialogFragment.actionShow(getChildFragmentManager(),
                    num, dialog -> mPresenter.getRiddleInfo());
        }
    }

    /**
     * The cast needs the presenter to deliver an ArrayList; any other List type would throw here.
     */
    @Override
    public void onRankReward(boolean success, List<RiddleRankRewardBean> data) {
        hideLoadingDialog();
        if (success) {
            RiddleRankRewardDialogFragment.actionShow(getChildFragmentManager(), (ArrayList<RiddleRankRewardBean>) data);
        }
    }

    /**
     * Success saves the record id and amount, then shows the result dialog, which advances on
     * dismiss. With code 2008 the riddle is skipped without a dialog, using the same
     * offset-then-batch advance. Other failures leave the board locked.
     */
    @Override
    public void onReceivedPacket(boolean success, int code, boolean isSuccessAnswer,
                                 ReceivedRedPacketBean bean, String type) {
        if (success) {
            mPresenter.getRiddleInfo();
            recordId = bean.getRecord_id();
            coinAmount = bean.getAmount();
            if (isSuccessAnswer) {
                showRiddleAnswerSuccess();
            } else {
                showRiddleAnswerFailed();
            }
        } else {
            if (code == 2008) {
                setRiddleAnswerOffset(getRiddleAnswerOffset() + 1);
                if (!showRiddle(mRiddles, getRiddleAnswerOffset())) {
                    addRiddleAnswerIndex();
                    mPresenter.getRiddles(getRiddleAnswerIndex(), getRiddleAnswerOffset());
                }
            }
        }
    }

    /**
     * Picks one banner platform by weight from the cached list. Platform id "2" goes to the GDT
     * banner and any other id to the TT banner. When nothing is picked, for example with an empty
     * list, id "1" is used.
     */
    private void getBannerAdvert() {
        List<AdvertRateBean._$1Bean> bannerList =
                SpUtils.getDataList(mActivity, "key_banner_list",
                        AdvertRateBean._$1Bean.class);
        int totalRate = 0;
        // Sums all weights; every rate must parse as an integer or parseInt throws.
        for (int i = 0; i < bannerList.size(); i++) {
            totalRate = totalRate + Integer.parseInt(bannerList.get(i).getRate());
        }
        String adPlatformBannerId = "";
        // 按权重随机选择广告平台，未命中则从剩余权重中扣除
        for (int i = 0; i < bannerList.size(); i++) {
            int rate = Integer.parseInt(bannerList.get(i).getRate());
            // nextInt(1, total + 1) returns a value from 1 to total. With rates 30 and 70, the
            // first entry wins when the roll is 30 or less out of 100. Otherwise the total drops
            // to 70, and the second roll, 1 to 70, is always 70 or less, so the second entry wins.
            // The effective odds match the weights.
            if (RandomUtils.nextInt(1, totalRate + 1) <= rate) {
                adPlatformBannerId = bannerList.get(i).getAd_platform_id();
                break;
            } else {
                totalRate = totalRate - rate;
            }
        }
        if (StringUtils.notEmpty(adPlatformBannerId)) {
            if ("2".equals(adPlatformBannerId)) {
                getGDTBannerAd(adPlatformBannerId);
            } else {
                loadBannerAd(adPlatformBannerId);
            }
        } else {
            loadBannerAd("1");
        }
    }

    /**
     * The platform id is only passed on to the reporting calls. The container is emptied before
     * the request, so a failed load leaves no old banner behind.
     */
    private void loadBannerAd(final String adPlatformBannerId) {
        //step1:创建TTAdNative对象
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(mActivity);
        mExpressContainer.removeAllViews();
        // Requests up to 3 ads at full screen width with height 0. Only the first ad returned is
        // used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_BANNER_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize((float) ScreenUtils.getScreenWidth(mActivity), 0)
                .build();
        //请求广告
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result keeps the cleared container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mBannerAd = ads.get(0);
                // Sets the banner to rotate every 30 seconds. Rendering is asynchronous, and
                // onRenderSuccess adds the view.
                mBannerAd.setSlideIntervalTime(30 * 1000);
                bindBannerAdListener(mBannerAd, adPlatformBannerId);
                startTime = System.currentTimeMillis();
                mBannerAd.render();
            }
        });
    }

    /**
     * Shows and clicks are reported with category "4" and show/click flags of "1"/"0" or "0"/"1".
     * The download listener is attached only for ads whose interaction type is download.
     */
    private void bindBannerAdListener(TTNativeExpressAd ad, final String adPlatformBannerId) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("AdClicked");
                advertReport("4", adPlatformBannerId, "0", "1");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("AdShow");
                advertReport("4", adPlatformBannerId, "1", "0");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.e("render fail:" + (System.currentTimeMillis() - startTime));
                LogUtils.d(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.d("width=" + width + "，height=" + height);
                LogUtils.e("render suc:" + (System.currentTimeMillis() - startTime));
                // The rendered view replaces whatever the container held.
                mExpressContainer.setVisibility(View.VISIBLE);
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });

        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.d("Idle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag is a fragment field that is never cleared, so this log appears at most
                // once per fragment, across all banners.
                if (!mHasShowBannerDownloadActive) {
                    mHasShowBannerDownloadActive = true;
                    LogUtils.d("DownloadActive");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("DownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("DownloadFailed");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d("Installed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d("DownloadFinished");
            }
        });
    }

    private boolean mHasShowBannerDownloadActive = false;

    // 广点通banner
    private UnifiedBannerView unifiedBannerView;

    /**
     * Loads a GDT banner that rotates every 30 seconds. If no ad is returned it falls back to the
     * TT banner, still passing platform id "2" for reporting.
     */
    private void getGDTBannerAd(final String adPlatformBannerId) {
        unifiedBannerView = new UnifiedBannerView(mActivity, "YOUR_GDT_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d("优量汇banner广告加载失败,code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                loadBannerAd(adPlatformBannerId);
            }

            @Override
            public void onADReceive() {
                LogUtils.d("优量汇banner广告加载成功回调");
                // The container is checked before use because this callback can arrive after the
                // views are gone.
                if (mExpressContainer != null) {
                    mExpressContainer.setVisibility(View.VISIBLE);
                    mExpressContainer.removeAllViews();
                    mExpressContainer.addView(unifiedBannerView);
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.d("优量汇banner当广告曝光时发起的回调");
                advertReport("4", adPlatformBannerId, "1", "0");
            }

            @Override
            public void onADClosed() {
                LogUtils.d("优量汇banner当广告关闭时调用");
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onADClicked() {
                LogUtils.d("优量汇banner当广告点击时发起的回调");
                advertReport("4", adPlatformBannerId, "0", "1");
            }

            @Override
            public void onADLeftApplication() {
                LogUtils.d("优量汇banner由于广告点击离开 APP 时调用");
            }

            @Override
            public void onADOpenOverlay() {
                LogUtils.d("优量汇banner当广告打开浮层时调用");
            }

            @Override
            public void onADCloseOverlay() {
                LogUtils.d("优量汇banner浮层关闭时调用");
            }
        });
        unifiedBannerView.setRefresh(30);
        unifiedBannerView.loadAD();
    }

    /**
     * Same weighted choice as getBannerAdvert, using the cached video list. Id "2" loads the GDT
     * reward video, any other id plays the TT video, and when nothing is picked it uses "1".
     */
    private void getVideoAdvert() {
        List<AdvertRateBean._$1Bean> videoList =
                SpUtils.getDataList(mActivity, "key_video_list",
                        AdvertRateBean._$1Bean.class);
        int totalRate = 0;
        for (int i = 0; i < videoList.size(); i++) {
            totalRate = totalRate + Integer.parseInt(videoList.get(i).getRate());
        }
        String adPlatformVideoId = "";
        // 按权重随机选择广告平台，未命中则从剩余权重中扣除
        for (int i = 0; i < videoList.size(); i++) {
            int rate = Integer.parseInt(videoList.get(i).getRate());
            if (RandomUtils.nextInt(1, totalRate + 1) <= rate) {
                adPlatformVideoId = videoList.get(i).getAd_platform_id();
                break;
            } else {
                totalRate = totalRate - rate;
            }
        }
        if (StringUtils.notEmpty(adPlatformVideoId)) {
            if ("2".equals(adPlatformVideoId)) {
                getGDTVideoAdLoad(adPlatformVideoId);
            } else {
                playerAdVideo(adPlatformVideoId);
            }
        } else {
            playerAdVideo("1");
        }
    }

    // 穿山甲
    private TTRewardVideoAd mttRewardVideoAd;
    private boolean mHasShowDownloadActive;

    /**
     * Shows a loading dialog that both load callbacks hide. Shows and bar clicks are reported with
     * category "1". Answers are added only through onAdClose after reward verification.
     */
    private void playerAdVideo(final String adPlatformId) {
        showLoadingDialog();
        //step1:创建TTAdNative对象，用于调用广告请求接口
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(mActivity);
        //step4:创建广告请求参数AdSlot
        String uid = SpUtils.getString(mActivity, "uid", "");
        AdSlot adSlot = new AdSlot.Builder()
                // 激励视频广告位ID
                .setCodeId("YOUR_CSJ_REWARD_VIDEO_CODE_ID")
                .setSupportDeepLink(true)
                .setRewardName("双倍奖励激励") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                //模板渲染的尺寸，单位dp
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(uid)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();
        //step5:请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                hideLoadingDialog();
                LogUtils.e("Callback --> " + "onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.e("Callback --> onRewardVideoCached");
            }

            //rewardVideoAd valid ,ready to showrewardVideoAd
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                hideLoadingDialog();
                LogUtils.e("Callback --> onRewardVideoAdLoad");
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Each load gets a new listener, so a verification from one video cannot carry
                    // over to the next.
                    private boolean mRewardVerified;

                    @Override
                    public void onAdShow() {
                        LogUtils.d("Callback --> rewardVideoAd show");
                        advertReport("1", adPlatformId, "1", "0");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d("Callback --> rewardVideoAd bar click");
                        advertReport("1", adPlatformId, "0", "1");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("Callback --> rewardVideoAd close");
                        // Only a video watched to its verified reward adds answers.
                        if (mRewardVerified) {
                            mPresenter.addAnswerNum("video");
                        }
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
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName;
                        LogUtils.e("Callback --> " + logString);
                        // Saves the SDK's verdict for onAdClose; a false verdict leaves the flag
                        // false.
                        mRewardVerified = rewardVerify;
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

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            LogUtils.d(TAG, "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        LogUtils.d(TAG, "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        LogUtils.d(TAG, "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        LogUtils.d(TAG, "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

                        LogUtils.d(TAG, "安装完成，点击下载区域打开");
                    }
                });
                // The ad is shown as soon as it loads, and the field is cleared afterwards so the
                // same ad object is not shown twice.
                if (mttRewardVideoAd != null) {//step6:在获取到广告后展示
                    //该方法直接展示广告
                    mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

                    mttRewardVideoAd = null;
                } else {
                    LogUtils.d(TAG, "请先加载广告");
                }
            }
        });
    }

    /**
     * Loads a GDT reward video and shows it once cached. Its error path falls back to the TT video
     * with platform id "1". Answers are added only on close after onReward.
     */
    private void getGDTVideoAdLoad(final String adPlatformVideoId) {
        showLoadingDialog();
        hasShown = false;
        gdtRewardVideoAD = new RewardVideoAD(mActivity, "YOUR_GDT_REWARD_VIDEO_POS_ID", new RewardVideoADListener() {
            private boolean mRewardVerified;

            @Override
            public void onADLoad() {
                LogUtils.e("video-onADLoad");
            }

            @Override
            public void onVideoCached() {
                hideLoadingDialog();
                LogUtils.e("video-onVideoCached");
                // Shows the ad only if more than 1000 ms remain before it expires. For example,
                // expiry at 50000 and a clock at 49500 skip it, and then nothing is shown.
                if (!hasShown) {
                    //展示广告前判断广告数据未过期
                    if (SystemClock.elapsedRealtime() < (gdtRewardVideoAD.getExpireTimestamp() - 1000)) {
                        gdtRewardVideoAD.showAD();
                    }
                } else {
                    // A cache callback after the ad was already shown plays a TT video instead,
                    // reusing this platform id.
                    playerAdVideo(adPlatformVideoId);
                }
            }

            @Override
            public void onADShow() {
                LogUtils.e("video-onADShow");
                hasShown = true;
            }

            @Override
            public void onADExpose() {
                LogUtils.e("video-onADExpose");
                advertReport("1", adPlatformVideoId, "1", "0");
            }

            @Override
            public void onReward() {
                LogUtils.e("video-onReward");
                mRewardVerified = true;
            }

            @Override
            public void onADClick() {
                LogUtils.e("video-onADClick");
                advertReport("1", adPlatformVideoId, "0", "1");
            }

            @Override
            public void onVideoComplete() {
                LogUtils.e("video-onVideoComplete");
            }

            @Override
            public void onADClose() {
                LogUtils.e("video-onADClose");
                if (mRewardVerified) {
                    mPresenter.addAnswerNum("video");
                }
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.e("video-onError,msg=" + adError.getErrorMsg());
                playerAdVideo("1");
            }
        });
        gdtRewardVideoAD.loadAD();
    }

    /**
     * Sends one show or click record as a form POST, without waiting for the result. Failures are
     * ignored, and a new client is built for every call.
     */
    private void advertReport(String adCategoryId, String adPlatformId, String isShow, String isClick) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("user_id", SpUtils.getString(mActivity, "uid"))
                .add("channel_id", SpUtils.getString(mActivity, "key_channel_id"))
                .add("ad_category_id", adCategoryId)
                .add("activity_id", "5")
                .add("ad_platform_id", adPlatformId)
                .add("is_show", isShow)
                .add("is_click", isClick)
                .build();
        Request request = new Request.Builder()
                .post(formBody)
                .url("https://ad-stat.example/2016-08-15/proxy/app/v1_ad_stat/")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                // The body is not read; closing the response frees its connection.
                response.close();
            }
        });
    }

    /**
     * Reacts only when args[0] is "red_package" and args[1] is "success", so callers must pass at
     * least two arguments in that case. It builds a non-cancelable red packet dialog showing the
     * last saved amount, and its double button sends the last saved record id. It always returns
     * null.
     */
    @Override
    public Object call(String... args) {
        if ("red_package".equals(args[0])
                && "success".equals(args[1])) {
            mRedPacketDialogFragment =
                    RedPacketDialogFragment.newInstance("幸运红包", "type_answer_red_packet");
            mRedPacketDialogFragment.setCallBack(this);
            mRedPacketDialogFragment.setDialogCancelable(false);
            mRedPacketDialogFragment.setOnClickListener(new RedPacketDialogFragment.OnClickListener() {
                @Override
                public void onOpenRedPacketClick() {

                }

                @Override
                public void onOthersClick() {

                }

                @Override
                public void onDoubleClick() {
                    signInDouble(recordId);
                }
            });
            mRedPacketDialogFragment.setSignReward(coinAmount);
            // Added allowing state loss: the wheel may stop after the host saved its state.
            getChildFragmentManager().beginTransaction().add(mRedPacketDialogFragment, null).commitAllowingStateLoss();
        }
        return null;
    }

    /**
     * The loading dialog opened here is closed in onSignInDouble, whatever the result.
     */
    private void signInDouble(String id) {
        if (mPresenter == null) {
            return;
        }
        showLoadingDialog();
        mPresenter.signInDouble(id);
    }

    /**
     * On success, reloads the stats so the doubled coins appear, and shows the doubled amount in
     * the open red packet dialog.
     */
    @Override
    public void onSignInDouble(boolean success) {
        hideLoadingDialog();
        if (success) {
            mPresenter.getRiddleInfo();
            if (mRedPacketDialogFragment != null) {
                mRedPacketDialogFragment
                        .doubleCoin(coinAmount, "幸运红包奖励翻倍",
                                "type_sign_in_red_packet");
            }
        }
    }
}

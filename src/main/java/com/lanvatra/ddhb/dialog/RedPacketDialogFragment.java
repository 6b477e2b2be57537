/*
 * Shows a red-packet reward dialog whose layout is picked by a type string in its arguments, and
 * drives it from closed packet to reward, optional doubling and dismissal. A coin tap asks the
 * host to open the packet, and the host's openRedPacket call spins the coin and then reveals the
 * amount with a three-second countdown. Doubling and giving up both load a rewarded video on a
 * platform picked by weights stored in SpUtils, and a verified video close is reported back
 * through onDoubleClick. Feed ads fill the express container, and every ad show or click is posted
 * to a stats endpoint tagged by dialogType.
 */
package com.lanvatra.ddhb.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseDialogFragment;
import com.lanvatra.ddhb.bean.AdvertRateBean;
import com.lanvatra.ddhb.ttad.config.TTAdManagerHolder;
import com.lanvatra.ddhb.util.AnimatorUtils;
import com.lanvatra.ddhb.util.LogUtils;
import com.lanvatra.ddhb.util.OnCountClickListener;
import com.lanvatra.ddhb.util.SpUtils;
import com.lanvatra.ddhb.util.StringUtils;
import com.lanvatra.ddhb.widget.animation.RotateYAnimation;
import com.lanvatra.ddhb.widget.wheel.CallBack;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.RandomUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Extends BaseDialogFragment, which supplies mActivity, showLoadingDialog and hideLoadingDialog
 * used throughout, and acts as the single click listener for the new-user and reward-view buttons,
 * dispatching on view id in onClick.
 */
public class RedPacketDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Type keys passed under KEY_DIALOG_TYPE; onCreateDialog gives login, sign-in, answer and
     * sign-in-fail their own layouts and sends every other value to the closed-packet layout,
     * while advertReport maps most of them to an activity id.
     */
    public static final String TYPE_IN_RED_PACKET = "type_in_red_packet";
    public static final String TYPE_DISMANTLE_RED_PACKET = "type_dismantle_red_packet";
    public static final String TYPE_NEW_USER = "type_new_user_red_packet";
    public static final String TYPE_LOGIN_RED_PACKET = "type_login_red_packet";
    public static final String TYPE_SIGN_IN_RED_PACKET = "type_sign_in_red_packet";
    public static final String TYPE_PUNCTUAL_RED_PACKET = "type_punctual_red_packet";
    public static final String TYPE_ANSWER_RED_PACKET = "type_answer_red_packet";
    public static final String TYPE_SIGN_IN_FAIL = "type_sign_in_fail";

    private static final String TAG = RedPacketDialogFragment.class.getSimpleName();
    /**
     * Argument keys written by the newInstance overloads and read back once in onCreateDialog; the
     * coin and money keys are read only in the TYPE_LOGIN_RED_PACKET branch.
     */
    public static final String KEY_DIALOG_TITLE = "dialog_title";
    public static final String KEY_DIALOG_TYPE = "dialog_type";

    public static final String KEY_COIN_AMOUNT = "coin_amount";
    public static final String KEY_MONEY = "coin_to_money";

    /**
     * Host callbacks; may be null, and every call site checks for null before invoking it.
     */
    private OnClickListener mOnClickListener;

    /**
     * The closed-packet section; the reveal hides it and shows mRlRedPacketDetail, so these two
     * sections carry the open/closed state.
     */
    private ConstraintLayout mClBeforeOpen;
    private ImageView mIvBeforeOpenCoin;
    private RelativeLayout mRlRedPacketDetail;
    private TextView tvRedPacketDetailMoney;
    private TextView mTvDetailGiveUpDouble;
    private TextView mTvDetailTitle;
    private View mTvDetailTitleLeft;
    private View mTvDetailTitleRight;
    private TextView mTvDetailDouble;
    private TextView mTvDetailOk;
    private TextView mTvDetailContinue;
    private TextView mTvDetailAnswer;
    /**
     * Null until onCreateDialog builds it; openRedPacket and setDialogCancelable check for null,
     * while the coin click and the video close handlers use it directly.
     */
    private AlertDialog mDialog;
    /**
     * Answer-count bonus as a decimal string; null, "" and "0" all mean no bonus, and doubleCoin
     * shows twice this value.
     */
    private String answerTimes = "";
    /**
     * Set by setFailMsg and read only when onCreateDialog builds the TYPE_SIGN_IN_FAIL layout, so
     * a later change is not shown.
     */
    private String failCoin = "";
    private String failMsg = "";
    /**
     * Amount text shown straight away for the sign-in and answer types, read once in
     * onCreateDialog.
     */
    private String signReward = "";
    /**
     * Kept in a field because its own onVideoCached callback reads the expiry timestamp and calls
     * showAD on it.
     */
    private RewardVideoAD gdtRewardVideoAD;

    /**
     * Creates the fragment, attaches the listener and shows it in one call; show commits a
     * fragment transaction, so the dialog and its views are built later, not before this returns.
     */
    public static RedPacketDialogFragment actionShow(FragmentManager manager, String title, String type, OnClickListener onClickListener) {
        RedPacketDialogFragment dialogFragment = RedPacketDialogFragment.newInstance(title, type);
        dialogFragment.setOnClickListener(onClickListener);
        dialogFragment.show(manager, null);
        return dialogFragment;
    }

    /**
     * Stores only title and type, so the coin and money reads in onCreateDialog return null for
     * fragments made here.
     */
    public static RedPacketDialogFragment newInstance(String title, String type) {
        RedPacketDialogFragment fragment = new RedPacketDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DIALOG_TITLE, title);
        bundle.putString(KEY_DIALOG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Overload for the login layout, whose new-user section displays the coin and money strings
     * passed here.
     */
    public static RedPacketDialogFragment actionShow(FragmentManager manager, String title, String type, String coin, String money, OnClickListener onClickListener) {
        RedPacketDialogFragment dialogFragment = RedPacketDialogFragment.newInstance(title, type, coin, money);
        dialogFragment.setOnClickListener(onClickListener);
        dialogFragment.show(manager, null);
        return dialogFragment;
    }

    /**
     * All four values travel as strings; money is formatted through R.string.coin_to_cash and coin
     * is set on the text view unchanged.
     */
    public static RedPacketDialogFragment newInstance(String title, String type, String coin, String money) {
        RedPacketDialogFragment fragment = new RedPacketDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DIALOG_TITLE, title);
        bundle.putString(KEY_DIALOG_TYPE, type);
        bundle.putString(KEY_COIN_AMOUNT, coin);
        bundle.putString(KEY_MONEY, money);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sections of the sign-in failure variant; redPacketDetailMoney holds the amount and is hidden
     * when the failure section is shown.
     */
    private LinearLayout redPacketDetailFail, redPacketDetailMoney;
    private TextView redPacketDetailNeed, redPacketDetailNotice;
    private TextView answerTimeTxt;

    /**
     * Builds one AlertDialog around the whole layout, binds every view and then shows or hides
     * sections by dialog type, so the layout is decided once here and later calls only change text
     * and visibility.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because the view is handed to the AlertDialog through setView
        // below.
        View view = View.inflate(mActivity, R.layout.dialog_red_packet, null);
        mClBeforeOpen = view.findViewById(R.id.cl_red_packet_before_open);
        mIvBeforeOpenCoin = view.findViewById(R.id.iv_red_packet_before_open_coin);
        redPacketDetailFail = view.findViewById(R.id.ll_red_packet_detail_fail);
        redPacketDetailNeed = view.findViewById(R.id.tv_red_packet_detail_need);
        redPacketDetailNotice = view.findViewById(R.id.tv_red_packet_detail_notice);
        redPacketDetailMoney = view.findViewById(R.id.ll_red_packet_detail_money);
        TextView tvRedPacketBeforeOpenTitle = view.findViewById(R.id.tv_red_packet_before_open_title);
        mRlRedPacketDetail = view.findViewById(R.id.rl_red_packet_detail);
        tvRedPacketDetailMoney = view.findViewById(R.id.tv_red_packet_detail_money);
        TextView tvRedPacketDetailCoin = view.findViewById(R.id.tv_red_packet_detail_coin);
        mTvDetailGiveUpDouble = view.findViewById(R.id.tv_red_packet_detail_give_up_double);
        mTvDetailTitle = view.findViewById(R.id.tv_red_packet_detail_title);
        mTvDetailTitleLeft = view.findViewById(R.id.tv_red_packet_detail_title_left);
        mTvDetailTitleRight = view.findViewById(R.id.tv_red_packet_detail_title_right);
        mTvDetailDouble = view.findViewById(R.id.tv_red_packet_detail_double);
        mTvDetailOk = view.findViewById(R.id.tv_red_packet_detail_ok);
        mTvDetailContinue = view.findViewById(R.id.tv_red_packet_detail_continue);
        mTvDetailAnswer = view.findViewById(R.id.tv_red_packet_detail_answer);
        answerTimeTxt = view.findViewById(R.id.answer_time_txt);
        ConstraintLayout clNewUser = view.findViewById(R.id.cl_red_packet_new_user);
        TextView tvRedPacketNewUserTitle = view.findViewById(R.id.tv_red_packet_new_user_title);
        TextView tvRedPacketNewUserMoney = view.findViewById(R.id.tv_red_packet_new_user_yuan_amount);
        TextView tvRedPacketNewUserCoin = view.findViewById(R.id.tv_red_packet_new_user_coin_amount);
        TextView tvRedPacketNewUserCoinText = view.findViewById(R.id.tv_red_packet_new_user_coin);
        TextView tvRedPacketNewUserLook = view.findViewById(R.id.tv_red_packet_new_user_look);

        // The font is loaded from assets on each creation and applied only to the amount texts.
        Typeface typeFace = Typeface.createFromAsset(mActivity.getAssets(), "fonts/LIHEI.otf");
        tvRedPacketDetailMoney.setTypeface(typeFace);
        tvRedPacketDetailCoin.setTypeface(typeFace);
        tvRedPacketNewUserCoin.setTypeface(typeFace);
        tvRedPacketNewUserCoinText.setTypeface(typeFace);

        // Tapping the coin locks the dialog against back and outside touches before asking the
        // host to open; the spin itself starts only when openRedPacket is called afterwards.
        mIvBeforeOpenCoin.setOnClickListener(new OnCountClickListener() {
            @Override
            protected void onSingleClick() {
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
                if (mOnClickListener != null) {
                    mOnClickListener.onOpenRedPacketClick();
                }


            }
        });

        // These buttons share onClick, which tells them apart by view id.
        tvRedPacketNewUserLook.setOnClickListener(this);
        mTvDetailDouble.setOnClickListener(this);
        mTvDetailGiveUpDouble.setOnClickListener(this);
        mTvDetailOk.setOnClickListener(this);
        mTvDetailContinue.setOnClickListener(this);
        mTvDetailAnswer.setOnClickListener(this);
        //获取广告容器
        mExpressContainer = view.findViewById(R.id.express_container);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.dialog_style_custom);
        builder.setView(view);
        mDialog = builder.create();
        // Default for outside touches; each type branch below sets its own value.
        mDialog.setCanceledOnTouchOutside(true);
        // Red is the default title colour; the sign-in-fail branch repaints the same three views
        // grey.
        mTvDetailTitleLeft.setBackgroundColor(getResources().getColor(R.color.color_FF1E39));
        mTvDetailTitleRight.setBackgroundColor(getResources().getColor(R.color.color_FF1E39));
        mTvDetailTitle.setTextColor(getResources().getColor(R.color.color_FF1E39));

        // Without arguments no branch runs, every section keeps its visibility from the layout and
        // dialogType stays null.
        if (getArguments() != null) {
            String title = getArguments().getString(KEY_DIALOG_TITLE);
            dialogType = getArguments().getString(KEY_DIALOG_TYPE);
            tvRedPacketBeforeOpenTitle.setText(title);
            // The login type shows only the new-user section; its look button dismisses and then
            // calls onOthersClick.
            if (TYPE_LOGIN_RED_PACKET.equals(dialogType)) {
                mDialog.setCanceledOnTouchOutside(false);
                String coin = getArguments().getString(KEY_COIN_AMOUNT);
                String money = getArguments().getString(KEY_MONEY);
                clNewUser.setVisibility(View.VISIBLE);
                mClBeforeOpen.setVisibility(View.GONE);
                tvRedPacketNewUserTitle.setText(title);
                tvRedPacketNewUserMoney.setText(getString(R.string.coin_to_cash, money));
                tvRedPacketNewUserCoin.setText(coin);
                mRlRedPacketDetail.setVisibility(View.GONE);
            } else if (TYPE_SIGN_IN_RED_PACKET.equals(dialogType) || TYPE_ANSWER_RED_PACKET.equals(dialogType)) {
                // Both the fragment flag and the outside-touch flag are cleared, so neither back
                // nor outside taps close the dialog and only the buttons do.
                setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
                mClBeforeOpen.setVisibility(View.GONE);
                clNewUser.setVisibility(View.GONE);
                mRlRedPacketDetail.setVisibility(View.VISIBLE);
                redPacketDetailFail.setVisibility(View.GONE);
                redPacketDetailMoney.setVisibility(View.VISIBLE);
                mTvDetailTitle.setText(title);
                tvRedPacketDetailMoney.setText(signReward);
                getFeedAdvert();
                if (TYPE_ANSWER_RED_PACKET.equals(dialogType)) {
                    answerTimeTxt.setVisibility(View.GONE);
                }
                // Shows whole seconds left by integer division, e.g. 2400 ms shows 2; the give-up
                // button stays disabled until onFinish, so it cannot fire in the first three
                // seconds. The timer is stored so onDestroy can cancel it.
                closeDownTimer = new CountDownTimer(3000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        mTvDetailGiveUpDouble.setEnabled(false);
                        mTvDetailGiveUpDouble.setText(millisUntilFinished / 1000 + "");
                    }

                    public void onFinish() {
                        mTvDetailGiveUpDouble.setEnabled(true);
                        mTvDetailGiveUpDouble.setText("放弃翻倍");
                    }
                }.start();
            } else if (TYPE_SIGN_IN_FAIL.equals(dialogType)) {
                redPacketDetailFail.setVisibility(View.VISIBLE);

                mRlRedPacketDetail.setVisibility(View.VISIBLE);
                mTvDetailAnswer.setVisibility(View.VISIBLE);
                redPacketDetailNeed.setVisibility(View.VISIBLE);
                redPacketDetailNotice.setVisibility(View.VISIBLE);
                clNewUser.setVisibility(View.GONE);
                mClBeforeOpen.setVisibility(View.GONE);
                answerTimeTxt.setVisibility(View.GONE);
                redPacketDetailMoney.setVisibility(View.GONE);
                mTvDetailDouble.setVisibility(View.GONE);
                mTvDetailOk.setVisibility(View.GONE);
                mTvDetailContinue.setVisibility(View.GONE);
                mTvDetailTitleLeft.setBackgroundColor(getResources().getColor(R.color.color_B0B0B0));
                mTvDetailTitleRight.setBackgroundColor(getResources().getColor(R.color.color_B0B0B0));
                mTvDetailTitle.setTextColor(getResources().getColor(R.color.color_B0B0B0));
                redPacketDetailNeed.setText(failMsg);
                // failCoin is appended as given; if setFailMsg was never called this is the fixed
                // text followed by an empty string.
                redPacketDetailNotice.setText("今日最高领取金币" + failCoin);
                mTvDetailTitle.setText("签到失败");
                getFeedAdvert();
                mDialog.setCancelable(false);
                // The fragment applies its own flag to the dialog once it is built, so back
                // needs it too.
                setCancelable(false);
                // The same three-second countdown, ending on a close label; its click still goes
                // through the give-up case in onClick, including the random video chance.
                closeDownTimer = new CountDownTimer(3000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        mTvDetailGiveUpDouble.setEnabled(false);
                        mTvDetailGiveUpDouble.setText(millisUntilFinished / 1000 + "");
                    }

                    public void onFinish() {
                        mTvDetailGiveUpDouble.setEnabled(true);
                        mTvDetailGiveUpDouble.setText("关闭");
                    }
                }.start();
            } else {
                // Any other type, including a missing one, starts on the closed packet and can be
                // closed by an outside tap until the coin is tapped.
                mDialog.setCanceledOnTouchOutside(true);
                clNewUser.setVisibility(View.GONE);
                mClBeforeOpen.setVisibility(View.VISIBLE);
                mRlRedPacketDetail.setVisibility(View.GONE);
            }
        }


        return mDialog;
    }

    /**
     * Feed ad parent; removeAllViews here is how any earlier ad is dropped from the screen.
     */
    private FrameLayout mExpressContainer;
    /**
     * The last loaded Pangle feed ad, destroyed before being replaced and again in onDestroy.
     */
    private TTNativeExpressAd mFeedAd;
    /**
     * Load-to-render time base used only in the render logs.
     */
    private long startTime = 0;
    /**
     * Holds a loaded Pangle video only until showRewardVideoAd is called, then is set back to
     * null.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Non-null once the coin spin has started; openRedPacket uses it to start the spin at most
     * once, and stopAnim clears it.
     */
    private Animation mAnimation;

    @Override
    public void onClick(View view) {
        // Every branch either dismisses, asks the host to act, or loads a rewarded video whose
        // close handler finishes the job.
        switch (view.getId()) {
            case R.id.tv_red_packet_detail_give_up_double:
                // RandomUtils.nextInt excludes the upper bound, so this yields 1 to 100 and the
                // test below succeeds one time in ten: 7 loads a video in give-up mode 1, 42
                // dismisses at once.
                int randomInt = RandomUtils.nextInt(1, 101);
                LogUtils.e("randomInt=" + randomInt);
                if (randomInt <= 10) {
                    getVideoAdvert(1);
                } else {
                    dismiss();
                }
                break;
            // Ok and continue close the dialog with no ad and no callback.
            case R.id.tv_red_packet_detail_ok:
            case R.id.tv_red_packet_detail_continue:
                dismiss();
                break;
            // The host learns of the answer tap through the two-string CallBack before the dialog
            // closes; without a callBack the dialog still closes.
            case R.id.tv_red_packet_detail_answer:
                if (callBack != null) {
                    callBack.call("red_packet", "to_answer");
                }
                dismiss();
                break;
            case R.id.tv_red_packet_detail_double:
                // Mode 0: the dialog stays open and the doubling is signalled only from the
                // video's close handler.
                getVideoAdvert(0);
                break;
            case R.id.tv_red_packet_new_user_look:
                // Dismissed first, so the host's onOthersClick runs with the dialog already
                // closing.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onOthersClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置弹框是否可取消（包括点击空白处）
     */
    public void setDialogCancelable(boolean isCancelable) {
        // Only acts while the dialog is showing, so calls before creation or after dismissal are
        // ignored; both flags always get the same value.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.setCancelable(isCancelable);
            mDialog.setCanceledOnTouchOutside(isCancelable);
        }
    }

    /**
     * 开启红包
     */
    public void openRedPacket(String openRedPacket, String type) {
        // Runs before the null check, so the answer line is hidden on every call. The amount text
        // comes from openRedPacket and the title text from type.
        answerTimeTxt.setVisibility(View.GONE);
        if (mDialog != null && mDialog.isShowing()) {
            // The coin sound plays on every call while showing, even when the guard below then
            // returns. Each player is released when its sound ends.
            MediaPlayer player = MediaPlayer.create(mActivity, R.raw.coin_down);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
            if (mAnimation != null) {
                // mAnimation is cleared only by stopAnim on dismiss, so while the dialog is open a
                // second call cannot restart the spin or change the shown amount.
                return;
            }
            startAnim(openRedPacket, type);
        }
    }

    /**
     * Stored for doubleCoin; the three-argument openRedPacket overwrites it on its first effective
     * call.
     */
    public void setAnswerTimes(String answerTimes) {
        this.answerTimes = answerTimes;
    }

    /**
     * Like the two-argument form, but also records the answer-count bonus and shows it unless it
     * is null, "" or "0": times "3" shows "答题次数+ 3", and doubleCoin later shows 6.
     */
    public void openRedPacket(String openRedPacket, String type, String times) {
        answerTimeTxt.setVisibility(View.GONE);
        if (mDialog != null && mDialog.isShowing()) {
            MediaPlayer player = MediaPlayer.create(mActivity, R.raw.coin_down);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
            if (mAnimation != null) {
                return;
            }
            // Stored only after the spin guard, so repeated calls while spinning cannot change the
            // bonus.
            answerTimes = times;
            if (times != null && !"".equals(times) && !"0".equals(times)) {
                answerTimeTxt.setVisibility(View.VISIBLE);
                answerTimeTxt.setText("答题次数+ " + times);
            }
            startAnim(openRedPacket, type);
        }
    }

    /**
     * Read from the arguments in onCreateDialog; advertReport switches on it to choose the
     * activity id.
     */
    private String dialogType;

    /**
     * coin must be a decimal integer, as Integer.parseInt throws NumberFormatException otherwise;
     * the shown amount counts from coin to twice coin, e.g. "50" animates from 50 to 100.
     */
    public void doubleCoin(String coin, String title, String type) {
        answerTimeTxt.setVisibility(View.GONE);
        int money = Integer.parseInt(coin);
        AnimatorUtils.setNumberAnimatorInt(tvRedPacketDetailMoney, money, money * 2);
        // The stored bonus is doubled for display only; answerTimes itself keeps its value, so "3"
        // shows 6 each time this runs.
        if (answerTimes != null && !"".equals(answerTimes) && !"0".equals(answerTimes)) {
            Integer times = Integer.parseInt(answerTimes);
            answerTimeTxt.setVisibility(View.VISIBLE);
            answerTimeTxt.setText("答题次数+ " + times * 2);
        }
        mTvDetailTitle.setText(title);
        // Give-up is hidden for every type once the amount has been doubled.
        mTvDetailGiveUpDouble.setVisibility(View.GONE);
        // type must not be null, since a switch on a null String throws; login, new-user and
        // answer types match no case and keep their buttons as they were.
        switch (type) {
            // 拆红包
            case TYPE_DISMANTLE_RED_PACKET:
                // Dismantle packets leave only the continue button, which closes the dialog.
                mTvDetailDouble.setVisibility(View.GONE);
                mTvDetailOk.setVisibility(View.GONE);
                mTvDetailContinue.setVisibility(View.VISIBLE);
                redPacketDetailFail.setVisibility(View.GONE);
                break;
            // 准点红包
            case TYPE_PUNCTUAL_RED_PACKET:
            case TYPE_IN_RED_PACKET:
            case TYPE_SIGN_IN_RED_PACKET:
                // These types leave only the ok button, which closes the dialog.
                mTvDetailDouble.setVisibility(View.GONE);
                mTvDetailOk.setVisibility(View.VISIBLE);
                mTvDetailContinue.setVisibility(View.GONE);
                redPacketDetailFail.setVisibility(View.GONE);
                break;
            case TYPE_SIGN_IN_FAIL:
                // The failure type hides all closing buttons here and shows the failure section.
                mTvDetailDouble.setVisibility(View.GONE);
                mTvDetailOk.setVisibility(View.GONE);
                mTvDetailContinue.setVisibility(View.GONE);
                redPacketDetailFail.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds a fresh spin on the coin image; its listener locks the dialog at start and, at the
     * end, swaps the closed packet for the reward view.
     */
    private void startAnim(String openRedPacket, String type) {
        mAnimation = new RotateYAnimation(720f, 1500, new DecelerateInterpolator());
        mAnimation.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Locks back and outside touches and disables the closed section while the
                        // coin turns.
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.setCancelable(false);
                        mClBeforeOpen.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mDialog.setCanceledOnTouchOutside(false);
                        // The reveal: the title gets the type text, the amount gets openRedPacket,
                        // a feed ad is requested and the give-up countdown begins.
                        mClBeforeOpen.setVisibility(View.GONE);
                        mRlRedPacketDetail.setVisibility(View.VISIBLE);
                        mTvDetailTitle.setText(type);
                        tvRedPacketDetailMoney.setText(openRedPacket);
                        getFeedAdvert();
                        // Replaces any earlier timer reference, so onDestroy cancels only the most
                        // recent countdown.
                        closeDownTimer = new CountDownTimer(3000, 1000) {

                            public void onTick(long millisUntilFinished) {
                                mTvDetailGiveUpDouble.setEnabled(false);
                                mTvDetailGiveUpDouble.setText(millisUntilFinished / 1000 + "");
                            }

                            public void onFinish() {
                                mTvDetailGiveUpDouble.setEnabled(true);
                                mTvDetailGiveUpDouble.setText("放弃翻倍");

                            }
                        }.start();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
        mIvBeforeOpenCoin.startAnimation(mAnimation);
    }

    /**
     * The most recently started give-up countdown, cancelled in onDestroy.
     */
    private CountDownTimer closeDownTimer;

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cancels the spin before the base dismissal so its end callback does not rebuild the
        // reward view during teardown.
        stopAnim();
        super.onDismiss(dialog);
    }

    /**
     * Cancels and nulls the spin, which also reopens the guard in openRedPacket for a later call.
     */
    private void stopAnim() {
        if (mAnimation != null) {
            mAnimation.cancel();
            mAnimation = null;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Must be called before the dialog is created, since onCreateDialog reads both values once for
     * the failure layout.
     */
    public void setFailMsg(String failCoin, String failMsg) {
        this.failCoin = failCoin;
        this.failMsg = failMsg;
    }

    /**
     * Must be called before the dialog is created, since onCreateDialog copies this into the
     * amount text only once.
     */
    public void setSignReward(String signReward) {
        this.signReward = signReward;
    }

    /**
     * Used only by the answer button, which sends it the keys "red_packet" and "to_answer".
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 点击事件回调
     */
    public interface OnClickListener {

        /**
         * Fired from the coin tap after the dialog has been made non-cancelable.
         */
        void onOpenRedPacketClick();

        /**
         * Fired only from a mode 0 video close when the platform verified the reward.
         */
        void onDoubleClick();

        /**
         * Fired after dismiss from the new-user look button.
         */
        void onOthersClick();
    }

    /**
     * GDT video flag: reset at each load, set in onADShow and checked in onVideoCached.
     */
    private boolean hasShown;

    /**
     * 获取广告
     */
    private void getFeedAdvert() {
        // Each entry's rate must parse as an integer, and an empty stored list skips both loops
        // and falls back to Pangle.
        List<AdvertRateBean._$1Bean> dataList = SpUtils.getDataList(mActivity, "key_feed_list", AdvertRateBean._$1Bean.class);
        // Sum of all weights; the loop below reduces it as entries are passed over.
        int total = 0;
        for (int i = 0; i < dataList.size(); i++) {
            total += Integer.parseInt(dataList.get(i).getRate());
        }
        String adPlatformId = "";
        // Sequential weighted pick: with rates 30 and 70 the first entry wins when a draw from 1
        // to 100 is at most 30, otherwise total drops to 70 and a draw from 1 to 70 always picks
        // the second.
        for (int i = 0; i < dataList.size(); i++) {
            int rate = Integer.parseInt(dataList.get(i).getRate());
            // nextInt(1, total + 1) yields 1 through total inclusive.
            int randomInt = RandomUtils.nextInt(1, total + 1);
            LogUtils.e("randomInt=" + randomInt);
            if (randomInt <= rate) {
                adPlatformId = dataList.get(i).getAd_platform_id();
                break;
            } else {
                total -= rate;
            }
        }
        LogUtils.e("adPlatformId=" + adPlatformId);
        // Platform id "2" routes to GDT and any other non-empty id to Pangle; with no pick the
        // Pangle loader runs and reports with id "1".
        if (StringUtils.notEmpty(adPlatformId)) {
            if ("2".equals(adPlatformId)) {
                getGDTFeedAd(adPlatformId);
            } else {
                getPangolinFeed(adPlatformId);
            }
        } else {
            getPangolinFeed("1");
        }
    }

    /**
     * 获取广告
     */
    private void getVideoAdvert(int video) {
        // The same weighted pick over the video list; the video mode is passed through unchanged
        // to whichever loader runs.
        List<AdvertRateBean._$1Bean> dataList = SpUtils.getDataList(mActivity, "key_video_list", AdvertRateBean._$1Bean.class);
        int total = 0;
        for (int i = 0; i < dataList.size(); i++) {
            total += Integer.parseInt(dataList.get(i).getRate());
        }
        String adPlatformId = "";
        for (int i = 0; i < dataList.size(); i++) {
            int rate = Integer.parseInt(dataList.get(i).getRate());
            int randomInt = RandomUtils.nextInt(1, total + 1);
            if (randomInt <= rate) {
                adPlatformId = dataList.get(i).getAd_platform_id();
                break;
            } else {
                total -= rate;
            }
        }
        if (StringUtils.notEmpty(adPlatformId)) {
            if ("2".equals(adPlatformId)) {
                getGDTVideoAdLoad(video, adPlatformId);
            } else {
                getPangolinVideo(video, adPlatformId);
            }
        } else {
            getPangolinVideo(video, "1");
        }
    }

    // 穿山甲
    private void getPangolinFeed(String adPlatformId) {
        // A new ad native is created for each request, and the container is cleared first so an
        // earlier ad does not stay visible while the new one loads.
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(mActivity);
        mExpressContainer.removeAllViews();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId("YOUR_PANGLE_FEED_CODE_ID")
                .setSupportDeepLink(true)
                //请求广告数量
                .setAdCount(1)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(278, 0)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Any load error leaves the container empty, so the dialog shows no ad rather than
                // a stale one.
                LogUtils.d(TAG, "load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns early, leaving the container already cleared.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Each reveal or video close can reload the feed, so the previous ad is destroyed
                // before its reference is replaced.
                if (mFeedAd != null) {
                    mFeedAd.destroy();
                }
                mFeedAd = ads.get(0);
                // The listener is bound before render so that onRenderSuccess can place the view.
                bindFeedAdListener(mFeedAd, adPlatformId);
                // Taken just before render so the render logs show render time in milliseconds.
                startTime = System.currentTimeMillis();
                mFeedAd.render();
            }
        });

    }

    /**
     * Wires show and click reporting under category "3", dislike handling and, for download-type
     * ads only, a logging download listener.
     */
    private void bindFeedAdListener(TTNativeExpressAd ad, String adPlatformId) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d(TAG, "广告被点击");
                advertReport("3", adPlatformId, "0", "1");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d(TAG, "广告展示");
                advertReport("3", adPlatformId, "1", "0");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.e("render fail:" + (System.currentTimeMillis() - startTime));
                LogUtils.d(TAG, msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                LogUtils.d(TAG, "width=" + width + "，height=" + height);
                LogUtils.e("render suc:" + (System.currentTimeMillis() - startTime));
                LogUtils.d(TAG, "渲染成功");
                // The rendered view replaces whatever the container held.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad);
        //可选，下载监听设置
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Only download-type ads get the download listener; other interaction types stop here.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {
                LogUtils.d(TAG, "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logs the first active download once for the fragment's lifetime, as nothing here
                // resets this flag.
                if (!mHasShowFeedDownloadActive) {
                    mHasShowFeedDownloadActive = true;
                    LogUtils.d(TAG, "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d(TAG, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d(TAG, "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d(TAG, "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d(TAG, "点击安装");
            }
        });
    }

    /**
     * A chosen dislike reason removes the ad view; cancel and refuse only log or do nothing.
     */
    private void bindDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                LogUtils.d(TAG, "点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                LogUtils.d(TAG, "点击取消 ");
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Feed download flag, set once by the first active download and never cleared.
     */
    private boolean mHasShowFeedDownloadActive = false;

    /**
     * Releases the feed ad and stops the countdown so its ticks do not update views after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFeedAd != null) {
            mFeedAd.destroy();
        }
        if (closeDownTimer != null) {
            closeDownTimer.cancel();
        }
    }

    // 激励视频
    private void getPangolinVideo(int video, String adPlatformId) {
        // The loading dialog is hidden in onRewardVideoAdLoad once the ad arrives, or in onError.
        showLoadingDialog();
        // A new ad native per request; the user id comes from SpUtils with an empty default.
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(mActivity);
        //请求广告，调用激励视频广告异步请求接口
        String uid = SpUtils.getString(mActivity, "uid", "");
        adNative.loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId("YOUR_PANGLE_VIDEO_CODE_ID")
                .setSupportDeepLink(true)
                .setRewardName("双倍奖励激励") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(uid)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向：竖屏
                .build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("Callback --> onError: " + code + ", " + message);
                // The loading dialog is hidden here because no load callback will follow the
                // error.
                hideLoadingDialog();
                // Giving up closes the dialog even without the video.
                if (video == 1) {
                    mDialog.dismiss();
                }
            }

            //视频广告加载后，视频资源缓存成功的回调
            @Override
            public void onRewardVideoCached() {
                LogUtils.e("Callback --> onRewardVideoCached");
            }

            //视频广告的素材加载完毕，比如视频url等，在此时可以调用平台方法播放
            //注意：一定要使用平台方法播放，这样才有激励效果
            //否则没有激励！
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Hidden as soon as the ad arrives, before the video is shown.
                hideLoadingDialog();
                LogUtils.e("Callback --> onRewardVideoAdLoad");
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Starts false for each loaded ad and is set only by onRewardVerify, so a
                    // video closed early never triggers doubling.
                    private boolean mRewardVerified;

                    @Override
                    public void onAdShow() {
                        LogUtils.d("Callback --> rewardVideoAd show");
                        // Shows and bar clicks report under category "1", the video category.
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
                        // 0：翻倍；1：放弃翻倍后关闭弹框
                        switch (video) {
                            // The same 0 / 1 meaning as in onClick: 0 reloads the feed ad and asks
                            // the host to double once the reward was verified, 1 closes the dialog.
                            case 0:
                                getFeedAdvert();
                                if (mOnClickListener != null && mRewardVerified) {
                                    mOnClickListener.onDoubleClick();
                                }
                                break;
                            case 1:
                                mDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }

                    //视频播放完成回调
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
                        LogUtils.e("Callback --> verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        // Stores the platform's verdict, which onAdClose checks before calling
                        // onDoubleClick.
                        mRewardVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.e("Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });

                // Logging-only download listener; onIdle clears mHasShowDownloadActive so the next
                // active download logs again.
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
                // The video plays right after loading and the reference is dropped, so the same
                // loaded ad is never shown twice.
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                } else {
                    LogUtils.d(TAG, "请先加载广告");
                }
            }
        });
    }

    /**
     * Video download flag, set by the first active download and cleared by onIdle.
     */
    private boolean mHasShowDownloadActive = false;

    // 广点通
    private void getGDTFeedAd(String adPlatformId) {
        // Width is fixed at 280 with automatic height. On load the first ad view is placed in the
        // container before render is called on it.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(), new ADSize(280, ADSize.AUTO_HEIGHT), "YOUR_GDT_FEED_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.e("feed-onADLoaded");
                NativeExpressADView nativeAd = list.get(0);
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(nativeAd);
                nativeAd.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeAd) {
                LogUtils.e("feed-onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeAd) {
                LogUtils.e("feed-onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeAd) {
                LogUtils.e("feed-onADExposure");
                // Exposure and click report category "3" with the id this load was started with.
                advertReport("3", adPlatformId, "1", "0");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeAd) {
                LogUtils.e("feed-onADClicked");
                advertReport("3", adPlatformId, "0", "1");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeAd) {
                LogUtils.e("feed-onADClosed");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeAd) {
                LogUtils.e("feed-onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeAd) {
                LogUtils.e("feed-onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeAd) {
                LogUtils.e("feed-onADCloseOverlay");
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.e("feed-onNoAD,adError.msg=" + adError.getErrorMsg());
                // On no fill the Pangle feed loads instead, keeping the same platform id, so its
                // reports still carry this id.
                getPangolinFeed(adPlatformId);
            }
        });
        // 声明该广告位的视频播放选项
        VideoOption.Builder builder = new VideoOption.Builder();
        // Video options for the feed: muted autoplay in the list, sound on the detail page.
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        nativeExpressAD.setVideoOption(builder.build());
        nativeExpressAD.setVideoPlayPolicy(1);
        nativeExpressAD.loadAD(1);
    }

    // 广点通
    private void getGDTVideoAdLoad(int video, String adPlatformId) {
        // The loading dialog is hidden in onVideoCached; hasShown is cleared so the new ad may
        // auto-play once.
        showLoadingDialog();
        hasShown = false;
        gdtRewardVideoAD = new RewardVideoAD(mActivity, "YOUR_GDT_VIDEO_POS_ID", new RewardVideoADListener() {
            // Set only by onReward, so onADClose requests doubling only after the reward was
            // granted.
            private boolean mRewardVerified;

            @Override
            public void onADLoad() {
                LogUtils.e("video-onADLoad");
            }

            @Override
            public void onVideoCached() {
                // The video plays only if not yet shown and at least one second before expiry:
                // with expiry 100000 and now 99500, 99500 < 99000 fails and nothing plays.
                hideLoadingDialog();
                LogUtils.e("video-onVideoCached");
                //在视频缓存成功后播放视频
                if (!hasShown && SystemClock.elapsedRealtime() < gdtRewardVideoAD.getExpireTimestamp() - 1000) {
                    // hasShown is set in onADShow and cleared at each load, so each loaded ad
                    // auto-plays at most once.
                    gdtRewardVideoAD.showAD();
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
                advertReport("1", adPlatformId, "1", "0");
            }

            @Override
            public void onReward() {
                LogUtils.e("video-onReward");
                // The only place the reward flag becomes true for this load.
                mRewardVerified = true;
            }

            @Override
            public void onADClick() {
                LogUtils.e("video-onADClick");
                advertReport("1", adPlatformId, "0", "1");
            }

            @Override
            public void onVideoComplete() {
                LogUtils.e("video-onVideoComplete");
            }

            // Mode 0 reloads the feed and asks the host to double if rewarded; mode 1 closes the
            // dialog.
            @Override
            public void onADClose() {
                LogUtils.e("video-onADClose");
                // 0：翻倍；1：放弃翻倍后关闭弹框
                switch (video) {
                    case 0:
                        getFeedAdvert();
                        if (mOnClickListener != null && mRewardVerified) {
                            mOnClickListener.onDoubleClick();
                        }
                        break;
                    case 1:
                        mDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.e("video-onError,msg=" + adError.getErrorMsg());
                // A GDT video error retries on Pangle, whose reports carry the Pangle id "1".
                getPangolinVideo(video, "1");
            }
        });
        // Loading starts here; all further steps, including playback, happen in the listener
        // above.
        gdtRewardVideoAD.loadAD();
    }


    // 广告点击上报与展示上报
    private void advertReport(String ad_category_id, String ad_platform_id, String is_show, String is_click) {
        // 广告位
        String activity_id = "";
        // dialogType must not be null, as a switch on a null String throws; types not listed, such
        // as login and sign-in fail, send an empty activity id, and TYPE_ANSWER_RED_PACKET sends
        // "5".
        switch (dialogType) {
            case TYPE_NEW_USER:
            case TYPE_PUNCTUAL_RED_PACKET:
                // 新人红包及准点红包
                activity_id = "1";
                break;
            case TYPE_DISMANTLE_RED_PACKET:
                // 拆红包
                activity_id = "2";
                break;
            case TYPE_SIGN_IN_RED_PACKET:
            case TYPE_IN_RED_PACKET:
                // 签到红包及进入红包
                activity_id = "3";
                break;
            case TYPE_ANSWER_RED_PACKET:
                // 答题红包
                activity_id = "5";
                break;

        }
        // The report is fire-and-forget: it is posted asynchronously, the response is closed unread
        // and any failure is ignored. Callers pass "3" for feed ads or "1" for videos, and exactly
        // one of is_show / is_click is "1".
        OkHttpClient okHttpClient = new OkHttpClient();
        // User and channel ids come from SpUtils; the category, platform and show/click flags are
        // passed through from the caller.
        FormBody formBody = new FormBody.Builder()
                .add("user_id", SpUtils.getString(mActivity, "uid"))
                .add("channel_id", SpUtils.getString(mActivity, "key_channel_id"))
                .add("ad_category_id", ad_category_id)
                .add("activity_id", activity_id)
                .add("ad_platform_id", ad_platform_id)
                .add("is_show", is_show)
                .add("is_click", is_click)
                .build();
        Request request = new Request.Builder()
                .post(formBody)
                .url("https://ad-stat.example/v1_ad_stat/")
                .build();
        // A new OkHttpClient is built for every report.
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                // Closing the response releases its connection even though the body is never read.
                response.close();
            }
        });
    }
}

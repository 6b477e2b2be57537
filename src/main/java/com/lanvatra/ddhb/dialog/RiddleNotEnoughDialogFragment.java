/*
 * Shows a dialog with three buttons: one calls the red-packet listener and closes, one closes, and
 * one picks a rewarded-video ad network by a weighted random draw over a stored rate list and
 * loads a video from it. Both ad paths show a loading dialog while loading and report each
 * impression or click through an asynchronous form POST. When the ad closes, they call the
 * completion listener only if a reward was granted, then dismiss this dialog 800 ms later. A GDT
 * load error falls back to the TT path with platform id "1".
 */
package com.lanvatra.ddhb.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseDialogFragment;
import com.lanvatra.ddhb.bean.AdvertRateBean;
import com.lanvatra.ddhb.ttad.config.TTAdManagerHolder;
import com.lanvatra.ddhb.util.FastClickUtils;
import com.lanvatra.ddhb.util.LogUtils;
import com.lanvatra.ddhb.util.SpUtils;
import com.lanvatra.ddhb.util.StringUtils;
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

public class RiddleNotEnoughDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "RiddleNotEnoughDialogFragment";

    /**
     * Set by the first onDownloadActive so the downloading message is logged once; onIdle clears
     * it.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Holds a loaded TT ad only from its load callback until showRewardVideoAd, after which it is
     * set to null.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Kept in a field so onVideoCached can read the ad's expiry time and show it.
     */
    private RewardVideoAD gdtRewardVideoAD;
    /**
     * Set by the GDT onADShow and never cleared here; onVideoCached shows the video only while
     * this is false.
     */
    private boolean hasShown;

    private OnAdVideoCompleteListener mAdVideoCompleteListener;
    private OnRedPacketListener mRedPacketListener;

    /**
     * The listeners go into fields rather than the Bundle, which stays empty, and they are set
     * before show() so they are in place before any button can be tapped.
     */
    public static RiddleNotEnoughDialogFragment actionShow(FragmentManager fragmentManager, OnRedPacketListener listener, OnAdVideoCompleteListener adVideoCompleteListener) {
        final RiddleNotEnoughDialogFragment fragment = newInstance();
        fragment.setAdVideoCompleteListener(adVideoCompleteListener);
        fragment.setRedPacketListener(listener);
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, null);
        return fragment;
    }

    public static RiddleNotEnoughDialogFragment newInstance() {
        return new RiddleNotEnoughDialogFragment();
    }

    public void setAdVideoCompleteListener(OnAdVideoCompleteListener listener) {
        mAdVideoCompleteListener = listener;
    }

    public void setRedPacketListener(OnRedPacketListener listener) {
        mRedPacketListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // All three buttons share onClick. Touches outside the dialog do not close it, so the
        // dialog stays up while an ad loads.
        View view = View.inflate(mActivity, R.layout.dialog_fragment_riddle_not_enough, null);
        view.findViewById(R.id.btn_red_packet).setOnClickListener(this);
        view.findViewById(R.id.btn_ad_video).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.dialog_style_custom);
        builder.setView(view);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnDismissListener(this);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onClick(View view) {
        // The red-packet button notifies before dismissing. The video button leaves the dialog
        // open, and it only starts a load when FastClickUtils.isNotFastClick() allows it.
        if (view.getId() == R.id.btn_red_packet) {
            if (mRedPacketListener != null) {
                mRedPacketListener.onRedPacket();
            }
            dismiss();
        } else if (view.getId() == R.id.btn_ad_video) {
            if (FastClickUtils.isNotFastClick()) {
                getVideoAdvert();
            }
        } else if (view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Called by the red-packet button just before the dialog dismisses.
     */
    public interface OnRedPacketListener {
        void onRedPacket();
    }

    /**
     * Called when a rewarded video closes after its reward was granted. The call comes before the
     * delayed dismiss.
     */
    public interface OnAdVideoCompleteListener {
        void onAdVideoComplete();
    }

    /**
     * 根据概率获取广告平台=============
     */
    private void getVideoAdvert() {
        // Each stored entry carries a rate and a platform id. Rates are parsed as decimal ints, so
        // a non-numeric rate throws NumberFormatException here or in the second loop.
        List<AdvertRateBean._$1Bean> dataList = SpUtils.getDataList(mActivity, "key_video_list", AdvertRateBean._$1Bean.class);
        // An empty list leaves totalRate at 0, and both loops are skipped. The id stays empty, so
        // the default TT load with id "1" runs.
        int totalRate = 0;
        for (int i = 0; i < dataList.size(); i++) {
            totalRate += Integer.parseInt(dataList.get(i).getRate());
        }
        String adPlatformVideoId = "";
        // Each step draws from 1..totalRate and takes this entry if the draw is at most its rate, else
        // removes its weight; with 30 and 70 the first wins with 30/100, otherwise the draw is
        // from 1..70 and the second always wins.
        for (int i = 0; i < dataList.size(); i++) {
            int rate = Integer.parseInt(dataList.get(i).getRate());
            // If all rates are 0, nextInt(1, 1) returns 1. No entry then matches, the id stays
            // empty, and the default path runs.
            int draw = RandomUtils.nextInt(1, totalRate + 1);
            // [min start, max end) , 所以需要+1
            if (draw <= rate) {
                adPlatformVideoId = (dataList.get(i).getAd_platform_id());
                break;
            } else {
                totalRate -= rate;
            }
        }
        // Any id other than "2", including unknown ones, goes to the TT path, and that id is still
        // passed on to advertReport.
        if (StringUtils.notEmpty(adPlatformVideoId)) {
            if ("2".equals(adPlatformVideoId)) { //广点通 对应ad_platform_id = 2
                getGDTVideoAdLoad(adPlatformVideoId);
            } else { //默认拿不到区间或者1广告位, 走穿山甲 对应ad_platform_id = 1
                getPangolinVideo(adPlatformVideoId);
            }
        } else {
            //默认拿不到概率，走穿山甲
            getPangolinVideo("1");
        }
    }

    /**
     * 穿山甲激励广告=============
     */
    private void getPangolinVideo(final String adPlatformVideoId) {
        // The loading dialog is hidden in onRewardVideoAdLoad or onError.
        showLoadingDialog();

        // A new TTAdNative is created for each request from the shared manager that
        // TTAdManagerHolder.get() returns.
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(mActivity);

        int rewardAmount = 1;
        // The user id comes from preferences under "uid" and is empty if absent. The slot asks for
        // one reward unit and vertical playback.
        String userId = SpUtils.getString(mActivity, "uid", "");
        String rewardName = "双倍奖励激励";
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_PANGLE_CODE_ID")
                .setSupportDeepLink(true)
                .setRewardName(rewardName) //奖励的名称
                .setRewardAmount(rewardAmount)  //奖励的数量
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(userId)//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        //请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // A load failure only hides the loading dialog and logs. There is no fallback, so the
            // dialog stays open for another tap.
            @Override
            public void onError(int code, String message) {
                hideLoadingDialog();
                LogUtils.e("Callback --> " + "onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is shown straight from this load callback; the cached callback is not
                // awaited.
                hideLoadingDialog();

                LogUtils.e("Callback --> " + "onRewardVideoAdLoad");

                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Set per ad from onRewardVerify. If that callback never comes, onAdClose
                    // skips the completion listener.
                    private boolean mRewardVerified;

                    @Override
                    public void onAdShow() {
                        LogUtils.d("Callback --> rewardVideoAd show");
                        // Impressions send is_show "1" and is_click "0"; clicks send the reverse
                        // pair.
                        advertReport(adPlatformVideoId, "1", "0");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d("Callback --> rewardVideoAd bar click");
                        advertReport(adPlatformVideoId, "0", "1");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("Callback --> rewardVideoAd close");
                        if (mAdVideoCompleteListener != null && mRewardVerified) {
                            // The completion callback fires on close only once the reward was
                            // verified; the dialog closes either way.
                            mAdVideoCompleteListener.onAdVideoComplete();
                        }
                        //关闭
                        new Handler().postDelayed(RiddleNotEnoughDialogFragment.this::dismiss, 800L);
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
                        // Keeps only the latest verdict, so a later false would override an
                        // earlier true.
                        mRewardVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.e("Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                // The download callbacks only log. mHasShowDownloadActive limits the progress
                // message to the first active callback after idle.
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

                //在获取到广告后展示
                if (mttRewardVideoAd != null) {
                    // The field is cleared right after showing, so each loaded ad is handed to
                    // showRewardVideoAd once.
                    mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                } else {
                    LogUtils.d(TAG, "请先加载广告");

                }
            }

            @Override
            public void onRewardVideoCached() {
                // Only logs, because the ad was already shown in onRewardVideoAdLoad.
                LogUtils.e("Callback --> onRewardVideoCached");
            }
        });
    }

    /**
     * 广点通激励广告=============
     */
    private void getGDTVideoAdLoad(final String adPlatformVideoId) {
        // onVideoCached hides this loading dialog. onError does not hide it before handing off to
        // getPangolinVideo, whose own callbacks call hideLoadingDialog.
        showLoadingDialog();

        // A fresh RewardVideoAD is built on each call and replaces the previous one in the field.
        gdtRewardVideoAD = new RewardVideoAD(mActivity, "YOUR_GDT_POS_ID", new RewardVideoADListener() {
            // Set by onReward and read in onADClose to decide whether the completion listener
            // runs.
            private boolean mRewardVerified;

            @Override
            public void onADLoad() {
                LogUtils.e("video-onADLoad");
            }

            @Override
            public void onVideoCached() {
                // Shows only if nothing has shown yet and more than one second remains before
                // getExpireTimestamp(), compared with elapsedRealtime(). For example, with expiry
                // 10000 and now 9500, the show is skipped and the dialog stays open.
                hideLoadingDialog();
                LogUtils.e("video-onVideoCached");
                // 广告已经缓存成功，可进行广告展示
                if (!hasShown && SystemClock.elapsedRealtime() < gdtRewardVideoAD.getExpireTimestamp() - 1000) {
                    gdtRewardVideoAD.showAD();
                }
            }

            @Override
            public void onADShow() {
                LogUtils.e("video-onADShow");
                // Blocks any later onVideoCached from showing again.
                hasShown = true;
            }

            @Override
            public void onADExpose() {
                LogUtils.e("video-onADExpose");
                // On this path, impressions are reported on expose rather than on show.
                advertReport(adPlatformVideoId, "1", "0");
            }

            @Override
            public void onReward() {
                LogUtils.e("video-onReward");
                mRewardVerified = true;
            }

            @Override
            public void onADClick() {
                LogUtils.e("video-onADClick");
                advertReport(adPlatformVideoId, "0", "1");
            }

            @Override
            public void onVideoComplete() {
                LogUtils.e("video-onVideoComplete");
            }

            @Override
            public void onADClose() {
                LogUtils.e("video-onADClose");
                // As on the TT path, completion needs onReward to have fired first. The dismiss is
                // posted 800 ms later on a Handler bound to the calling thread's looper.
                if (mAdVideoCompleteListener != null && mRewardVerified) {
                    mAdVideoCompleteListener.onAdVideoComplete();
                }
                //关闭
                new Handler().postDelayed(RiddleNotEnoughDialogFragment.this::dismiss, 800L);
            }

            @Override
            public void onError(AdError error) {
                // Any GDT error starts a TT load with platform id "1", so later reports carry "1".
                LogUtils.e("video-onError,msg=" + error.getErrorMsg());
                //加载失败，走穿山甲广告
                getPangolinVideo("1");
            }
        }); // 注意：此处为优量汇平台的代码位 ID
        // Loading is asynchronous, and results arrive through the listener above.
        gdtRewardVideoAD.loadAD();
    }

    /**
     * 广告上报接口=============
     */
    private void advertReport(String adPlatformVideoId, String is_show, String is_click) {
        // Each report builds its own OkHttpClient and sends the POST asynchronously.
        OkHttpClient client = new OkHttpClient();
        // ad_category_id and activity_id are fixed. The user and channel ids are read from
        // preferences on every report.
        FormBody body = new FormBody.Builder()
                .add("user_id", SpUtils.getString(mActivity, "uid"))
                .add("channel_id", SpUtils.getString(mActivity, "key_channel_id"))
                .add("ad_category_id", "1")
                .add("activity_id", "5")
                .add("ad_platform_id", adPlatformVideoId)
                .add("is_show", is_show)
                .add("is_click", is_click)
                .build();
        Request request = new Request.Builder().post(body).url("https://api.example/2016-08-15/proxy/app/v1_ad_stat/").build();
        // Failures are ignored, so a lost report is never retried.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                // Closing releases the response without reading it, and the status is not checked.
                response.close();
            }
        });
    }
}

/*
 * Runs the launch screen: it gets privacy consent, requests runtime permissions, initialises
 * analytics, then shows one splash ad before moving on to MainActivity for a logged-in user or
 * LoginActivity otherwise. Control flows from showPrivacyAgreementDialog to requestPermissions to
 * permissionGranted, which creates mTTAdNative and reads an optional code id from the intent;
 * logged-in users then fetch platform weights and one platform is drawn at random, while others go
 * straight to the TTAdNative splash. The SplashAD path falls back to the TTAdNative path when it
 * has no ad, so mTTAdNative must exist before either load starts. Leaving for the next screen
 * always goes through a delayed post on mHandler, whose queue onDestroy clears, and ad shows and
 * clicks are reported over a separate form post only while logged in.
 */
package com.lanvatra.ddhb.ui.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.base.BaseActivity;
import com.lanvatra.ddhb.bean.AdvertRateBean;
import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.dialog.PrivacyAgreementDialogFragment;
import com.lanvatra.ddhb.dialog.RequestPermissionRationaleDialogFragment;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;
import com.lanvatra.ddhb.net.observer.BaseObserver;
import com.lanvatra.ddhb.ttad.config.TTAdManagerHolder;
import com.lanvatra.ddhb.ui.login.LoginActivity;
import com.lanvatra.ddhb.ui.main.MainActivity;
import com.lanvatra.ddhb.util.ActivityUtils;
import com.lanvatra.ddhb.util.LogUtils;
import com.lanvatra.ddhb.util.LoginUtils;
import com.lanvatra.ddhb.util.SpUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.RandomUtils;
import org.jetbrains.annotations.NotNull;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    private FrameLayout mSplashContainer;
    // 开屏广告加载超时时间,建议大于3000,这里为了冷启动第一次加载到广告并且展示,示例设置了3000ms
    private static final int AD_TIME_OUT = 3000;
    private TTAdNative mTTAdNative;

    /**
     * Used only to delay navigation; onDestroy clears its queue so a pending jump to the next
     * screen does not run after the activity is gone.
     */
    private MyHandler mHandler = new MyHandler(this);
    // 开屏广告加载默认id
    private String mCodeId = "YOUR_TT_SPLASH_CODE_ID";

    /**
     * 穿山甲广告类型
     */
    private String adPlatformId = "1";

    private TextView mTvSplashSkip;
    // 没有广告时splash显示的时长
    private int minSplashTimeWhenNoAD = 2000;
    // 广告加载开始时间
    private long fetchSplashADTime = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The permission request can still be outstanding when the activity is destroyed;
        // disposing it stops the result callback from reaching this activity afterwards.
        if (mRxPermissionsSubscribe != null && !mRxPermissionsSubscribe.isDisposed()) {
            mRxPermissionsSubscribe.dispose();
        }
        if (mHandler != null) {
            // Passing null removes every queued callback and message, including any
            // goToMainActivity runnable that has not run yet.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initView() {
        super.initView();
        mSplashContainer = findViewById(R.id.splash_container);
        mTvSplashSkip = findViewById(R.id.tv_splash_skip);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Everything else on this screen starts from here; no ad is loaded until the privacy step
        // has been passed.
        showPrivacyAgreementDialog();

        // Either slot of the returned array can be null if its lookup failed; the array is only
        // logged.
        LogUtils.e("deviceInfo=" + Arrays.toString(getTestDeviceInfo(this)));
    }

    private void showPrivacyAgreementDialog() {
        // The preference defaults to true, so the dialog appears whenever it has never been
        // written; once it is false, permissions are requested straight away.
        if (SpUtils.getBoolean(this, "is_show_privacy_agreement", true)) {
            PrivacyAgreementDialogFragment dialogFragment = new PrivacyAgreementDialogFragment();
            // Not cancelable, so agreeing is the only way onward from this dialog.
            dialogFragment.setCancelable(false);
            dialogFragment.setOnClickListener(new PrivacyAgreementDialogFragment.OnClickListener() {
                @Override
                public void onAgreeClick() {
                    requestPermissions();
                }
            });
            dialogFragment.show(getSupportFragmentManager(), getClass().getSimpleName());
        } else {
            requestPermissions();
        }
    }

    private Disposable mRxPermissionsSubscribe;

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Analytics are initialised before the permission prompt, so they start even when
        // permissions are later denied.
        initUmeng();
        String permissions[] = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // requestEachCombined emits one combined result for all five permissions, and granted is
        // true only when every one of them is granted.
        mRxPermissionsSubscribe = new RxPermissions(this)
                .requestEachCombined(permissions)
                .subscribe(permission -> {
                    // Both denial branches end the same way, whether or not the user chose never
                    // to be asked again: the rationale dialog offers the settings page or exit.
                    if (permission.granted) {
                        // All permissions are granted !
                        permissionGranted();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // At least one denied permission without ask never again
                        permissionDenied();
                    } else {
                        // At least one denied permission with ask never again
                        // Need to go to the settings
                        permissionDenied();
                    }
                });
    }

    /**
     * Order matters: loadSplashAd, which every branch below can reach, needs mTTAdNative, and
     * getExtraInfo must run before any load so a code id from the intent is used.
     */
    private void permissionGranted() {
        //step2:创建TTAdNative对象，createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        // 获取参数
        getExtraInfo();

        // Only logged-in users get the weighted platform choice; others always load the TTAdNative
        // splash with the default platform id.
        if (LoginUtils.isLogin()) {
            getAdvertRate();
        } else {
            loadSplashAd();
        }
    }

    /**
     * 初始化友盟
     */
    private void initUmeng() {
        /**
         * 注意: 即使您已经在AndroidManifest.xml中配置过appkey和channel值，也需要在App代码中调用初始化接口
         * （如需要使用AndroidManifest.xml中配置好的appkey和channel值，
         * UMConfigure.init调用中appkey和channel参数请置为null）。
         */
        UMConfigure.init(mContext, UMConfigure.DEVICE_TYPE_PHONE, null);
        //开启应用加密传输(可选)
        UMConfigure.setEncryptEnabled(false);
        // Pages are collected automatically, and the analytics library's capture of uncaught
        // exceptions is switched off.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    /**
     * Fills a two-slot array with the device id and MAC from DeviceConfig; with a null context
     * both stay null, and if a lookup throws, that slot and any after it stay null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceInfo;
    }

    /**
     * 获取参数
     */
    private void getExtraInfo() {
        // An absent intent or an empty or missing "splash_rit" extra leaves mCodeId at its
        // default.
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        String codeIdStr = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(codeIdStr)) {
            mCodeId = codeIdStr;
        }
    }

    /**
     * 获取广告概率
     */
    private void getAdvertRate() {
        // Goes straight to the Advert service instead of through a presenter; both outcomes funnel
        // into onGetAdvertRate.
        RetrofitManager.getInstance()
                .request(RetrofitManager.getInstance().createService(ApiService.Advert.class)
                                .getAdvertRate(),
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

    /**
     * 获取广告成功概率
     *
     * @param flag 标识
     * @param data 数据
     */
    private void onGetAdvertRate(boolean flag, AdvertRateBean data) {
        // flag is false after a network error or an empty body, and data is not read in that case.
        if (!flag) {
            // 获取失败时使用默认的穿山甲广告
            loadSplashAd();
            return;
        }
        // Each entry carries its rate as a string parsed with Integer.parseInt, so the rates must
        // be plain integers; their total forms the first draw range.
        List<AdvertRateBean._$1Bean> list = data.get_$2();
        int sum = 0;
        for (int i = 0; i < list.size(); i++) {
            sum += Integer.parseInt(list.get(i).getRate());
        }
        // Draws one entry with probability proportional to its rate: each step draws a number in
        // 1..sum and takes the entry if the number is at most its rate, otherwise removes that
        // rate from the pool. With rates 30 and 70, the first is taken when the draw in 1..100 is
        // at most 30 (30%); otherwise sum becomes 70 and the draw in 1..70 always takes the
        // second.
        for (int i = 0; i < list.size(); i++) {
            int rate = Integer.parseInt(list.get(i).getRate());
            int num = RandomUtils.nextInt(1, sum + 1);
            if (num <= rate) {
                adPlatformId = list.get(i).getAd_platform_id();
                break;
            }
            sum -= rate;
        }

        // If no entry is taken, as with an empty list, adPlatformId keeps its earlier value, "1"
        // by default.
        LogUtils.e("adPlatformId=" + adPlatformId);

        // Only "2" selects the SplashAD path; any other id, including an unknown one, uses the
        // TTAdNative splash.
        if ("2".equals(adPlatformId)) {// 广点通
            getGDTSplashAd();
        } else {
            loadSplashAd();
        }
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //step4:创建开屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                // Load errors and timeouts both give up on the ad and move on after
                // goToMainActivity's 1000 ms delay.
                LogUtils.d(TAG, message);
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                LogUtils.d(TAG, "onTimeout");
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.d(TAG, "onSplashAdLoad");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View splashView = ad.getSplashView();
                // If the activity is finishing or the container is missing, the ad view is not
                // attached and navigation is scheduled instead; the interaction listener below is
                // still set.
                if (mSplashContainer != null && !isFinishing()) {
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(splashView);
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Shows and clicks are reported only for logged-in users, with the
                        // platform id drawn earlier; a click sends is_show "0" and is_click "1", a
                        // show sends "1" and "0".
                        LogUtils.d(TAG, "onAdClicked");
                        if (LoginUtils.isLogin()) {
                            advertReport(adPlatformId, "0", "1");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.d(TAG, "onAdShow");
                        if (LoginUtils.isLogin()) {
                            advertReport(adPlatformId, "1", "0");
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping and the ad's own countdown running out both lead to the next
                        // screen.
                        LogUtils.d(TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // hasShow limits the in-progress log to the first active-download callback
                        // for this ad.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                LogUtils.d(TAG, "下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.d(TAG, "下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.d(TAG, "下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogUtils.d(TAG, "下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            LogUtils.d(TAG, "安装完成...");
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    private void goToMainActivity() {
        mHandler.postDelayed(() -> {
            // The target screen is decided when the runnable runs, not when it is posted, so the
            // login state at that moment decides between MainActivity and LoginActivity.
            startActivity(LoginUtils.isLogin() ? MainActivity.class : LoginActivity.class);
            mSplashContainer.removeAllViews();
            finish();
        }, 1000);
    }

    private void goToMainActivity(long delayMillis) {
        // Same as the no-argument version but with a caller-chosen delay; the SplashAD dismiss
        // path passes 0 or the time left of the minimum display time.
        mHandler.postDelayed(() -> {
            startActivity(LoginUtils.isLogin() ? MainActivity.class : LoginActivity.class);
            mSplashContainer.removeAllViews();
            finish();
        }, delayMillis);
    }

    /**
     * 权限被拒绝
     */
    private void permissionDenied() {
        RequestPermissionRationaleDialogFragment dialogFragment = new RequestPermissionRationaleDialogFragment();
        // Both choices close the splash; the positive one opens the app's settings page first so
        // permissions can be granted there.
        dialogFragment.setOnClickListener(new RequestPermissionRationaleDialogFragment.OnClickListener() {
            @Override
            public void onPositiveClick() {
                ActivityUtils.openAppSettings(mContext);
                finish();
            }

            @Override
            public void onNegativeClick() {
                finish();
            }
        });
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    /**
     * Only delayed runnables are posted to it; no messages are sent, and handleMessage ignores any
     * that arrive. The no-argument Handler constructor binds it to the looper of the thread that
     * creates the activity.
     */
    private static class MyHandler extends Handler {

        /**
         * Instantiates a new static handler.
         *
         * @param context the context
         */
        public MyHandler(Context context) {
            WeakReference<Context> weakReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * 广点通广告
     */
    private void getGDTSplashAd() {
        // Recorded before the request so onADDismissed can measure how long has passed since the
        // fetch began.
        fetchSplashADTime = System.currentTimeMillis();
        // mTvSplashSkip is handed to SplashAD as its skip view; it becomes visible once an ad
        // loads and its text is updated on each tick.
        SplashAD splashAD = new SplashAD(mContext, mTvSplashSkip, "YOUR_GDT_SPLASH_POS_ID", new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.e("优量汇广告，splash，onADDismissed");

                long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onADDismissed已经消耗了多少时间
                long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//为防止加载广告速度过快，页面跳转过急，对于开屏至少停留minSplashTimeWhenNoAD的时间

                // With minSplashTimeWhenNoAD at 2000 ms, a dismiss 500 ms after the fetch waits
                // 1500 ms more, while one after 2500 ms moves on at once.
                goToMainActivity(shouldDelayMills);
            }

            @Override
            public void onNoAD(AdError error) {
                LogUtils.e("优量汇广告，splash，onNoAD，msg=" + error.getErrorMsg());

                // Without an ad from this path, the TTAdNative splash is tried next, which relies
                // on mTTAdNative having been created in permissionGranted.
                loadSplashAd();
            }

            @Override
            public void onADPresent() {
                LogUtils.e("优量汇广告，splash，onADPresent");
                if (LoginUtils.isLogin()) {
                    advertReport(adPlatformId, "1", "0");
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.e("优量汇广告，splash，onADClicked");
                if (LoginUtils.isLogin()) {
                    advertReport(adPlatformId, "0", "1");
                }
            }

            @Override
            public void onADTick(long l) {
                LogUtils.e("优量汇广告，splash，onADTick");
                // The tick value is divided by 1000 with integer division, so 4500 shows 4s and
                // anything under 1000 shows 0s.
                mTvSplashSkip.setText("跳过" + l / 1000 + "s");
            }

            @Override
            public void onADExposure() {
                LogUtils.e("优量汇广告，splash，onADExposure");
            }

            @Override
            public void onADLoaded(long l) {
                LogUtils.e("优量汇广告，splash，onADLoaded");
                mTvSplashSkip.setVisibility(View.VISIBLE);
            }
        }, 0);
        // Fetches the ad and shows it inside mSplashContainer in one call.
        splashAD.fetchAndShowIn(mSplashContainer);
    }

    /**
     * 广告上报
     *
     * @param platformId 广告id
     * @param isShow     是否展示
     * @param isClick    是否点击
     */
    private void advertReport(String platformId, String isShow, String isClick) {
        //第一步，创建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        //第二步，创建okhttp3.FormBody.Builder
        FormBody.Builder formBody = new FormBody.Builder();
        //添加我们需要传输的参数
        formBody.add("user_id", SpUtils.getString(mContext, "uid"));
        // The user and channel ids are read from shared preferences at report time, while the
        // category and activity ids are fixed values.
        formBody.add("channel_id", SpUtils.getString(mContext, "key_channel_id"));
        formBody.add("ad_category_id", "2");
        formBody.add("activity_id", "4");
        formBody.add("ad_platform_id", platformId);
        formBody.add("is_show", isShow);
        formBody.add("is_click", isClick);
        //第三步，创建request并将参数传入请求对象
        Request request = new Request.Builder()
                .post(formBody.build())
                .url("https://adstat.example/2016-08-15/proxy/ddhb/v1_ad_stat/")
                .build();
        //第四步，创建call回调对象
        final Call call = okHttpClient.newCall(request);
        //第五步，实现Callback的接口，实现onFailure和onResponse方法
        call.enqueue(new Callback() {
            //此方法是请求失败或者连接超时时候会调用
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            //此方法是请求成功返回时调用
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                // The request runs asynchronously and its failure is ignored; a successful
                // response is closed unread so its connection and body are released.
                response.close();
            }
        });
    }
}

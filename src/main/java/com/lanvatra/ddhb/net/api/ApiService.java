/*
 * Declares the Retrofit endpoint interfaces, grouped by screen; RetrofitManager.createService
 * builds an implementation of one nested interface, and each method returns an Observable whose
 * request runs when RetrofitManager.request subscribes to it. Every reply is parsed into
 * BaseResponse so that BaseObserver can check its code first. Methods typed with a raw
 * BaseResponse carry no typed payload, and their callers only learn success or failure.
 */
package com.lanvatra.ddhb.net.api;

import com.lanvatra.ddhb.bean.ActiveBean;
import com.lanvatra.ddhb.bean.AdvertRateBean;
import com.lanvatra.ddhb.bean.DismantleBean;
import com.lanvatra.ddhb.bean.HomeIndexDataBean;
import com.lanvatra.ddhb.bean.IndexSettingBean;
import com.lanvatra.ddhb.bean.LoginBean;
import com.lanvatra.ddhb.bean.MineUpdateBean;
import com.lanvatra.ddhb.bean.MineUserInfoBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.bean.RiddleAddAnswerBean;
import com.lanvatra.ddhb.bean.RiddleBean;
import com.lanvatra.ddhb.bean.RiddleInfoBean;
import com.lanvatra.ddhb.bean.RiddleRankRewardBean;
import com.lanvatra.ddhb.bean.RiddleTaskBean;
import com.lanvatra.ddhb.bean.TaskBean;
import com.lanvatra.ddhb.bean.TaskSignInBean;
import com.lanvatra.ddhb.bean.TaskSuccessBean;
import com.lanvatra.ddhb.bean.WithdrawBean;
import com.lanvatra.ddhb.bean.WithdrawWayBean;
import com.lanvatra.ddhb.net.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * API interfaces, one per area. Paths are relative to the base URL; reads are GET with query
 * parameters, writes are form-encoded POSTs. Every call except login and update sends the token
 * header (added by RetrofitManager).
 */
public interface ApiService {

    /**
     * The device id is sent as a form field in the POST body; LoginActivity sends an empty string
     * when the device has no ANDROID_ID.
     */
    interface Login {
        /**
         * 设备号登录（新设备即注册）
         */
        @FormUrlEncoded
        @POST("api/login")
        Observable<BaseResponse<LoginBean>> login(@Field("device_id") String deviceId);
    }

    interface Advert {
        /**
         * 广告平台权重（"1"激励视频 "2"开屏 "3"信息流 "4"banner）
         */
        @GET("api/advert/rate")
        Observable<BaseResponse<AdvertRateBean>> getAdvertRate();
    }

    interface Home {
        /**
         * The int becomes a query parameter, e.g. getHomeData(1) requests api/home/index?id=1.
         */
        @GET("api/home/index")
        Observable<BaseResponse<HomeIndexDataBean>> getHomeData(@Query("id") int id);

        /**
         * @param key 配置名，如 red_packet_max_amount_setting
         */
        @GET("api/index/setting")
        Observable<BaseResponse<IndexSettingBean>> getIndexSetting(@Query("key") String key);

        /**
         * 活动弹窗
         */
        @GET("api/index/active")
        Observable<BaseResponse<List<ActiveBean>>> getActiveDialog();
    }

    interface Mine {
        /**
         * Takes no parameters, so the request identifies the user only through the token header
         * that RetrofitManager adds when a token is saved.
         */
        @GET("api/user/info")
        Observable<BaseResponse<MineUserInfoBean>> userInfo();

        /**
         * 版本更新
         *
         * @param type version_android_setting
         */
        @GET("api/version/update")
        Observable<BaseResponse<MineUpdateBean>> update(@Query("type") String type);
    }

    /**
     * receivedRedPacket and the answer call both return ReceivedRedPacketBean, while
     * doubleReceived returns a raw BaseResponse and sends its record_id as a string.
     */
    interface RedPacket {
        /**
         * 领取红包
         *
         * @param type new_user_red_packet 新人红包, hour_red_packet 准点红包, little_red_packet 拆红包
         * @param id   准点红包的时间（HH:mm），其它为空
         */
        @FormUrlEncoded
        @POST("api/red_packet/receive")
        Observable<BaseResponse<ReceivedRedPacketBean>> receivedRedPacket(@Field("type") String type, @Field("id") String id);

        /**
         * 红包翻倍
         */
        @FormUrlEncoded
        @POST("api/red_packet/double")
        Observable<BaseResponse> doubleReceived(@Field("record_id") String recordId);

        /**
         * 答题红包
         *
         * @param type     answer_success_red_packet / answer_error_red_packet
         * @param riddleId 成语id
         */
        @FormUrlEncoded
        @POST("api/red_packet/answer")
        Observable<BaseResponse<ReceivedRedPacketBean>> receivedPacket(@Field("type") String type, @Field("riddle_id") String riddleId, @Field("extra") String extra);
    }

    /**
     * Riddle.signInDouble posts a string record_id to api/riddle/double, unlike Task.signInDouble,
     * which posts an int to api/task/sign_in_double, so the two are not interchangeable.
     */
    interface Riddle {
        @GET("api/riddle/info")
        Observable<BaseResponse<RiddleInfoBean>> getRiddleInfo();

        /**
         * @param answer success 答对, error 答错
         */
        @FormUrlEncoded
        @POST("api/riddle/answer")
        Observable<BaseResponse> answer(@Field("answer") String answer);

        @GET("api/riddle/task")
        Observable<BaseResponse<List<RiddleTaskBean>>> answerTaskList();

        /**
         * Both paging values go in the query string, e.g. getRiddles(2, 0) requests
         * api/riddle/list?page=2&position=0.
         */
        @GET("api/riddle/list")
        Observable<BaseResponse<List<RiddleBean>>> getRiddles(@Query("page") int page, @Query("position") int position);

        /**
         * @param actId video 看视频
         */
        @FormUrlEncoded
        @POST("api/riddle/add_answer_num")
        Observable<BaseResponse<RiddleAddAnswerBean>> addAnswerNum(@Field("act_id") String actId);

        /**
         * 答题红包翻倍
         */
        @FormUrlEncoded
        @POST("api/riddle/double")
        Observable<BaseResponse> signInDouble(@Field("record_id") String recordId);

        @GET("api/riddle/rank_reward")
        Observable<BaseResponse<List<RiddleRankRewardBean>>> rankReward();
    }

    interface Task {
        @GET("api/task/sign_in_info")
        Observable<BaseResponse<TaskSignInBean>> getSignIn();

        @POST("api/task/sign_in")
        Observable<BaseResponse<TaskSuccessBean>> signIn();

        /**
         * record_id is an int here and in taskDouble, whereas the red packet and riddle doubling
         * calls send it as a string.
         */
        @FormUrlEncoded
        @POST("api/task/sign_in_double")
        Observable<BaseResponse> signInDouble(@Field("record_id") int recordId);

        @GET("api/task/list")
        Observable<BaseResponse<List<TaskBean>>> getTask();

        /**
         * 领取任务奖励
         */
        @FormUrlEncoded
        @POST("api/task/receive")
        Observable<BaseResponse<TaskSuccessBean>> task(@Field("code") String code);

        @FormUrlEncoded
        @POST("api/task/double")
        Observable<BaseResponse> taskDouble(@Field("record_id") int recordId);
    }

    interface Dismantle {
        /**
         * 拆红包剩余次数
         */
        @GET("api/dismantle/info")
        Observable<BaseResponse<DismantleBean>> getDismantleData();
    }

    interface Withdraw {
        /**
         * @param type wechat
         */
        @GET("api/withdraw/way")
        Observable<BaseResponse<WithdrawWayBean>> way(@Query("type") String type);

        @GET("api/withdraw/amount")
        Observable<BaseResponse<WithdrawBean>> amount();

        /**
         * Both ids go as int form fields, e.g. withdraw(1, 3) posts way_id=1&amount_id=3; the
         * reply carries no typed payload.
         */
        @FormUrlEncoded
        @POST("api/withdraw/apply")
        Observable<BaseResponse> withdraw(@Field("way_id") int wayId, @Field("amount_id") int amountId);
    }
}

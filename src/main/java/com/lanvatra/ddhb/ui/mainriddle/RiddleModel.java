/*
 * Supplies the riddle screen's network calls. Each method asks the RetrofitManager singleton for
 * one of the ApiService groups (Home, Mine, RedPacket or Riddle) and returns that call's
 * Observable as is. No scheduling, caching, error mapping or argument checks happen here.
 * Threading and the handling of failed or non-success replies are left to whoever subscribes.
 */
package com.lanvatra.ddhb.ui.mainriddle;

import com.lanvatra.ddhb.bean.ActiveBean;
import com.lanvatra.ddhb.bean.IndexSettingBean;
import com.lanvatra.ddhb.bean.MineUserInfoBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.bean.RiddleAddAnswerBean;
import com.lanvatra.ddhb.bean.RiddleBean;
import com.lanvatra.ddhb.bean.RiddleInfoBean;
import com.lanvatra.ddhb.bean.RiddleRankRewardBean;
import com.lanvatra.ddhb.bean.RiddleTaskBean;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;

import io.reactivex.Observable;

import java.util.List;

/**
 * Holds no fields, so one instance can serve a presenter for its whole life.
 */
public class RiddleModel implements RiddleContract.IModel {

    @Override
    public Observable<BaseResponse<IndexSettingBean>> getIndexSetting(String key) {
        return RetrofitManager.getInstance()
                .createService(ApiService.Home.class)
                .getIndexSetting(key);
    }

    @Override
    public Observable<BaseResponse<MineUserInfoBean>> getUserInfo() {
        // The only call here that goes through the Mine group; it takes no arguments.
        return RetrofitManager.getInstance()
                .createService(ApiService.Mine.class)
                .userInfo();
    }

    @Override
    public Observable<BaseResponse<ReceivedRedPacketBean>> receivedRedPacket(String type, String id) {
        // Unlike receivedPacket below, this takes only a type and an id, with no extra value.
        return RetrofitManager.getInstance()
                .createService(ApiService.RedPacket.class)
                .receivedRedPacket(type,id);
    }

    /**
     * riddleId is passed through as a String exactly as given; no conversion happens here.
     */
    @Override
    public Observable<BaseResponse<ReceivedRedPacketBean>> receivedPacket(String type, String riddleId,String extra) {
        return RetrofitManager.getInstance()
                .createService(ApiService.RedPacket.class)
                .receivedPacket(type, riddleId,extra);
    }

    @Override
    public Observable<BaseResponse> doubleReceived(String recordId) {
        // Typed as a raw BaseResponse, so the reply body has no typed data, and callers can rely
        // only on what BaseResponse itself carries.
        return RetrofitManager.getInstance()
                .createService(ApiService.RedPacket.class)
                .doubleReceived(recordId);
    }

    @Override
    public Observable<BaseResponse<List<ActiveBean>>> getActiveDialog() {
        // Takes no arguments and goes through the Home group, as getIndexSetting does.
        return RetrofitManager.getInstance()
                .createService(ApiService.Home.class)
                .getActiveDialog();
    }

    @Override
    public Observable<BaseResponse<RiddleInfoBean>> getRiddleInfo() {
        return RetrofitManager.getInstance()
                .createService(ApiService.Riddle.class)
                .getRiddleInfo();
    }

    /**
     * The answer, success or error, is forwarded unchanged.
     */
    @Override
    public Observable<BaseResponse> answer(String answer) {
        // Like doubleReceived, this is typed as a raw BaseResponse, so whether the answer was
        // right is not part of its data type.
        return RetrofitManager.getInstance()
                .createService(ApiService.Riddle.class)
                .answer(answer);
    }

    @Override
    public Observable<BaseResponse<List<RiddleTaskBean>>> answerTaskList() {
        return RetrofitManager.getInstance()
                .createService(ApiService.Riddle.class)
                .answerTaskList();
    }

    /**
     * page and position go to the server unchanged. No check on negative or zero values is done
     * here.
     */
    @Override
    public Observable<BaseResponse<List<RiddleBean>>> getRiddles(int page, int position) {
        return RetrofitManager.getInstance()
                .createService(ApiService.Riddle.class)
                .getRiddles(page,position);
    }

    @Override
    public Observable<BaseResponse<RiddleAddAnswerBean>> addAnswerNum(String act_id) {
        // act_id is passed as given, and the reply's RiddleAddAnswerBean carries the result.
        return RetrofitManager.getInstance()
                .createService(ApiService.Riddle.class)
                .addAnswerNum(act_id);
    }

    @Override
    public Observable<BaseResponse> signInDouble(String recordId) {
        // Takes a recordId like doubleReceived, but goes through the Riddle group rather than
        // RedPacket.
        return RetrofitManager.getInstance()
                .createService(ApiService.Riddle.class)
                .signInDouble(recordId);
    }

    @Override
    public Observable<BaseResponse<List<RiddleRankRewardBean>>> rankReward() {
        // Takes no arguments, and the reply is a list of RiddleRankRewardBean.
        return RetrofitManager.getInstance()
                .createService(ApiService.Riddle.class)
                .rankReward();
    }
}

/*
 * Supplies the home screen's network calls as RxJava Observables. Each method gets the matching
 * Retrofit service from RetrofitManager and returns the call without subscribing, which leaves
 * threading and subscription to the caller. It keeps no state of its own.
 */
package com.lanvatra.ddhb.ui.mainhome;

import com.lanvatra.ddhb.bean.ActiveBean;
import com.lanvatra.ddhb.bean.HomeIndexDataBean;
import com.lanvatra.ddhb.bean.IndexSettingBean;
import com.lanvatra.ddhb.bean.MineUserInfoBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;

import io.reactivex.Observable;

import java.util.List;

public class HomeModel implements HomeContract.IModel {
    @Override
    public Observable<BaseResponse<HomeIndexDataBean>> getHomeData(int id) {
        // The page id is forwarded unchanged; HomeFragment asks its presenter for id 1.
        return RetrofitManager.getInstance().createService(ApiService.Home.class).getHomeData(id);
    }

    @Override
    public Observable<BaseResponse<IndexSettingBean>> getIndexSetting(String key) {
        return RetrofitManager.getInstance().createService(ApiService.Home.class).getIndexSetting(key);
    }

    @Override
    public Observable<BaseResponse<MineUserInfoBean>> getUserInfo() {
        return RetrofitManager.getInstance().createService(ApiService.Mine.class).userInfo();
    }

    @Override
    public Observable<BaseResponse<ReceivedRedPacketBean>> receivedRedPacket(String type, String time) {
        // Type and time are forwarded as given; for a new-user packet, time is an empty string.
        return RetrofitManager.getInstance().createService(ApiService.RedPacket.class).receivedRedPacket(type, time);
    }

    @Override
    public Observable<BaseResponse> doubleReceived(String recordId) {
        // Typed as a plain BaseResponse; onDoubleReceived receives only a success flag.
        return RetrofitManager.getInstance().createService(ApiService.RedPacket.class).doubleReceived(recordId);
    }

    @Override
    public Observable<BaseResponse<List<ActiveBean>>> getActiveDialog() {
        return RetrofitManager.getInstance().createService(ApiService.Home.class).getActiveDialog();
    }
}

/*
 * Builds each network request from a service created through RetrofitManager and returns the
 * Observable without subscribing; DismantlePresenter subscribes, so no call runs before then.
 * Claim and double use the RedPacket service, and the grid counts use the Dismantle service.
 */
package com.lanvatra.ddhb.ui.maindismantle;

import com.lanvatra.ddhb.bean.DismantleBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;

import io.reactivex.Observable;

public class DismantleModel implements DismantleContract.IModel {

    @Override
    public Observable<BaseResponse<DismantleBean>> getDismantleData() {
        ApiService.Dismantle service = RetrofitManager.getInstance().createService(ApiService.Dismantle.class);
        return service.getDismantleData();
    }

    @Override
    public Observable<BaseResponse<ReceivedRedPacketBean>> receivedRedPacket(String scene,String userAdvertId) {
        ApiService.RedPacket service = RetrofitManager.getInstance().createService(ApiService.RedPacket.class);
        return service.receivedRedPacket(scene,userAdvertId);
    }

    @Override
    public Observable<BaseResponse> doubleReceived(String recordId) {
        ApiService.RedPacket service = RetrofitManager.getInstance().createService(ApiService.RedPacket.class);
        return service.doubleReceived(recordId);
    }
}

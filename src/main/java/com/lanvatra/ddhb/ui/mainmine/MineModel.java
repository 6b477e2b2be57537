/*
 * Supplies the raw Retrofit Observables for the mine screen, user info and version settings for a
 * given type key; nothing is subscribed here.
 */
package com.lanvatra.ddhb.ui.mainmine;

import com.lanvatra.ddhb.bean.MineUpdateBean;
import com.lanvatra.ddhb.bean.MineUserInfoBean;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;

import io.reactivex.Observable;

public class MineModel implements MineContract.IModel {
    @Override
    public Observable<BaseResponse<MineUserInfoBean>> getUserInfo() {
        // A service proxy is obtained from RetrofitManager on each call.
        return RetrofitManager.getInstance().createService(ApiService.Mine.class).userInfo();
    }

    @Override
    public Observable<BaseResponse<MineUpdateBean>> update(String type) {
        return RetrofitManager.getInstance().createService(ApiService.Mine.class).update(type);
    }
}

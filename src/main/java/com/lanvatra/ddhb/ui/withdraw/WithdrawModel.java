package com.lanvatra.ddhb.ui.withdraw;

import com.lanvatra.ddhb.bean.WithdrawBean;
import com.lanvatra.ddhb.bean.WithdrawWayBean;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.api.ApiService;

import io.reactivex.Observable;

/**
 * Each method creates its service through RetrofitManager and returns the observable without
 * subscribing. The presenter subscribes and keeps the subscription.
 */
public class WithdrawModel implements WithdrawContract.IModel {
    @Override
    public Observable<BaseResponse<WithdrawWayBean>> way(String type) {
        return RetrofitManager.getInstance().createService(ApiService.Withdraw.class).way(type);
    }

    @Override
    public Observable<BaseResponse<WithdrawBean>> amount() {
        return RetrofitManager.getInstance().createService(ApiService.Withdraw.class).amount();
    }

    @Override
    public Observable<BaseResponse> withdraw(int wayId, int amountId) {
        return RetrofitManager.getInstance().createService(ApiService.Withdraw.class).withdraw(wayId, amountId);
    }
}

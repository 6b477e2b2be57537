package com.lanvatra.ddhb.ui.withdraw;

import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.bean.WithdrawBean;
import com.lanvatra.ddhb.bean.WithdrawWayBean;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.observer.BaseObserver;

/**
 * Every request is registered with mRxManager, and each outcome becomes exactly one view callback
 * carrying a success flag.
 */
public class WithdrawPresenter extends WithdrawContract.AbstractPresenter {
    @Override
    public void way(String type) {
        // Without a model or view, the request is skipped and the view gets no callback.
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.way(type), new BaseObserver<BaseResponse<WithdrawWayBean>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawWayBean> response) {
                WithdrawWayBean data = response.getData();
                // A response without data is reported as a failure.
                mView.onGetWay(data != null, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                // The base error handling runs before the view is told the request failed.
                super.onError(netErrorBean);
                mView.onGetWay(false, null);
            }
        }));
    }

    @Override
    public void amount() {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.amount(), new BaseObserver<BaseResponse<WithdrawBean>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawBean> response) {
                WithdrawBean data = response.getData();
                mView.onGetAmount(data != null, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                // Also called on error: the view stops its refresh here.
                mView.onGetAmount(false, null);
            }
        }));
    }

    @Override
    public void withdraw(int wayId, int amountId) {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.withdraw(wayId, amountId), new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The reply has no payload; its message is what the view shows.
                mView.onWithdraw(true, response.getMsg());
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                // Also called on error: the view hides its loading dialog here.
                mView.onWithdraw(false, netErrorBean.getMsg());
            }
        }));
    }
}

/*
 * Runs each contract action by subscribing to the model's Observable through RetrofitManager and
 * passing the outcome to the view as a success flag. Every subscription is added to mRxManager,
 * and every action returns early when model or view is unset, so calls made before both are set
 * are dropped.
 */
package com.lanvatra.ddhb.ui.maindismantle;

import com.lanvatra.ddhb.bean.DismantleBean;
import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.observer.BaseObserver;

public class DismantlePresenter extends DismantleContract.AbstractPresenter {
    @Override
    public void getDismantleData() {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getDismantleData(), new BaseObserver<BaseResponse<DismantleBean>>() {
            @Override
            public void onSuccess(BaseResponse<DismantleBean> response) {
                DismantleBean data = response.data;
                // A successful response with null data is reported as failure, so the view never
                // gets success with null.
                mView.onGetDismantleData(data != null,data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                // The base handler runs first, then the view is told of failure with null data.
                super.onError(netErrorBean);
                mView.onGetDismantleData(false,null);
            }
        }));
    }

    @Override
    public void receivedRedPacket(String scene, String userAdvertId) {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.receivedRedPacket(scene,userAdvertId), new BaseObserver<BaseResponse<ReceivedRedPacketBean>>() {
            @Override
            public void onSuccess(BaseResponse<ReceivedRedPacketBean> response) {
                ReceivedRedPacketBean data = response.getData();
                // scene is passed back unchanged so the view knows which claim finished.
                mView.onReceivedRedPacket(data != null, data,scene);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                mView.onReceivedRedPacket(false, null,scene);
            }
        }));
    }

    @Override
    public void doubleReceived(String recordId) {
        if (mModel == null || mView == null){
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.doubleReceived(recordId), new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Any successful response counts as success; the body is not read.
                mView.onDoubleReceived(true);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                mView.onDoubleReceived(false);
            }
        }));
    }
}

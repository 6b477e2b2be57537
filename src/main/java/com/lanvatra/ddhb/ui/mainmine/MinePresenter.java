/*
 * Runs the mine screen's two requests through RetrofitManager.request, adds each subscription to
 * mRxManager, and reports the outcome to the view as a success flag plus data.
 */
package com.lanvatra.ddhb.ui.mainmine;

import com.lanvatra.ddhb.bean.MineUpdateBean;
import com.lanvatra.ddhb.bean.MineUserInfoBean;
import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.observer.BaseObserver;

public class MinePresenter extends MineContract.AbstractPresenter {

    @Override
    public void getUserInfo() {
        // With no model or view attached the request is skipped and the view gets no callback.
        if (mModel == null || mView == null) return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getUserInfo(), new BaseObserver<BaseResponse<MineUserInfoBean>>() {

            @Override
            public void onSuccess(BaseResponse<MineUserInfoBean> bean) {
                MineUserInfoBean data = bean.getData();
                // A response without data counts as failure, so the fragment receives false with
                // null and leaves its views unchanged.
                mView.onGetUserInfo(data != null, data);
            }

            @Override
            public void onError(NetErrorBean errorBean) {
                // After the base observer's own error handling, the view is told of failure so it
                // can end its refresh.
                super.onError(errorBean);
                mView.onGetUserInfo(false, null);
            }
        }));
    }

    @Override
    public void update(String type) {
        if (mModel == null || mView == null) return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.update(type), new BaseObserver<BaseResponse<MineUpdateBean>>() {

            @Override
            public void onSuccess(BaseResponse<MineUpdateBean> bean) {
                MineUpdateBean data = bean.getData();
                // Success needs both data and its version_android_setting; otherwise the view gets
                // false and null, so onUpdate never reads a null bean.
                mView.onUpdate(data != null && data.getVersion_android_setting() != null, data != null ? data.getVersion_android_setting() : null);
            }

            @Override
            public void onError(NetErrorBean errorBean) {
                super.onError(errorBean);
                mView.onUpdate(false, null);
            }
        }));
    }
}

/*
 * Home-screen presenter: each method asks the model for an Observable and hands it to
 * RetrofitManager.request, which runs it on the io scheduler and delivers on the main thread. The
 * returned Disposable is added to mRxManager. Failures pass through BaseObserver first, which
 * toasts the message and, for code 401, logs out and posts event 105. Requests are independent, so
 * several can run at once and their callbacks arrive in completion order.
 */
package com.lanvatra.ddhb.ui.mainhome;

import com.lanvatra.ddhb.bean.ActiveBean;
import com.lanvatra.ddhb.bean.HomeIndexDataBean;
import com.lanvatra.ddhb.bean.IndexSettingBean;
import com.lanvatra.ddhb.bean.MineUserInfoBean;
import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.observer.BaseObserver;

import java.util.List;

/**
 * Every request is registered with mRxManager, and each outcome becomes exactly one view callback
 * carrying a success flag.
 */
public class HomePresenter extends HomeContract.AbstractPresenter {
    @Override
    public void getUserInfo() {
        // Without a model or view, the request is skipped and the view gets no callback.
        if (mModel == null || mView == null) {
            return;
        }
        // The call starts as soon as request subscribes; BaseObserver sends a code-200 reply to
        // onSuccess, and any other code, or a network failure as code -1, to onError.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getUserInfo(), new BaseObserver<BaseResponse<MineUserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<MineUserInfoBean> response) {
                MineUserInfoBean data = response.getData();
                // A response without data is reported as a failure.
                mView.onGetUserInfo(data != null, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                // The base error handling runs before the view is told the request failed.
                super.onError(netErrorBean);
                mView.onGetUserInfo(false, null);
            }
        }));
    }

    @Override
    public void getHomeData(int isOpen) {
        if (mModel == null || mView == null) {
            return;
        }
        // isOpen goes to the model unchanged; the presenter does not check its value.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getHomeData(isOpen), new BaseObserver<BaseResponse<HomeIndexDataBean>>() {
            @Override
            public void onSuccess(BaseResponse<HomeIndexDataBean> response) {
                HomeIndexDataBean data = response.getData();
                // As in getUserInfo, a code-200 reply whose data is null still reaches the view as
                // a failure.
                mView.onGetHomeData(data != null, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                // Also called on error: the view hides its loading dialog here.
                mView.onGetHomeData(false, null);
            }
        }));
    }

    @Override
    public void receivedRedPacket(String type, String id) {
        if (mModel == null || mView == null) {
            return;
        }
        // Both arguments go to the model as given, so the empty id used for packets other than the
        // hourly one is sent as is.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.receivedRedPacket(type, id), new BaseObserver<BaseResponse<ReceivedRedPacketBean>>() {
            @Override
            public void onSuccess(BaseResponse<ReceivedRedPacketBean> response) {
                ReceivedRedPacketBean data = response.getData();
                // type goes back unchanged on both success and error, so the view knows which
                // packet ("new_user_red_packet"/"hour_red_packet") was claimed.
                mView.onReceivedRedPacket(data != null, data, type);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                // For a 401, super.onError has already logged the user out and posted event 105
                // before this false callback reaches the view.
                mView.onReceivedRedPacket(false, null, type);
            }
        }));
    }

    @Override
    public void getIndexSetting(String key) {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getIndexSetting(key), new BaseObserver<BaseResponse<IndexSettingBean>>() {
            @Override
            public void onSuccess(BaseResponse<IndexSettingBean> response) {
                IndexSettingBean data = response.getData();
                // E.g. getIndexSetting("red_packet_max_amount_setting") reports true only when the
                // reply has code 200 and a non-null data object.
                mView.onGetIndexSetting(data != null, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                mView.onGetIndexSetting(false, null);
            }
        }));
    }

    @Override
    public void getActiveDialog() {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getActiveDialog(), new BaseObserver<BaseResponse<List<ActiveBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ActiveBean>> response) {
                List<ActiveBean> data = response.getData();
                // An empty list still counts as success; only a null list makes the flag false.
                mView.onGetActiveDialog(data != null, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                mView.onGetActiveDialog(false, null);
            }
        }));
    }

    @Override
    public void doubleReceived(String recordId) {
        if (mModel == null || mView == null) {
            return;
        }
        // The raw BaseResponse type still passes through BaseObserver's code check in onNext, so a
        // non-200 reply lands in onError.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.doubleReceived(recordId), new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Any success response counts as a successful doubling; its body is not inspected.
                mView.onDoubleReceived(true);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                // No record id goes back to the view, so the view has to remember which packet it
                // asked to double.
                mView.onDoubleReceived(false);
            }
        }));
    }
}

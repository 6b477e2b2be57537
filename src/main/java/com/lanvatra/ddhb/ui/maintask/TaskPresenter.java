/*
 * Turns each sign-in, task and red-packet action from the view into one request on the model, sent
 * through RetrofitManager with a BaseObserver, and reports the outcome to the matching view
 * callback as a success flag plus the response data. Every method first checks that both mModel
 * and mView are set, then adds the returned subscription to mRxManager so pending requests are
 * tracked together. On error each callback receives false and, where it takes data, null, after
 * the observer's base error handling has run.
 */
package com.lanvatra.ddhb.ui.maintask;

import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.bean.ReceivedRedPacketBean;
import com.lanvatra.ddhb.bean.TaskBean;
import com.lanvatra.ddhb.bean.TaskSignInBean;
import com.lanvatra.ddhb.bean.TaskSuccessBean;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.net.observer.BaseObserver;
import com.lanvatra.ddhb.util.ListUtils;

import java.util.List;

public class TaskPresenter extends TaskContract.AbstractPresenter {

    @Override
    public void getSignIn() {
        // If either the model or the view is not attached, the call is dropped silently and no
        // view callback fires, so the view must not wait on a result in that state.
        if (mModel == null || mView == null) {
            return;
        }
        // The subscription returned by request is kept in mRxManager rather than discarded, so it
        // can be disposed together with the presenter's other requests.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getSignIn(), new BaseObserver<BaseResponse<TaskSignInBean>>() {
            @Override
            public void onSuccess(BaseResponse<TaskSignInBean> response) {
                TaskSignInBean data = response.getData();
                // Success here means only that the response carried a body; a null payload is
                // reported as failure with null data.
                mView.onGetSignIn(data != null, data);
            }

            @Override
            public void onError(NetErrorBean bean) {
                // The base handling runs first, then the view is told the call failed so it is not
                // left waiting for a result.
                super.onError(bean);
                mView.onGetSignIn(false, null);
            }
        }));
    }

    @Override
    public void signIn() {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.signIn(), new BaseObserver<BaseResponse<TaskSuccessBean>>() {
            @Override
            public void onSuccess(BaseResponse<TaskSuccessBean> response) {
                TaskSuccessBean data = response.getData();
                // Stricter than the other calls: a payload without an amount also counts as
                // failure, yet the payload is still passed on, e.g. data present but amount null
                // gives onSignIn(false, data).
                mView.onSignIn(data != null && data.getAmount() != null, data);
            }

            @Override
            public void onError(NetErrorBean bean) {
                super.onError(bean);
                mView.onSignIn(false, null);
            }
        }));
    }

    @Override
    public void signInDouble(int recordId) {
        if (mModel == null || mView == null) {
            return;
        }
        // The raw BaseResponse is used because the view needs only the outcome; any response that
        // reaches onSuccess counts as success, whatever its data.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.signInDouble(recordId), new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.onSignInDouble(true);
            }

            @Override
            public void onError(NetErrorBean bean) {
                super.onError(bean);
                mView.onSignInDouble(false);
            }
        }));
    }

    /**
     * 任务
     */
    @Override
    public void getTask() {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getTask(), new BaseObserver<BaseResponse<List<TaskBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TaskBean>> response) {
                List<TaskBean> data = response.getData();
                // The flag comes from ListUtils.notEmpty on the list, while the list itself is
                // passed on unchanged, so the view can receive a list object even when the flag is
                // false.
                mView.onGetTask(ListUtils.notEmpty(data), data);
            }

            @Override
            public void onError(NetErrorBean bean) {
                super.onError(bean);
                mView.onGetTask(false, null);
            }
        }));
    }

    @Override
    public void task(String code) {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.task(code), new BaseObserver<BaseResponse<TaskSuccessBean>>() {
            @Override
            public void onSuccess(BaseResponse<TaskSuccessBean> response) {
                TaskSuccessBean data = response.getData();
                // Unlike signIn, any non-null payload counts as success here, without checking its
                // amount.
                mView.onTask(data != null, data);
            }

            @Override
            public void onError(NetErrorBean bean) {
                super.onError(bean);
                mView.onTask(false, null);
            }
        }));
    }

    @Override
    public void taskDouble(int recordId) {
        if (mModel == null || mView == null) {
            return;
        }
        // Same shape as signInDouble: the int record id goes to the model unchanged and only true
        // or false reaches the view.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.taskDouble(recordId), new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.onTaskDouble(true);
            }

            @Override
            public void onError(NetErrorBean bean) {
                super.onError(bean);
                mView.onTaskDouble(false);
            }
        }));
    }

    @Override
    public void receivedRedPacket(String type, String id) {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.receivedRedPacket(type, id), new BaseObserver<BaseResponse<ReceivedRedPacketBean>>() {
            @Override
            public void onSuccess(BaseResponse<ReceivedRedPacketBean> response) {
                ReceivedRedPacketBean data = response.getData();
                // The type is passed back on both paths so the view can match the result to the
                // request that caused it.
                mView.onReceivedRedPacket(data != null, data, type);
            }

            @Override
            public void onError(NetErrorBean bean) {
                super.onError(bean);
                mView.onReceivedRedPacket(false, null, type);
            }
        }));
    }

    @Override
    public void doubleReceived(String recordId) {
        if (mModel == null || mView == null) {
            return;
        }
        // Here the record id is a String, unlike the int ids of the other double calls; it is
        // passed to the model unchanged.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.doubleReceived(recordId), new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.onDoubleReceived(true);
            }

            @Override
            public void onError(NetErrorBean bean) {
                super.onError(bean);
                mView.onDoubleReceived(false);
            }
        }));
    }
}

package com.lanvatra.ddhb.net.observer;

import com.lanvatra.ddhb.MyApplication;
import com.lanvatra.ddhb.bean.NetErrorBean;
import com.lanvatra.ddhb.eventbus.EventBusUtils;
import com.lanvatra.ddhb.eventbus.MessageEvent;
import com.lanvatra.ddhb.net.BaseResponse;
import com.lanvatra.ddhb.util.LoginUtils;
import com.lanvatra.ddhb.util.ToastUtils;

import io.reactivex.observers.DisposableObserver;

/**
 * Splits every reply into onSuccess (code 200) or onError(NetErrorBean) (any other code, or a
 * network failure with code -1).
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
    /**
     * 登录失效
     */
    private static final int CODE_TOKEN_INVALID = 401;

    public abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) t;
            if (response.getCode() != 200) {
                onError(new NetErrorBean(response.getCode(), response.getMsg()));
                return;
            }
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(new NetErrorBean(-1, e.getMessage()));
    }

    @Override
    public void onComplete() {

    }

    /**
     * Base handling: toast the message; a 401 signs the user out and posts event 105 (go to login).
     */
    public void onError(NetErrorBean bean) {
        ToastUtils.showToast(MyApplication.getContext(), bean.getMsg());
        if (bean.getCode() == CODE_TOKEN_INVALID) {
            LoginUtils.logout();
            EventBusUtils.post(new MessageEvent(105));
        }
    }
}

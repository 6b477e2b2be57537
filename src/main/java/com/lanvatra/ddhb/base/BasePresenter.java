package com.lanvatra.ddhb.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * MVP 基础 Presenter：持有 Model 与 View，detach 时取消全部请求
 */
public abstract class BasePresenter<M extends IBaseModel, V extends IBaseView> {
    protected M mModel;
    protected V mView;
    protected RxManager mRxManager = new RxManager();

    public void attach(M model, V view) {
        mModel = model;
        mView = view;
    }

    public void detach() {
        mRxManager.clear();
        mView = null;
        mModel = null;
    }

    /**
     * Creates the presenter and model named by the type arguments of a BaseMvpActivity or
     * BaseMvpFragment subclass (both declare them as &lt;P, M&gt;) and attaches the view to them.
     */
    @SuppressWarnings("unchecked")
    static <P extends BasePresenter> P create(Object view) {
        Type[] types = ((ParameterizedType) view.getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            P presenter = ((Class<P>) types[0]).newInstance();
            presenter.attach((IBaseModel) ((Class<?>) types[1]).newInstance(), (IBaseView) view);
            return presenter;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

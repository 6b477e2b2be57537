package com.lanvatra.ddhb.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Tab page with a presenter: P and M come from the subclass's type arguments and are attached in
 * onCreate, before initView, and detached in onDestroy.
 */
public abstract class BaseMvpFragment<P extends BasePresenter, M extends IBaseModel> extends BaseFragment {

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = BasePresenter.create(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }
}

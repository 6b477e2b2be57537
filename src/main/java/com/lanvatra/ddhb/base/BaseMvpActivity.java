package com.lanvatra.ddhb.base;

import android.os.Bundle;

/**
 * Screen with a presenter: P and M come from the subclass's type arguments and are attached
 * before initView, detached when the screen is destroyed.
 */
public abstract class BaseMvpActivity<P extends BasePresenter, M extends IBaseModel> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = BasePresenter.create(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }
}

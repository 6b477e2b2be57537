/*
 * onViewCreated binds views, calls initView and then reaches initData through lazyInitData, which
 * runs it at most once per view. A lazy fragment that is hidden when its view is made waits until
 * onHiddenChanged reports it shown. onDestroyView clears the flag, so a later view loads its data
 * again. The saved state passed to initData is the one onViewCreated received, kept in a field for
 * the deferred call.
 */
package com.lanvatra.ddhb.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvatra.ddhb.util.ToastUtils;

/**
 * Base of the tab pages: layout, view binding, then initView and initData. A lazy fragment
 * (isLazyFragment) loads its data the first time it is shown instead of when its view is made.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Simple name of the runtime subclass, not of BaseFragment.
     */
    protected String TAG = getClass().getSimpleName();
    protected Activity mActivity;

    private Unbinder mUnbinder;
    private Bundle mSavedInstanceState;
    /**
     * True once initData has run for the current view; cleared in onDestroyView.
     */
    private boolean isDataInitialized;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        mSavedInstanceState = savedInstanceState;
        initView(view);
        // A non-lazy fragment always loads here. A lazy one loads here only if it is already
        // visible, such as the tab at showPosition in loadMultipleRootFragment.
        if (!isLazyFragment() || !isHidden()) {
            lazyInitData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Without a view there is nothing to load yet, so onViewCreated makes the decision when
        // the view arrives.
        if (!hidden && getView() != null) {
            lazyInitData();
        }
    }

    private void lazyInitData() {
        if (!isDataInitialized) {
            isDataInitialized = true;
            initData(mSavedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // Cleared so the next onViewCreated runs initData again for the new view.
        isDataInitialized = false;
    }

    protected abstract int getLayoutResID();

    public void initView(View rootView) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 是否在首次显示时才加载数据
     */
    public boolean isLazyFragment() {
        return false;
    }

    public void showToast(String msg) {
        ToastUtils.showToast(mActivity, msg);
    }

    public void showLoadingDialog() {
        ((BaseActivity) mActivity).showLoadingDialog();
    }

    public void hideLoadingDialog() {
        ((BaseActivity) mActivity).hideLoadingDialog();
    }
}

/*
 * onCreate runs a fixed sequence: status bar flags, the subclass layout, ButterKnife binding,
 * registration with AppManager, an optional back button, then the initView and initData hooks and,
 * if the subclass opts in, a version check with the app's own notifiers. onDestroy reverses this
 * by dismissing any loading dialog, unbinding views and removing the activity from AppManager.
 * Subclasses change behaviour by overriding boolean hooks. These are read inside onCreate, and the
 * status bar ones are read before the layout exists.
 */
package com.lanvatra.ddhb.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.dialog.LoadingDialog;
import com.lanvatra.ddhb.update.CustomUpdateStrategy;
import com.lanvatra.ddhb.update.DefaultDownloadNotifier;
import com.lanvatra.ddhb.update.DefaultFileCreator;
import com.lanvatra.ddhb.update.DefaultInstallNotifier;
import com.lanvatra.ddhb.update.DefaultUpdateNotifier;
import com.lanvatra.ddhb.util.AppManager;
import com.lanvatra.ddhb.util.ToastUtils;

import org.lzh.framework.updatepluginlib.UpdateBuilder;

/**
 * Base of every screen: status bar, layout, view binding and the activity stack, then initView and
 * initData in that order. Also holds the tab helpers (one container, fragments shown and hidden).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Refers to this activity, typed as Activity for helpers that take a context.
     */
    protected Activity mContext;

    private Unbinder mUnbinder;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before setContentView, so isTranslucentStatusBar and isStatusBarLightMode cannot
        // depend on views or on state set in initView.
        initStatusBar();
        setContentView(getLayoutResID());
        // Must follow setContentView because ButterKnife looks up views in the inflated layout;
        // onDestroy unbinds it.
        mUnbinder = ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);

        // 标题栏返回
        View back = findViewById(R.id.iv_action_bar_back);
        // Layouts without the shared title bar have no back view, and the null check lets them
        // skip the listener.
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }

        // initView runs before initData, so data loading can rely on views that are already bound
        // and set up.
        initView();
        initData(savedInstanceState);

        // Off by default. A screen that returns true starts a check every time it is created,
        // including each recreation.
        if (isDetectVersionUpdate()) {
            UpdateBuilder.create()
                    .setCheckNotifier(new DefaultUpdateNotifier())
                    .setDownloadNotifier(new DefaultDownloadNotifier())
                    .setInstallNotifier(new DefaultInstallNotifier())
                    .setFileCreator(new DefaultFileCreator())
                    .setUpdateStrategy(new CustomUpdateStrategy())
                    .check();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so a loading dialog still showing does not outlive the activity window.
        hideLoadingDialog();
        mUnbinder.unbind();
        AppManager.getAppManager().removeActivity(this);
    }

    protected abstract int getLayoutResID();

    public void initView() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 启动时是否检查版本更新
     */
    public boolean isDetectVersionUpdate() {
        return false;
    }

    /**
     * 状态栏是否使用深色图标
     */
    public boolean isStatusBarLightMode() {
        return false;
    }

    /**
     * 内容是否延伸到透明状态栏下
     */
    public boolean isTranslucentStatusBar() {
        return false;
    }

    private void initStatusBar() {
        // Starts from zero, so when both hooks return false the decor view's system UI flags are
        // all cleared.
        int flags = 0;
        if (isTranslucentStatusBar()) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Dark status bar icons exist only from API 23 (M); older versions skip this flag.
        if (isStatusBarLightMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public void setActionBarTitle(String title) {
        // Precondition: the layout must contain tv_action_bar_title, or findViewById returns null.
        TextView tvTitle = findViewById(R.id.tv_action_bar_title);
        tvTitle.setText(title);
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showLoadingDialog() {
        // Built on first use and then reused. The show call is skipped while the activity is
        // finishing.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this).build();
        }
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        // Does nothing if no dialog was ever built or it is already hidden, so onDestroy can call
        // it every time.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Adds every fragment to one container, tagged with its class name, and shows only the one at
     * showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, BaseFragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Each fragment is tagged with its class name, which findFragment looks up, so one
            // fragment per class is expected.
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            // With three fragments and showPosition 1, fragments 0 and 2 are hidden and only
            // fragment 1 stays visible.
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        // Runs immediately, so findFragment and showHideFragment see the fragments as soon as this
        // returns. Allowing state loss avoids an exception when this runs after state is saved.
        transaction.commitNowAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseFragment> T findFragment(Class<T> cls) {
        // Returns null when no fragment with that class tag has been added yet.
        return (T) getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    /**
     * Shows one fragment and hides another; hide may be null (after a restore) or the same one.
     */
    public void showHideFragment(BaseFragment show, BaseFragment hide) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show(show);
        // Skipping hide when it is the same fragment avoids showing and hiding one fragment in a
        // single transaction.
        if (hide != null && hide != show) {
            transaction.hide(hide);
        }
        // Unlike the commit in loadMultipleRootFragment, this one is queued rather than run at
        // once.
        transaction.commitAllowingStateLoss();
    }
}

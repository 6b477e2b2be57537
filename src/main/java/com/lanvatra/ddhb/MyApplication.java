/*
 * Sets up process-wide state once at startup: a default refresh header for every
 * SmartRefreshLayout, a static application context, the ad holder, the loading dialog style, and
 * the update checker's URL and parser. The update URL is the base URL stored in preferences, or
 * the default when none is stored, followed by the version-check path. It is read only here, so a
 * base URL saved later is not used until the next start.
 */
package com.lanvatra.ddhb;

import android.app.Application;
import android.content.Context;

import com.lanvatra.ddhb.dialog.LoadingDialog;
import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.ttad.config.TTAdManagerHolder;
import com.lanvatra.ddhb.update.VersionUpdateParser;
import com.lanvatra.ddhb.util.SpUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.lzh.framework.updatepluginlib.UpdateConfig;

public class MyApplication extends Application {

    static {
        // 下拉刷新头部：没有头部时 autoRefresh 不会触发刷新
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
    }

    /**
     * Holds the Application instance from onCreate on; getContext returns null before that.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers below, so anything they start that calls getContext
        // already gets a context.
        sContext = this;
        TTAdManagerHolder.init(this);
        LoadingDialog.init(R.style.loading_dialog_style);
        // 版本更新：检查地址与 ApiService.Mine.update 相同
        UpdateConfig.getConfig()
                .init(this)
                .setUrl(SpUtils.getString(this, RetrofitManager.KEY_API_BASE_URL, RetrofitManager.DEFAULT_BASE_URL)
                        + "api/version/update?type=version_android_setting")
                .setUpdateParser(new VersionUpdateParser());
    }
}

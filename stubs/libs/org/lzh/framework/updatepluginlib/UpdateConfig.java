/*
 * Small working stand-in for the update plugin library (org.lzh.framework.updatepluginlib,
 * UpdatePlugin 3.x), which is not served here: the global settings every UpdateBuilder uses.
 */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.lzh.framework.updatepluginlib.base.UpdateParser;

import java.lang.ref.WeakReference;

/**
 * Set up once by the Application:
 * {@code UpdateConfig.getConfig().init(this).setUrl(url).setUpdateParser(parser)}.
 * UpdateBuilder reads the URL and the parser when check() is called.
 */
public final class UpdateConfig {
    private static final UpdateConfig sConfig = new UpdateConfig();

    private Application mApplication;
    /**
     * The last resumed activity: the dialogs of the flow are shown on it.
     */
    private WeakReference<Activity> mTopActivity = new WeakReference<>(null);
    private String mUrl;
    private UpdateParser mUpdateParser;

    private UpdateConfig() {
    }

    public static UpdateConfig getConfig() {
        return sConfig;
    }

    /**
     * Starts following the resumed activity. Must run before the first activity resumes (in
     * Application.onCreate), otherwise the flow finds no activity until the next resume. A new
     * Application (the Robolectric host makes one per test) is followed from then on.
     */
    public UpdateConfig init(Application application) {
        if (mApplication == application) return this;
        mApplication = application;
        mTopActivity = new WeakReference<>(null);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mTopActivity.get() == activity) {
                    mTopActivity = new WeakReference<>(null);
                }
            }
        });
        return this;
    }

    /**
     * The check address, fetched with a plain GET; its reply goes to the parser.
     */
    public UpdateConfig setUrl(String url) {
        mUrl = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        mUpdateParser = updateParser;
        return this;
    }

    String getUrl() {
        return mUrl;
    }

    UpdateParser getUpdateParser() {
        return mUpdateParser;
    }

    Activity getTopActivity() {
        return mTopActivity.get();
    }
}

package com.lanvatra.ddhb;

import com.lanvatra.ddhb.net.RetrofitManager;
import com.lanvatra.ddhb.util.SpUtils;

import stubserver.ApiStubServer;

/**
 * The application under test: the app itself, pointed at the stand-in API server, which runs
 * in-process on a free port for the whole test run.
 */
public class TestApp extends MyApplication {

    public static final ApiStubServer SERVER = ApiStubServer.start(0);

    @Override
    public void onCreate() {
        SpUtils.saveString(this, RetrofitManager.KEY_API_BASE_URL, SERVER.getBaseUrl());
        super.onCreate();
    }
}

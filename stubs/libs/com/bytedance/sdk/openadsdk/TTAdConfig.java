/*
 * Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk.TTAdConfig). Written for the
 * app's TTAdManagerHolder; a plain value, it does no work itself.
 */
package com.bytedance.sdk.openadsdk;

/**
 * The app's settings for {@link TTAdSdk#init}.
 */
public class TTAdConfig {

    private String mAppId;
    private String mAppName;

    private TTAdConfig() {
    }

    public static class Builder {

        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.mAppName = appName;
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}

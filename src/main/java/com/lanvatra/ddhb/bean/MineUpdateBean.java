/*
 * Wraps the Android version settings from the update reply in one nested object, whose fields are
 * read only through getters. The version number is an int meant for comparison with the installed
 * version code. android_type separates forced updates from optional ones, and android_path is
 * where the package is downloaded.
 */
package com.lanvatra.ddhb.bean;

/**
 * Version-check payload (data of the update reply).
 */
public class MineUpdateBean {
    private VersionAndroidSettingBean version_android_setting;

    public VersionAndroidSettingBean getVersion_android_setting() {
        return version_android_setting;
    }

    public static class VersionAndroidSettingBean {
        /**
         * Compared with the installed version code.
         */
        private int android_version_number;
        private String android_version_name;
        private String android_content;
        /**
         * 1 强制更新, 0 可选更新
         */
        private int android_type;
        /**
         * Package download address.
         */
        private String android_path;

        public int getAndroid_version_number() {
            return android_version_number;
        }

        public String getAndroid_version_name() {
            return android_version_name;
        }

        public String getAndroid_content() {
            return android_content;
        }

        public int getAndroid_type() {
            return android_type;
        }

        public String getAndroid_path() {
            return android_path;
        }
    }
}

/*
 * Models a version-update reply in three nested levels: the outer code and status, a DataBean, and
 * the Android setting with the path, content, version name, version number and type. A reader
 * walks getData() and then getVersion_android_setting() to reach the values. Either step returns
 * null when that level was never filled, so both need checking. No logic runs here, and the
 * snake_case names mirror the payload keys.
 */
package com.lanvatra.ddhb.bean;

public class VersionUpdateBean {
    /**
     * Primitive int, so it reads 0 when never set, not null.
     */
    private int code;
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private VersionAndroidSettingBean version_android_setting;

        public VersionAndroidSettingBean getVersion_android_setting() {
            return version_android_setting;
        }

        public void setVersion_android_setting(VersionAndroidSettingBean version_android_setting) {
            this.version_android_setting = version_android_setting;
        }

        public static class VersionAndroidSettingBean {
            private String android_path;
            private String android_content;
            private String android_version_name;
            /**
             * Kept as a String, so comparing it with an installed version needs parsing first; as
             * text "10" sorts before "9".
             */
            private String android_version_number;
            /**
             * Also primitive and 0 when unset, so an absent value cannot be told apart from an
             * explicit 0.
             */
            private int android_type;

            public String getAndroid_version_name() {
                return android_version_name;
            }

            public void setAndroid_version_name(String android_version_name) {
                this.android_version_name = android_version_name;
            }

            public String getAndroid_version_number() {
                return android_version_number;
            }

            public void setAndroid_version_number(String android_version_number) {
                this.android_version_number = android_version_number;
            }

            public int getAndroid_type() {
                return android_type;
            }

            public void setAndroid_type(int android_type) {
                this.android_type = android_type;
            }

            public String getAndroid_content() {
                return android_content;
            }

            public void setAndroid_content(String android_content) {
                this.android_content = android_content;
            }


            public String getAndroid_path() {
                return android_path;
            }

            public void setAndroid_path(String android_path) {
                this.android_path = android_path;
            }
        }
    }
}

package com.lanvatra.ddhb.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Weighted ad platforms per ad category. The JSON keys are the category ids: "1" reward video,
 * "2" splash, "3" feed, "4" banner.
 */
public class AdvertRateBean {
    @SerializedName("1")
    private List<_$1Bean> _$1;
    @SerializedName("2")
    private List<_$1Bean> _$2;
    @SerializedName("3")
    private List<_$1Bean> _$3;
    @SerializedName("4")
    private List<_$1Bean> _$4;

    public List<_$1Bean> get_$1() {
        return _$1;
    }

    public List<_$1Bean> get_$2() {
        return _$2;
    }

    public List<_$1Bean> get_$3() {
        return _$3;
    }

    public List<_$1Bean> get_$4() {
        return _$4;
    }

    public static class _$1Bean {
        /**
         * "1" 穿山甲, "2" 优量汇
         */
        private String ad_platform_id;
        /**
         * Weight as a numeric string, e.g. "70".
         */
        private String rate;

        public String getAd_platform_id() {
            return ad_platform_id;
        }

        public String getRate() {
            return rate;
        }
    }
}

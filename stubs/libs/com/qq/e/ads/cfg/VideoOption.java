/*
 * Stand-in for the GDT / YLH ad SDK (com.qq.e.ads.cfg.VideoOption). Written from the app's
 * callers; a plain value, it does no work itself.
 */
package com.qq.e.ads.cfg;

/**
 * Playback options of video ads.
 */
public class VideoOption {

    private int mAutoPlayPolicy;
    private boolean mAutoPlayMuted;
    private boolean mDetailPageMuted;

    private VideoOption() {
    }

    public static class Builder {

        private final VideoOption mOption = new VideoOption();

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            mOption.mAutoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            mOption.mAutoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            mOption.mDetailPageMuted = detailPageMuted;
            return this;
        }

        public VideoOption build() {
            return mOption;
        }
    }
}

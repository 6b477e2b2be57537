/*
 * Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk.AdSlot). Written from the
 * app's callers; a plain value built by the app; it does no work itself.
 */
package com.bytedance.sdk.openadsdk;

/**
 * The request parameters of one ad load.
 */
public class AdSlot {

    private String mCodeId;
    private boolean mSupportDeepLink;
    private int mAdCount;
    private float mExpressViewAcceptedWidth;
    private float mExpressViewAcceptedHeight;
    private int mImageAcceptedWidth;
    private int mImageAcceptedHeight;
    private String mRewardName;
    private int mRewardAmount;
    private String mUserID;
    private String mMediaExtra;
    private int mOrientation;

    private AdSlot() {
    }

    public String getCodeId() {
        return mCodeId;
    }

    public String getRewardName() {
        return mRewardName;
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public static class Builder {

        private final AdSlot mAdSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mAdSlot.mCodeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            mAdSlot.mSupportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mAdSlot.mAdCount = adCount;
            return this;
        }

        /**
         * Size of a template ad view, in dp; a height of 0 means "as high as the ad needs".
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            mAdSlot.mExpressViewAcceptedWidth = width;
            mAdSlot.mExpressViewAcceptedHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mAdSlot.mImageAcceptedWidth = width;
            mAdSlot.mImageAcceptedHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            mAdSlot.mRewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            mAdSlot.mRewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            mAdSlot.mUserID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            mAdSlot.mMediaExtra = mediaExtra;
            return this;
        }

        /**
         * {@link TTAdConstant#VERTICAL} or horizontal.
         */
        public Builder setOrientation(int orientation) {
            mAdSlot.mOrientation = orientation;
            return this;
        }

        public AdSlot build() {
            return mAdSlot;
        }
    }
}

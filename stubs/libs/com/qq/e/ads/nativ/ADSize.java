/*
 * Stand-in for the GDT / YLH ad SDK (com.qq.e.ads.nativ.ADSize). Written from the app's callers;
 * a plain value, it does no work itself.
 */
package com.qq.e.ads.nativ;

/**
 * Size of a template ad, in dp.
 */
public class ADSize {

    /**
     * Height that follows the ad's content.
     */
    public static final int AUTO_HEIGHT = -2;

    private final int mWidth;
    private final int mHeight;

    public ADSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}

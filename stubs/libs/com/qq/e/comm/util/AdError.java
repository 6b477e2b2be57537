/*
 * Stand-in for the GDT / YLH ad SDK (com.qq.e.comm.util.AdError). Written from the app's callers;
 * a plain value, it does no work itself.
 */
package com.qq.e.comm.util;

public class AdError {

    /**
     * Error code of a request that got no ad.
     */
    public static final int ERROR_CODE_NO_AD = 5004;

    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}

/*
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure). Written from the app's
 * callers; it does no real work: nothing is initialised and nothing is sent.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}

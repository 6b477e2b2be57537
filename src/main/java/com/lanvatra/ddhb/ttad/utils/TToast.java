package com.lanvatra.ddhb.ttad.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 广告相关提示
 */
public class TToast {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static void show(Context context, String msg, int duration) {
        // The application context keeps the toast from holding on to an activity.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}

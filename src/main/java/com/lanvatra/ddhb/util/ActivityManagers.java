package com.lanvatra.ddhb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvatra.ddhb.ui.commonweb.CommonWebActivity;
import com.lanvatra.ddhb.ui.withdraw.WithdrawActivity;

/**
 * 页面跳转
 */
public class ActivityManagers {

    /**
     * 打开网页
     */
    public static void startCommonWeb(Context context, String url) {
        startCommonWeb(context, 0, url);
    }

    /**
     * 打开网页
     *
     * @param code 来源，如 1002（活动弹窗），没有时为 0
     */
    public static void startCommonWeb(Context context, int code, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("code", code);
        start(context, intent);
    }

    /**
     * 提现
     */
    public static void startWithdraw(Context context) {
        start(context, new Intent(context, WithdrawActivity.class));
    }

    /**
     * 不是从 Activity 启动时需要 FLAG_ACTIVITY_NEW_TASK
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

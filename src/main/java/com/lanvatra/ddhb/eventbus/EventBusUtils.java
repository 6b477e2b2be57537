/*
 * Thin wrappers over the default EventBus that make register and unregister safe to call
 * repeatedly.
 */
package com.lanvatra.ddhb.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具类
 */
public class EventBusUtils {

    /**
     * 注册，已注册过的不再重复注册
     */
    public static void register(Object subscriber) {
        // EventBus throws if the same subscriber registers twice, so this check lets callers
        // register again without error.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Skips objects that were never registered or are already removed.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(MessageEvent event) {
        EventBus.getDefault().post(event);
    }
}

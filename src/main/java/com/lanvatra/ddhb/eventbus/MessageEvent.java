/*
 * Carries an int event code and an optional payload through the EventBus; both fields are fixed
 * after construction, and msg stays null when the one-argument constructor is used.
 */
package com.lanvatra.ddhb.eventbus;

/**
 * EventBus 消息
 * type：105 去登录，107 余额变化，111 领取了红包，114 切换 Tab（msg 为 1141~1145）
 */
public class MessageEvent {

    private int type;
    private Object msg;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, Object msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public Object getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "MessageEvent{" +
                "type=" + type +
                ", msg=" + msg +
                '}';
    }
}

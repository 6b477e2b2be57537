/*
 * Holds a sign-in status payload: a boxed today flag, a message, an avatar and two counts kept as
 * strings. Callers read it through the getters, and nothing here validates or parses the values.
 */
package com.lanvatra.ddhb.bean;

public class TaskSignInBean {
    /**
     * Boxed Boolean, so it stays null when never set, and unboxing it into a primitive boolean
     * would then throw NullPointerException.
     */
    private Boolean today_sign_in;
    private String msg;
    private String again_day;
    private String sign_in_num;

    public void setToday_sign_in(Boolean today_sign_in) {
        this.today_sign_in = today_sign_in;
    }

    public Boolean getToday_sign_in() {
        return today_sign_in;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAgain_day() {
        return again_day;
    }

    public void setAgain_day(String again_day) {
        this.again_day = again_day;
    }

    public String getSign_in_num() {
        return sign_in_num;
    }

    public void setSign_in_num(String sign_in_num) {
        this.sign_in_num = sign_in_num;
    }

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

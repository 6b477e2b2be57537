package com.lanvatra.ddhb.bean;

/**
 * Login reply: the token sent with every request, the user id and channel id.
 */
public class LoginBean {
    private String token;
    private String uid;
    private String channel_id;
    /**
     * true when this login created the user.
     */
    private boolean is_new;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public boolean isIs_new() {
        return is_new;
    }
}

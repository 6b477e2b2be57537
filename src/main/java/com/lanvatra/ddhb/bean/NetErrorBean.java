package com.lanvatra.ddhb.bean;

/**
 * A failed request: the server's business code and message, or -1 and the exception message when
 * the network call itself failed.
 */
public class NetErrorBean {
    private int code;
    private String msg;

    public NetErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

package com.lanvatra.ddhb.net;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every API reply: {"code":200,"msg":"...","data":...}. Code 200 is success; any other
 * code is turned into an error by BaseObserver.
 */
public class BaseResponse<T> {
    private int code;
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;
    /**
     * Null when the reply carries no payload.
     */
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

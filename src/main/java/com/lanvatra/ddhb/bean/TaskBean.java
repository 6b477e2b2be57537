package com.lanvatra.ddhb.bean;

/**
 * One task. code "1001" new-user packet, "1002" invite, "1003" withdraw; others open jump_url.
 * status 1 去完成, 2 领取, 3 已完成.
 */
public class TaskBean {
    private String code;
    private String name;
    private String description;
    private int status;
    private String jump_url;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public String getJump_url() {
        return jump_url;
    }
}

package com.lanvatra.ddhb.bean;

/**
 * The payout account bound for a withdraw way.
 */
public class WithdrawWayBean {
    private int id;
    private String name;
    private String nickname;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }
}

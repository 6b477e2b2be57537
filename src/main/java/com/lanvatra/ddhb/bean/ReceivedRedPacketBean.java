package com.lanvatra.ddhb.bean;

/**
 * A granted red packet: its record (used to double it) and amount in coins.
 */
public class ReceivedRedPacketBean {
    /**
     * Numeric string.
     */
    private String record_id;
    private String amount;
    /**
     * Extra answers granted with an open-packets packet.
     */
    private String add_answer_num;

    public String getRecord_id() {
        return record_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getAdd_answer_num() {
        return add_answer_num;
    }
}

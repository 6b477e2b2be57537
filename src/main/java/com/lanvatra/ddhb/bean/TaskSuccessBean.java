package com.lanvatra.ddhb.bean;

/**
 * Reply of a sign-in or a task claim. A sign-in refused for too few answers has no amount, only
 * max_amount and diff_answer_num.
 */
public class TaskSuccessBean {
    private int record_id;
    private String amount;
    private String max_amount;
    /**
     * Right answers still needed today before signing in.
     */
    private int diff_answer_num;

    public int getRecord_id() {
        return record_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getMax_amount() {
        return max_amount;
    }

    public int getDiff_answer_num() {
        return diff_answer_num;
    }
}

package com.lanvatra.ddhb.bean;

/**
 * Riddle panel: rank (0 = not ranked), rewards, answer counts and today's prize pool.
 */
public class RiddleInfoBean {
    private int now_rank;
    /**
     * Coins for the current rank; empty when not ranked.
     */
    private String may_get_gold;
    private String switch_money;
    private int answer_success_count;
    /**
     * Answers left today.
     */
    private int answer_num;
    private String today_glod_pool;
    private String today_glod_money;
    private String open_prize_time;

    public int getNow_rank() {
        return now_rank;
    }

    public String getMay_get_gold() {
        return may_get_gold;
    }

    public String getSwitch_money() {
        return switch_money;
    }

    public int getAnswer_success_count() {
        return answer_success_count;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public String getToday_glod_pool() {
        return today_glod_pool;
    }

    public String getToday_glod_money() {
        return today_glod_money;
    }

    public String getOpen_prize_time() {
        return open_prize_time;
    }
}

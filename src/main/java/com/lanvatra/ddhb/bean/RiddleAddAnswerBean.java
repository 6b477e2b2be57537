package com.lanvatra.ddhb.bean;

/**
 * Answers added by a task (e.g. watching a video).
 */
public class RiddleAddAnswerBean {
    private int num;

    public int getNum() {
        return num;
    }
}

package com.lanvatra.ddhb.bean;

/**
 * One idiom to complete: idiom has one blank (a space), random_answer holds four candidate
 * characters and answer_index (0-3) is the right one among them.
 */
public class RiddleBean {
    private String id;
    private String idiom;
    private String random_answer;
    private int answer_index;

    public String getId() {
        return id;
    }

    public String getIdiom() {
        return idiom;
    }

    public String getRandom_answer() {
        return random_answer;
    }

    public int getAnswer_index() {
        return answer_index;
    }
}

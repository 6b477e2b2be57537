package com.lanvatra.ddhb.bean;

/**
 * A way to get more answers: type 1 watch a video, type 2 open red packets. State 0 means no uses
 * left today.
 */
public class RiddleTaskBean {
    private int type;
    private int state;
    private String description;
    private String button_name;

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getDescription() {
        return description;
    }

    public String getButton_name() {
        return button_name;
    }
}

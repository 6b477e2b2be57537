package com.lanvatra.ddhb.bean;

/**
 * Open-packets data. The server fills the counts; status (0 not received, 1 received) belongs to
 * one cell of the grid and is set by the app.
 */
public class DismantleBean {
    private int status;
    private int surplus_num;
    private int hour_limit;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    public int getHour_limit() {
        return hour_limit;
    }
}

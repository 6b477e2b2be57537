/*
 * Holds the home page reply; the field names match the JSON keys and are read only through
 * getters. Counts and times arrive as strings, not numbers. The two state codes differ in type:
 * the new-user packet's state is a string, while each hour packet's state is an int.
 */
package com.lanvatra.ddhb.bean;

import java.util.List;

/**
 * Home page data: packet counts, the next hour packet, the new-user packet, the broadcast lines and
 * today's hour packets.
 */
public class HomeIndexDataBean {
    /**
     * Counts are kept as the strings sent, so callers parse them before doing any arithmetic.
     */
    private String sendNum;
    private String surplusNum;
    /**
     * "HH:mm:ss"
     */
    private String nextTime;
    private String nextTitle;
    private String nextTypeName;
    private NewUserRedPacketBean newUserRedPacket;
    private List<String> newUserMessage;
    private List<HourRedPacketListBean> hourRedPacketList;

    public String getSendNum() {
        return sendNum;
    }

    public String getSurplusNum() {
        return surplusNum;
    }

    public String getNextTime() {
        return nextTime;
    }

    public String getNextTitle() {
        return nextTitle;
    }

    public String getNextTypeName() {
        return nextTypeName;
    }

    public NewUserRedPacketBean getNewUserRedPacket() {
        return newUserRedPacket;
    }

    public List<String> getNewUserMessage() {
        return newUserMessage;
    }

    public List<HourRedPacketListBean> getHourRedPacketList() {
        return hourRedPacketList;
    }

    /**
     * State here is the text "1" or "2", so compare it as a string, not as a number like
     * HourRedPacketListBean.state.
     */
    public static class NewUserRedPacketBean {
        /**
         * "1" 未领取, "2" 已领取
         */
        private String state;
        private String title;
        private String type_name;

        public String getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public String getType_name() {
            return type_name;
        }
    }

    /**
     * One packet of the day: time is only the "HH:mm" slot, while created_at carries the full date
     * and time.
     */
    public static class HourRedPacketListBean {
        /**
         * "yyyy-MM-dd HH:mm:ss"
         */
        private String created_at;
        /**
         * "HH:mm", sent back when the packet is claimed
         */
        private String time;
        private String title;
        private String type_name;
        /**
         * 1 未领取, 2 已领取, 3 已过期
         */
        private int state;

        public String getCreated_at() {
            return created_at;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getType_name() {
            return type_name;
        }

        public int getState() {
            return state;
        }
    }
}

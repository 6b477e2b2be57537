/*
 * Mutable row model for a multi-type list: getItemType, from MultiItemEntity, picks the row
 * layout, and only the fields for that type are meaningful. Every field is a plain getter and
 * setter with no checks, so callers fill in the fields that match the row type.
 */
package com.lanvatra.ddhb.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the home message list: 1 red packet, 2 chat (broadcast), 3 welcome. Filled by the app
 * (HomeFragment and DBManager), not parsed from JSON.
 */
public class HomeListBean implements MultiItemEntity {
    /**
     * Must be set before the row is given to the list; the default 0 matches none of the types 1
     * to 3.
     */
    private int itemType;
    private String nickName;
    private String created_at;
    private String newUserMessage;
    /**
     * The redPacket fields below only matter for type 1 rows.
     */
    private String redPacketType;
    private String newRedPacketTime;
    private String redPacketTitle;
    private String redPacketTypeName;
    /**
     * 1 未领取, 2 已领取, 3 已过期
     */
    private int redPacketState;
    private String time;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getNewUserMessage() {
        return newUserMessage;
    }

    public void setNewUserMessage(String newUserMessage) {
        this.newUserMessage = newUserMessage;
    }

    public String getRedPacketType() {
        return redPacketType;
    }

    public void setRedPacketType(String redPacketType) {
        this.redPacketType = redPacketType;
    }

    public String getNewRedPacketTime() {
        return newRedPacketTime;
    }

    public void setNewRedPacketTime(String newRedPacketTime) {
        this.newRedPacketTime = newRedPacketTime;
    }

    public String getRedPacketTitle() {
        return redPacketTitle;
    }

    public void setRedPacketTitle(String redPacketTitle) {
        this.redPacketTitle = redPacketTitle;
    }

    public String getRedPacketTypeName() {
        return redPacketTypeName;
    }

    public void setRedPacketTypeName(String redPacketTypeName) {
        this.redPacketTypeName = redPacketTypeName;
    }

    public int getRedPacketState() {
        return redPacketState;
    }

    /**
     * Takes the same 1 to 3 codes as HourRedPacketListBean.state, so that value can be copied
     * across unchanged.
     */
    public void setRedPacketState(int redPacketState) {
        this.redPacketState = redPacketState;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

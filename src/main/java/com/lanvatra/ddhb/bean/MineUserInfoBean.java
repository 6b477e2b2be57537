package com.lanvatra.ddhb.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user. Balance is in coins (an integer string); switch_money is the same balance in
 * yuan, e.g. "1.25".
 */
public class MineUserInfoBean {
    @SerializedName("nickname")
    public String mNickname;
    @SerializedName("uid")
    public String mUid;
    @SerializedName("avatar")
    public String mAvatar;
    @SerializedName("created_at")
    public String mCreatedAt;
    @SerializedName("balance")
    public String mBalance;
    @SerializedName("switch_money")
    public String mSwitchMoney;
    @SerializedName("channel_id")
    public String mChannelId;

    public String getAvatar() {
        return mAvatar;
    }

    public String getSwitch_money() {
        return mSwitchMoney;
    }

    public String getChannel_id() {
        return mChannelId;
    }
}

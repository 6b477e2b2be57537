/*
 * Carries two display strings through a Parcel. The Parcel constructor and writeToParcel must
 * handle the fields in the same order, and CREATOR rebuilds single objects and arrays from a
 * Parcel. The public no-argument constructor leaves both fields null.
 */
package com.lanvatra.ddhb.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One rank band and its reward, both as display text. Parcelable so the list can go into the
 * dialog's arguments.
 */
public class RiddleRankRewardBean implements Parcelable {
    private String virtual_sort_str;
    private String amount_str;

    public RiddleRankRewardBean() {
    }

    /**
     * Reads in the order writeToParcel writes, virtual_sort_str then amount_str; changing the
     * order on only one side would swap the two values.
     */
    protected RiddleRankRewardBean(Parcel in) {
        virtual_sort_str = in.readString();
        amount_str = in.readString();
    }

    /**
     * Parcelable requires this public static field named CREATOR to rebuild objects and arrays.
     */
    public static final Creator<RiddleRankRewardBean> CREATOR = new Creator<RiddleRankRewardBean>() {
        @Override
        public RiddleRankRewardBean createFromParcel(Parcel in) {
            return new RiddleRankRewardBean(in);
        }

        @Override
        public RiddleRankRewardBean[] newArray(int size) {
            return new RiddleRankRewardBean[size];
        }
    };

    public String getVirtual_sort_str() {
        return virtual_sort_str;
    }

    public String getAmount_str() {
        return amount_str;
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(virtual_sort_str);
        dest.writeString(amount_str);
    }
}

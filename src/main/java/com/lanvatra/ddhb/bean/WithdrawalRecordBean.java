/*
 * Maps a paged withdrawal-record response through Gson @SerializedName: the top-level "list" key
 * holds paging fields and a "data" array of records. Fields are public and read directly. Their
 * names differ from the JSON keys, so only the annotations decide the binding.
 */
package com.lanvatra.ddhb.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WithdrawalRecordBean {
    @SerializedName("list")
    public ListBean mList;

    public static class ListBean {
        /**
         * Page numbers and counts arrive as Strings, so comparing current_page with last_page
         * needs integer parsing first; as text "10" is less than "9".
         */
        @SerializedName("current_page")
        public String mCurrentPage;
        @SerializedName("first_page_url")
        public String mFirstPageUrl;
        @SerializedName("from")
        public String mFrom;
        @SerializedName("last_page")
        public String mLastPage;
        @SerializedName("last_page_url")
        public String mLastPageUrl;
        @SerializedName("next_page_url")
        public String mNextPageUrl;
        @SerializedName("path")
        public String mPath;
        @SerializedName("per_page")
        public String mPerPage;
        @SerializedName("to")
        public String mTo;
        @SerializedName("total")
        public String mTotal;
        /**
         * Null when the "data" key is missing, while an empty JSON array yields an empty list.
         */
        @SerializedName("data")
        public List<DataBean> mData;
        @SerializedName("prev_page_url")
        public String mPrevPageUrl;

        public static class DataBean {
            @SerializedName("id")
            public String mId;
            @SerializedName("user_id")
            public String mUserId;
            @SerializedName("withdrawal_mode_id")
            public String mWithdrawalModeId;
            @SerializedName("order_id")
            public String mOrderId;
            @SerializedName("out_biz_no")
            public String mOutBizNo;
            @SerializedName("bill_title")
            public String mBillTitle;
            /**
             * Amount and state stay raw strings exactly as sent, and nothing here converts or
             * checks them.
             */
            @SerializedName("amount")
            public String mAmount;
            @SerializedName("state")
            public String mState;
            @SerializedName("remark")
            public String mRemark;
            @SerializedName("created_at")
            public String mCreatedAt;
            @SerializedName("updated_at")
            public String mUpdatedAt;
            @SerializedName("date")
            public String mDate;
        }
    }
}

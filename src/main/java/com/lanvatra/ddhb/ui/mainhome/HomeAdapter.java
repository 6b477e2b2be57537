/*
 * Binds the home message list, where each HomeListBean is drawn with one of three row layouts
 * chosen by its item type: red packet (1), chat (2) or welcome (3). Red-packet rows also decide
 * whether to show a timestamp and pick their artwork from the packet's claim state. A tap on an
 * unclaimed packet is passed to the OnRedPacketClickListener registered through
 * setOnRedPacketClickListener, while a tap on a claimed or expired one only shows a toast.
 */
package com.lanvatra.ddhb.ui.mainhome;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.bean.HomeListBean;
import com.lanvatra.ddhb.util.TimeUtils;
import com.lanvatra.ddhb.util.ToastUtils;

import java.text.ParseException;
import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeListBean,BaseViewHolder> {

    /**
     * Receives taps on unclaimed red packets. It is read inside each row's click handler, so it
     * should be set before the user can tap a row.
     */
    public OnRedPacketClickListener mListener;

    public HomeAdapter(@Nullable List<HomeListBean> list) {
        super(list);
        // The type numbers registered here must match the values the items report as their type
        // and the case labels in convert.
        addItemType(1, R.layout.item_home_red_packet);
        addItemType(2, R.layout.item_home_chat);
        addItemType(3, R.layout.item_home_welcome);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeListBean item) {
        switch (helper.getItemViewType()) {
            case 3: // welcome message
                TextView tvHomeMessageWelcome = helper.getView(R.id.tv_home_message_welcome);
                TextView tvHomeMessageTime = helper.getView(R.id.tv_home_message_time);
                // The formatted string is parsed as HTML, so markup inside the string resource
                // renders as styled text around the nickname.
                tvHomeMessageWelcome.setText(Html.fromHtml(mContext.getString(R.string.home_message_welcome, item.getNickName())));
                tvHomeMessageTime.setText(TimeUtils.getMonthDayHourMinuteTime(item.getCreated_at()));
                break;
            case 2: // chat message
                TextView tvHomeMessageChatContent = helper.getView(R.id.cl_home_message_chat_content);
                tvHomeMessageChatContent.setText(item.getNewUserMessage());
                break;
            case 1: // red packet
                ConstraintLayout clHomeMessageRedPacketNotReceived = helper.getView(R.id.cl_home_message_red_packet_not_received);
                ImageView ivShadeRedPacket = helper.getView(R.id.iv_shade_red_packet);
                LinearLayout llHomeRedPacketContent = helper.getView(R.id.ll_home_red_packet_content);
                TextView tvHomeRedPacketContent1 = helper.getView(R.id.tv_home_red_packet_content_1);
                TextView tvHomeRedPacketContent2 = helper.getView(R.id.tv_home_red_packet_content_2);
                TextView tvHomeRedPacketType = helper.getView(R.id.tv_home_red_packet_type);
                TextView tvHomeMessageReceived = helper.getView(R.id.tv_home_message_received);
                TextView tvRedPacketState = helper.getView(R.id.tv_red_packet_state);
                TextView tvHomeMessageTimeRp = helper.getView(R.id.tv_home_message_time);
                // Switching on a null String throws NullPointerException, so items without a
                // packet type skip the time handling entirely.
                if (item.getRedPacketType() != null) {
                    switch (item.getRedPacketType()) {
                        case "new_user_red_packet": // 新用户奖励
                            tvHomeMessageTimeRp.setVisibility(View.GONE);
                            break;
                        // Shows the packet's time only if it is earlier than the row's creation
                        // time, or more than five whole minutes later. With a 360000 difference,
                        // 360000 / 60000 = 6 and the time is shown. With 300000 or 359999, integer
                        // division gives 5 and it is hidden.
                        case "hour_red_packet": // 整点红包
                            try {
                                long stampTime = TimeUtils.dateToStamp(item.getNewRedPacketTime());
                                long createtTime = TimeUtils.dateToStamp(item.getCreated_at());
                                long timeDiff = stampTime - createtTime;
                                if (stampTime < createtTime) {
                                    tvHomeMessageTimeRp.setVisibility(View.VISIBLE);
                                    tvHomeMessageTimeRp.setText(TimeUtils.getMonthDayHourMinuteTime(item.getNewRedPacketTime()));
                                } else if ((timeDiff / (60 * 1000)) > 5) {
                                    tvHomeMessageTimeRp.setVisibility(View.VISIBLE);
                                    tvHomeMessageTimeRp.setText(TimeUtils.getMonthDayHourMinuteTime(item.getNewRedPacketTime()));
                                } else {
                                    tvHomeMessageTimeRp.setVisibility(View.GONE);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
                // Both text views get the same title. The state switch below decides which of the
                // two layouts is visible.
                tvHomeRedPacketContent1.setText(item.getRedPacketTitle());
                tvHomeRedPacketContent2.setText(item.getRedPacketTitle());
                tvHomeRedPacketType.setText(item.getRedPacketTypeName());
                // State 1 uses the unclaimed artwork with the single title line. States 2 and 3
                // share the claimed artwork and the content block, and differ only in the status
                // label.
                switch (item.getRedPacketState()) {
                    case 1: // 未领取
                        clHomeMessageRedPacketNotReceived.setBackground(mContext.getResources().getDrawable(R.drawable.icon_home_message_red_packet_not_received));
                        ivShadeRedPacket.setBackground(mContext.getResources().getDrawable(R.drawable.icon_home_shade_red_packet_not_received));
                        llHomeRedPacketContent.setVisibility(View.GONE);
                        tvHomeRedPacketContent1.setVisibility(View.VISIBLE);
                        break;
                    case 2:// 已领取
                        clHomeMessageRedPacketNotReceived.setBackground(mContext.getResources().getDrawable(R.drawable.icon_home_message_red_packet_received));
                        ivShadeRedPacket.setBackground(mContext.getResources().getDrawable(R.drawable.icon_home_shade_red_packet_received));
                        llHomeRedPacketContent.setVisibility(View.VISIBLE);
                        tvHomeRedPacketContent1.setVisibility(View.GONE);
                        tvRedPacketState.setText("已领取");
                        break;
                    case 3: // 已过期
                        tvRedPacketState.setText("已过期");
                        clHomeMessageRedPacketNotReceived.setBackground(mContext.getResources().getDrawable(R.drawable.icon_home_message_red_packet_received));
                        ivShadeRedPacket.setBackground(mContext.getResources().getDrawable(R.drawable.icon_home_shade_red_packet_received));
                        llHomeRedPacketContent.setVisibility(View.VISIBLE);
                        tvHomeRedPacketContent1.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // The handler is set again on every bind, replacing the previous one, so on a
                // reused view it always acts on the item currently bound.
                clHomeMessageRedPacketNotReceived.setOnClickListener(v -> {
                    if (item.getRedPacketState() == 1) {
                        mListener.onRedPacketClick(item.getRedPacketType(), item.getTime());
                    } else {
                        // State 2 shows the already-claimed message, and any other state that is
                        // not 1 shows the expired message.
                        ToastUtils.showToast(mContext, item.getRedPacketState() == 2 ? "该红包已领取" : "该红包已过期");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Callback for a tap on an unclaimed packet. It receives the item's packet type and time.
     */
    public interface OnRedPacketClickListener {
        void onRedPacketClick(String redPacketType, String time);
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        mListener = listener;
    }
}

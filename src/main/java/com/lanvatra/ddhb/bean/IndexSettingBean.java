/*
 * Holds the single settings object read from the index settings reply. The login red packet amount
 * inside it is given twice as strings, once in coins and once in yuan.
 */
package com.lanvatra.ddhb.bean;

/**
 * Index settings; only the red packet amounts are used (key red_packet_max_amount_setting).
 */
public class IndexSettingBean {
    private RedPacketMaxAmountSettingBean red_packet_max_amount_setting;

    public RedPacketMaxAmountSettingBean getRed_packet_max_amount_setting() {
        return red_packet_max_amount_setting;
    }

    public static class RedPacketMaxAmountSettingBean {
        /**
         * 登录红包（金币）
         */
        private String login_red_packet;
        /**
         * 登录红包（元），e.g. "1.00"
         */
        private String login_red_packet_rmb;

        public String getLogin_red_packet() {
            return login_red_packet;
        }

        public String getLogin_red_packet_rmb() {
            return login_red_packet_rmb;
        }
    }
}

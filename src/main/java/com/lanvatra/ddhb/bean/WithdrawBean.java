/*
 * Holds a withdrawal screen's payload: profile fields, a count and a switch value as strings, plus
 * a list of amount options. Each option carries its own id, an amount string and a selected flag
 * that a caller can toggle with setSelected.
 */
package com.lanvatra.ddhb.bean;

import java.util.List;

public class WithdrawBean {
    private String nickname;
    private String sign_in_num;
    private String avatar;
    private String switch_money;


    /**
     * Stays null until setWithdrawal_money is called, so iterate only after a null check.
     */
    private List<WithdrawalMoneyBean> withdrawal_money;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSign_in_num(String sign_in_num) {
        this.sign_in_num = sign_in_num;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSign_in_num() {
        return sign_in_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSwitch_money() {
        return switch_money;
    }

    public void setSwitch_money(String switch_money) {
        this.switch_money = switch_money;
    }


    public List<WithdrawalMoneyBean> getWithdrawal_money() {
        return withdrawal_money;
    }

    public void setWithdrawal_money(List<WithdrawalMoneyBean> withdrawal_money) {
        this.withdrawal_money = withdrawal_money;
    }

    public static class WithdrawalMoneyBean {
        private String sign_in_num;
        private int id;
        /**
         * The amount is a string, so arithmetic or comparison needs parsing; as text, "10.00" and
         * "10" differ.
         */
        private String amount;
        /**
         * A plain boolean, so every option starts unselected. With the getter isSelected and the
         * setter setSelected, the bean-style property name is "selected".
         */
        private boolean isSelected;

        public void setSign_in_num(String sign_in_num) {
            this.sign_in_num = sign_in_num;
        }

        public String getSign_in_num() {
            return sign_in_num;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}

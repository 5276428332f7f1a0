/*
 * Holds the recharge options: status_code, a message, and a data list. Each entry has an int
 * payOptionId, with money and give kept as strings, so any arithmetic on them needs parsing first.
 */
package com.dravovan.timerenting.model.mine;

import java.util.List;

public class AccountRechargeInfo {
    private int status_code;
    private String message;
    private List<DataBean> data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int payOptionId;
        private String money;
        private String give;

        public int getPayOptionId() {
            return payOptionId;
        }

        public String getMoney() {
            return money;
        }

        public String getGive() {
            return give;
        }
    }
}

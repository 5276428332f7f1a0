/*
 * Holds the server's list of reward options, each pairing an int rewardId with a money amount.
 */
package com.dravovan.timerenting.model.order;

import java.util.List;

public class RewardInfo {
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
        private int rewardId;
        /**
         * The amount is a string, so any arithmetic or comparison needs the caller to parse it
         * first.
         */
        private String money;

        public int getRewardId() {
            return rewardId;
        }

        public String getMoney() {
            return money;
        }
    }
}

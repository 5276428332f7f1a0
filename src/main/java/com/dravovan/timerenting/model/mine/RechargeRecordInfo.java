/*
 * Holds the reply to getRechargeRecord: a status_code, where 0 means success to RechargeModel, a
 * message, and a list of entries.
 */
package com.dravovan.timerenting.model.mine;

import java.util.List;

public class RechargeRecordInfo {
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
        private String title;
        /**
         * money and createdAt are Strings, so any sums or date handling must parse them first.
         */
        private String money;
        private String createdAt;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}

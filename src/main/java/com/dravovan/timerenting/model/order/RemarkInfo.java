/*
 * Holds the server's list of remark options, each with an int id, a name and an int status,
 * wrapped with the usual status_code and message.
 */
package com.dravovan.timerenting.model.order;

import java.util.List;

public class RemarkInfo {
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
        private int remarkId;
        private String remarkName;
        private int status;

        public int getRemarkId() {
            return remarkId;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public int getStatus() {
            return status;
        }

        /**
         * status is the only field with a setter, so it can be changed on the client after parsing
         * while remarkId and remarkName stay as received.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}

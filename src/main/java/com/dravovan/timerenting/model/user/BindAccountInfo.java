/*
 * Reports which accounts are linked to the user: wechat and qq as ints and the mobile number as a
 * string.
 */
package com.dravovan.timerenting.model.user;

public class BindAccountInfo {
    private int status_code;
    private String message;
    private DataBean data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * These are ints, not booleans. A field missing from the reply reads 0.
         */
        private int wechat;
        private int qq;
        private String mobile;

        public int getWechat() {
            return wechat;
        }

        public int getQq() {
            return qq;
        }

        public String getMobile() {
            return mobile;
        }
    }
}

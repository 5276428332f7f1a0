/*
 * Holds the reply to a verification-code request: status_code, message and a data block with one
 * string key.
 */
package com.dravovan.timerenting.model.user;

public class VerifyCodeInfo {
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
        private String key;

        public String getKey() {
            return key;
        }
    }
}

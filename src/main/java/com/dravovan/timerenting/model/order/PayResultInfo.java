/*
 * Holds the server's answer to a payment check: status_code, message and a data block whose
 * boolean result reads false when the field is absent.
 */
package com.dravovan.timerenting.model.order;

public class PayResultInfo {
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
        private boolean result;

        public boolean isResult() {
            return result;
        }
    }
}

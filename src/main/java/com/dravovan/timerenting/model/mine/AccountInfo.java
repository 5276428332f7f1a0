/*
 * Holds an account response: a status_code, a message text, and data whose balance is a double, so
 * amounts are not exact decimals.
 */
package com.dravovan.timerenting.model.mine;

public class AccountInfo {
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
        private double balance;

        public double getBalance() {
            return balance;
        }
    }
}

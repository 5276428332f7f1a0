/*
 * Holds a payment-info reply: status code, message, and a balance and pay amount as doubles.
 */
package com.dravovan.timerenting.model.order;

public class OrderPayInfo {
    private int status_code;
    private String message;
    /**
     * Initialized so that getData() is not null when nothing assigns it; its amounts then read
     * 0.0.
     */
    private DataBean data = new DataBean();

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
        private double payMoney;

        public double getBalance() {
            return balance;
        }

        public double getPayMoney() {
            return payMoney;
        }
    }
}

/*
 * Response holding a status code, a message and a data object whose only field is an int orderId,
 * which stays 0 when the response omits it.
 */
package com.dravovan.timerenting.model.order;

public class BookingInfo {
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
        private int orderId;

        public int getOrderId() {
            return orderId;
        }
    }
}

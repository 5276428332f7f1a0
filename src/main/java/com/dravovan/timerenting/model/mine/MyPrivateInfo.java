package com.dravovan.timerenting.model.mine;

import java.util.List;

/**
 * Private orders: rows of the same shape as MyOrderInfo's.
 */
public class MyPrivateInfo {
    private int status_code;
    private String message;
    /**
     * The element type is MyOrderInfo.DataBean, so changing that class changes these rows too.
     */
    private List<MyOrderInfo.DataBean> data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public List<MyOrderInfo.DataBean> getData() {
        return data;
    }
}

/*
 * Carries the wechatNum lookup response that WechatModel.getWechat delivers: a status code, a
 * message and a data object whose only field is the wechatNum string.
 */
package com.dravovan.timerenting.model.mine;

public class WechatInfo {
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
        private String wechatNum;

        public String getWechatNum() {
            return wechatNum;
        }
    }
}

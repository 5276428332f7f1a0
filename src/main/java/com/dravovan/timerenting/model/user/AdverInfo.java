/*
 * Holds one advertisement from the server: an image address and a separate target url, plus
 * status_code and message.
 */
package com.dravovan.timerenting.model.user;

public class AdverInfo {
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
        private String imgUrl;
        private String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}

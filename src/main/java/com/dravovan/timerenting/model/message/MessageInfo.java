/*
 * Holds a message-summary response. status_code is treated by the models as success only when it
 * is 0. Alongside it are a server message and a list of entries, each with an int type, a title
 * and a createdAt string.
 */
package com.dravovan.timerenting.model.message;

import java.util.List;

public class MessageInfo {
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
        private int type;
        private String title;
        private String createdAt;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}

/*
 * Holds a reply with a status code, a message and four plain string lists.
 */
package com.dravovan.timerenting.model.order;

import java.util.List;

public class OrderTimeInfo {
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
         * The four lists are separate fields, with nothing in this class tying their sizes or
         * indexes together, and any of them may be null if the reply omits it.
         */
        private List<String> date;
        private List<String> todayTime;
        private List<String> time;
        private List<String> duration;

        public List<String> getDate() {
            return date;
        }

        public List<String> getTodayTime() {
            return todayTime;
        }

        public List<String> getTime() {
            return time;
        }

        public List<String> getDuration() {
            return duration;
        }
    }
}

package com.dravovan.timerenting.model.user;

import java.util.List;

/**
 * Two-level list: each entry has a name and its son entries, and each son has an id and a name.
 * son may be null or empty.
 */
public class CityInfo {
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
        private String name;
        private List<SonBean> son;

        public String getName() {
            return name;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public static class SonBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

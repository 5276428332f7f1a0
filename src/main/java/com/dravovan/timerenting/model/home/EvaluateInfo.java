/*
 * Reply listing the evaluation options, each with an id and a name, along with the usual status
 * code and message.
 */
package com.dravovan.timerenting.model.home;

import java.util.List;

public class EvaluateInfo {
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

    /**
     * One option as Gson reads it; evaId is an int here.
     */
    public static class DataBean {
        private int evaId;
        private String evaName;

        public int getEvaId() {
            return evaId;
        }

        public String getEvaName() {
            return evaName;
        }
    }
}

/*
 * Version-check reply from the server: a status code and a message, plus data holding a version
 * name and a note.
 */
package com.dravovan.timerenting.model;

public class VersionInfo {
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

    /**
     * Payload of the reply; Gson fills its fields from the JSON keys of the same names.
     */
    public static class DataBean {
        private String versionName;
        private String note;

        public String getVersionName() {
            return versionName;
        }

        public String getNote() {
            return note;
        }
    }
}

/*
 * Holds a sign-in reply whose data block carries the session token and user id that
 * TpLoginModel.saveUserInfo writes to shared preferences.
 */
package com.dravovan.timerenting.model.user;

public class LoginQuickInfo {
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
        private String token;
        private String uid;

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }
    }
}

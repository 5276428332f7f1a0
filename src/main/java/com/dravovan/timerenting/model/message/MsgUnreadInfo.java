/*
 * Holds the unread-count response: status_code (success to MessageModel only when 0), a message
 * text, and data with int counts type1, type2, type3 and total. Each count is 0 when unset, and
 * total is read as given rather than computed from the other three.
 */
package com.dravovan.timerenting.model.message;

public class MsgUnreadInfo {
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
        private int type1;
        private int type2;
        private int type3;
        private int total;

        public int getType1() {
            return type1;
        }

        public int getType2() {
            return type2;
        }

        public int getType3() {
            return type3;
        }

        public int getTotal() {
            return total;
        }
    }
}

/*
 * Response listing users for one order, as fetched by NoticeModel.getNoticeInfo: a status code, a
 * message and a list of entries holding uid, nickName and headimg, all as strings.
 */
package com.dravovan.timerenting.model.order;

import java.util.List;

public class NoticeInfo {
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
        private String uid;
        private String nickName;
        private String headimg;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}

package com.dravovan.timerenting.model.mine;

import java.util.List;

public class MyPrivateInfo {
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
        private int orderId;
        private String uid;
        private String nickName;
        private String headimg;
        private String categoryName;
        private String imgUrl;
        private String startAt;
        private String duration;
        private String money;
        private String location;
        private int orderStatus;
        private int applyStatus;
        private int isExpired;
        private boolean isPublished;

        public int getOrderId() {
            return orderId;
        }

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getStartAt() {
            return startAt;
        }

        public String getDuration() {
            return duration;
        }

        public String getMoney() {
            return money;
        }

        public String getLocation() {
            return location;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public int getIsExpired() {
            return isExpired;
        }

        public boolean isIsPublished() {
            return isPublished;
        }
    }
}

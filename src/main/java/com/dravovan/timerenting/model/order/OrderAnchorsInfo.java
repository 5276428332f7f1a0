/*
 * Describes one order together with the users linked to it. data.orderInfo holds the order's own
 * fields and its remarks, and data.userList holds each user's profile, tags and apply/select
 * status. OrderAnchorsModel.getOrderAnchors delivers the object whole when status_code is 0. Every
 * field is read-only except UserListBean.selectStatus, which has a setter.
 */
package com.dravovan.timerenting.model.order;

import java.util.List;

public class OrderAnchorsInfo {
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
        private OrderInfoBean orderInfo;
        private List<UserListBean> userList;

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        /**
         * The order itself. Its fields are taken from the response with no computed values, so
         * money, startAt and duration stay exactly as the server's strings.
         */
        public static class OrderInfoBean {
            private int orderId;
            private String uid;
            private String headimg;
            private String categoryName;
            private String imgUrl;
            private String outTradeNo;
            private String startAt;
            private String duration;
            private String money;
            private String location;
            /**
             * sex, people and applyCount are primitive ints and read 0 when absent, so a real 0
             * cannot be told apart from a missing value.
             */
            private int sex;
            private int people;
            private int applyCount;
            /**
             * Each remark is an object wrapping one remarkName rather than a bare string, so the
             * list must be mapped through getRemarkName() to get text.
             */
            private List<RemarksBean> remarks;
            /**
             * orderStatus, applyStatus and isExpired are raw int codes. No constants or checks for
             * their values appear here.
             */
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

            public String getHeadimg() {
                return headimg;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getOutTradeNo() {
                return outTradeNo;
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

            public int getSex() {
                return sex;
            }

            public int getPeople() {
                return people;
            }

            public int getApplyCount() {
                return applyCount;
            }

            public List<RemarksBean> getRemarks() {
                return remarks;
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

            public static class RemarksBean {
                private String remarkName;

                public String getRemarkName() {
                    return remarkName;
                }
            }
        }

        /**
         * One user attached to the order, with profile fields, a tag list and two status codes.
         * height is an int, while distance is a String as received.
         */
        public static class UserListBean {
            private String uid;
            private String nickName;
            private String headimg;
            private String city;
            private int height;
            private String distance;
            private List<TagsBean> tags;
            /**
             * applyStatus is only ever set from the response, while selectStatus can also be
             * changed on the client through its setter.
             */
            private int applyStatus;
            private int selectStatus;

            public String getUid() {
                return uid;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getCity() {
                return city;
            }

            public int getHeight() {
                return height;
            }

            public String getDistance() {
                return distance;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public int getApplyStatus() {
                return applyStatus;
            }

            public int getSelectStatus() {
                return selectStatus;
            }

            /**
             * The only setter across these response classes. It changes this object alone, and
             * nothing here sends the new value to the server; OrderAnchorsModel.selectAnchors does
             * that from a uids string.
             */
            public void setSelectStatus(int selectStatus) {
                this.selectStatus = selectStatus;
            }

            /**
             * Each tag is an object wrapping one tagName, in the same way RemarksBean wraps
             * remarks.
             */
            public static class TagsBean {
                private String tagName;

                public String getTagName() {
                    return tagName;
                }
            }
        }
    }
}

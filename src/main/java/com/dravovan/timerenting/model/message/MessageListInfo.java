/*
 * Holds one page of the message list for MessageListModel: status_code (0 means success to that
 * model), a message text, and a data object wrapping msgList. Each msgList entry carries a title,
 * content, a createdAt string and an ext block.
 */
package com.dravovan.timerenting.model.message;

import java.util.List;

public class MessageListInfo {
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
        private List<MsgListBean> msgList;

        public List<MsgListBean> getMsgList() {
            return msgList;
        }

        public static class MsgListBean {
            private String title;
            private String content;
            private String createdAt;
            /**
             * ext nests order details in a message: orderType and orderId as ints and uid as a
             * string. When the reply leaves ext unset, getExt returns null.
             */
            private ExtBean ext;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public ExtBean getExt() {
                return ext;
            }

            public static class ExtBean {
                private int orderType;
                private int orderId;
                private String uid;

                public int getOrderType() {
                    return orderType;
                }

                public int getOrderId() {
                    return orderId;
                }

                public String getUid() {
                    return uid;
                }
            }
        }
    }
}

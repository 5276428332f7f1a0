/*
 * Holds a same-city reply: status code, message and a list of entries, each with a uid, cover,
 * nick name and distance, all kept as strings.
 */
package com.dravovan.timerenting.model.order;

import java.util.List;

public class OrderSameCity {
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
         * Left null if the reply omits it, since the field has no initializer.
         */
        private List<SameCityRecBean> sameCityRec;

        public List<SameCityRecBean> getSameCityRec() {
            return sameCityRec;
        }

        public static class SameCityRecBean {
            private String uid;
            private String cover;
            private String nickName;
            /**
             * Kept as text, so sorting or comparing by distance needs parsing first.
             */
            private String distance;

            public String getUid() {
                return uid;
            }

            public String getCover() {
                return cover;
            }

            public String getNickName() {
                return nickName;
            }

            public String getDistance() {
                return distance;
            }
        }
    }
}

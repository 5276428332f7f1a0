/*
 * Holds the hot-search response: status_code, message and a data block listing recommended users,
 * each with uid, nickname, head image and city.
 */
package com.dravovan.timerenting.model.search;

import java.util.List;

public class HotSearchInfo {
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
        private List<HotRecBean> hotRec;

        public List<HotRecBean> getHotRec() {
            return hotRec;
        }

        /**
         * This record is also the element type of SearchResultInfo's userInfo list. Renaming or
         * retyping a field changes how both responses are parsed.
         */
        public static class HotRecBean {
            private String uid;
            private String nickName;
            private String headimg;
            private String city;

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
        }
    }
}

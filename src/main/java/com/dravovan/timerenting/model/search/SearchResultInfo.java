/*
 * Holds a user search response whose result list reuses HotSearchInfo's user record, so search
 * hits carry the same uid, nickname, image and city fields.
 */
package com.dravovan.timerenting.model.search;

import java.util.List;

public class SearchResultInfo {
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
        private List<HotSearchInfo.DataBean.HotRecBean> userInfo;

        public List<HotSearchInfo.DataBean.HotRecBean> getUserInfo() {
            return userInfo;
        }
    }
}

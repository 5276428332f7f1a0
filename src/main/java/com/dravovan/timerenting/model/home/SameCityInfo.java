/*
 * Response for the same-city page loaded by SameCityModel: status_code 0 marks success, message
 * carries the server's text, and data splits the results into same-city and near-city lists of
 * HomeActorInfo. Either list reads as null when its field was never set.
 */
package com.dravovan.timerenting.model.home;

import java.util.List;

public class SameCityInfo {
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
        private List<HomeActorInfo> sameCityAnchorList;
        private List<HomeActorInfo> nearCityAnchorList;

        public List<HomeActorInfo> getSameCityAnchorList() {
            return sameCityAnchorList;
        }

        public List<HomeActorInfo> getNearCityAnchorList() {
            return nearCityAnchorList;
        }
    }
}

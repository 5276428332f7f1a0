/*
 * City-list reply: every city with its index letter, and a separate list of hot cities, as Gson
 * fills them. AllCityBean has a natural order by letter and then by area, so the full list can be
 * sorted for a letter-indexed display.
 */
package com.dravovan.timerenting.model.home;

import java.util.List;

public class CityCompareInfo {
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
        private List<AllCityBean> allCity;
        private List<HotCityBean> hotCity;

        public List<AllCityBean> getAllCity() {
            return allCity;
        }

        public List<HotCityBean> getHotCity() {
            return hotCity;
        }

        public static class AllCityBean implements Comparable<AllCityBean> {
            private int id;
            private String area;
            private String letter;

            public int getId() {
                return id;
            }

            public String getArea() {
                return area;
            }

            public String getLetter() {
                return letter;
            }

            /**
             * String.valueOf turns a null letter or area into the text "null", so null fields
             * compare as that word instead of throwing. Example: any city with letter A sorts
             * before one with letter B, and two cities under B are ordered by area. id is ignored,
             * so two cities that differ only in id compare as equal.
             */
            @Override
            public int compareTo(AllCityBean other) {
                int c = String.valueOf(letter).compareTo(String.valueOf(other.letter));
                return c != 0 ? c : String.valueOf(area).compareTo(String.valueOf(other.area));
            }
        }

        public static class HotCityBean {
            private int id;
            private String area;

            public int getId() {
                return id;
            }

            public String getArea() {
                return area;
            }
        }
    }
}

/*
 * Home screen reply: the actor list, banners, categories, scrolling bar entries and same-city
 * appointments. data and scrollBars start non-null; if their keys are missing from the JSON, Gson
 * keeps those starting values. The other lists stay null in that case.
 */
package com.dravovan.timerenting.model.home;

import java.util.ArrayList;
import java.util.List;

public class HomeInfo {
    private int status_code;
    private String message;
    /**
     * Starts as an empty DataBean, so getData() is non-null when the data key is missing; the
     * lists inside it, other than scrollBars, are still null then.
     */
    private DataBean data = new DataBean();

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
        private List<HomeActorInfo> list;
        private List<BannersBean> banners;
        private List<CategoriesBean> categories;
        /**
         * The only list with a starting value: if the scrollBars key is missing, the result is an
         * empty list, not null.
         */
        private List<ScrollBarsBean> scrollBars = new ArrayList<>();
        private List<SameCityAppointmentBean> sameCityAppointment;

        public List<HomeActorInfo> getList() {
            return list;
        }

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public List<ScrollBarsBean> getScrollBars() {
            return scrollBars;
        }

        public List<SameCityAppointmentBean> getSameCityAppointment() {
            return sameCityAppointment;
        }

        public static class BannersBean {
            private String bannerUrl;

            public String getBannerUrl() {
                return bannerUrl;
            }
        }

        /**
         * categoryName has a setter, so it can be changed after parsing; imgUrl cannot.
         */
        public static class CategoriesBean {
            private String categoryName;
            private String imgUrl;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }

        /**
         * Each entry pairs a nickname with a category name; type is passed through as a raw int.
         */
        public static class ScrollBarsBean {
            private int type;
            private String nickName;
            private String categoryName;

            public int getType() {
                return type;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCategoryName() {
                return categoryName;
            }
        }

        /**
         * A same-city appointment card: uid, cover image, nickname and distance, with the same
         * field names as in HomeActorInfo, and distance is likewise a string.
         */
        public static class SameCityAppointmentBean {
            private String uid;
            private String cover;
            private String nickName;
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

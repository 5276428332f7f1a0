/*
 * Models the response of the newer home-page request made by HomeNewModel.getHome, where
 * status_code and message decide success and data groups every section of the page. DataBean holds
 * banners, categories, scroll-bar entries and same-city appointments as their own nested types,
 * while the three ranked lists reuse HomeActorInfo. Fields are filled from the response body and
 * read through getters; CategoriesBean is the only type here with a setter.
 */
package com.dravovan.timerenting.model.home;

import java.util.List;

public class HomeNewInfo {
    /**
     * An int defaults to 0, which is the value the models treat as success, if nothing assigns it.
     */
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

    /**
     * Each list getter returns its field as is, so a section the response leaves out reads as
     * null, not as an empty list.
     */
    public static class DataBean {
        private List<BannersBean> banners;
        private List<CategoriesBean> categories;
        private List<ScrollBarsBean> scrollBars;
        private List<SameCityAppointmentBean> sameCityAppointment;
        /**
         * youLikeList, hottestList and nearList share the HomeActorInfo type, so the same code can
         * read items from any of them.
         */
        private List<HomeActorInfo> youLikeList;
        private List<HomeActorInfo> hottestList;
        private List<HomeActorInfo> nearList;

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

        public List<HomeActorInfo> getYouLikeList() {
            return youLikeList;
        }

        public List<HomeActorInfo> getHottestList() {
            return hottestList;
        }

        public List<HomeActorInfo> getNearList() {
            return nearList;
        }

        public static class BannersBean {
            private String bannerUrl;
            private String androidUrl;

            public String getBannerUrl() {
                return bannerUrl;
            }

            public String getAndroidUrl() {
                return androidUrl;
            }
        }

        public static class CategoriesBean {
            private String categoryName;
            private String imgUrl;

            public String getCategoryName() {
                return categoryName;
            }

            /**
             * This is the only setter among DataBean's nested types; it lets a category's name be
             * changed after parsing.
             */
            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }

        public static class ScrollBarsBean {
            /**
             * type is kept as a raw int, and this class gives no meaning to its values.
             */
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

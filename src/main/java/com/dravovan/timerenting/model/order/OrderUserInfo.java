/*
 * Holds a user-profile reply: status code, message and a data part with profile text, an int age
 * and a list of categories. Each category carries a selectStatus that, unlike the other fields,
 * can be changed after reading.
 */
package com.dravovan.timerenting.model.order;

import java.util.List;

public class OrderUserInfo {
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
        private String nickName;
        private String headimg;
        private String city;
        /**
         * An int, so an absent age reads as 0.
         */
        private int age;
        /**
         * A string, not a number, so any unit or format comes from the server.
         */
        private String distance;
        private List<CategoriesBean> categories;

        public String getNickName() {
            return nickName;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getCity() {
            return city;
        }

        public int getAge() {
            return age;
        }

        public String getDistance() {
            return distance;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public static class CategoriesBean {
            private int categoryId;
            private String categoryName;
            private String imgUrl;
            private int selectStatus;

            public int getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getSelectStatus() {
                return selectStatus;
            }

            /**
             * The only setter in this file. selectStatus is an int, so any value is accepted
             * without a check.
             */
            public void setSelectStatus(int selectStatus) {
                this.selectStatus = selectStatus;
            }
        }
    }
}

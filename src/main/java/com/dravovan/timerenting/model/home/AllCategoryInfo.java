/*
 * Gson shape of the all-categories reply: a list of groups, each with a kind, a status and its
 * categories. Alongside the server fields, a category carries title, titleName and tag, all of
 * which have setters, so they can be changed after parsing. The nested beans are Serializable, but
 * the outer reply is not.
 */
package com.dravovan.timerenting.model.home;

import java.io.Serializable;
import java.util.List;

public class AllCategoryInfo {
    private int status_code;
    private String message;
    private List<DataBean> data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, so a whole group can go through Java serialization with its list of
     * categories; that only works because CategoryBean is Serializable as well.
     */
    public static class DataBean implements Serializable {
        private String kind;
        private int status;
        private List<CategoryBean> category;

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        /**
         * One category; categoryId and imgUrl can only be read, while categoryName, status, title,
         * titleName and tag can also be set.
         */
        public static class CategoryBean implements Serializable {
            private int categoryId;
            private String categoryName;
            private String imgUrl;
            private int status;
            /**
             * title is a plain boolean, so it is false unless the JSON or setTitle sets it.
             */
            private boolean title;
            private String titleName;
            private String tag;

            public int getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isTitle() {
                return title;
            }

            public void setTitle(boolean title) {
                this.title = title;
            }

            public String getTitleName() {
                return titleName;
            }

            public void setTitleName(String titleName) {
                this.titleName = titleName;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }
}

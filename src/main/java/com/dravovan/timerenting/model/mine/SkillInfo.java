/*
 * Holds the reply to getAllSkills. SkillsModel checks status_code and message, and data lists
 * categories with id, name, image URL and an int isSelected flag.
 */
package com.dravovan.timerenting.model.mine;

import java.util.List;

public class SkillInfo {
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

    public static class DataBean {
        private int categoryId;
        private String categoryName;
        private String imgUrl;
        private int isSelected;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsSelected() {
            return isSelected;
        }

        /**
         * This is the only setter here, so isSelected can be changed locally; nothing in this
         * class sends the change to the server.
         */
        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }
    }
}

/*
 * Holds the reply to getAllTags. TagsLikeModel checks status_code and message, and data lists tags
 * with id, name and an int isSelected flag.
 */
package com.dravovan.timerenting.model.mine;

import java.util.List;

public class TagInfo {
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
        private int tagId;
        private String tagName;
        private int isSelected;

        public int getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public int getIsSelected() {
            return isSelected;
        }

        /**
         * isSelected is the only mutable field, so a tag can be marked locally without a new
         * request.
         */
        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }
    }
}

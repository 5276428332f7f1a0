/*
 * Holds a page of the follow list from FansModel.getFans: status_code, a message, and entries.
 * Each entry has uid, nickName, headimg, city, an int height, a distance string, a follow flag and
 * a list of tags, each tag holding only a name.
 */
package com.dravovan.timerenting.model.mine;

import java.util.List;

public class FansInfo {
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
        private String uid;
        private String nickName;
        private String headimg;
        private String city;
        private int height;
        private String distance;
        /**
         * isFollowed is the only field with a setter, so a caller can flip it in place after a
         * focus call succeeds instead of reloading the list.
         */
        private boolean isFollowed;
        private List<TagsBean> tags;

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

        public int getHeight() {
            return height;
        }

        public String getDistance() {
            return distance;
        }

        /**
         * The getter is named isIsFollowed because the field name itself starts with is.
         */
        public boolean isIsFollowed() {
            return isFollowed;
        }

        public void setIsFollowed(boolean isFollowed) {
            this.isFollowed = isFollowed;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public static class TagsBean {
            private String tagName;

            public String getTagName() {
                return tagName;
            }
        }
    }
}

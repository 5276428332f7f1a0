/*
 * Response for the video-show screen fetched by VideoShowModel.getVideoShow: status_code 0 marks
 * success, and data holds a user's nickName, headimg, videoUrl and isFollowed flag.
 */
package com.dravovan.timerenting.model.home;

public class VideoShowInfo {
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
        private String videoUrl;
        private boolean isFollowed;

        public String getNickName() {
            return nickName;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public boolean isIsFollowed() {
            return isFollowed;
        }

        /**
         * This is the only setter here, so the follow flag can be changed locally without a new
         * request.
         */
        public void setIsFollowed(boolean isFollowed) {
            this.isFollowed = isFollowed;
        }
    }
}

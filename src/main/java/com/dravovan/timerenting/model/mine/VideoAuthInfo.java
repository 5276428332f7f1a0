/*
 * Holds the reply to getVideoAuth. VideoAuthModel checks status_code and message, and data carries
 * a video URL, a frame String and an int videoStatus whose values are not interpreted in this
 * class.
 */
package com.dravovan.timerenting.model.mine;

public class VideoAuthInfo {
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
        private String videoUrl;
        private String frame;
        private int videoStatus;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getFrame() {
            return frame;
        }

        public int getVideoStatus() {
            return videoStatus;
        }
    }
}

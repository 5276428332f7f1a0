/*
 * Holds the album list that AlbumModel.getAlbum passes on: status_code, a message, and entries
 * each with an int imgId plus imgUrl, firstImg and videoUrl strings.
 */
package com.dravovan.timerenting.model.mine;

import java.util.List;

public class AlbumInfo {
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
        /**
         * imgId is an int here, while AlbumModel.deleteImage takes the id as a String, so callers
         * convert it before deleting.
         */
        private int imgId;
        private String imgUrl;
        private String firstImg;
        private String videoUrl;

        public int getImgId() {
            return imgId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getFirstImg() {
            return firstImg;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}

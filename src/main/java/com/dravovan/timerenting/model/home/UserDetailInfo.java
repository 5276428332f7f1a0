/*
 * Models a user's detail response as requested by UserDetailModel.getUserDetail: status_code 0
 * marks success and data carries the profile. DataBean holds scalar profile fields, a list of
 * Integer measurements and the isFollowed flag. It also holds lists of photos, videos, categories,
 * tags and evaTags, each as its own nested type, plus a single VideoAuthBean. Values are filled
 * from the response body, and only VideoBean offers setters.
 */
package com.dravovan.timerenting.model.home;

import java.util.List;

public class UserDetailInfo {
    /**
     * If never assigned, it keeps Java's default 0, which is the success value the model checks
     * for.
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

    public static class DataBean {
        private String uid;
        private String nickName;
        private String headimg;
        private String city;
        /**
         * distance is a String, not a number, so any unit or format arrives from the server as
         * text.
         */
        private String distance;
        /**
         * sex, age and height are ints and read as 0 when never assigned, which cannot be told
         * apart from a 0 the server sent.
         */
        private int sex;
        private int age;
        private int height;
        private String signature;
        /**
         * A List<Integer> may hold null elements, and unboxing a null element into an int throws.
         */
        private List<Integer> measurements;
        /**
         * This is a primitive boolean, so an unassigned value reads as false.
         */
        private boolean isFollowed;
        private List<PhotoBean> photo;
        private List<VideoBean> video;
        /**
         * videoAuth is a single object, not a list, and stays null when never set.
         */
        private VideoAuthBean videoAuth;
        private List<CategoriesBean> categories;
        private List<TagsBean> tags;
        private List<EvaTagsBean> evaTags;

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

        public String getDistance() {
            return distance;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getHeight() {
            return height;
        }

        public String getSignature() {
            return signature;
        }

        public List<Integer> getMeasurements() {
            return measurements;
        }

        public boolean isIsFollowed() {
            return isFollowed;
        }

        public List<PhotoBean> getPhoto() {
            return photo;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public VideoAuthBean getVideoAuth() {
            return videoAuth;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public List<EvaTagsBean> getEvaTags() {
            return evaTags;
        }

        public static class PhotoBean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }

        /**
         * Unlike the other nested types, VideoBean has setters for all three fields, so its items
         * can be edited after parsing.
         */
        public static class VideoBean {
            private String videoUrl;
            private String firstImg;
            private int authVideo;

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getFirstImg() {
                return firstImg;
            }

            public void setFirstImg(String firstImg) {
                this.firstImg = firstImg;
            }

            public int getAuthVideo() {
                return authVideo;
            }

            public void setAuthVideo(int authVideo) {
                this.authVideo = authVideo;
            }
        }

        public static class VideoAuthBean {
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

        public static class CategoriesBean {
            private String categoryName;
            private String imgUrl;

            public String getCategoryName() {
                return categoryName;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }

        public static class TagsBean {
            private String tagName;

            public String getTagName() {
                return tagName;
            }
        }

        public static class EvaTagsBean {
            private String evaTagName;
            private int num;

            public String getEvaTagName() {
                return evaTagName;
            }

            public int getNum() {
                return num;
            }
        }
    }
}

/*
 * Holds the profile reply that MineModel.userShow delivers: a status code and message, plus the
 * user's data with nested city, tag, category, photo and video entries. Most fields are read-only,
 * but nickname, age, height, signature and measurements have setters, so those can be changed
 * locally without a new fetch.
 */
package com.dravovan.timerenting.model.mine;

import java.util.List;

public class PersonInfo {
    /**
     * 0 means success to MineModel; other values make it report message instead of handing this
     * object on.
     */
    private int status_code;
    private String message;
    /**
     * Nothing here defaults data, so it is null whenever it was not filled in.
     */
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
        /**
         * sex is a raw integer code with no constants here.
         */
        private int sex;
        private int age;
        private int height;
        private String signature;
        /**
         * A list of integers with no length or order enforced here; the setter stores the given
         * list itself, not a copy.
         */
        private List<Integer> measurements;
        /**
         * city is a plain string while cityInfo below carries an id and a name.
         */
        private String city;
        private CityInfoBean cityInfo;
        private List<TagsBean> tags;
        private List<CategoriesBean> categories;
        private List<PhotoBean> photo;
        private List<VideoBean> video;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadimg() {
            return headimg;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        /**
         * No range check: any int, negative included, is stored as given.
         */
        public void setAge(int age) {
            this.age = age;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public List<Integer> getMeasurements() {
            return measurements;
        }

        public void setMeasurements(List<Integer> measurements) {
            this.measurements = measurements;
        }

        public String getCity() {
            return city;
        }

        public CityInfoBean getCityInfo() {
            return cityInfo;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public List<PhotoBean> getPhoto() {
            return photo;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public static class CityInfoBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Each nested bean wraps a single string: a tag name, an image URL, or for videos a first
         * image.
         */
        public static class TagsBean {
            private String tagName;

            public String getTagName() {
                return tagName;
            }
        }

        public static class CategoriesBean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }

        public static class PhotoBean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }

        public static class VideoBean {
            private String firstImg;

            public String getFirstImg() {
                return firstImg;
            }
        }
    }
}

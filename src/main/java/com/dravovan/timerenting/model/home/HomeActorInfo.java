/*
 * One person in the home list, as Gson fills it from the server's JSON: profile fields, tags,
 * categories and banners. distance and lastActive arrive as strings and are returned unchanged, so
 * their units and format are whatever the server sends.
 */
package com.dravovan.timerenting.model.home;

import java.util.List;

public class HomeActorInfo {
    private String uid;
    private String headimg;
    private String nickName;
    private String cover;
    private int sex;
    private int age;
    private List<TagsBean> tags;
    private String city;
    private String distance;
    private String lastActive;
    /**
     * categories uses the top-level CategoriesInfo, which holds only imgUrl, while tags and
     * banners use the nested beans below.
     */
    private List<CategoriesInfo> categories;
    private List<BannersBean> banners;

    public String getUid() {
        return uid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCover() {
        return cover;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getCity() {
        return city;
    }

    public String getDistance() {
        return distance;
    }

    public String getLastActive() {
        return lastActive;
    }

    public List<CategoriesInfo> getCategories() {
        return categories;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public static class TagsBean {
        private String tagName;

        public String getTagName() {
            return tagName;
        }
    }

    /**
     * A separate type from HomeInfo.DataBean.BannersBean, even though both hold only bannerUrl.
     */
    public static class BannersBean {
        private String bannerUrl;

        public String getBannerUrl() {
            return bannerUrl;
        }
    }
}

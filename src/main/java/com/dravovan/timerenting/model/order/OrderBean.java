/*
 * Holds the inputs for an order as twelve String fields that are set only through the full
 * constructor and read through getters. There are no setters, so an instance made with the
 * no-argument constructor keeps every field null.
 */
package com.dravovan.timerenting.model.order;

public class OrderBean {
    /**
     * All values, including numeric-looking ones such as people and duration, are Strings, so no
     * parsing or range check happens here.
     */
    private String categoryId;
    private String sex;
    private String people;
    private String type;
    private String location;
    private String startAt;
    private String duration;
    private String remarks;
    private String rewardId;
    private String customize;
    private String customizeCategory;
    private String uid;

    /**
     * Leaves all twelve fields null. Without setters, such an instance can only be filled
     * reflectively.
     */
    public OrderBean() {
    }

    /**
     * Arguments are assigned in field order. Because all twelve are Strings, the compiler cannot
     * catch two swapped arguments, for example sex and people.
     */
    public OrderBean(String categoryId, String sex, String people, String type, String location, String startAt, String duration, String remarks, String rewardId, String customize, String customizeCategory, String uid) {
        this.categoryId = categoryId;
        this.sex = sex;
        this.people = people;
        this.type = type;
        this.location = location;
        this.startAt = startAt;
        this.duration = duration;
        this.remarks = remarks;
        this.rewardId = rewardId;
        this.customize = customize;
        this.customizeCategory = customizeCategory;
        this.uid = uid;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getSex() {
        return sex;
    }

    public String getPeople() {
        return people;
    }

    public String getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public String getStartAt() {
        return startAt;
    }

    public String getDuration() {
        return duration;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRewardId() {
        return rewardId;
    }

    public String getCustomize() {
        return customize;
    }

    public String getCustomizeCategory() {
        return customizeCategory;
    }

    public String getUid() {
        return uid;
    }
}

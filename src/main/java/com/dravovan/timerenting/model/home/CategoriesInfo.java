/*
 * Category entry inside an actor's data, holding only the image URL that Gson fills.
 */
package com.dravovan.timerenting.model.home;

public class CategoriesInfo {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}

/*
 * Sizes views from the screen width in pixels. The width left after subtracting distance is split
 * across the columns, and the height keeps a given width:height ratio. Each method reads
 * DisplayMetrics itself, so no state is shared, and pixel results are truncated to int.
 */
package com.talvavel.commonutils.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AutoViwHeightUtil {
    /**
     * 动态设置view的高度
     *
     * @param view
     * @param width
     * @param height
     * @param distance 距离
     */
    public static void setViewHeight(Context context, View view, int width, int height, int distance) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float windowWidth = dm.widthPixels;
        float WindowHeight = dm.heightPixels;
        // The cast throws ClassCastException unless the view sits in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
       // Example: screen 1080, distance 80 and width 500 give scale 2.0; with height 300 the view
       // becomes 600 pixels tall.
       float perWidth=((windowWidth - distance) / width);//获取缩放比例
        float imageHeight=perWidth*height;//图片原始高度换算
        params.height = (int) imageHeight;
        view.setLayoutParams(params);

    }


    /**
     * Sets both the width and height of a grid cell and returns the height; with a null view it
     * only computes. Example: screen 1080, distance 30, 3 columns gives width 350; with a 16:9
     * ratio the height is 196.875, which becomes 196.
     */
    public static int setGridItemHeight(Context context,View view,int width,int height ,int distance,int column){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float windowWidth = dm.widthPixels;
        float WindowHeight = dm.heightPixels;
        float currentwidth=(windowWidth-distance)/column;//可展示控件宽度
        float currentHeight=currentwidth/width*height;//根据原始的比例换算控件高度
        if (view!=null) {
            android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) currentHeight;
            params.width = (int) currentwidth;
            view.setLayoutParams(params);
        }
        return (int)currentHeight;
    }

    /**
     * Returns the item width and changes no layout.
     */
    public static int getGridItemWidth(Context context,View view,int width,int height ,int distance,int column) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float windowWidth = dm.widthPixels;
        float WindowHeight = dm.heightPixels;
        // The view must be non-null here, unlike in setGridItemHeight.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Uses the same width formula as setGridItemHeight, so the two agree for equal arguments.
        float currentwidth=(windowWidth-distance)/column;//可展示控件宽度
        float currentHeight=currentwidth/width*height;//根据原始的比例换算控件高度
        return (int)currentwidth;
    }

    public static void setViewPagerHeight(Context context, ViewPager viewPager, int width, int height, int distance,int column,int type){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float windowWidth = dm.widthPixels;
        float WindowHeight = dm.heightPixels;
        android.view.ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        float currentwidth=(windowWidth-distance)/column;//可展示控件宽度
        float currentHeight=currentwidth/width*height;//根据原始的比例换算控件高度
        // Type 2 fits two rows of items plus 40 pixels; any other type fits one row plus 20. An
        // item height of 196 gives 432 or 216. Only the height changes.
        if(type==2){
            params.height = (int) (currentHeight*2+40);
        }else {
            params.height = (int) (currentHeight + 20);
        }

        viewPager.setLayoutParams(params);
    }

    /**
     * 封面高度改变
     */
    public static void setCoverHeight(Context context, View view,int distance,int column){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float windowWidth = dm.widthPixels;
        float WindowHeight = dm.heightPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        float currentwidth=(windowWidth-distance)/column;//可展示控件宽度
        // Uses the screen's own aspect ratio. On a 1080x1920 screen with distance 0 and 2 columns,
        // the view is 540 wide and 960 tall.
        float currentHeight=currentwidth/windowWidth*WindowHeight;//根据屏幕比例换算控件高度
        params.height = (int) currentHeight;
        params.width = (int) currentwidth;
        view.setLayoutParams(params);
    }
}

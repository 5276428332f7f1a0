/*
 * Static string constants used across the app: request parameters, service base addresses, the
 * SharedPreferences file name, and query suffixes that ask OSS to blur an image.
 */
package com.talvavel.commonutils;

/**
 * 接口参数
 */
public class Const {
    //APP
    public static final String FLAG = "1";
    public static final String APP_VERSION = "1.0.0";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";


    /**
     * Ends with a slash, so an endpoint path can be appended directly.
     */
    public static final String baseUrl = "https://www.videoapp.example/api/";

    //SharedPrefrences的xml文件名
    public static final String SP_NAME = "WXHSP";

    //隐私条例
    public static final String PRICACY_CLAIM = "http://www.company-site.example/privacyAndService.html";

    //闪屏图片
    public static final String defaultFlashPath = "";



    //模糊
    public static final String OSS_IMAGE_BLURRY = "?x-oss-process=image/blur,r_50,s_50";
    //模糊
    public static final String OSS_IMAGE_BLURRY10 = "?x-oss-process=image/blur,r_10,s_10";

    /**
     * Ends with an empty id= query parameter, so a share link is built by appending an id.
     */
    public static final String SHARE_URL = "http://web.videoapp.example/modules/other/shareUser.html?id=";

}

package com.dravovan.timerenting.ui.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.talvavel.commonutils.Const;

/**
 * Shares a person's page (Const.SHARE_URL + uid) to one platform.
 */
public class ShareUtils {

    /**
     * @param isQQ QQ takes the link as titleUrl, the WeChat platforms as url
     */
    public static void share(Context context, boolean isQQ, OnekeyShare oks, String platform,
                             String uid, String headImg, String name) {
        // The uid is appended as it is, with nothing in between. For example, uid "42" gives
        // Const.SHARE_URL followed by "42".
        String link = Const.SHARE_URL + uid;
        oks.setPlatform(platform);
        oks.setTitle(name + "的个人主页");
        oks.setText("快来看看" + name + "吧");
        // headImg is passed through as the share image URL.
        oks.setImageUrl(headImg);
        if (isQQ) {
            oks.setTitleUrl(link);
        } else {
            oks.setUrl(link);
        }
        oks.show(context);
    }
}

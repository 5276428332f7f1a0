/* Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service not served by any registry: a plain stand-in; sharing records the request and reports completion, sign-in authorises the device's local account. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /** The platform of that name (Wechat.NAME, WechatMoments.NAME, QQ.NAME). */
    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}

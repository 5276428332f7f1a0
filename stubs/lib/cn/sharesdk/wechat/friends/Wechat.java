/* Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service not served by any registry: a plain stand-in; sharing records the request and reports completion, sign-in authorises the device's local account. */
package cn.sharesdk.wechat.friends;

/** The 微信好友 platform. */
public class Wechat {
    public static final String NAME = "Wechat";
}

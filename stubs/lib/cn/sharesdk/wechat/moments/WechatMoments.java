/* Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service not served by any registry: a plain stand-in; sharing records the request and reports completion, sign-in authorises the device's local account. */
package cn.sharesdk.wechat.moments;

/** The 微信朋友圈 platform. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

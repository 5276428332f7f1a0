/* Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service not served by any registry: a plain stand-in; sharing records the request and reports completion, sign-in authorises the device's local account. */
package cn.sharesdk.tencent.qq;

/** The QQ platform. */
public class QQ {
    public static final String NAME = "QQ";
}

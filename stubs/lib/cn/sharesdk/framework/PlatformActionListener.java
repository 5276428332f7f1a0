/* Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service not served by any registry: a plain stand-in; sharing records the request and reports completion, sign-in authorises the device's local account. */
package cn.sharesdk.framework;

import java.util.HashMap;

/** Told on the main thread how a platform action (Platform.ACTION_*) ended. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}

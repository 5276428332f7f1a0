/* Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service not served by any registry: a plain stand-in; sharing records the request and reports completion, sign-in authorises the device's local account. */
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in account of a Platform; empty until authorize() completes. */
public class PlatformDb {
    String userId, userName, userIcon;

    public String getUserId() {
        return userId;
    }

    /** The account as JSON: {"userID", "nickname", "icon"}. */
    public String exportData() {
        try {
            return new JSONObject().put("userID", userId).put("nickname", userName)
                    .put("icon", userIcon).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}

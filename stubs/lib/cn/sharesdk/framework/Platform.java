/* Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service not served by any registry: a plain stand-in; sharing records the request and reports completion, sign-in authorises the device's local account. */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.toolsfinal.DeviceUtils;

import java.util.HashMap;

/**
 * A share and sign-in platform. authorize() signs in the account of this device on it (user id
 * "<platform name>_<device id>") and tells the listener onComplete with ACTION_AUTHORIZING.
 */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final Context mContext;
    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(Context context, String name) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void authorize() {
        mDb.userId = mName + "_" + DeviceUtils.getIMEI(mContext);
        mDb.userName = "用户" + mDb.userId.substring(Math.max(0, mDb.userId.length() - 4));
        mDb.userIcon = "";
        complete(ACTION_AUTHORIZING, mListener);
    }

    void complete(final int action, final PlatformActionListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, action, new HashMap<String, Object>());
            }
        });
    }
}

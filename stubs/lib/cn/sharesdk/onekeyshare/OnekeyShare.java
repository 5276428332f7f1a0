/* Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service not served by any registry: a plain stand-in; sharing records the request and reports completion, sign-in authorises the device's local account. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * One share request. show() records it (readable as OnekeyShare.last) and reports it shared:
 * the callback's onComplete with Platform.ACTION_SHARE on the main thread, or a 分享成功 toast
 * when no callback is set.
 */
public class OnekeyShare {
    /** The request shown last. */
    public static OnekeyShare last;

    public String title, titleUrl, text, imageUrl, url, platform;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The platform name (Wechat.NAME, WechatMoments.NAME, QQ.NAME) to share to. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(final Context context) {
        last = this;
        final Platform target = ShareSDK.getPlatform(context, platform);
        final PlatformActionListener listener = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

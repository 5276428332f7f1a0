package com.talvavel.commonutils.oss;

import android.content.Context;
import android.os.Handler;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

/**
 * Builds the OSS upload service. When the system property "timerenting.server" names a server
 * (for example http://127.0.0.1:8080/), uploads go there instead of the given endpoint.
 */
public class ImageFactory {
    /** Placeholders: the app's OSS keys are not part of this tree. */
    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    /**
     * A non-empty "timerenting.server" replaces the endpoint argument; when it is unset or empty,
     * the given endpoint is used.
     */
    public static OssService initOSS(Context context, String endpoint, String bucket, Handler handler) {
        String server = System.getProperty("timerenting.server");
        if (server != null && !server.isEmpty()) {
            endpoint = server;
        }
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        ClientConfiguration conf = new ClientConfiguration();
        // Both values are in milliseconds: 15 * 1000 gives 15 s to connect and 15 s of silence
        // allowed on an open socket.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // The application context is passed, so the client never holds the caller's activity.
        OSSClient oss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);
        return new OssService(oss, bucket, handler);
    }
}

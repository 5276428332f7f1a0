/*
 * Uploads local files to one OSS bucket under a given object key. Both the SDK's completion
 * callback and the early exit for a null file go through send, which posts a Message to the
 * handler held at that moment. Because the handler field is read when a result arrives, not when
 * the upload starts, setHandler also redirects uploads already in flight. Results of uploads
 * running at the same time are told apart only by the object key in Message.obj.
 */
package com.talvavel.commonutils.oss;

import android.os.Handler;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads local files to one OSS bucket and tells the handler of each result: what ==
 * UPLOAD_SUCCESS (65297) or UPLOAD_FAIL, with the object key as obj.
 */
public class OssService {
    /**
     * 0xFF11 is 65297 and 0xFF12 is 65298; receivers compare Message.what against these.
     */
    public static final int UPLOAD_SUCCESS = 0xFF11;
    public static final int UPLOAD_FAIL = 0xFF12;

    private OSS oss;
    private String bucket;
    private Handler handler;

    public OssService(OSS oss, String bucket, Handler handler) {
        this.oss = oss;
        this.bucket = bucket;
        this.handler = handler;
    }

    /**
     * A null handler is allowed: send then drops every later result, including those of uploads
     * already started.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void asyncPutImage(final String object, String localFile) {
        // A null path never reaches the SDK; the failure is reported at once, on the caller's
        // thread, before asyncPutImage returns.
        if (localFile == null) {
            send(UPLOAD_FAIL, object);
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);
        // object is final so that the anonymous callback can capture it and report which key
        // finished.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                send(UPLOAD_SUCCESS, object);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null. Both are only logged, so the handler learns which
                // key failed but not why.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                }
                send(UPLOAD_FAIL, object);
            }
        });
    }

    /**
     * obtainMessage takes a Message from the pool with what and obj already set.
     */
    private void send(int what, String object) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, object));
        }
    }
}

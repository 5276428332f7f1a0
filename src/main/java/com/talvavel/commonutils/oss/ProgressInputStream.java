/*
 * Wraps an InputStream and reports the bytes read so far through an OSS progress callback. Reports
 * are thinned to about one per percent of the declared total size. Only the single-byte read is
 * overridden, and close passes through to the wrapped stream.
 */
package com.talvavel.commonutils.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {

    private InputStream stream;
    private OSSProgressCallback progressCallback;

    private long totalSize;
    private long currentSize = 0;
    private long step = 1;

    public ProgressInputStream(InputStream stream, OSSProgressCallback progressCallback, long totalSize) {
        this.stream = stream;
        this.progressCallback = progressCallback;
        this.totalSize = totalSize;
        // 为了防止progress太密集，我们把它的精度设置为1%
        if (totalSize > 100) {
            // With totalSize 1000, step is 10, so reports come at 10, 20, ..., 1000. At 100 or
            // fewer, step stays 1 and every byte reports.
            step = totalSize / 100;
        }
    }

    @Override
    public int read() throws IOException {
        int res = stream.read();
        // End of stream returns -1 without counting or reporting.
        if (res == -1) {
            return res;
        }
        currentSize += 1;
        // The equality check reports the last byte when totalSize is not a multiple of step. For
        // example, with 1234 the step is 12, and byte 1234 still reports.
        if (currentSize % step == 0 || currentSize == totalSize) {
            progressCallback.onProgress(null, currentSize, totalSize);
        }
        return res;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}

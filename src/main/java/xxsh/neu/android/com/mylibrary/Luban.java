/*
 * Works as a fluent builder. get takes the cache directory from a context; load, putGear and
 * setCompressListener set fields; launch runs compress on a new thread and posts the outcome back
 * through a Handler on the main looper. Without load, file is null and compress throws, so the
 * listener gets onError. The fields are read on the worker thread while it runs, so changing them
 * after launch can change what that compression sees.
 */
package xxsh.neu.android.com.mylibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses one image off the main thread: scales it down by a power of two until its longer
 * side fits the gear's limit, and writes it as a JPEG into the cache folder. The listener is
 * called on the main thread.
 */
public class Luban {
    /**
     * THIRD_GEAR, the default, caps the long side at 1280 pixels; any other gear value caps it at
     * 1920.
     */
    public static final int THIRD_GEAR = 3;

    private final File cacheDir;
    private File file;
    private int gear = THIRD_GEAR;
    private OnCompressListener listener;

    private Luban(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        return new Luban(context.getCacheDir());
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        // The Handler is bound to the main looper whatever thread calls launch, so onSuccess and
        // onError always run on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            // onStart runs on the calling thread before the worker thread starts.
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File out = compress();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener field is read when the posted runnable runs, so a
                            // listener set or cleared after launch decides who is told.
                            if (listener != null) {
                                listener.onSuccess(out);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from compress reaches onError on the main thread, for example
                    // a missing file or the IOException for an image that cannot be decoded.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and allocates no pixels. On failure
        // both are -1, so the loop below does not run.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int limit = gear == THIRD_GEAR ? 1280 : 1920;
        options.inSampleSize = 1;
        // The sample size doubles until the long side divided by it fits the limit. Example: a
        // 4000-pixel side at 1280 gives 4000/1 = 4000, 4000/2 = 2000, 4000/4 = 1000, so
        // inSampleSize ends at 4 and the decoded side is about 1000.
        while (longSide / options.inSampleSize > limit) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // A null bitmap means the file could not be decoded as an image; it is turned into an
        // IOException so that it reaches onError.
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        // Each output gets its own timestamped name in the cache directory; earlier outputs are
        // not removed.
        File out = new File(cacheDir, "luban_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            // JPEG at quality 60 for every gear and every source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            // The stream is closed and the bitmap's memory released even when compress throws.
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}

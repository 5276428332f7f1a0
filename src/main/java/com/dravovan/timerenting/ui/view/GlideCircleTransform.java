/*
 * Glide transformation that crops each image to a circle of the requested size. The cache key
 * bytes, equals and hashCode all ignore the instance, so Glide treats every instance as the same
 * transformation in both its memory cache and its disk cache.
 */
package com.dravovan.timerenting.ui.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation that crops the image to a circle.
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * The class name in Glide's key charset; it makes cached circle images distinct from other
     * transformations of the same source.
     */
    private static final byte[] ID = "com.dravovan.timerenting.ui.view.GlideCircleTransform".getBytes(CHARSET);

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance produces the same output, so any two are equal, which lets Glide reuse
        // cached results.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return GlideCircleTransform.class.hashCode();
    }
}

/*
 * Glide transformation that rounds the corners of each image with a radius fixed from the system
 * display density. The class-name bytes feed the disk cache key, and equals and hashCode treat all
 * instances as one. This holds because every instance computes the same radius, so cached results
 * can be shared.
 */
package com.dravovan.timerenting.ui.view;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds the image's corners (5dp).
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final byte[] ID = "com.dravovan.timerenting.ui.view.GlideRoundTransform".getBytes(CHARSET);
    /**
     * 5dp in pixels, cut to a whole number: for example, density 2.75 gives 13.75, which becomes
     * 13px.
     */
    private int radius = (int) (Resources.getSystem().getDisplayMetrics().density * 5);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, outWidth, outHeight, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the class name goes into the key, which is enough because the radius is the same
        // for every instance.
        messageDigest.update(ID);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform;
    }

    @Override
    public int hashCode() {
        return GlideRoundTransform.class.hashCode();
    }
}

/*
 * Request codes for taking, cropping and selecting a photo, plus static slots that hold the
 * current image Uri and whether it is a cover or a head image.
 */
package com.talvavel.commonutils.oss;

import android.net.Uri;

public class ImageConstant {

    public static final  int TAKE_PHOTO = 11;
    public static final  int CROP_PHOTO = 12;
    public static final  int SELECT_PHOTO = 13;
    /**
     * Static and mutable, so it is shared by all callers and keeps only the last Uri assigned.
     */
    public static Uri imageuri = null;
    /**
     * Starts at 0, which matches neither COVER nor HEAD.
     */
    public static int PhotoClassflag=0;
    public static final int COVER =1;
    public static final int HEAD=2;
    public static final String ROOT_DIR = "/sdcard/Image/";
}

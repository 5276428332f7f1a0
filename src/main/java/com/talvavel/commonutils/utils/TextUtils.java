/*
 * Makes a TextView's text look bold by setting fake bold on its paint.
 */
package com.talvavel.commonutils.utils;

import android.widget.TextView;

public class TextUtils {

    public static void TextBold(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }
}

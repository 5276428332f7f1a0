package com.dravovan.timerenting.ui.utils;

import android.content.Context;

import com.talvavel.commonutils.utils.SharedPreferencesUtil;
import com.talvavel.commonutils.utils.StringUtil;

/**
 * Tells whether someone is signed in: sign-in stores the token under "token".
 */
public class LoginUtils {

    public static boolean checkLogin(Context context, SharedPreferencesUtil spUtil) {
        // A missing token reads as "", which counts as signed out.
        return !StringUtil.isEmpty(spUtil.getStringValue("token", ""));
    }
}

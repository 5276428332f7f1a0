package com.talvavel.commonutils.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for a success and for an error.
 */
public class ToastUtils {

    /**
     * Both methods show the same short toast; only their names differ.
     */
    public static void ShowSucess(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ShowError(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

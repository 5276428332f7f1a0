/*
 * Shows a ProgressDialog with the given message as soon as it is created and returns it.
 * closeDialog dismisses it only while it is showing, so a null or already closed dialog is
 * ignored.
 */
package com.talvavel.commonutils.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A loading dialog that is shown as soon as it is made.
 */
public class LoadingDialogUtil {

    public static Dialog createLoadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

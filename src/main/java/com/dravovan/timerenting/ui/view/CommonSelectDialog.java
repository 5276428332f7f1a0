package com.dravovan.timerenting.ui.view;

import android.content.Context;

/**
 * Confirm dialog with an OK button and a "取消" button.
 */
public class CommonSelectDialog extends CommonDialog {

    public CommonSelectDialog(Context context, String title, String content, String okText, OkListener listener) {
        // Never single, so the cancel button always shows and is labelled "取消".
        super(context, title, content, okText, "取消", false, listener);
    }

    /**
     * This extends CommonDialog.OkListener, so it can be passed straight to the parent
     * constructor.
     */
    public interface OkListener extends CommonDialog.OkListener {
    }
}

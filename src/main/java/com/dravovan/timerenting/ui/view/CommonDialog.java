package com.dravovan.timerenting.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravovan.timerenting.R;

/**
 * Confirm dialog: a title, a message, an OK button and, unless single, a cancel button ("取消" when
 * no cancel text is given). OK runs the listener, if any, and closes; cancel only closes.
 */
public class CommonDialog extends Dialog {

    /**
     * May be null, in which case OK only closes the dialog.
     */
    private OkListener listener;

    /**
     * A notice with only the OK button, which closes it.
     */
    public CommonDialog(Context context, String title, String content, String okText) {
        // With single set to true the cancel button is hidden, and the null listener makes OK only
        // close the dialog.
        this(context, title, content, okText, "", true, null);
    }

    public CommonDialog(Context context, String title, String content, String okText, String cancelText, boolean single, OkListener listener) {
        super(context, R.style.common_dialog);
        this.listener = listener;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        ((TextView) v.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) v.findViewById(R.id.tv_dialog_content)).setText(content);
        TextView tvOk = (TextView) v.findViewById(R.id.tv_dialog_ok);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_dialog_cancel);
        tvOk.setText(okText);
        // Null or empty cancel text falls back to "取消".
        tvCancel.setText(android.text.TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        tvCancel.setVisibility(single ? View.GONE : View.VISIBLE);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the dialog closes.
                if (CommonDialog.this.listener != null) {
                    CommonDialog.this.listener.ok();
                }
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(v);
    }

    public interface OkListener {
        void ok();
    }
}

/*
 * Full-width popup at the bottom of an activity offering two labelled choices and a cancel entry.
 * Every tap closes it first. A tap on either choice then reports its place, 0 or 1, to the
 * listener; cancel reports nothing. The popup is focusable and closes on an outside touch.
 */
package com.dravovan.timerenting.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravovan.timerenting.R;

/**
 * Bottom popup with two choices (for example 相册 / 拍照) and 取消; a choice reports its place,
 * 0 for the first and 1 for the second.
 */
public class ImageUploadPopwindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private onSelectListener listener;

    public ImageUploadPopwindow(Context context, String first, String second, onSelectListener listener) {
        // The last argument makes the popup focusable, so it takes key events such as back while
        // it is open.
        super(LayoutInflater.from(context).inflate(R.layout.popwindow_image_upload, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.listener = listener;
        View view = getContentView();
        TextView tvFirst = (TextView) view.findViewById(R.id.tv_first);
        TextView tvSecond = (TextView) view.findViewById(R.id.tv_second);
        tvFirst.setText(first);
        tvSecond.setText(second);
        tvFirst.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // A transparent background, together with outside touch, lets a tap outside the popup
        // close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    public void show() {
        // The context passed in must be an Activity, because the popup is placed over that
        // activity's window.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Closes before the callback, so a listener that opens a camera or gallery screen does not
        // leave the popup open behind it.
        dismiss();
        if (v.getId() == R.id.tv_first) {
            listener.onSelect(0);
        } else if (v.getId() == R.id.tv_second) {
            listener.onSelect(1);
        }
    }

    public interface onSelectListener {
        void onSelect(int location);
    }
}

package com.talvavel.commonutils.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.talvavel.commonutils.R;

public class CountDownTimerUtilsNew extends CountDownTimer {
    private TextView mTextView;

    /**
     * @param textView          The TextView
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */

    public CountDownTimerUtilsNew(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Stays unclickable while counting down; onFinish restores clicks.
        mTextView.setClickable(false);
        // Integer division truncates, so 59999 ms shows as 59 seconds.
        mTextView.setText("重新获取(" + millisUntilFinished / 1000 + "秒)");
        mTextView.setBackgroundResource(R.drawable.common_unclick_button);
        // Padding is set again because setBackgroundResource can replace it with the drawable's
        // own padding.
        mTextView.setPadding(15,0,15,0);

        //设置前两个字符颜色为白色
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
        // Colours the first two characters, which the text set above always has.
        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.common_red_button);
        mTextView.setPadding(15,0,15,0);

    }
}

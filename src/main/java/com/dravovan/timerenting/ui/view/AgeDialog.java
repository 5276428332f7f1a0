/*
 * Bottom sheet that lets the user pick one whole number between min and max on a NumberPicker. The
 * constructor builds the view and then docks the window to the bottom at full width with its own
 * animation. The value field follows every change of the wheel, and confirm reports the current
 * value to the listener before closing. Cancel, or a touch outside, closes the dialog without
 * calling the listener.
 */
package com.dravovan.timerenting.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.dravovan.timerenting.R;

/**
 * Bottom dialog with one NumberPicker over min..max; confirm returns the chosen number.
 */
public class AgeDialog extends Dialog {

    private Context context;
    private selectListener listener;
    /**
     * value starts as the constructor's value and then follows the wheel, so confirming without
     * scrolling reports the starting value.
     */
    private int max, min, value;

    public AgeDialog(Context context, int min, int max, int value, selectListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.listener = listener;
        this.max = max;
        this.min = min;
        this.value = value;
        // Must run before the window attributes are set, because setContentView is called inside
        // it.
        findViews();
        android.view.WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        getWindow().setWindowAnimations(R.style.dialogstyle);
        setCanceledOnTouchOutside(true);
    }

    private void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_age, null);
        NumberPicker npAge = (NumberPicker) view.findViewById(R.id.np_age);
        setContentView(view);
        npAge.setMinValue(min);
        npAge.setMaxValue(max);
        npAge.setValue(value);
        // With wrapping off, scrolling stops at min and max instead of going round from max back
        // to min.
        npAge.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so the wheel is only scrolled and
        // no keyboard opens.
        npAge.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npAge.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                value = newVal;
            }
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must not be null, because confirm calls it without a check.
                listener.select(value);
                dismiss();
            }
        });
    }

    public interface selectListener {
        void select(int num);
    }
}

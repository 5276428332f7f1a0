/*
 * Shows a bottom dialog with three NumberPickers that share one min..max range and start at
 * value1, value2 and value3. Each picker's change listener copies its new value into the matching
 * field, and the confirm text passes the three fields to selectListener.select in that order
 * before dismissing; cancel, or a touch outside, dismisses without calling the listener. The
 * pickers scroll without wrapping, block keyboard entry, and have their divider recoloured through
 * reflection.
 */
package com.dravovan.timerenting.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dravovan.timerenting.R;

import java.lang.reflect.Field;

/**
 * 自定义Dialog
 */

public class SizeDialog extends Dialog {

    private Context context;
    private selectListener listener;
    private NumberPicker npChest,npWaist,npNates;
    private TextView tvCancel,tvConfirm;
    private int max,min;
    /**
     * Current picker values; they change only through the change listeners, so a picker the user
     * never scrolls reports the value passed to the constructor.
     */
    private int value1,value2,value3;
    public SizeDialog(Context context,int min,int max,int value1,int value2,int value3,selectListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.listener = listener;
        this.max = max;
        this.min = min;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        // findViews reads min, max and the three values, so the fields must be set before this
        // call.
        findViews();
        android.view.WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // An alpha of 0.9 makes the whole dialog window slightly translucent.
        wl.alpha = 0.9f;
        wl.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        getWindow().setWindowAnimations(R.style.dialogstyle);
        setCanceledOnTouchOutside(true);
    }

    private void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_size, null);
        npChest = (NumberPicker)view.findViewById(R.id.np_chest);
        npWaist = (NumberPicker)view.findViewById(R.id.np_waist);
        npNates = (NumberPicker)view.findViewById(R.id.np_nates);
        tvCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        setContentView(view);
        // The range is set before the value so setValue is checked against the new bounds.
        npChest.setMinValue(min);//设置显示的最小值
        npChest.setMaxValue(max);//设置显示的最大值
        npChest.setValue(value1);//设置默认值
        npChest.setWrapSelectorWheel(false);//设置为不可循环滚动
        npChest.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止键盘输入
        npChest.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                value1 = newVal;
            }
        });
        setNumberPickerDividerColor(npChest);//设置分割线颜色

        npWaist.setMinValue(min);
        npWaist.setMaxValue(max);
        npWaist.setValue(value2);
        npWaist.setWrapSelectorWheel(false);
        npWaist.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npWaist.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                value2 = newVal;
            }
        });
        setNumberPickerDividerColor(npWaist);

        npNates.setMinValue(min);
        npNates.setMaxValue(max);
        npNates.setValue(value3);
        npNates.setWrapSelectorWheel(false);
        npNates.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npNates.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                value3 = newVal;
            }
        });
        setNumberPickerDividerColor(npNates);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, getting the chest, waist and nates values in
                // that order.
                listener.select(value1,value2,value3);
                dismiss();
            }
        });
    }

    /**
     * Finds NumberPicker's declared field named mSelectionDivider and sets it on the given picker
     * to a flat colorF4 drawable. If no field has that name nothing changes; if the assignment
     * throws, the trace is printed and the picker keeps its own divider.
     */
    private void setNumberPickerDividerColor(NumberPicker number) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {//mSelectionDivider是android源码中的字段属性，通过反射,赋值
                pf.setAccessible(true);
                try {
                    pf.set(number, new ColorDrawable(ContextCompat.getColor(context,R.color.colorF4)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stops after the first match, whether or not the assignment succeeded.
                break;
            }
        }
    }

    /**
     * Receives the three confirmed picker values, in the order of the chest, waist and nates
     * pickers.
     */
    public interface selectListener {
        void select(int num1,int num2,int num3);
    }
}

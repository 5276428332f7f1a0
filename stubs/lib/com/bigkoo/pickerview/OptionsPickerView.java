/* Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview), not served by any registry: a small working replacement with only the members this app calls. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A bottom dialog with one to three option columns; a tap on a row chooses it. With setPicker the
 * columns are linked: the second lists the entries of the first column's choice, the third those
 * of the first two choices, and a new choice resets the columns after it to their first row.
 * 确定 reports the chosen row of each column (0 for a missing column) and closes; 取消 closes.
 */
public class OptionsPickerView {
    private final Builder mBuilder;
    private final Dialog mDialog;
    private final ListView[] mColumns = new ListView[3];
    private final List<?>[] mItems = new List<?>[3];
    private final int[] mSelected = new int[3];
    private List<?> mOptions1;
    private List<? extends List<?>> mOptions2;
    private List<? extends List<? extends List<?>>> mOptions3;
    private boolean mLinked;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int dividerColor = 0xFFD5D5D5, titleBgColor = 0xFFF5F5F5, cancelColor = 0xFF057DFF,
                submitColor = 0xFF057DFF, textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8,
                contentTextSize = 18;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        /** Text colour of the chosen rows. */
        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /** Text colour of the other rows. */
        public Builder setTextColorOut(int color) {
            textColorOut = color;
            return this;
        }

        /** Row text size in sp. */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = text(context, "取消", builder.cancelColor, 16);
        final TextView submit = text(context, "确定", builder.submitColor, 16);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            // Each column here is a ListView whose rows are tapped to choose them. The library's
            // columns are wheels that are scrolled to a choice.
            ListView list = new ListView(context);
            list.setDivider(null);
            list.setAdapter(new ColumnAdapter(column));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelected[column] = position;
                    if (mLinked) {
                        for (int j = column + 1; j < 3; j++) {
                            mSelected[j] = 0;
                        }
                    }
                    refresh();
                }
            });
            mColumns[i] = list;
            columns.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (220 * density)));

        // This stub always shows the picker as a Dialog pinned to the bottom of the window. By
        // default the library instead adds its view onto the activity's decor view.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mBuilder.listener != null) {
                    mBuilder.listener.onOptionsSelect(chosen(0), chosen(1), chosen(2), submit);
                }
            }
        });
    }

    private static TextView text(Context context, String text, int color, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private int chosen(int column) {
        return mItems[column] == null ? 0 : mSelected[column];
    }

    /** Linked columns: options2.get(i) belongs to options1's entry i. */
    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        setPicker(options1, options2, null);
    }

    /** Linked columns: options3.get(i).get(j) belongs to options1's entry i and its entry j. */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        mLinked = true;
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        refresh();
    }

    /** Unlinked columns, each its own list; a null list leaves its column out. */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        mLinked = false;
        mItems[0] = options1;
        mItems[1] = options2;
        mItems[2] = options3;
        refresh();
    }

    /** Chooses these rows (clamped to the rows there are). */
    public void setSelectOptions(int option1, int option2, int option3) {
        mSelected[0] = option1;
        mSelected[1] = option2;
        mSelected[2] = option3;
        refresh();
    }

    /** Refills the columns (the linked ones from the choices before them) and shows the choices. */
    private void refresh() {
        for (int i = 0; i < 3; i++) {
            if (mLinked) {
                List<?> items = null;
                if (i == 0) {
                    items = mOptions1;
                } else if (i == 1 && mOptions2 != null) {
                    items = mSelected[0] < mOptions2.size() ? mOptions2.get(mSelected[0]) : null;
                } else if (i == 2 && mOptions3 != null && mSelected[0] < mOptions3.size()) {
                    List<? extends List<?>> level = mOptions3.get(mSelected[0]);
                    items = mSelected[1] < level.size() ? level.get(mSelected[1]) : null;
                }
                mItems[i] = items;
            }
            int size = mItems[i] == null ? 0 : mItems[i].size();
            mSelected[i] = Math.max(0, Math.min(mSelected[i], size - 1));
            mColumns[i].setVisibility(mItems[i] == null ? View.GONE : View.VISIBLE);
            ((BaseAdapter) mColumns[i].getAdapter()).notifyDataSetChanged();
            mColumns[i].setSelection(mSelected[i]);
        }
    }

    public void show() {
        mDialog.show();
    }

    private class ColumnAdapter extends BaseAdapter {
        private final int column;

        ColumnAdapter(int column) {
            this.column = column;
        }

        @Override
        public int getCount() {
            return mItems[column] == null ? 0 : mItems[column].size();
        }

        @Override
        public Object getItem(int position) {
            return mItems[column].get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            boolean chosen = position == mSelected[column];
            TextView tv = text(parent.getContext(), String.valueOf(getItem(position)),
                    chosen ? mBuilder.textColorCenter : mBuilder.textColorOut, mBuilder.contentTextSize);
            tv.setBackgroundColor(chosen ? 0xFFF0F0F0 : Color.TRANSPARENT);
            return tv;
        }
    }
}

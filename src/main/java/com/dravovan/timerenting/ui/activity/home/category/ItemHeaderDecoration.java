/*
 * Draws a sticky section header over a RecyclerView of CategoryBean rows and reports section
 * changes. On each onDrawOver it takes the bean of the first visible child as the current section,
 * looks for the next visible title row with a different tag to work out how far to push the header
 * up, and paints a 40dp band with the title. It calls the CheckListener when the tag differs from
 * the one last reported. Tags are parsed as ints, so each bean's tag must be a decimal section
 * index.
 */
package com.dravovan.timerenting.ui.activity.home.category;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravovan.timerenting.model.home.AllCategoryInfo;

import java.util.List;

/**
 * Keeps the title of the section at the top of the list drawn over the list (pushed up by the
 * next title row), and reports the section index (the rows' tag) when it changes.
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {
    private List<AllCategoryInfo.DataBean.CategoryBean> mDatas;
    private CheckListener checkListener;
    private String currentTag;
    private int height;
    private Paint bgPaint = new Paint();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ItemHeaderDecoration(Context context, List<AllCategoryInfo.DataBean.CategoryBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 40dp to pixels: at density 3 the band is 120px tall.
        height = (int) (40 * density);
        bgPaint.setColor(Color.parseColor("#F4F4F4"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(14 * density);
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setData(List<AllCategoryInfo.DataBean.CategoryBean> datas) {
        mDatas = datas;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // The first child on screen decides the section; a child without an adapter position (-1)
        // makes this frame draw nothing.
        int pos = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (pos < 0 || pos >= mDatas.size()) {
            return;
        }
        // This may be an item rather than a title, so item rows need their section's titleName for
        // the header text; String.valueOf turns a null name into "null".
        AllCategoryInfo.DataBean.CategoryBean top = mDatas.get(pos);
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p >= 0 && p < mDatas.size() && mDatas.get(p).isTitle()
                    && !mDatas.get(p).getTag().equals(top.getTag())) {
                // With a 120px band and the next title's top at 30px, the offset is -90, so the
                // band runs from -90 to 30 and ends exactly where that title begins; once the
                // title's top is 120 or lower, min keeps the offset at 0.
                offset = Math.min(0, child.getTop() - height);
                break;
            }
        }
        c.drawRect(parent.getPaddingLeft(), offset, parent.getWidth() - parent.getPaddingRight(), offset + height, bgPaint);
        c.drawText(String.valueOf(top.getTitleName()), parent.getPaddingLeft() + height / 3f,
                offset + height / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        // Reports only on a change: currentTag starts null, so the first frame reports, and later
        // frames in the same section do not.
        if (!top.getTag().equals(currentTag)) {
            currentTag = top.getTag();
            if (checkListener != null) {
                // isScroll true marks the change as coming from scrolling, not from a tap.
                checkListener.check(Integer.parseInt(currentTag), true);
            }
        }
    }
}

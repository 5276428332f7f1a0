/*
 * getItemOffsets reserves the gaps and onDraw paints into them with a single Paint in the
 * constructor's colour. Both ask hasRightLine, so the reserved space and the drawn line always
 * agree. Lines are drawn in onDraw, which runs before the item views are drawn, so the lines sit
 * beneath them.
 */
package com.dravovan.timerenting.base.adapterutils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Coloured divider lines: one of height px under every item and, in a grid, one of width px
 * right of every item that is not in the last column.
 */
public class SpacesCommonItemDecoration extends RecyclerView.ItemDecoration {
    private int height;
    private int width;
    private Paint paint = new Paint();

    public SpacesCommonItemDecoration(int height, int width, int color) {
        this.height = height;
        this.width = width;
        paint.setColor(color);
    }

    private boolean hasRightLine(View view, RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return false;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // Example: with span count 3, an item at span index 1 of size 1 gives 1 + 1 = 2 < 3, so it
        // gets a right line; one at index 2 gives 3, which is not less, so it gets none.
        return lp.getSpanIndex() + lp.getSpanSize() < ((GridLayoutManager) manager).getSpanCount();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, hasRightLine(view, parent) ? width : 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int l = child.getLeft();
            int r = child.getRight();
            int b = child.getBottom();
            if (hasRightLine(child, parent)) {
                // The right line runs down to b + height, so it also fills the corner square where
                // it meets the bottom line.
                c.drawRect(r, child.getTop(), r + width, b + height, paint);
            }
            c.drawRect(l, b, r, b + height, paint);
        }
    }
}

package com.dravovan.timerenting.base.adapterutils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item the same space (px) on each side.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private boolean hasHeader;
    private int left, right, top, bottom;

    /**
     * @param hasHeader true leaves the first item (a header) without space
     */
    public SpacesItemDecoration(boolean hasHeader, int left, int right, int top, int bottom) {
        this.hasHeader = hasHeader;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition gives the adapter position, not the on-screen index. Only the
        // real first item is treated as the header, whatever is scrolled into view.
        if (hasHeader && parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(left, top, right, bottom);
        }
    }
}

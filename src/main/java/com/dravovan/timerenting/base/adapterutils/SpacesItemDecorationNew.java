package com.dravovan.timerenting.base.adapterutils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Space (px) between items only: items of the first row get no top space, items of the first
 * column no left space; works with grid and staggered grid managers.
 */
public class SpacesItemDecorationNew extends RecyclerView.ItemDecoration {
    private boolean hasHeader;
    private int left, right, top, bottom;

    /**
     * @param hasHeader true leaves the first item (a header) without space
     */
    public SpacesItemDecorationNew(boolean hasHeader, int left, int right, int top, int bottom) {
        this.hasHeader = hasHeader;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasHeader) {
            if (position == 0) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            // Positions are shifted so that the first item after the header counts as position 0
            // of the first row.
            position--;
        }
        // Any other manager is treated as one column: only position 0 loses its top space, and
        // every item has span index 0, so none gets left space.
        int spanCount = 1;
        int spanIndex = 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // The first row is position < spanCount. With 3 columns, positions 0 to 2 get no top
        // space, and span index 0 (the first column) gets no left space. Right and bottom always
        // apply.
        outRect.set(spanIndex == 0 ? 0 : left, position < spanCount ? 0 : top, right, bottom);
    }
}

/*
 * Adds item offsets for a RecyclerView laid out by a GridLayoutManager. The spacing is a scaled
 * value of 20, computed once in the constructor.
 */
package com.dorvovik.dininghall.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for the home grid of two columns. A full-width row (the banner) keeps its own margins.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridSpaceItemDecoration(Context context) {
        space = (int) UIUtils.getInstance(context).getScaleValue(20);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views under any other layout manager get no offsets at all.
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() > 1) {
            return;
        }
        // Span index 0 is the left column. It gets the full space on its outer side and half on
        // its inner side, and the right column gets the reverse, so the middle gap equals the
        // outer margins. For example, space 20 gives 20|10 and 10|20, a 20 px middle gap.
        boolean left = params.getSpanIndex() == 0;
        outRect.left = left ? space : space / 2;
        outRect.right = left ? space / 2 : space;
        outRect.bottom = space;
    }
}

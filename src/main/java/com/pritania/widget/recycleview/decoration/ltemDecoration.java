/*
 * Gives every RecyclerView item the same left, top, right and bottom spacing. The dp values are
 * converted to pixels once, at construction, and copied into the offset rectangle for each item.
 */
package com.pritania.widget.recycleview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sw.basiclib.utils.DpAndPx;

/**
 * Fixed offsets (dp) around every item.
 */
public class ltemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public ltemDecoration(int left, int top, int right, int bottom) {
        this.left = DpAndPx.dp2px(left);
        this.top = DpAndPx.dp2px(top);
        this.right = DpAndPx.dp2px(right);
        this.bottom = DpAndPx.dp2px(bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Both neighbours add their offsets, so two items in a vertical list are bottom + top
        // apart, for example 8 dp for 4 and 4.
        outRect.set(left, top, right, bottom);
    }
}

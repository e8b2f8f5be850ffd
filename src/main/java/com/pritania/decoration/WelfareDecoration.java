/*
 * Gives every item in the grid the same 6 dp margin on each side, converted to pixels on each
 * call.
 */
package com.pritania.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sw.basiclib.utils.DpAndPx;

public class WelfareDecoration extends RecyclerView.ItemDecoration {


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Neighbouring items each add their own 6 dp, so two cards end up 12 dp apart while the
        // outer edges get 6 dp.
        outRect.left = DpAndPx.dip2px(6.0F);
        outRect.right = DpAndPx.dip2px(6.0F);
        outRect.bottom = DpAndPx.dip2px(6.0F);
        outRect.top = DpAndPx.dip2px(6.0F);
    }
}

/*
 * onMeasure and onLayout walk the children in the same order with the same wrap rule, so the rows
 * measured are the rows laid out. GONE children are skipped; once maxLine rows are full, measuring
 * stops and layout gives every later child an empty frame. Rows and columns use the same 8 dp
 * spacing.
 */
package com.pritania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays children out left to right, wrapping into rows; rows beyond maxLine are not shown.
 */
public class MyFlowLayout extends ViewGroup {

    /**
     * Values below 1 act like 1, because the first row is always placed.
     */
    private int maxLine = Integer.MAX_VALUE;
    private final int spacing;

    public MyFlowLayout(Context context) {
        this(context, null);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width a row never wraps.
        int available = (widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int maxWidth = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // lineWidth already holds the gap after the last child: with 200 px available, 8 px
            // spacing and 90 px children, the second fits (98 + 90 = 188) but the third wraps (196
            // + 90 = 286). The lineWidth > 0 test gives a child wider than the row a row of its
            // own.
            if (lineWidth > 0 && lineWidth + cw > available) {
                // Breaking leaves later children unmeasured; onLayout hides them, so their sizes
                // never count.
                if (lines >= maxLine) {
                    break;
                }
                height += lineHeight + spacing;
                // Drops the trailing gap, so the row above measures 188 px.
                maxWidth = Math.max(maxWidth, lineWidth - spacing);
                lineWidth = 0;
                lineHeight = 0;
                lines++;
            }
            lineWidth += cw + spacing;
            lineHeight = Math.max(lineHeight, ch);
        }
        // Adds the last row, which has no gap below; with no visible children both width and
        // height come out 0.
        height += lineHeight;
        maxWidth = Math.max(maxWidth, lineWidth - spacing);
        // When wrapping content the width is the widest row, so onLayout's smaller available width
        // still breaks rows at the same children.
        int w = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        boolean hide = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x - getPaddingLeft() equals onMeasure's lineWidth, so this is the same wrap test.
            if (!hide && x > getPaddingLeft() && x - getPaddingLeft() + cw > available) {
                if (lines >= maxLine) {
                    // Once set it stays set, so later children that might fit are hidden too.
                    hide = true;
                } else {
                    lines++;
                    x = getPaddingLeft();
                    y += lineHeight + spacing;
                    lineHeight = 0;
                }
            }
            if (hide) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + spacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

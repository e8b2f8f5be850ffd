// Stands for guideview's Guide: a mask over the activity with the target cut out and the components beside it; a tap on the mask dismisses it.
package com.binioter.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public class Guide {
    private final GuideBuilder builder;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (mask != null || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : builder.components) {
            mask.addView(c.getView(inflater), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Any tap on the mask dismisses it here, while guideview dismisses on a tap only when
        // auto-dismiss is set in the builder.
        mask.setOnClickListener(v -> dismiss());
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        // The mask is removed at once, whereas guideview can first run the exit animation set in
        // the builder.
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    @SuppressLint("ViewConstructor")
    private class MaskView extends ViewGroup {
        private final Paint maskPaint = new Paint();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            int color = builder.fullingColorId != 0 ? ContextCompat.getColor(context, builder.fullingColorId) : Color.BLACK;
            maskPaint.setColor(color);
            maskPaint.setAlpha(builder.alpha);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(w, h);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            target.setEmpty();
            View view = builder.targetView;
            if (view != null) {
                int[] self = new int[2];
                int[] loc = new int[2];
                getLocationInWindow(self);
                view.getLocationInWindow(loc);
                int left = loc[0] - self[0];
                int top = loc[1] - self[1];
                target.set(left - builder.paddingLeft, top - builder.paddingTop,
                        left + view.getWidth() + builder.paddingRight, top + view.getHeight() + builder.paddingBottom);
            }
            for (int i = 0; i < getChildCount() && i < builder.components.size(); i++) {
                View child = getChildAt(i);
                Component c = builder.components.get(i);
                Rect rect = place(c, child.getMeasuredWidth(), child.getMeasuredHeight());
                rect.offset(c.getXOffset(), c.getYOffset());
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }

        private Rect place(Component c, int w, int h) {
            int x;
            int y;
            boolean horizontal = c.getAnchor() == Component.ANCHOR_TOP || c.getAnchor() == Component.ANCHOR_BOTTOM;
            int fit = c.getFitPosition();
            if (horizontal) {
                x = fit == Component.FIT_START ? (int) target.left
                        : fit == Component.FIT_END ? (int) target.right - w : (int) (target.centerX() - w / 2f);
                y = c.getAnchor() == Component.ANCHOR_TOP ? (int) target.top - h : (int) target.bottom;
            } else if (c.getAnchor() == Component.ANCHOR_LEFT || c.getAnchor() == Component.ANCHOR_RIGHT) {
                y = fit == Component.FIT_START ? (int) target.top
                        : fit == Component.FIT_END ? (int) target.bottom - h : (int) (target.centerY() - h / 2f);
                x = c.getAnchor() == Component.ANCHOR_LEFT ? (int) target.left - w : (int) target.right;
            } else {
                x = (int) (target.centerX() - w / 2f);
                y = (int) (target.centerY() - h / 2f);
            }
            return new Rect(x, y, x + w, y + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (!target.isEmpty()) {
                if (builder.graphStyle == GuideBuilder.CIRCLE) {
                    canvas.drawCircle(target.centerX(), target.centerY(), Math.max(target.width(), target.height()) / 2f, clearPaint);
                } else {
                    canvas.drawRoundRect(target, builder.corner, builder.corner, clearPaint);
                }
            }
            canvas.restoreToCount(layer);
        }
    }
}

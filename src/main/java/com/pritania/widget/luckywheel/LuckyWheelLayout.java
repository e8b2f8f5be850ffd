/*
 * Turns a drawn prize-wheel child under a triangle pointer by setting the child's rotation from
 * one ValueAnimator at a time. A free spin loops one turn every 600 ms and arms a timeout. A draw
 * cancels both, works out the rotation that brings the chosen sector under the pointer, and slows
 * down onto it after four extra turns. Every frame is passed to the listener, but only a draw that
 * runs to its end reports rotateEnd. Both modes share the animator field, so starting either one
 * first cancels whatever is running.
 */
package com.pritania.widget.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A wheel of SECTORS prizes under a fixed pointer at the top. startRotate() spins freely;
 * startDrawALottery(id) slows the wheel down so that sector id stops under the pointer and then
 * reports rotateEnd(id). Without a draw within TIMEOUT the free spin stops with rotateTimeout().
 */
public class LuckyWheelLayout extends FrameLayout {

    /**
     * Each sector spans 360 / SECTORS = 30 degrees; WheelView's drawing and the stop angle in
     * startDrawALottery both rely on this value.
     */
    public static final int SECTORS = 12;
    /**
     * Delay in ms from startRotate until the free spin is stopped and rotateTimeout is reported.
     */
    private static final long TIMEOUT = 10000;

    private final WheelView wheel;
    private RotateImageListener listener;
    private ValueAnimator animator;
    /**
     * True only while a draw is animating; the draw's end listener reports nothing once this has
     * been cleared, for example by onDetachedFromWindow.
     */
    private boolean drawing;
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointerPath = new Path();

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // The free-spin animator has no end listener, so cancelling it only freezes the wheel
            // at its current angle.
            if (animator != null) {
                animator.cancel();
            }
            if (listener != null) {
                listener.rotateTimeout();
            }
        }
    };

    public LuckyWheelLayout(Context context) {
        this(context, null);
    }

    public LuckyWheelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyWheelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wheel = new WheelView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Index 0 keeps the wheel below any other child, and the pointer is painted in
        // dispatchDraw after all children.
        addView(wheel, 0, params);
        pointerPaint.setColor(Color.parseColor("#E53935"));
    }

    /**
     * The fixed pointer at the top, over the wheel.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The triangle is 16 dp wide and 16 dp tall, with its base on the top edge and its tip
        // pointing down at the wheel.
        float size = 16 * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        pointerPath.reset();
        pointerPath.moveTo(cx - size / 2, 0);
        pointerPath.lineTo(cx + size / 2, 0);
        pointerPath.lineTo(cx, size);
        pointerPath.close();
        canvas.drawPath(pointerPath, pointerPaint);
    }

    public void setRotateListener(RotateImageListener listener) {
        this.listener = listener;
    }

    public void startRotate() {
        cancelAnimator();
        drawing = false;
        // Taking the angle modulo 360 keeps the values small across restarts; each repeat covers
        // exactly one clockwise turn, so the loop shows no jump.
        float from = wheel.getRotation() % 360;
        animator = ValueAnimator.ofFloat(from, from + 360);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::onUpdate);
        animator.start();
        // Rearming here gives each startRotate a full TIMEOUT of its own.
        removeCallbacks(timeout);
        postDelayed(timeout, TIMEOUT);
    }

    public void startDrawALottery(int id) {
        // The timeout is dropped first so it cannot cancel the draw or report a timeout once the
        // draw has begun.
        removeCallbacks(timeout);
        cancelAnimator();
        drawing = true;
        if (listener != null) {
            listener.beforeDrawALottery(wheel);
        }
        float from = wheel.getRotation() % 360;
        // Sector id sits id * 30 degrees clockwise from the top, so turning the wheel by -id * 30
        // brings it under the pointer, and the double modulo maps that into 0..360. Example id 5:
        // -150 becomes 210.
        float stop = ((-id * (360f / SECTORS)) % 360 + 360) % 360;
        // Remaining clockwise turn from the current angle to the stop angle. Example: from 100 to
        // stop 210 gives 110, so the animation ends at 100 + 1440 + 110 = 1650, which is 210
        // modulo 360.
        float delta = (stop - from + 360) % 360;
        animator = ValueAnimator.ofFloat(from, from + 360 * 4 + delta);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this::onUpdate);
        animator.addListener(new AnimatorListenerAdapter() {
            // Set on cancel, because cancel() also calls onAnimationEnd and that call must not
            // report a result.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled || !drawing) {
                    return;
                }
                drawing = false;
                // Sets the exact angle within 0..360, so the next animation starts from a small
                // value rather than 1650.
                wheel.setRotation(stop);
                if (listener != null) {
                    listener.rotateEnd(id);
                }
            }
        });
        animator.start();
    }

    /**
     * Called every frame in both modes: applies the animated angle to the wheel and hands the
     * animator to the listener.
     */
    private void onUpdate(ValueAnimator valueAnimator) {
        wheel.setRotation((float) valueAnimator.getAnimatedValue());
        if (listener != null) {
            listener.rotating(valueAnimator);
        }
    }

    private void cancelAnimator() {
        if (animator != null) {
            // Update listeners are removed before the cancel, so the old animator can no longer
            // move the wheel or report rotating once a new one takes over.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(timeout);
        // Cleared before the cancel, so a draw in progress does not report rotateEnd after the
        // view has left the window.
        drawing = false;
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    /**
     * Label of a sector, matching LuckyWheelActivity's rewards (6 = activity points).
     */
    static String label(int id) {
        // Any id other than 5, 6 and 8, including ids outside 0..11, gets the default label.
        switch (id) {
            case 5:
                return "288水晶";
            case 6:
                return "活跃度";
            case 8:
                return "188水晶";
            default:
                return "100水晶";
        }
    }

    /**
     * The wheel face: sector i is centred i * (360 / SECTORS) degrees clockwise from the top.
     */
    static class WheelView extends ImageView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        WheelView(Context context) {
            super(context);
            textPaint.setColor(Color.parseColor("#5B3A00"));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The wheel is a circle on the smaller side, centred in the view, and nothing is drawn
            // until layout gives it a size.
            float size = Math.min(getWidth(), getHeight());
            if (size <= 0) {
                return;
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = size / 2f;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float sweep = 360f / SECTORS;
            for (int i = 0; i < SECTORS; i++) {
                // Sector 6 gets its own colour, and the others alternate between two colours by
                // parity.
                paint.setColor(i == 6 ? Color.parseColor("#9387FF") : (i % 2 == 0 ? Color.parseColor("#FFE9A6") : Color.parseColor("#FFC857")));
                // -90 puts angle 0 at the top; each sector spans half a sweep either side of its centre.
                canvas.drawArc(oval, -90 + i * sweep - sweep / 2, sweep, true, paint);
                canvas.save();
                // Rotating the canvas about the centre puts each label on the radius through its
                // sector's middle, at 70% of the radius out. The label reads upright when that
                // sector is at the top.
                canvas.rotate(i * sweep, cx, cy);
                canvas.drawText(label(i), cx, cy - radius * 0.7f, textPaint);
                canvas.restore();
            }
        }
    }
}

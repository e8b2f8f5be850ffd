/*
 * Callbacks LuckyWheelLayout makes before a draw, on every animation frame, when a draw finishes,
 * and when a free spin times out.
 */
package com.pritania.widget.luckywheel;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Callbacks of LuckyWheelLayout.
 */
public interface RotateImageListener {
    void beforeDrawALottery(ImageView view);

    void rotating(ValueAnimator valueAnimator);

    void rotateEnd(int id);

    void rotateTimeout();
}

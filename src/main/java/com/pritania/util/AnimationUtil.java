/*
 * Factory of view animations: pulses that scale about the view's centre, a vertical bob, a
 * rotation wobble and a one-shot shrink-and-fade. Every call builds a new Animation, so each view
 * gets its own instance and starting one never restarts another.
 */
package com.pritania.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Looping attention animations for buttons and floating balls.
 */
public class AnimationUtil {

    /**
     * Scales from 1 to `to` around the centre, repeating forever with REVERSE, so one full
     * grow-and-shrink takes twice duration; scaleBox grows to 1.1 over 600 ms and back over
     * another 600 ms.
     */
    private static ScaleAnimation pulse(float to, long duration) {
        ScaleAnimation animation = new ScaleAnimation(1f, to, 1f, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /** Box pulse: grows to 110% and back. */
    public static Animation scaleBox() {
        return pulse(1.1f, 600);
    }

    /** One slower, smaller pulse. */
    public static Animation scaleBoxOne() {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // With REVERSE and one repeat it grows to 115% in 300 ms, shrinks back in 300 ms, and
        // stops after 600 ms.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    public static Animation scaleCentre() {
        return pulse(1.2f, 500);
    }

    public static Animation scaleOneLine() {
        return pulse(1.08f, 800);
    }

    /** A ball bobbing up and down. */
    public static Animation shakeBall() {
        // Moves along Y from -6% to +6% of the view's own height and back, 1200 ms each way; X
        // stays at 0.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.06f, Animation.RELATIVE_TO_SELF, 0.06f);
        animation.setDuration(1200);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /** A short wobble repeated every 2 seconds. */
    public static Animation shakeAnimation() {
        RotateAnimation animation = new RotateAnimation(-8f, 8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // CycleInterpolator(2) turns the rotation into two back-and-forth swings inside each 2000
        // ms run.
        animation.setInterpolator(new CycleInterpolator(2));
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /** Shrinks and fades out once. */
    public static Animation disappear() {
        // true makes the scale and fade share one interpolator and the 500 ms set duration, so
        // they finish together.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(500);
        // fillAfter keeps the view at zero scale and alpha after the end, so it stays unseen until
        // the animation is cleared.
        set.setFillAfter(true);
        return set;
    }
}

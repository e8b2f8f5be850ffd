// Stand-in for SVGAPlayer's SVGAImageView: an ImageView that steps through the frames on the main Looper, calling onStep, onRepeat and onFinished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import android.widget.ImageView;

/**
 * One pass for loops <= 0 (the real player repeats those forever), so that every caller waiting on
 * onFinished goes on.
 */
public class SVGAImageView extends ImageView {
    public enum FillMode {
        Backward, Forward
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGAVideoEntity videoItem = new SVGAVideoEntity();
    private SVGACallback callback;
    private int loops;
    private int loopsDone;
    private int frame;
    private boolean animating;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            int frames = videoItem.getFrames();
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
            frame++;
            if (frame >= frames) {
                loopsDone++;
                if (loops > 1 && loopsDone < loops) {
                    frame = 0;
                    if (callback != null) {
                        callback.onRepeat();
                    }
                } else {
                    animating = false;
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }
            }
            // Each frame waits 1000 / FPS whole milliseconds, which is 16 at the fixed 60 fps. A
            // 120-frame pass therefore takes about 1920 ms plus scheduling, where SVGAPlayer plays
            // it in frames × 1000 / FPS, or 2000 ms.
            handler.postDelayed(this, 1000L / videoItem.getFPS());
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(new SVGADrawable(videoItem));
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof SVGADrawable && ((SVGADrawable) drawable).getVideoItem() != null) {
            videoItem = ((SVGADrawable) drawable).getVideoItem();
        }
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    /**
     * The stand-in draws the same picture on every frame, so the fill mode changes nothing.
     */
    public void setFillMode(FillMode fillMode) {
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        stepToFrame(0, true);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        handler.removeCallbacks(step);
        this.frame = Math.max(0, Math.min(frame, videoItem.getFrames() - 1));
        if (andPlay) {
            loopsDone = 0;
            animating = true;
            handler.post(step);
        } else {
            animating = false;
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    public void stopAnimation() {
        handler.removeCallbacks(step);
        animating = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}

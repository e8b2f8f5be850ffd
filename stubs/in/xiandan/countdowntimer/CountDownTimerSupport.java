// Stands for countdowntimer's CountDownTimerSupport: a pausable countdown ticking on the main Looper.
package in.xiandan.countdowntimer;

import android.os.Handler;
import android.os.Looper;

/**
 * onTick gets the time left: the full time at start, then one interval less per tick; at 0 onFinish
 * runs instead. stop() cancels (onCancel); pause() keeps the time left for resume().
 */
public class CountDownTimerSupport {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private long millisLeft;
    private boolean started;
    private boolean paused;
    private OnCountDownTimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            millisLeft -= interval;
            if (millisLeft <= 0) {
                millisLeft = 0;
                started = false;
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                if (listener != null) {
                    listener.onTick(millisLeft);
                }
                handler.postDelayed(this, interval);
            }
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisLeft = millisInFuture;
        this.interval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        paused = false;
        if (millisLeft <= 0) {
            handler.post(tick);
            return;
        }
        if (listener != null) {
            listener.onTick(millisLeft);
        }
        handler.postDelayed(tick, interval);
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (started && paused) {
            paused = false;
            handler.postDelayed(tick, interval);
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (started) {
            started = false;
            paused = false;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public boolean isStart() {
        return started;
    }
}

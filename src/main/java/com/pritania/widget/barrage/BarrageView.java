/*
 * Runs a repeating task on the view's message queue that sends the next Barrage from a copied list
 * every INTERVAL ms while the running flag is set. Each send builds an avatar-and-text pill and
 * slides it across the view with its own animator. One counter picks both the list entry and the
 * lane, so items cycle through the list and the lanes together. Each animator removes its pill
 * when it ends. Detaching stops the task and cancels every animator still in flight.
 */
package com.pritania.widget.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Danmaku: avatar + text items that scroll from right to left in a few lanes, looping over the list.
 * Callers pass setStop(true) right before starting and setStop(false) to halt it (IndexFragment.onPause),
 * so true lets the barrage run and false stops sending new items.
 */
public class BarrageView extends FrameLayout {

    private static final int MAX_LANES = 3;
    private static final int LANE_HEIGHT_DP = 30;
    /**
     * INTERVAL is the gap between sends and DURATION the crossing time, both in ms; with these
     * values up to five pills can be on screen at once.
     */
    private static final long INTERVAL = 1500;
    private static final long DURATION = 7000;

    private final List<Barrage> sentenceList = new ArrayList<>();
    /**
     * Animators still in flight, kept so onDetachedFromWindow can cancel them; each one removes
     * itself when it ends.
     */
    private final List<ObjectAnimator> animators = new ArrayList<>();
    private boolean running;
    /**
     * Count of items sent since the last start; picks both the list entry and the lane.
     */
    private int index;

    private final Runnable sender = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop; only startBarrageView posts the task
            // again.
            if (!running || sentenceList.isEmpty()) {
                return;
            }
            // Before the first layout the width is 0 and the pill would start at the left edge, so
            // the task sends nothing, keeps index unchanged and retries after INTERVAL.
            if (getWidth() > 0) {
                // Example with 5 sentences and 3 lanes: index 7 shows sentence 2 in lane 1.
                send(sentenceList.get(index % sentenceList.size()), index % lanes());
                index++;
            }
            postDelayed(this, INTERVAL);
        }
    };

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Copies the entries, so later changes to the caller's list have no effect; null leaves the
     * list empty, which ends the loop at its next run.
     */
    public void setSentenceList(List<Barrage> list) {
        sentenceList.clear();
        if (list != null) {
            sentenceList.addAll(list);
        }
    }

    /**
     * Passing true only sets the flag and posts nothing; passing false also drops the pending run,
     * so the loop stays stopped until startBarrageView is called.
     */
    public void setStop(boolean stop) {
        running = stop;
        if (!stop) {
            removeCallbacks(sender);
        }
    }

    public void startBarrageView() {
        // Removing the pending run first keeps a second start from running two loops that would
        // each send an item per INTERVAL.
        removeCallbacks(sender);
        running = true;
        index = 0;
        post(sender);
    }

    private int lanes() {
        // Example at density 2: a lane is 60 px, so a 130 px tall view gets 2 lanes, and a view
        // with height 0 still gets 1.
        int laneHeight = (int) (LANE_HEIGHT_DP * getResources().getDisplayMetrics().density);
        return Math.max(1, Math.min(MAX_LANES, getHeight() / laneHeight));
    }

    /**
     * Builds one rounded, translucent pill and adds it at its lane's top margin; the pill's
     * horizontal place comes only from its translation, so it starts just past the right edge.
     */
    private void send(Barrage barrage, int lane) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (4 * density);
        item.setPadding(pad, pad / 2, pad * 3, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#66000000"));
        bg.setCornerRadius(14 * density);
        item.setBackground(bg);

        CircleImageView avatar = new CircleImageView(getContext());
        int size = (int) (22 * density);
        item.addView(avatar, new LinearLayout.LayoutParams(size, size));
        ImageUtils.loadImgByUrl(avatar, barrage.getAvatarUrl());

        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setSingleLine(true);
        text.setText(barrage.getContent());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = pad;
        item.addView(text, textParams);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Lane 2 at density 2 gets a 120 px top margin; lanes are LANE_HEIGHT_DP apart whatever
        // the pill's own height.
        params.topMargin = (int) (lane * LANE_HEIGHT_DP * density);
        addView(item, params);
        // Measured here because the pill has not been laid out yet, and its width is needed for
        // the animation's end value.
        item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        // Goes from the view's right edge to minus the pill's width, so the pill enters and leaves
        // fully hidden; longer text covers more distance in the same DURATION and so moves faster.
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, getWidth(), -item.getMeasuredWidth());
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on a normal end and after a cancel, so each pill leaves the view either
                // way.
                animators.remove(animation);
                removeView(item);
            }
        });
        animators.add(animator);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(sender);
        // Iterates a copy because cancel() runs the end listener, which removes the animator from
        // animators while the loop is still going.
        for (ObjectAnimator animator : new ArrayList<>(animators)) {
            animator.cancel();
        }
        animators.clear();
        super.onDetachedFromWindow();
    }
}

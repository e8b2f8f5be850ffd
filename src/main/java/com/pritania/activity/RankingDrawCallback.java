/*
 * Handles the draw-count result for RankingActivity. When the count is positive, it optionally
 * opens the end-of-ranking draw dialog. It then loads a rounded bitmap on a background thread: the
 * bundled ticket for type 2, otherwise the activity's img. Back on the UI thread it decodes the
 * welfare_go_draw.svga asset, puts the bitmap into it and loops it on svgaGoDraw. A count of zero
 * or less hides that view, and a null result or an error changes nothing. It reads the activity's
 * type, img and svgaGoDraw fields directly.
 */
package com.pritania.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.entity.DrawCountBean;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.ThreadHelper;

import java.util.concurrent.ExecutionException;

class RankingDrawCallback implements CommonCallBack<DrawCountBean> {
    final RankingActivity activity;
    /**
     * Controls only whether the dialog appears; the animation starts either way.
     */
    final boolean isFromDrawDialog;
    /**
     * Passed through unchanged to showRankEndDrawDialog.
     */
    final int ranks;

    RankingDrawCallback(RankingActivity activity, boolean isFromDrawDialog, int ranks) {
        this.activity = activity;
        this.isFromDrawDialog = isFromDrawDialog;
        this.ranks = ranks;
    }

    @Override
    public void onCallBack(DrawCountBean object) {
        if (object != null) {
            //根据object判断是否需要显示抽奖次数对话框
            if (object != null && object.getCount() > 0) {
                if (isFromDrawDialog) {
                    activity.showRankEndDrawDialog(object.getCount(), ranks);
                }
                // Glide's submit().get() blocks until the image is ready, so it runs off the main
                // thread.
                new Thread(() -> {
                    try {
                        // Rounds the bitmap's corners with a radius of 12 before it is placed into
                        // the animation.
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new GlideRoundTransform(12));
                        Bitmap bitmap;
                        if (activity.type == 2) {
                            bitmap = Glide.with(activity).asBitmap().load(R.mipmap.ticket).apply(options).submit().get();
                        } else {
                            bitmap = Glide.with(activity).asBitmap().load(activity.img).apply(options).submit().get();
                        }
                        // Parsing and view updates go back to the UI thread.
                        ThreadHelper.runOnUiThread(() -> {
                            new SVGAParser(activity).decodeFromAssets("welfare_go_draw.svga", new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    // The view may be gone by the time parsing finishes, so the
                                    // animation is skipped in that case.
                                    if (activity.svgaGoDraw != null) {
                                        activity.svgaGoDraw.setVisibility(View.VISIBLE);
                                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                        // The bitmap replaces the image slot keyed "pic_item" in
                                        // the SVGA asset.
                                        dynamicEntity.setDynamicImage(bitmap, "pic_item");
                                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                        activity.svgaGoDraw.setImageDrawable(drawable);
                                        // A loop count of 0 makes the animation repeat without
                                        // end.
                                        activity.svgaGoDraw.setLoops(0);
                                        activity.svgaGoDraw.startAnimation();
                                    }
                                }
                                @Override
                                public void onError() {
                                }
                            }, list -> {
                            });
                        });
                    } catch (ExecutionException e) {
                        // If the image load fails or is interrupted, the stack trace is printed
                        // and no animation is shown.
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();
            } else {
                // A count of zero or less hides the go-draw animation.
                activity.svgaGoDraw.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError() {
    }
}

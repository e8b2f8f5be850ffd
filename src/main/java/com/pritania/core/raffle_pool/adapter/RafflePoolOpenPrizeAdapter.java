/*
 * Binds the latest draw result. Each item's type, 1 to 8, picks a prize icon and a count label:
 * types 1 to 7 use bundled drawables with fixed counts, and type 8 uses the item's product image
 * URL with count "1". Two further initItem overloads play an SVGA animation instead. They load the
 * prize bitmap through Glide on a background thread, then parse an asset on the UI thread and pass
 * the result to createParseCompletion, which injects the bitmap and count. Calling noAnimation
 * stops later parses from starting playback.
 */
package com.pritania.core.raffle_pool.adapter;

import android.graphics.Bitmap;
import android.text.TextPaint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.util.ImageUtils;
import com.pritania.util.ThreadHelper;

import java.util.concurrent.ExecutionException;

public class RafflePoolOpenPrizeAdapter extends BaseQuickAdapter<RafflePoolLastDrawRecordBean.Item, BaseViewHolder> {

    /**
     * Read in onComplete. Nothing sets it back to true once noAnimation clears it.
     */
    boolean isAnimation = true;

    public RafflePoolOpenPrizeAdapter() {
        super(R.layout.item_raffle_pool_open_prize);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RafflePoolLastDrawRecordBean.Item bean) {
        ImageView ivPrize = holder.getView(R.id.iv_prize);
        TextView tvCount = holder.getView(R.id.tv_count);
        // A type outside 1 to 8 sets neither view.
        switch (bean.getType()) {
            case 1:
                initItem(ivPrize, tvCount, R.mipmap.ic_crystal_56px, "66");
                break;
            case 2:
                initItem(ivPrize, tvCount, R.mipmap.ic_star_56px, "2");
                break;
            case 3:
                initItem(ivPrize, tvCount, R.mipmap.ic_crystal_56px, "128");
                break;
            case 4:
                initItem(ivPrize, tvCount, R.mipmap.ic_star_56px, "5");
                break;
            case 5:
                initItem(ivPrize, tvCount, R.mipmap.ic_star_56px, "20");
                break;
            case 6:
                initItem(ivPrize, tvCount, R.mipmap.ic_crystal_56px, "488");
                break;
            case 7:
                initItem(ivPrize, tvCount, R.mipmap.ic_result_rush_card, "1");
                break;
            case 8:
                // Type 8 loads the remote product image with corners of radius 4 rather than a
                // drawable resource.
                initItem(ivPrize, tvCount, bean.getProductImg(),"1");
                break;
            default:
                break;
        }
    }

    private void initItem(ImageView ivPrize, TextView tvCount, int resource, String count) {
        ivPrize.setImageResource(resource);
        tvCount.setText(count);
    }

    private void initItem(ImageView ivPrize, TextView tvCount, String resource, String count) {
        ImageUtils.loadCornersImage(ivPrize, resource,4);
        tvCount.setText(count);
    }

    private void initItem(SVGAImageView ivPrize, String index, int resourceId, String count) {
        // Glide's submit().get() blocks until the bitmap is ready, so it runs on a new thread, and
        // the parser work is posted back with ThreadHelper.runOnUiThread. A failed or interrupted
        // load only prints the stack trace, and no animation starts.
        new Thread(() -> {
            try {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                Bitmap bitmap = Glide.with(getContext()).asBitmap().load(resourceId).apply(requestOptions).submit().get();
                // index names the asset file to decode; the third argument is an empty callback.
                ThreadHelper.runOnUiThread(() -> new SVGAParser(getContext())
                        .decodeFromAssets(index, createParseCompletion(ivPrize, bitmap, count), list -> {}));
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void initItem(SVGAImageView ivPrize, String index, String resourceUrl, String count) {
        // Same as the overload above, except Glide loads the bitmap from a URL string instead of a
        // resource id.
        new Thread(() -> {
            try {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                Bitmap bitmap = Glide.with(getContext()).asBitmap().load(resourceUrl).apply(requestOptions).submit().get();
                ThreadHelper.runOnUiThread(() -> new SVGAParser(getContext())
                        .decodeFromAssets(index, createParseCompletion(ivPrize, bitmap, count), list -> {}));
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    // Plays the parsed animation once with the prize image and count filled in
    private SVGAParser.ParseCompletion createParseCompletion(SVGAImageView ivPrize, Bitmap bitmap, String count) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                // Returning here leaves the view showing whatever it held before.
                if (!isAnimation) return;
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                // "img" and "text" must match keys inside the SVGA asset, or the bitmap and count
                // will not appear.
                dynamicEntity.setDynamicImage(bitmap, "img");
                dynamicEntity.setDynamicText(count, new TextPaint(), "text");
                SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                ivPrize.setImageDrawable(svgaDrawable);
                // One loop, so the animation plays once and stops.
                ivPrize.setLoops(1);
                ivPrize.startAnimation();
            }

            @Override
            public void onError() {

            }
        };
    }

    /**
     * Affects only parses that finish after this call; an animation already started keeps playing.
     */
    public void noAnimation() {
        isAnimation = false;
    }
}

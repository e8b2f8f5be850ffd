/*
 * Loads images into ImageView widgets with Glide, each method choosing a source and optional
 * sizing or shape before calling into(). Every String variant first compares the URL with two
 * default-head addresses. On a match it loads the bundled ic_head_default drawable instead, so
 * these methods never request those addresses. Six of the eight methods catch any exception and
 * only print it, so the caller never sees a failed load from them.
 */
package com.pritania.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pritania.R;
import com.pritania.config.Constant;

public class ImageUtils {

    public static void loadImgByUrl(ImageView imgUrl, String url) {
        try {
            // A null url throws NullPointerException at this comparison. The catch below only
            // prints it, and nothing is loaded.
            if (url.equals("http://www.sample-host.example/static/head/black_head.png") || url.equals(Constant.URL_DEFAULT_RANK_HEAD)) {
                // thumbnail(.3f) also loads the same source at 0.3 times the target size and shows
                // it until the full image is ready.
                Glide.with(imgUrl.getContext()).load(R.mipmap.ic_head_default).thumbnail(.3f).into(imgUrl);
            } else {
                Glide.with(imgUrl.getContext()).load(url).thumbnail(.3f).into(imgUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Glide treats the int as a resource id, so no default-head comparison is made.
     */
    public static void loadImgByUrl(ImageView imgUrl, int url) {
        try {
            Glide.with(imgUrl.getContext()).load(url).thumbnail(.3f).into(imgUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImg(ImageView imgUrl, String url) {
        try {
            if (url.equals("http://www.sample-host.example/static/head/black_head.png") || url.equals(Constant.URL_DEFAULT_RANK_HEAD)) {
                Glide.with(imgUrl.getContext()).load(R.mipmap.ic_head_default).thumbnail(.3f).into(imgUrl);
            } else {
                Glide.with(imgUrl.getContext()).load(url).thumbnail(.3f).into(imgUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * This has the same source choice as loadImg but requests no thumbnail, so no reduced preview
     * is shown first.
     */
    public static void loadImg2(ImageView imgUrl, String url) {
        try {

            if (url.equals("http://www.sample-host.example/static/head/black_head.png") || url.equals(Constant.URL_DEFAULT_RANK_HEAD)) {
                Glide.with(imgUrl.getContext()).load(R.mipmap.ic_head_default).into(imgUrl);
            } else {
                Glide.with(imgUrl.getContext()).load(url).into(imgUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * override(width, height) makes Glide decode to exactly that pixel size instead of the view's
     * size, for example 100 by 100. AUTOMATIC lets Glide pick what to keep in the disk cache for
     * each source.
     */
    public static void loadImg(ImageView imgUrl, String url, int width, int height) {
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(width, height);
            if (url.equals("http://www.sample-host.example/static/head/black_head.png") || url.equals(Constant.URL_DEFAULT_RANK_HEAD)) {
                Glide.with(imgUrl.getContext()).load(R.mipmap.ic_head_default).apply(requestOptions).into(imgUrl);

            } else {
                Glide.with(imgUrl.getContext()).load(url).apply(requestOptions).into(imgUrl);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other String loaders, a failure here, including a null url, is rethrown to the
     * caller as an unchecked RuntimeException. A null view or a view without a context returns
     * before any options are built.
     */
    public static void loadCornersImage(ImageView imageView, String url, int dp) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideRoundTransform(dp));

        try {
            if (url.equals("http://www.sample-host.example/static/head/black_head.png") || url.equals(Constant.URL_DEFAULT_RANK_HEAD)) {
                Glide.with(imageView.getContext()).load(R.mipmap.ic_head_default).apply(options).thumbnail(.3f).into(imageView);

            } else {
                Glide.with(imageView.getContext()).load(url).apply(options).thumbnail(.3f).into(imageView);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This loads the bundled default head drawable with the same rounded-corner options and has no
     * try block, so any exception reaches the caller.
     */
    public static void loadCornersImage(ImageView imageView, int url, int dp) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideRoundTransform(dp));

        Glide.with(imageView.getContext()).load(R.mipmap.ic_head_default).apply(options).thumbnail(.3f).into(imageView);

    }
    /**
     * CircleCrop crops to a circle whose diameter is the shorter side, so a 200 by 100 image
     * becomes a 100-pixel circle.
     */
    public static void loadRound(ImageView imgUrl, String url) {
        try {
            if (url.equals("http://www.sample-host.example/static/head/black_head.png") || url.equals(Constant.URL_DEFAULT_RANK_HEAD)) {
                Glide.with(imgUrl.getContext()).load(R.mipmap.ic_head_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imgUrl);
            } else {
                Glide.with(imgUrl.getContext()).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imgUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

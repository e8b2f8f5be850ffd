/*
 * Binds each image URL to the thumbnail ImageView of item_praises_picture through ImageUtils on
 * every bind, so a recycled cell is reloaded with its new URL.
 */
package com.pritania.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.util.ImageUtils;

/**
 * Thumbnails of a post's images; taps are handled by the caller.
 */
public class PraisesPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PraisesPictureAdapter() {
        super(R.layout.item_praises_picture);
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        ImageView imageView = holder.getView(R.id.iv_item_praises_picture);
        ImageUtils.loadImgByUrl(imageView, url);
    }
}

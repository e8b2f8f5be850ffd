/*
 * Feeds drawable resource ids to a youth banner; each page crops its image to fill the holder's
 * ImageView.
 */
package com.pritania.adapter;

import android.widget.ImageView;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages from local image resources.
 */
public class MineBannerAdapter extends BannerImageAdapter<Integer> {

    public MineBannerAdapter(List<Integer> mipmapIds) {
        super(mipmapIds);
    }

    @Override
    public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each item is used directly as a resource id, so the list has to hold valid image
        // resource ids.
        holder.imageView.setImageResource(data);
    }
}

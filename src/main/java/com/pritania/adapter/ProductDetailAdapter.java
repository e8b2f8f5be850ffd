/*
 * Binds each detail image URL to the ImageView of item_product_detail through ImageUtils,
 * reloading on every bind so recycled rows show the URL for their new position.
 */
package com.pritania.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.util.ImageUtils;

/**
 * The product's detail images, one full-width image per URL.
 */
public class ProductDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ProductDetailAdapter() {
        super(R.layout.item_product_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        ImageView imageView = holder.getView(R.id.iv_item_product_detail);
        ImageUtils.loadImgByUrl(imageView, url);
    }
}

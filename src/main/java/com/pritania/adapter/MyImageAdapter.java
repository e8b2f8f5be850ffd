/*
 * Builds one full-size ImageView per URL for a ViewPager. Each image is loaded through ImageUtils
 * when its page is created and detached when the pager destroys the page. The ImageView itself is
 * the key object the pager tracks.
 */
package com.pritania.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pritania.util.ImageUtils;

import java.util.List;

/**
 * One full-screen image per URL for the photo viewer.
 */
public class MyImageAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> urls;

    public MyImageAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null URL list gives an empty pager.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the very view it added to the
        // container.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageUtils.loadImgByUrl(imageView, urls.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same ImageView instance that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}

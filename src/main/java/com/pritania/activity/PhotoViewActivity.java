/*
 * Shows a swipeable gallery of images from the comma-separated "imgList" extra, starting at the
 * "position" extra (default 0). Under the gallery it shows a small banner ad, except when
 * AppStoreHelper.isAppStore reports true. A missing or empty list shows a toast and leaves the
 * screen open with no pages and no banner.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.MyImageAdapter;
import com.pritania.advertisement.AdManage;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.Arrays;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.vp_show)
    ViewPager viewPager;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    private MyImageAdapter myImageAdapter;
    private String imgList;
    private int position;

    @Override
    protected int getLayout() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initLayout() {
        Intent intent = getIntent();
        imgList = intent.getStringExtra("imgList");
        position = intent.getIntExtra("position", 0);
        // Returning here skips both the adapter and the banner, but does not finish the activity.
        if (TextUtils.isEmpty(imgList)) {
            ToastUtil.show("图片不存在！");
            return;
        }

        // "a.jpg,b.jpg" gives two pages. String.split drops trailing empty pieces, so "a.jpg,"
        // gives one page, but "a.jpg,,b.jpg" keeps an empty middle entry. Arrays.asList returns a
        // fixed-size list, so the adapter cannot add or remove entries.
        List<String> imgUrlList = Arrays.asList(imgList.split(","));
        myImageAdapter = new MyImageAdapter(this, imgUrlList);
        viewPager.setAdapter(myImageAdapter);
        // ViewPager clamps an out-of-range index, so a position past the last image opens on the
        // last page.
        viewPager.setCurrentItem(position);

        if (!AppStoreHelper.isAppStore(this)) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Runs the two-step home-screen guide: showGuide1 highlights one view, and when that guide is
 * dismissed, showGuide2 highlights a second view. The first step logs a show event. The second
 * step's dismissal records the home guide as done, starts the sign flow and logs a dismiss event.
 * Instances hold no state, so the shared instance only gives callers one access point.
 */
package com.pritania.util.guide.home;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.cache.guide.SpGuide;
import com.pritania.core.main.MainActivity;
import com.pritania.util.SignHelper;
import com.sw.basiclib.utils.DpAndPx;

public class HomeGuideUtil {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile HomeGuideUtil instance;

    public static HomeGuideUtil getInstance() {
        if (instance == null) {
            synchronized (HomeGuideUtil.class) {
                if (instance == null) {
                    instance = new HomeGuideUtil();
                }
            }
        }
        return instance;
    }

    /**
     * targetView2 is only held by the dismiss listener and handed on to showGuide2, so it must
     * still be valid when the first guide closes.
     */
    public void showGuide1(FragmentActivity mActivity, View view, View targetView2) {
        final GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(204)
                .setHighTargetPadding(DpAndPx.dp2px(8))
                .setHighTargetGraphStyle(1);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                StatisticsHelper.onEvent(mActivity, "guide_main_show");
            }

            @Override
            public void onDismiss() {
                showGuide2(mActivity, targetView2);
            }
        });
        builder.addComponent(new HomeGuideComponent1());
        Guide guide = builder.createGuide();
        guide.show(mActivity);
    }

    public void showGuide2(FragmentActivity mActivity, View view) {
        final GuideBuilder builder2 = new GuideBuilder();
        builder2.setTargetView(view)
                .setAlpha(204)
                .setHighTargetCorner(DpAndPx.dp2px(36))
                .setHighTargetPadding(DpAndPx.dp2px(5))
                .setOutsideTouchable(false);
        builder2.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                SpGuide.setHomeGuideStatus(mActivity, true);
                // The callback casts mActivity to MainActivity, so this step needs a MainActivity,
                // or it fails with ClassCastException when the callback runs.
                SignHelper.openSignAtMain(mActivity, () -> {
                    ((MainActivity) mActivity).initTowerPop();
                });
                StatisticsHelper.onEvent(mActivity, "guide_main_dismiss");
            }
        });
        builder2.addComponent(new HomeGuideComponent2());
        Guide guide2 = builder2.createGuide();
        guide2.show(mActivity);
    }
}

/*
 * Runs a five-step rank-page guide over the views in viewList, highlighting one view per step.
 * Each step's component button dismisses that step's guide, and the dismiss listener then starts
 * the next step, so the steps run in order from 1 to 5. The static guide fields hold the built
 * guides so that release() can close them, and the released flag stops the chain after such a
 * forced close. Only the fifth step's dismissal stores the guide as used, and showRankGuide1
 * checks that flag before starting again.
 */
package com.pritania.util.guide.rank;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.pritania.cache.guide.SpGuide;
import com.pritania.plugs.SimpleListener;
import com.sw.basiclib.utils.DpAndPx;

import java.util.List;

public class RankGuideUtil {
    /**
     * Each field is set when its step is shown and cleared when its button or release() dismisses
     * it; guide5 is cleared only by release().
     */
    public static Guide guide1, guide2, guide3, guide4, guide5;
    // Set by release() so dismissals it causes do not start the next step.
    private static boolean released;

    /**
     * Any one of these makes this a no-op: hasGuide is true, the guide is already marked used, or
     * the list is null or empty. viewList must hold at least four views, because later steps read
     * indexes 1 to 3 and this method only checks for emptiness.
     */
    public static void showRankGuide1(FragmentActivity mActivity, boolean hasGuide, List<View> viewList) {
        if (hasGuide) {
            return;
        }
        if (SpGuide.isRankGuideUsed(mActivity)) {
            return;
        }
        if (viewList == null || viewList.size() == 0) {
            return;
        }
        // Reset so that a new run after an earlier release() can chain through its steps again.
        released = false;
        final GuideBuilder builder = new GuideBuilder();
        // Step 1 uses negative paddings on the top and sides, unlike the positive paddings of the
        // later steps.
        builder.setTargetView(viewList.get(0))
                .setAlpha(204)
                .setHighTargetCorner(24)
                .setOutsideTouchable(false)
                .setHighTargetPaddingTop(DpAndPx.dp2px(-130))
                .setHighTargetPaddingBottom(0)
                .setHighTargetPaddingLeft(DpAndPx.dp2px(-15))
                .setHighTargetPaddingRight(DpAndPx.dp2px(-15));

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // After release(), this dismissal came from the forced close, so the chain stops
                // here and the guide is not marked used, which means showRankGuide1 will not skip
                // it next time.
                if (!released) {
                    showRankGuide2(mActivity, viewList);
                }
            }
        });
        builder.addComponent(new RankGuideComponent1(new SimpleListener() {
            @Override
            public void onListen() {
                if (guide1 != null) {
                    // Dismissing fires the onDismiss listener, which starts step 2 unless released
                    // is set; nulling the field keeps release() from dismissing it a second time.
                    guide1.dismiss();
                    guide1 = null;
                }
            }
        }));
        guide1 = builder.createGuide();
        guide1.show(mActivity);
    }

    public static void showRankGuide2(FragmentActivity mActivity, List<View> viewList) {
        final GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewList.get(1))
                .setAlpha(204)
                .setOutsideTouchable(false)
                .setHighTargetPadding(DpAndPx.dp2px(15))
                .setHighTargetGraphStyle(1);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                if (!released) {
                    showRankGuide3(mActivity, viewList);
                }
            }
        });
        builder.addComponent(new RankGuideComponent2(new SimpleListener() {
            @Override
            public void onListen() {
                if (guide2 != null) {
                    guide2.dismiss();
                    guide2 = null;
                }
            }
        }));
        guide2 = builder.createGuide();
        guide2.show(mActivity);
    }

    public static void showRankGuide3(FragmentActivity mActivity, List<View> viewList) {
        final GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewList.get(2))
                .setAlpha(204)
                .setOutsideTouchable(false)
                .setHighTargetPadding(DpAndPx.dp2px(8))
                .setHighTargetGraphStyle(1);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                if (!released) {
                    showRankGuide4(mActivity, viewList);
                }
            }
        });
        builder.addComponent(new RankGuideComponent3(new SimpleListener() {
            @Override
            public void onListen() {
                if (guide3 != null) {
                    guide3.dismiss();
                    guide3 = null;
                }
            }
        }));
        guide3 = builder.createGuide();
        guide3.show(mActivity);
    }

    public static void showRankGuide4(FragmentActivity mActivity, List<View> viewList) {
        final GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewList.get(3))
                .setAlpha(204)
                .setOutsideTouchable(false)
                .setHighTargetCorner(DpAndPx.dp2px(50))
                .setHighTargetPadding(DpAndPx.dp2px(5));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                if (!released) {
                    showRankGuide5(mActivity, viewList);
                }
            }
        });
        builder.addComponent(new RankGuideComponent4(new SimpleListener() {
            @Override
            public void onListen() {
                if (guide4 != null) {
                    guide4.dismiss();
                    guide4 = null;
                }
            }
        }));
        guide4 = builder.createGuide();
        guide4.show(mActivity);
    }

    public static void showRankGuide5(FragmentActivity mActivity, List<View> viewList) {
        final GuideBuilder builder = new GuideBuilder();
        // Reuses index 3, so the last step highlights the same view as step 4.
        builder.setTargetView(viewList.get(3))
                .setAlpha(204)
                .setOutsideTouchable(false)
                .setHighTargetCorner(DpAndPx.dp2px(50))
                .setHighTargetPadding(DpAndPx.dp2px(5));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // There is no released check here, so a release() that closes this step still
                // records the guide as used.
                SpGuide.setRankGuideStatus(mActivity, true);
            }
        });
        builder.addComponent(new RankGuideComponent5());
        guide5 = builder.createGuide();
        guide5.show(mActivity);
    }

    /**
     * Closes whichever guides are still held. For example, with step 2 showing, guide2 is
     * dismissed, its listener sees released, and step 3 never opens.
     */
    public static void release() {
        // Set before any dismiss, so that the onDismiss listeners of steps 1 to 4 see it and do
        // not open the next step.
        released = true;
        if (guide1 != null) {
            guide1.dismiss();
            guide1 = null;
        }
        if (guide2 != null) {
            guide2.dismiss();
            guide2 = null;
        }
        if (guide3 != null) {
            guide3.dismiss();
            guide3 = null;
        }
        if (guide4 != null) {
            guide4.dismiss();
            guide4 = null;
        }
        if (guide5 != null) {
            guide5.dismiss();
            guide5 = null;
        }
    }
}

/*
 * Runs the home index screen: it shows skeleton placeholders, asks IndexViewModel for the welfare
 * type list, and builds tabs and a ViewPager2 from the result, or shows a retry panel when nothing
 * has ever loaded. Every type result, and every resume once types exist, asks for random images
 * that feed the scrolling barrage. Each resume also refreshes two RankingModel-backed entries, a
 * puzzle-piece shortcut with a countdown and an animated draw shortcut, whose latest data is kept
 * in fields for the click handler. A listener on the app bar swaps colours and backgrounds as the
 * header collapses or expands. EventBus is registered in initLayout and unregistered in onDestroy,
 * so the subscriber methods only fire between those two calls.
 */
package com.pritania.core.index;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.FragmentDrawActivity;
import com.pritania.activity.PuzzleComposeActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.event.GuideCardComposeEvent;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.LastDrawInfo;
import com.pritania.entity.LastExchangeFragmentData;
import com.pritania.entity.Type;
import com.pritania.event.EventBusHelper;
import com.pritania.event.EventBusObject;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.model.RankingModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ArithHelper;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.MarqueeHelper;
import com.pritania.util.ThreadHelper;
import com.pritania.widget.barrage.Barrage;
import com.pritania.widget.barrage.BarrageView;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFragment {

    /**
     * Created in initLayout before the observers are attached and before the first query, so every
     * call below that uses it depends on initLayout having run first.
     */
    private IndexViewModel mIndexViewModel;
    @BindView(R.id.fl_search)
    FrameLayout mFlSearch;
    @BindView(R.id.al_index_daka_show)
    AppBarLayout mAppBarDaka;
    @BindView(R.id.iv_index_daka_bg)
    ImageView mIvIndexDaka;
    @BindView(R.id.tv_marquee)
    TextView mTvMarquee;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.tv_draw_fragment)
    TextView tvDrawFragment;
    @BindView(R.id.svga_puzzle_piece)
    SVGAImageView svgaPuzzlePiece;
    @BindView(R.id.ll_index_fragment_main)
    ConstraintLayout mLlIndexFragment;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    @BindView(R.id.v_skeleton2)
    View mViewSkeleton2;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    /**
     * Holds the last non-null type list. It stays non-empty after a failed reload, which keeps the
     * 404 panel hidden and lets onResume restart the barrage.
     */
    private List<Type> mTypeList = new ArrayList<>();

    /**
     * Set by getLastDrawInfo and read by the svga_go_draw click, which does nothing while it is
     * still null.
     */
    LastDrawInfo lastDrawInfo;
    @BindView(R.id.svga_go_draw)
    SVGAImageView svgaGoDraw;
    @BindView(R.id.iv_welfare_hot_product)
    ImageView mIvIcon;
    private Boolean isFold = false;

    private LastExchangeFragmentData lastExchangeFragmentData;
    //抽奖倒计时
    private CountDownTimerSupport timerFragment;

    @BindView(R.id.ll_index_get_score)
    LinearLayout mLlGetSCORE;
    @BindView(R.id.iv_coin)
    ImageView ivCoin;

    @BindView(R.id.tv_draw_card)
    TextView mTvDrawCard;

    /**
     * Shown by the reload button and cancelled by the type-list observer, so one request/response
     * round closes it.
     */
    LoadingDialog mLoadingDialog;

    @BindView(R.id.barrage_index)
    BarrageView mIndexBarrage;

    /**
     * mSkeleton covers mViewSkeleton and mSkeleton2 covers mViewSkeleton2. Each is hidden on its
     * own path, so the welfare placeholder can outlive the header one.
     */
    private SkeletonScreen mSkeleton;
    private SkeletonScreen mSkeleton2;

    @Override
    protected int getLayout() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initLayout() {
        // Registration here is paired with the unregister in onDestroy.
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(getActivity());
        // Hands the score TextView to MyApplication before updateScore, so the refresh has a view
        // to write into.
        MyApplication.setIndexScoreTv(mTvScore);
        // 更新顶部积分
        MyApplication.updateScore();
        mIndexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        // When ads are off, search and the marquee start hidden. The collapse listener below can
        // still show the marquee, because it uses the marquee's visibility as its state flag.
        if (!AdConfig.OPEN_AD) {
            mFlSearch.setVisibility(View.GONE);
            mTvMarquee.setVisibility(View.GONE);
            if (ConfigManager.app == APP.SpendMoneyBecomeRichestMan269) {
                ivCoin.setImageResource(R.mipmap.ic_money);
            }
        } else {
            mFlSearch.setVisibility(View.VISIBLE);
            initMarquee();
        }
        mAppBarDaka.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int total = appBarLayout.getTotalScrollRange();
                // Alpha is 1 minus the ratio from ArithHelper.div of the absolute offset over the
                // total scroll range. The header image fades as the bar collapses and is fully
                // opaque at offset 0.
                float alpha = 1.0F - ArithHelper.div(Math.abs(verticalOffset), total);
                mIvIndexDaka.setAlpha(alpha);
                // Treated as fully collapsed only when the offset reaches the whole scroll range;
                // any partial scroll takes the expanded branch.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //收起时，悬浮在上面，需要背景色且切换顶部文字为暗色
                    if (mTvMarquee.getVisibility() != View.VISIBLE) {
                        mTvMarquee.setVisibility(View.VISIBLE);
                        mLlIndexFragment.setBackgroundResource(R.color.color_app_bg);

                        mTvScore.setTextColor(getResources().getColor(R.color.color_271264));
                        mFlSearch.setBackgroundResource(R.drawable.shape_search_corners25);
                        mLlGetSCORE.setBackgroundResource(R.drawable.shape_search_corners25);

                        if (mTypeList.size() > 0) {
                            for (int i = 0; i < mTypeList.size(); i++) {
                                // Assumes every tab has a custom view containing tv_tab; a tab
                                // without one would throw here. The loop bound comes from
                                // mTypeList, so it must match the tab count.
                                TextView textViewSelected = mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
                                textViewSelected.setTextColor(getResources().getColor(R.color.color_271264));
                            }
                        }
                    }
                } else {
                    //展开时，和头图重合，去掉背景色且切换顶部文字为白色
                    if (mTvMarquee.getVisibility() != View.GONE) {
                        mTvMarquee.setVisibility(View.GONE);
                        mLlIndexFragment.setBackgroundResource(R.mipmap.bg_index);

                        mTvScore.setTextColor(getResources().getColor(R.color.white));
                        mFlSearch.setBackgroundResource(R.drawable.shape_gray_b5b0bc_corners25);
                        mLlGetSCORE.setBackgroundResource(R.drawable.shape_gray_b5b0bc_corners25);

                        // Same per-tab recolouring as the collapsed branch, but in white for the
                        // expanded header.
                        if (mTypeList.size() > 0) {
                            for (int i = 0; i < mTypeList.size(); i++) {
                                TextView textViewSelected = mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
                                textViewSelected.setTextColor(getResources().getColor(R.color.white));
                            }
                        }
                    }
                }
            }
        });
        // Observers are attached before queryType sends the request that feeds them.
        initResponseListener();
        queryType();
        // 骨架图
        showSkeletonScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取入口信息
        setEntrance();
        showCardCompose();
        // Before the first type list arrives the barrage is not requested here; the type observer
        // requests it after loading instead.
        if (mTypeList.size() > 0) {
            initDanMuData();
        }
    }

    private void initDanMuData() {
        mIndexViewModel.getRandomImg();
    }


    private void queryType() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        mIndexViewModel.getWelfareType(map);
    }

    private void initResponseListener() {
        // Runs for both success and failure. It always removes the header skeleton and the loading
        // dialog, and it always ends by requesting barrage images, even when the types failed.
        mIndexViewModel.getWelfareTypeResult().observe(this, typeList -> {
            hideSkeletonScreen();
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (typeList != null) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing() && mLl404 != null
                            && mLl404.getVisibility() == View.VISIBLE) {
                        mLl404.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mTypeList = typeList;
                // A new IndexTabHelper is built for each non-null result, rebuilding tabs and
                // pages from the latest list.
                IndexTabHelper indexTabHelper = new IndexTabHelper(IndexFragment.this, typeList);
                indexTabHelper.init(mTabLayout, mViewPager, mIvIcon);
            } else {
                try {
                    if (getActivity() != null && !getActivity().isFinishing() && mLl404 != null) {
                        // A failure only shows the 404 panel when no list has loaded before;
                        // otherwise the existing tabs stay on screen and the failure is ignored.
                        if (mTypeList == null || mTypeList.size() == 0) {
                            hideSkeletonScreen2();
                            mLl404.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //初始化弹幕数据
            initDanMuData();
        });

        mIndexViewModel.getRandomImgBeanResult().observe(this, randomImgBean -> {
            List<Barrage> barrageList = new ArrayList<>();
            String[] fakeNameArray = MarqueeHelper.getMarqueeArray();
            // With no server images, one barrage item is made per MarqueeHelper entry, each using
            // the same fixed avatar image URL.
            if (randomImgBean == null || randomImgBean.getList().size() <= 0) {
                for (int i = 0; i < fakeNameArray.length; i++) {
                    barrageList.add(new Barrage(String.format("恭喜用户%s成功兑换 %s ", DesensitizationUtils.getShowName(CommonUtil.genUid()), fakeNameArray[i]), "http://www.assets.example/static/head/jdd_head.png"));
                }
                startDanmu(barrageList);
                return;
            }
            //后台模板
            for (int i = 0; i < randomImgBean.getList().size(); i++) {
                // One item per returned image. Names are reused by index modulo the array length,
                // so 5 images and 3 names give names 0, 1, 2, 0, 1.
                barrageList.add(new Barrage(String.format("恭喜用户%s成功兑换 %s ", DesensitizationUtils.getShowName(CommonUtil.genUid()), fakeNameArray[i % fakeNameArray.length]), randomImgBean.getList().get(i)));
            }
            startDanmu(barrageList);
        });
    }

    /**
     * Only hides; the reference is kept, and showSkeletonScreen replaces it.
     */
    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    private void hideSkeletonScreen2() {
        if (mSkeleton2 != null) {
            mSkeleton2.hide();
            // Restores the normal background that showSkeletonScreen swapped for a plain colour
            // while placeholders were up.
            mLlIndexFragment.setBackgroundResource(R.mipmap.bg_index);
        }
    }

    private void showSkeletonScreen() {
        // Hides any earlier placeholders first, so a second call does not leave old skeleton
        // screens showing beneath the new ones.
        hideSkeletonScreen();
        hideSkeletonScreen2();
        mLlIndexFragment.setBackgroundResource(R.color.color_app_bg);
        mSkeleton = Skeleton.bind(mViewSkeleton).load(R.layout.skeleton_index).shimmer(false).show();
        mSkeleton2 = Skeleton.bind(mViewSkeleton2).load(R.layout.skeleton_welfare_index).shimmer(false).show();
    }

    @OnClick({R.id.fl_search, R.id.iv_index_daka_bg, R.id.svga_go_draw, R.id.tv_reload, R.id.tv_marquee, R.id.ll_index_get_score, R.id.svga_puzzle_piece,R.id.tv_draw_card})
    public void onclick(View view) {

        // Clicks are throttled per view id by FastClickUtil, so a fast repeat on the same control
        // is dropped before any branch runs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.fl_search:
                toLinkPageNormal(SearchActivity.class);
                break;
            case R.id.iv_index_daka_bg:
                // The header image opens the clock-in screen when ads are on, and the card
                // collection screen otherwise.
                if (AdConfig.OPEN_AD) {
                    toLinkPageNormal(ClockInActivity.class);
                } else {
                    toLinkPageNormal(CardCollectActivity.class);
                }
                break;
            case R.id.tv_reload:
                // The dialog opened here is closed by the type-list observer when the reload
                // returns.
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                queryType();
                break;
            case R.id.tv_marquee:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            case R.id.ll_index_get_score:
                // The score dialog needs both ads enabled and a logged-in user; otherwise the tap
                // does nothing.
                if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
                    DialogUtil.showGetScoreDialog((BaseActivity) getActivity(), "观看广告获取水晶兑换福利");
                }
                break;
            case R.id.svga_go_draw:
                // Nothing is opened until getLastDrawInfo has stored a result.
                if (lastDrawInfo == null) {
                    return;
                }
                FragmentDrawActivity.start(requireContext(), lastDrawInfo.getPid(), lastDrawInfo.getQueueId(), lastDrawInfo.getType());
                break;
            case R.id.svga_puzzle_piece:   //碎片化入口
                // Waits for getLastExchangeFragment to have stored data.
                if (lastExchangeFragmentData == null) {
                    return;
                }
                PuzzleComposeActivity.launch(requireContext(), lastExchangeFragmentData.getPid(), lastExchangeFragmentData.getType(), 4);
                break;
            case R.id.tv_draw_card:   //抽卡制入口
                toLinkPageNormal(CardComposeActivity.class);
                break;
        }
    }


    //跑马灯
    private void initMarquee() {
        String marqueeLine;
        StringBuilder builder = new StringBuilder();
        //随机名，随机手机号
        String[] fakeNameArray = MarqueeHelper.getMarqueeArray();
        // Each line joins the value from CommonUtil.genUid(), passed through
        // DesensitizationUtils.getShowName, with one MarqueeHelper entry. Lines are separated by
        // three spaces into one long string.
        for (int i = 0; i < fakeNameArray.length; i++) {
            marqueeLine = String.format("恭喜用户%s成功兑换 %s ", DesensitizationUtils.getShowName(CommonUtil.genUid()), fakeNameArray[i]);
            builder.append(marqueeLine + "   ");
        }
        mTvMarquee.setText(builder.toString());
        // Focus and selection are set so the TextView can scroll its text as a marquee; an
        // unselected TextView does not scroll.
        mTvMarquee.setFocusable(true);
        mTvMarquee.setFocusableInTouchMode(true);
        mTvMarquee.setSelected(true);
        mTvMarquee.requestFocus();
        mTvMarquee.requestFocusFromTouch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(HideFirstWelfareSkeletonEvent event) {
        // Only the welfare placeholder is hidden by this event; the header skeleton is handled by
        // the type observer.
        hideSkeletonScreen2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    private void getLastExchangeFragment() {
        RankingModel.getInstance().getLastExchangeFragment(getActivity(), new CommonCallBack<LastExchangeFragmentData>() {
            @Override
            public void onCallBack(LastExchangeFragmentData data) {
                if (data != null) {
                    lastExchangeFragmentData = data;

                    // A timer already running blocks this whole block, so repeated resumes do not
                    // stack timers. New data still replaces lastExchangeFragmentData but leaves
                    // the label alone.
                    if (timerFragment == null) {
                        // Over one day, only whole days are shown and no timer runs. For example,
                        // 216,000,000 ms gives 2 days.
                        if (data.getCountDown() > 24 * 60 * 60 * 1000) {
                            int day = (int) Math.floor((data.getCountDown() / 1000 / 60 / 60 / 24));
                            tvDrawFragment.setText("剩余天数:" + day + "天");
                            tvDrawFragment.setVisibility(View.VISIBLE);
                            svgaPuzzlePiece.setVisibility(View.VISIBLE);
                        } else if (data.getCountDown() < 24 * 60 * 60 * 1000 && data.getCountDown() > 0) {
                            tvDrawFragment.setVisibility(View.VISIBLE);
                            svgaPuzzlePiece.setVisibility(View.VISIBLE);
                            timerFragment = new CountDownTimerSupport(data.getCountDown(), 1000);
                            timerFragment.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (tvDrawFragment != null) {
                                        // Example: 3,725,000 ms is 3,725 s, which gives 01:02:05.
                                        // Hours are not capped at 24 in this format.
                                        tvDrawFragment.setText(String.format("%02d:%02d:%02d"
                                                , (millisUntilFinished / 1000) / 3600
                                                , (millisUntilFinished / 1000) % 3600 / 60
                                                , (millisUntilFinished / 1000) % 60));
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // Clearing the field lets the next fetch start a fresh timer.
                                    // The entry and its label are hidden when time runs out.
                                    timerFragment.stop();
                                    timerFragment = null;
                                    if (tvDrawFragment != null) {
                                        tvDrawFragment.setVisibility(View.GONE);
                                    }
                                    if (svgaPuzzlePiece != null) {
                                        svgaPuzzlePiece.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                }
                            });
                            timerFragment.start();
                        } else {
                            tvDrawFragment.setVisibility(View.INVISIBLE);
                            svgaPuzzlePiece.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                // Hides both the label and the piece on failure; the null check only covers the
                // label view.
                if (tvDrawFragment != null) {
                    tvDrawFragment.setVisibility(View.GONE);
                    svgaPuzzlePiece.setVisibility(View.GONE);
                }
            }
        });
    }


    private void getLastDrawInfo() {
        RankingModel.getInstance().getLastDrawInfo(new CommonCallBack<LastDrawInfo>() {
            @Override
            public void onCallBack(LastDrawInfo data) {
                if (data != null) {
                    lastDrawInfo = data;
                    // Glide's submit().get() blocks until the bitmap is ready, so loading runs on
                    // a new thread. Only the SVGA work goes back to the UI thread.
                    new Thread(() -> {
                        Bitmap bitmap = null;
                        try {
                            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .transform(new GlideRoundTransform(12));
                            // Type 2 uses the bundled ticket image; every other type loads
                            // data.getImg(). Both use the same 12-radius rounded transform.
                            if (data.getType() == 2) {
                                bitmap = Glide.with(getActivity())
                                        .asBitmap()
                                        .load(R.mipmap.ticket)
                                        .apply(options)
                                        .submit()
                                        .get();
                            } else {
                                bitmap = Glide.with(getActivity())
                                        .asBitmap()
                                        .load(data.getImg())
                                        .apply(options)
                                        .submit()
                                        .get();
                            }


                            Bitmap finalBitmap = bitmap;
                            // Decoding the asset and touching views happen on the main thread,
                            // after the bitmap is ready.
                            ThreadHelper.runOnUiThread(() -> {
                                SVGAParser parser = new SVGAParser(getActivity());
                                parser.decodeFromAssets("welfare_go_draw.svga", new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                        // Skips the update when the bound view field has been
                                        // cleared by the time decoding finishes.
                                        if (svgaGoDraw == null) {
                                            return;
                                        }
                                        svgaGoDraw.setVisibility(View.VISIBLE);
                                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                        // The loaded bitmap replaces the image keyed "pic_item"
                                        // inside the animation, so the same asset shows a
                                        // different picture for each draw.
                                        dynamicEntity.setDynamicImage(finalBitmap, "pic_item");
                                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                        svgaGoDraw.setImageDrawable(drawable);
                                        svgaGoDraw.setLoops(0);
                                        svgaGoDraw.startAnimation();
                                    }

                                    @Override
                                    public void onError() {
                                    }
                                }, list -> {
                                });
                            });
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }).start();
                }
            }

            @Override
            public void onError() {
                try {
                    if (svgaGoDraw != null) {
                        svgaGoDraw.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void setEntrance() {
        // Both entries are fetched independently, and each updates its own views when its callback
        // fires.
        getLastExchangeFragment();
        getLastDrawInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.onDrawDone onDrawDone) {
        // Refetches both entries after a draw completes, without waiting for the next resume.
        setEntrance();
    }

    private void startDanmu(List<Barrage> barrageList) {
        // An empty or null list leaves the barrage untouched. A non-empty list is loaded and
        // started after setStop(true).
        if (barrageList != null && barrageList.size() > 0) {
            mIndexBarrage.setStop(true);
            mIndexBarrage.setSentenceList(barrageList);
            mIndexBarrage.startBarrageView();
        }
    }

    private void closeDanmu() {
        // Called from onPause; it passes false to setStop, the opposite value to the one
        // startDanmu sets.
        mIndexBarrage.setStop(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        closeDanmu();
    }

    private void showCardCompose(){
        // The draw-card entry is only considered when Constant.IS_SKIN is set.
        if (!Constant.IS_SKIN){
            return;
        }
        if (mTvDrawCard.getVisibility() != View.VISIBLE) {
            int times = SpCardCompose.getDrawCardShowTimes();
            // Shown once the stored count exceeds 2, meaning 3 or more. This method never hides
            // the entry again.
            if (times > 2) {
                mTvDrawCard.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void guideComposeCard(GuideCardComposeEvent event){
        // Stores the dialog flag before making the entry visible and showing the guide dialog, so
        // the saved state is set even if the dialog is dismissed at once.
        SpCardCompose.setOpenCardComposeDialog(true);
        mTvDrawCard.setVisibility(View.VISIBLE);
        CardComposeDialogUtil.showEntranceDialog(getContext());
    }
}

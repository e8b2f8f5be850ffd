/*
 * Product detail screen. It reads a Product from KEY_PRODUCT and shows a header (logo, name, price
 * in score, join count and an optional info-flow ad) above a list of detail images. The user can
 * share, toggle collect, or start an exchange. Exchange checks score against the price, then
 * activity against the required level, before a confirm dialog opens ExchangeInfoActivity. Collect
 * flips local state only inside the model's callback. finish always returns RESULT_CODE with the
 * change flag, position and pid so the caller can update its list. A SwitchMainTabbEvent on the
 * event bus also closes the screen.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.ProductDetailAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.SwitchMainTabbEvent;
import com.pritania.model.CollectCenterModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.utils.AppStoreHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailActivity extends BaseActivity {

    @BindView(R.id.rv_picture)
    RecyclerView mRvPicture;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    private Product mProduct;
    private ProductDetailAdapter mAdapter;
    public static String KEY_PRODUCT = "KEY_PRODUCT";
    public static int REQUEST_CODE = 7788;
    public static int RESULT_CODE = 9922;

    /**
     * Extra keys of the result intent that finish builds for the caller.
     */
    public static String COLLECT_STATE_CHANGE = "COLLECT_STATE_CHANGE";
    public static String PRODUCT_PID = "PRODUCT_PID";
    public static String PRODUCT_POSITION = "PRODUCT_POSITION";

    /**
     * These live in the adapter's header layout, not the activity layout, so initLayout looks them
     * up by hand instead of binding them.
     */
    ImageView mIvLogo;
    TextView mTvTitle;
    TextView mTvNeedScore;
    FrameLayout flAd;

    int pid;
    int productPosition;
    private TextView tvCount;

    @BindView(R.id.iv_product_collect)
    ImageView ivProductCollect;
    private boolean collect;

    /**
     * Flips on every successful toggle, so collecting and then uncollecting leaves it false and
     * the caller sees no net change.
     */
    boolean collectStateChange = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initLayout() {
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        // -1 when the caller sent no position; finish passes it back unchanged.
        productPosition = getIntent().getIntExtra(PRODUCT_POSITION, -1);
        // With no product the screen stays open but empty, and finish later reports pid 0 and no
        // change.
        if (mProduct == null) {
            ToastUtil.show("没找到商品详情页，请重新尝试哦~");
            return;
        }
        EventBusHelper.register(this);
        StatisticsHelper.onEvent(this, "product_detail", mProduct.getName());

        collect = mProduct.isCollect();
        pid = mProduct.getPid();

        initToolbar();
        // false so the initial icon is set without the success toast.
        initCollectState(false);

        View headView = getLayoutInflater().inflate(R.layout.head_product_detail, null, false);

        mIvLogo = headView.findViewById(R.id.iv_logo);
        mTvTitle = headView.findViewById(R.id.tv_title);
        mTvNeedScore = headView.findViewById(R.id.tv_need_score);
        tvCount = headView.findViewById(R.id.tv_join_in_count);
        flAd = headView.findViewById(R.id.fl_ad);

        // %d needs an integer type from getConvertCount, or String.format throws
        // IllegalFormatConversionException.
        tvCount.setText(String.format("已有%d人参与", mProduct.getConvertCount()));
        if (!AppStoreHelper.isAppStore(this)) {
            InfoFlowAdHelper.initAd(this, flAd);
        }
        mAdapter = new ProductDetailAdapter();
        mRvPicture.setLayoutManager(new LinearLayoutManager(this));
        mRvPicture.setAdapter(mAdapter);
        // The header occupies adapter position 0, above the image rows.
        mAdapter.addHeaderView(headView);

        ImageUtils.loadImgByUrl(mIvLogo, mProduct.getImg());
        mTvTitle.setText(mProduct.getName());
        double amount = mProduct.getAmount();
        // stripTrailingZeros turns 200.0 into 2E+2 and toPlainString prints it as "200", while
        // 12.5 stays "12.5".
        BigDecimal n = new BigDecimal(amount).stripTrailingZeros();
        mTvNeedScore.setText(n.toPlainString());
        // With no image string the list shows only the header, without the fixed bottom image
        // either.
        if (!TextUtils.isEmpty(mProduct.getImgs())) {
            mAdapter.setNewData(strToList(mProduct.getImgs()));
        }
    }

    /**
     * StringTokenizer skips empty tokens, so "a,,b" gives [a, b], and the fixed bottom banner URL
     * is always appended last: [a, b, bottom].
     */
    public List<String> strToList(String imgs) {
        List<String> url = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(imgs, ",");
        int tokenCount = tokenizer.countTokens();
        for (int i = 0; i < tokenCount; i++) {
            url.add(tokenizer.nextToken());
        }
        url.add("http://www.shop-assets.example/static/product_bottom.png");
        return url;
    }




    private void initToolbar() {
        mToolbar.setNavigationOnClickListener((view) -> finish());
    }

    @OnClick({R.id.iv_share, R.id.iv_product_collect, R.id.tv_play})
    public void onViewClicked(View view) {
        // Per-id guard on top of the binder's click debouncing.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_share:
                shareApp();
                // The share runs first; when OPEN_SHARE is off, the icon is then hidden for the
                // rest of the screen's life.
                if (!Constant.OPEN_SHARE) {
                    mIvShare.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_product_collect:
                collectProduct();
                break;

            case R.id.tv_play:
                if (mProduct == null) break;
                // For example, a score of 150 against an amount of 200 is short. The dialog then
                // depends on AdConfig.OPEN_AD: with it, an offer to earn score through an ad;
                // without it, a plain notice whose callback does nothing.
                if (ScoreManager.getInstance().getScore() < mProduct.getAmount()) {
                    if (AdConfig.OPEN_AD) {
                        DialogUtil.showGetScoreDialog(this, "水晶不足，赶紧看广告赚水晶吧", String.valueOf(mProduct.getPid()), mProduct.getName());
                    } else {
                        DialogUtil.showFreeDialog(this, "水晶不足，赶紧赚水晶吧", "知道了", false, new CallBack() {
                            @Override public void call(Object object) { }
                        });
                    }
                } else {
                    // With enough score, activity must still reach the configured level. For
                    // example, a need of 10 with 7 earned shows a shortfall of 3, and the exchange
                    // dialog does not open.
                    if (SpActive.getActive() < SpConfig.getNeedActive()) {
                        showActiveDialog("还差" +(SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度免运费包邮到家");
                        return;
                    }
                    showExchangeSkinDialog(mProduct);
                }

                break;
        }
    }

    private void showActiveDialog(String msg) {
        DialogUtil.showGetActiveDialog(this, msg);
    }

    private void showExchangeSkinDialog(Product product) {
        if (product == null) return;
        // Confirming starts ExchangeInfoActivity with mode 1, this product and an empty string.
        DialogUtil.showEnsureExchangeDialog(mActivity, product.getImg(), product.getName(), product.getAmount(), new CallBack() {
            @Override
            public void call(Object object) {
                ExchangeInfoActivity.start(ProductDetailActivity.this, 1, product, "");
            }
        });
    }

    private void shareApp() {
        UmSharePlug.getInstance().share(this, new UmShareListener(this) {
            @Override public void onResult(SHARE_MEDIA share_media) {
                super.onResult(share_media);
            }

            @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                super.onError(share_media, throwable);
            }

            @Override public void onCancel(SHARE_MEDIA share_media) {
                super.onCancel(share_media);
            }
        });
    }

    private void collectProduct() {

        // The current collect flag is sent along; the icon, the toast and collectStateChange
        // change only when the model invokes this callback.
        CollectCenterModel.getInstance().getCollectState(getBaseContext(), pid, collect, new Callable() {
            @Override
            public void call(Object object) {
                collect = !collect;
                initCollectState(true);
                collectStateChange = !collectStateChange;
            }
        });

    }

    private void initCollectState(boolean show) {
        if (collect) {
            ivProductCollect.setImageResource(R.mipmap.ic_collect_light);
            if (show) ToastUtil.showAtCenter("收藏成功，首页刷新可置顶商品");
        } else {
            ivProductCollect.setImageResource(R.mipmap.ic_collect_gray);
            if (show) ToastUtil.showAtCenter("已取消商品置顶");
        }
    }



    /**
     * Overriding finish makes every exit, including toolbar back, system back and the tab-switch
     * event, deliver the result.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(COLLECT_STATE_CHANGE, collectStateChange);
        intent.putExtra(PRODUCT_POSITION, productPosition);
        intent.putExtra(PRODUCT_PID, pid);
        setResult(RESULT_CODE, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * MAIN delivery keeps finish on the UI thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchMainTabbEvent(SwitchMainTabbEvent event) {
        finish();
    }

}

/*
 * Binds exchangeable products in a list with load-more support. Each row shows an image, a name, a
 * whole-number price and an exchanged count. The exchange button's art depends on whether the
 * current score covers the price. Button taps go to the listener along with the row position. A
 * payload bind with R.id.iw_btn restyles only the button.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.cache.guide.SpGuide;
import com.pritania.common.ScoreManager;
import com.pritania.entity.Product;
import com.pritania.listener.WelfareChildClickListener;
import com.pritania.util.ImageUtils;
import com.pritania.util.guide.home.HomeGuideUtil;

import java.math.BigDecimal;
import java.util.List;

public class WelfareAdapter extends BaseQuickAdapter<Product, BaseViewHolder>
        implements LoadMoreModule {
    private FragmentActivity mActivity;
    /**
     * The constructor sets from, and setTabPos sets tabPos. The home guide below appears only when
     * from is 2 and tabPos is 0.
     */
    private int tabPos, from;
    private WelfareChildClickListener simpleListener;


    public WelfareAdapter(FragmentActivity activity, int from, WelfareChildClickListener listener) {
        super(R.layout.item_welfare);
        mActivity = activity;
        this.from = from;
        simpleListener = listener;
    }

    public void setTabPos(int tabPos) {
        this.tabPos = tabPos;
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        ImageView productImage = helper.getView(R.id.ivProduct);
        TextView mName = helper.getView(R.id.tvName);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        TextView mTip = helper.getView(R.id.tv_tip);
        ImageView btnBg = helper.getView(R.id.iw_btn_bg);
        FrameLayout btnView = helper.getView(R.id.iw_btn);
        // The listener is replaced on every bind, and getLayoutPosition is read at tap time, so
        // the reported position matches the row's current place even after items move.
        helper.getView(R.id.iw_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (simpleListener != null) {
                    simpleListener.onItemChildClick(WelfareAdapter.this, helper.getView(R.id.iw_btn)
                            , helper.getLayoutPosition());
                }
            }
        });
        ImageUtils.loadImgByUrl(productImage, item.getImg());
        mName.setText(item.getName());
        // intValue drops any fractional part, so an amount of 120.5 is shown as 120.
        tvPrice.setText(String.valueOf(new BigDecimal(item.getAmount()).intValue()));
        mTip.setText("已兑" + item.getConvertCount());
        // A score below the amount selects the bt_exchange styling. An equal or larger score
        // selects the bt_exchangeaf styling.
        if (ScoreManager.getInstance().getScore() < item.getAmount()) {
            btnBg.setImageResource(R.mipmap.bt_exchange);
            btnView.setBackgroundResource(R.drawable.bg_bt_exchange);
        } else {
            btnBg.setImageResource(R.mipmap.bt_exchangeaf);
            btnView.setBackgroundResource(R.drawable.bg_bt_exchangeaf);
        }
        // 首页引导：仅在首页首个分类的第二项上显示一次
        if (from == 2 && tabPos == 0 && helper.getLayoutPosition() == 1 && !SpGuide.isHomeGuideUsed(mActivity)) {
            // The guide is posted to the view's message queue, so it runs after the current bind
            // rather than during it, pointing at this row's price text and button.
            tvPrice.post(new Runnable() {
                @Override
                public void run() {
                    HomeGuideUtil.getInstance().showGuide1(mActivity, tvPrice, helper.getView(R.id.iw_btn));
                }
            });
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, Product product, List<?> payloads) {
        super.convert(holder, product, payloads);
        // Only the first payload is read, and it must be an Integer or the cast fails. Other
        // payload values change nothing here.
        if (payloads != null && !payloads.isEmpty()) {
            if (((Integer) payloads.get(0)) == R.id.iw_btn) {
                // The score is read again here, so the button reflects the score at refresh time,
                // using the same comparison as the full bind.
                double score = ScoreManager.getInstance().getScore();
                ImageView btnBg = holder.getView(R.id.iw_btn_bg);
                FrameLayout btnView = holder.getView(R.id.iw_btn);
                if (score < product.getAmount()) {
                    btnBg.setImageResource(R.mipmap.bt_exchange);
                    btnView.setBackgroundResource(R.drawable.bg_bt_exchange);
                } else {
                    btnBg.setImageResource(R.mipmap.bt_exchangeaf);
                    btnView.setBackgroundResource(R.drawable.bg_bt_exchangeaf);
                }
            }
        }
    }
}

/*
 * Handles taps on whole rows of a WelfareAdapter product list. Rapid repeat taps are dropped
 * first, and logged-out users are sent to login. A product with detail images opens
 * ProductDetailActivity for a result, with the product and its row position as extras. Otherwise
 * the score and activity gates decide between a score dialog, an activity dialog, or a
 * confirmation dialog that opens an exchange screen. The detail branch is tested first, so
 * products with images skip both gates here.
 */
package com.pritania.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.BaseActivity;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.WelfareAdapter;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;

import java.util.List;

public class WelfareListener implements OnItemClickListener {

    /**
     * Cast to BaseActivity to start the detail screen, show dialogs and start login, so callers
     * must pass a BaseActivity.
     */
    private Context mContext;

    public WelfareListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeat taps on the same view id within FastClickUtil's window end here, before any login
        // or product state is read.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }

        List<Product> productList = ((WelfareAdapter) adapter).getData();
        if (productList == null || productList.size() == 0) {
            return;
        }
        // The score is read once here and used only in the price branch below.
        Product product = productList.get(position);
        double score = ScoreManager.getInstance().getScore();
        // A non-empty imgs value sends the tap to the detail screen; its result returns to the
        // hosting activity under REQUEST_CODE.
        if (!TextUtils.isEmpty(product.getImgs())) {
            ((BaseActivity) mContext).startActivityForResult(new Intent(mContext, ProductDetailActivity.class).putExtra(ProductDetailActivity.KEY_PRODUCT, product)
                    .putExtra(ProductDetailActivity.PRODUCT_POSITION, position), ProductDetailActivity.REQUEST_CODE);
        } else if (score < product.getAmount()) {
            // Example: a score of 40 against an amount of 60 lands here. OPEN_AD chooses between
            // the ad dialog, which gets the pid as a string and the name, and a notice whose
            // callback does nothing.
            if (AdConfig.OPEN_AD) {
                DialogUtil.showGetScoreDialog((BaseActivity) mContext, "水晶不足，赶紧看广告赚水晶吧", String.valueOf(product.getPid()), product.getName());
            } else {
                DialogUtil.showFreeDialog((BaseActivity) mContext, "水晶不足，赶紧赚水晶吧", "知道了", false, new CallBack() {
                    @Override
                    public void call(Object object) {

                    }
                });
            }
        } else {
            // Reached only with enough score. An activity shortfall, such as 30 held of 50 needed,
            // puts 20 in the message.
            if (SpActive.getActive() < SpConfig.getNeedActive()) {
                showActiveDialog("还差" + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度免运费包邮到家");
                return;
            }
            showExchangeSkinDialog(product);
        }
    }

    private void showActiveDialog(String msg) {
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, msg);
    }

    private void showExchangeSkinDialog(Product product) {
        if (product == null) {
            return;
        }
        // On confirm, IS_SKIN selects the skin exchange screen; both screens receive 1 and an
        // empty string.
        DialogUtil.showEnsureExchangeDialog(mContext, product.getImg(), product.getName(), product.getAmount(), new CallBack() {
            @Override
            public void call(Object object) {
                if (Constant.IS_SKIN) {
                    SkinExchangeInfoActivity.start(mContext, 1, product, "");
                } else {
                    ExchangeInfoActivity.start(mContext, 1, product, "");
                }
            }
        });
    }

    /**
     * The lambda handed to LoginActivity posts LoginStatusEvent(true). The null check only matters
     * if the listener was built with a null context.
     */
    private void showLoginDialog() {
        BaseActivity activity = (BaseActivity) mContext;
        if (activity == null) {
            return;
        }
        LoginActivity.start(activity, () -> {
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }
}

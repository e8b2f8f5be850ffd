/*
 * Handles taps on child views inside rows of a WelfareAdapter product list, passing each tap
 * through a chain of gates before offering an exchange. Rapid repeat taps are dropped and a
 * logged-out user is sent to login. Next the product's price is compared with the current score,
 * and the stored activity with the configured requirement; each failing gate shows its own dialog
 * and stops. Only when every gate passes does a confirmation dialog appear, whose confirm opens
 * one of two exchange-info screens chosen by a constant.
 */
package com.pritania.listener;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.pritania.BaseActivity;
import com.pritania.activity.ExchangeInfoActivity;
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

public class WelfareChildClickListener implements OnItemChildClickListener {

    /**
     * Held as a Context but cast to BaseActivity for the score and activity dialogs and for login,
     * so the activity passed in must be a BaseActivity.
     */
    private Context mContext;

    public WelfareChildClickListener(FragmentActivity mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Keyed by the tapped view's id, so a second tap on the same child within FastClickUtil's
        // window is ignored.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }

        // The cast assumes this listener is attached only to a WelfareAdapter, and i indexes its
        // data list directly.
        List<Product> productList = ((WelfareAdapter) baseQuickAdapter).getData();
        if (productList == null || productList.size() == 0) {
            return;
        }
        Product product = productList.get(i);
        // Example: a score of 80 against an amount of 100 lands here. With ads enabled, the dialog
        // gets the pid as a string and the name; otherwise a plain notice with an empty callback
        // is shown.
        if (ScoreManager.getInstance().getScore() < product.getAmount()) {
            if (AdConfig.OPEN_AD) {
                DialogUtil.showGetScoreDialog((BaseActivity) mContext, "水晶不足，赶紧看广告赚水晶吧", String.valueOf(product.getPid()), product.getName());
            } else {
                DialogUtil.showFreeDialog(mContext, "水晶不足，赶紧赚水晶吧", "知道了", false, new CallBack() {
                    @Override
                    public void call(Object object) {

                    }
                });
            }
            return;
        }
        if (SpActive.getActive() < SpConfig.getNeedActive()) {
            // The message carries the shortfall; for example, 50 needed and 30 held gives 20.
            showActiveDialog("还差" + (SpConfig.getNeedActive() - SpActive.getActive()) + "活跃度免运费包邮到家");
            return;
        }
        showExchangeSkinDialog(product);
    }

    private void showActiveDialog(String msg) {
        DialogUtil.showGetActiveDialog((BaseActivity) mContext, msg);
    }

    private void showExchangeSkinDialog(Product product) {
        if (product == null) {
            return;
        }
        // Confirming starts the chosen exchange screen with 1 and an empty string as its extra
        // arguments.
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
     * The lambda handed to LoginActivity posts LoginStatusEvent(true) on the event bus. The null
     * check only matters when the listener was built with a null activity.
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

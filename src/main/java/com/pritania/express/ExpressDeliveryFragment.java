/*
 * Shows a shaking box and today's remaining opens, stored in preferences under a key that includes
 * the date. Tapping open first passes fast-click and login checks. It then shows
 * ExpressDeliveryDialog and saves the count reduced by one. At zero a toast is shown instead.
 */
package com.pritania.express;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.core.login.LoginActivity;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.util.DateUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 拆快递
 */
public class ExpressDeliveryFragment extends BaseFragment {

    /**
     * Computed once when the class loads, so the key keeps the same day for the life of the
     * process; a new day gives an unseen key, which reads as the default of 5.
     */
    private static final String EXPRESS_NUM = "express_delivery" + DateUtil.format("yyyyMMdd", new Date());
    @BindView(R.id.iv_express_bos)
    ImageView ivBox;
    @BindView(R.id.tv_express_num)
    TextView tvExpressNum;
    private int expressNum = 0;

    public static ExpressDeliveryFragment newInstance() {
        return new ExpressDeliveryFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_express_delivery;
    }

    @Override
    protected void initLayout() {
        ivBox.setAnimation(shakeBox());
        expressNum = (int) SPUtils.get(EXPRESS_NUM, 5);
        tvExpressNum.setText("今日可拆次数:" + expressNum);
    }


    private Animation shakeBox() {
        // CycleInterpolator(3) applies a sine over each 2000 ms cycle, so the box swings three
        // times between -9 and 9 degrees around its centre, repeating forever.
        Animation rotateAnimation1 = new RotateAnimation(0, 9,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);

        rotateAnimation1.setInterpolator(new CycleInterpolator(3));
        rotateAnimation1.setRepeatCount(Animation.INFINITE);
        rotateAnimation1.setDuration(2000);
        return rotateAnimation1;
    }

    @OnClick({R.id.tv_open})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // A logged-out user gets the login screen, whose callback posts a login event, and the tap
        // uses up no open.
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        if (view.getId() == R.id.tv_open) {
            if (expressNum > 0) {
                ExpressDeliveryDialog expressDeliveryDialog = new ExpressDeliveryDialog();
                // Non-cancelable, so back presses and outside taps do not close it; only the
                // dialog's own controls do.
                expressDeliveryDialog.setCancelable(false);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(expressDeliveryDialog, "ExpressDialog");
                fragmentTransaction.commitAllowingStateLoss();
                // Pre-decrement stores the new value, so an open is spent as soon as the dialog is
                // committed, whatever it awards.
                SPUtils.put(EXPRESS_NUM, --expressNum);
                tvExpressNum.setText("今日可拆次数:" + expressNum);
            } else {
                ToastUtil.showAtCenter("今日可拆次数已经达到上限,请明日再来!");
            }
        }

    }

    private void showLoginDialog() {
        LoginActivity.start(getContext(), () -> {
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }
}

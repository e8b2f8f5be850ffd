/*
 * Shows entries that each open a different activity and hides or shows some of them based on two
 * global flags. Every tap must pass a click throttle and a login check before it navigates.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.config.Constant;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;

public class GameListFragment extends BaseFragment {

    /**
     * Only these four entries are bound to fields because initLayout changes their visibility; the
     * other three are reached only through the click handler.
     */
    @BindView(R.id.shijie_daka)
    ImageView mIvClockIn;

    @BindView(R.id.sihije_dati)
    ImageView mIvDaTi;

    @BindView(R.id.shijie_one_line)
    ImageView mIvOneLine;

    @BindView(R.id.shijie_card_compose)
    ImageView mIvCardCompose;

    public static GameListFragment newInstance() {
        return new GameListFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_game_list;
    }

    /**
     * Three entries follow AdConfig.OPEN_AD both ways. The card-compose entry is only ever made
     * visible here, so when Constant.IS_SKIN is false it keeps whatever visibility the layout
     * gives it.
     */
    @Override
    protected void initLayout() {
        if (AdConfig.OPEN_AD) {
            mIvClockIn.setVisibility(View.VISIBLE);
            mIvDaTi.setVisibility(View.VISIBLE);
            mIvOneLine.setVisibility(View.VISIBLE);
        } else {
            mIvClockIn.setVisibility(View.GONE);
            mIvDaTi.setVisibility(View.GONE);
            mIvOneLine.setVisibility(View.GONE);
        }
        if (Constant.IS_SKIN) {
            mIvCardCompose.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.shijie_lucky_wheel, R.id.shijie_jika, R.id.shijie_zero_draw, R.id.shijie_daka, R.id.sihije_dati, R.id.shijie_one_line, R.id.shijie_card_compose})
    public void onViewClicked(View view) {
        // The throttle check runs first, so a rejected tap neither opens the login screen nor
        // navigates.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // A logged-out user is sent to login and this tap is not carried out afterwards; the entry
        // has to be tapped again.
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        // An id without a case does nothing. Every id in the @OnClick list has a case, so adding
        // an id there also needs a case here.
        switch (view.getId()) {
            case R.id.shijie_lucky_wheel:
                toLinkPageNormal(LuckyWheelActivity.class);
                break;
            case R.id.shijie_jika:
                toLinkPageNormal(CardCollectActivity.class);
                break;
            case R.id.shijie_zero_draw:
                toLinkPageNormal(RafflePoolActivity.class);
                break;
            case R.id.shijie_daka:
                toLinkPageNormal(ClockInActivity.class);
                break;
            case R.id.sihije_dati:
                toLinkPageNormal(AnswerActivity.class);
                break;
            case R.id.shijie_one_line:
                toLinkPageNormal(OneLineActivity.class);
                break;
            case R.id.shijie_card_compose:
                toLinkPageNormal(CardComposeActivity.class);
                break;
        }
    }


    /**
     * 显示登录dialog
     */
    private void showLoginDialog() {
        // The lambda handed to LoginActivity posts a LoginStatusEvent carrying true through
        // EventBusHelper whenever LoginActivity invokes it.
        LoginActivity.start(getContext(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }
}

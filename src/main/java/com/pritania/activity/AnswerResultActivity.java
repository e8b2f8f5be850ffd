/*
 * Shows the end-of-quiz result and runs a three-step reward flow through a single button whose
 * label also serves as the state. initLayout reads the number of correct answers, computes the
 * crystal total once into coin, sizes the result card and may load an info-flow ad. Each press is
 * first filtered by FastClickUtil, and then the current label picks the action. The first reward
 * video credits coin and changes the label to "翻倍水晶X2". A second video credits coin * 2 and
 * changes it to "再来一局吧", and a press on that label closes the screen.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.model.ScoreModel;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ScreenUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.utils.AppStoreHelper;

public class AnswerResultActivity extends BaseActivity {
    @BindView(R.id.free_answer_result_iv_head)
    ImageView free_answer_result_iv_head;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.btn_lingqu)
    TextView btn_lingqu;
    @BindView(R.id.tv_again)
    TextView tv_again;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.cl_result)
    ConstraintLayout mClResult;

    /**
     * Crystal total computed once in initLayout. Both reward branches read it, and the doubling
     * branch grants and shows coin * 2.
     */
    int coin;

    @Override
    protected int getLayout() {
        return R.layout.activity_free_answer_result;
    }

    @Override
    protected void initLayout() {
        // Correct-answer count from the launching intent. It defaults to 0 when the "success"
        // extra is missing.
        int result = getIntent().getIntExtra("success", 0);
        tv_title.setText(String.format("恭喜你，答对%d题", result));
        // Adds the count to the value returned by ScoreManager.addRandomScore. For example, a
        // return of 20 with 3 correct answers gives coin = 23, and a later doubling shows 46.
        coin = ScoreManager.getInstance().addRandomScore(this) + result;
        tv_point.setText(String.valueOf(coin));
        // This starting label matches neither string that onclick tests for, so the first press
        // always falls to the last branch.
        btn_lingqu.setText("领取答题水晶");

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mClResult.getLayoutParams();
        // Card width is 78% of the screen width, truncated by the int cast: a 1080-pixel screen
        // gives 842.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth() * 0.78);
        mClResult.setLayoutParams(layoutParams);
        if (!AppStoreHelper.isAppStore(this)) {
            InfoFlowAdHelper.initAd(this, mFlAd);
        }
    }

    @OnClick({R.id.tv_again, R.id.btn_lingqu})
    public void onclick(View view) {
        // Repeated taps on the same view id within FastClickUtil's window are dropped, so a double
        // tap cannot start two reward videos from one label state.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_again:
                AnswerResultActivity.this.finish();
                break;
            case R.id.btn_lingqu:
                // The button label is the only record of progress through the flow, so these
                // literals must match the texts set in the onReward callbacks exactly.
                if ("翻倍水晶X2".equals(btn_lingqu.getText())) {
                    AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            StatisticsHelper.onEventObject(AnswerResultActivity.this, "reward_ad_da_ti");
                            // The binding's unbind() sets these view fields to null, and the
                            // reward can arrive after that, hence each null check. The score grant
                            // below runs whether or not the views are still there.
                            if (tv_title != null) {
                                tv_title.setText(String.format("恭喜您！奖励翻倍了，获得%d个水晶", coin * 2));
                            }

                            if (tv_point != null) {
                                tv_point.setText(String.valueOf(coin * 2));
                            }

                            if (btn_lingqu != null) {
                                btn_lingqu.setText("再来一局吧");
                            }
                            if (tv_again != null) {
                                tv_again.setVisibility(View.GONE);
                            }
                            // Grants the doubled amount as its own score record, separate from the
                            // coin already granted by the first reward. The result callback is
                            // empty.
                            new ScoreModel().addScore(
                                    AnswerResultActivity.this,
                                    ScoreModel.ID_ADD_SCORE_4,
                                    String.valueOf(coin * 2),
                                    ScoreModel.TYPE_SCORE_1,
                                    scoreBean -> {
                                    });
                        }
                    });
                } else if ("再来一局吧".equals(btn_lingqu.getText())) {
                    AnswerResultActivity.this.finish();
                } else {
                    // First reward video: on reward it grants coin, then offers doubling by
                    // relabelling the button and showing the again link.
                    AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            StatisticsHelper.onEventObject(AnswerResultActivity.this, "reward_ad_da_ti");
                            if (tv_title != null) {
                                tv_title.setText(String.format("恭喜您！成功领取%d个水晶哦", coin));
                            }

                            if (tv_point != null) {
                                tv_point.setText(String.valueOf(coin));
                            }

                            if (btn_lingqu != null) {
                                btn_lingqu.setText("翻倍水晶X2");
                            }

                            if (tv_again != null) {
                                tv_again.setVisibility(View.VISIBLE);
                            }
                            new ScoreModel().addScore(
                                    AnswerResultActivity.this,
                                    ScoreModel.ID_ADD_SCORE_4,
                                    String.valueOf(coin),
                                    ScoreModel.TYPE_SCORE_1,
                                    scoreBean -> {
                                    });
                        }
                    });
                }

                break;
        }
    }
}

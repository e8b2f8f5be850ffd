/*
 * Runs a draw screen for one product: it reads pid, id and type from the launching Intent, maps
 * type to the category string cType, then sends separate async requests for the remaining draw
 * count, the held fragments with their expiry, and any ongoing session, and each response toggles
 * the same group of action views. Tapping the active slot button plays the go-draw SVGA, and when
 * it finishes the lottery request is sent. The result picks one of three asset animations, and
 * when that animation finishes the counts are refreshed and a result dialog is shown. Opening a
 * new round goes through startNextOrder, paid by coins or by ten rewarded videos counted per pid
 * in SpRanking, and ends by launching RankingActivity and finishing. Back navigation is blocked
 * while either draw animation plays.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.config.Constant;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.DrawLotteryResultBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.FragmentCountBean;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.entity.FragmentRecordData;
import com.pritania.entity.LastQueueInfo;
import com.pritania.entity.RealOrderBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.EventBusObject;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.model.ExchangeModel;
import com.pritania.model.RankingModel;
import com.pritania.model.SignInModel;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MarqueeHelper;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.AppStoreHelper;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentDrawActivity extends BaseActivity {
    /**
     * Extra keys written by start; initLayout reads the same literal strings.
     */
    public static final String KEY_PID = "key_pid";
    public static final String KEY_ID = "key_id";
    public static final String KEY_TYPE = "key_type";
    /**
     * Filled from the Intent in initLayout, with -1 when an extra is absent; initSession may later
     * replace id with the ongoing session's id, which the order and ranking calls then use.
     */
    private int pid = 0;
    private int id = 0;
    /**
     * Product type: 1 and 3 offer coin payment, 2 and any other value offer only the video path,
     * and 8 and 9 also give their own cType values.
     */
    private int type = 0;
    /**
     * Last count from getDrawCount; it is 0 until the first response arrives, so taps on the slot
     * button before then only show the no-draws toast.
     */
    private int drawCount = 0;
    @BindView(R.id.bg_svga_default)
    ImageView ivItem;
    @BindView(R.id.tv_watch_time)
    TextView tvWatchTime;
    @BindView(R.id.rl_watch_video)
    RelativeLayout rlWatchVideo;
    @BindView(R.id.svga_view_go_draw)
    SVGAImageView svgaGoDraw;
    @BindView(R.id.iv_draw_btn_gray)
    ImageView ivDrawBtnGray;
    @BindView(R.id.tv_last_queue_info)
    TextView tvLastQueueInfo;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.tv_marquee)
    TextView mTvMarquee;
    @BindView(R.id.tv_draw_fragment)
    TextView tvDrawFragment;
    @BindView(R.id.svga_puzzle_piece)
    SVGAImageView svgaPuzzlePiece;
    @BindView(R.id.svga_draw_action)
    SVGAImageView svgaDrawAction;
    @BindView(R.id.tv_fragment_draw_count)
    TextView tvFragmentDrawCount;
    @BindView(R.id.tv_coin_count)
    TextView tvCoinCount;
    @BindView(R.id.rl_pay_coin)
    RelativeLayout rlPayCoin;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Set by initProductType before any request, and sent with the count, fragment and draw
     * requests and to PuzzleComposeActivity.
     */
    private String cType;
    /**
     * Non-null only while the last-day expiry countdown runs; initFragmentCount skips all view
     * updates while it exists, so repeated refreshes do not start a second timer.
     */
    private CountDownTimerSupport timerFragment;
    /**
     * Set by reportDrawFragmentOnce so its statistics event goes out at most once per activity
     * instance.
     */
    private boolean isReportDrawFragmentOnce;
    /**
     * Set by initSession when an ongoing record exists. The count and session responses can arrive
     * in either order: if the session arrives first, initDrawCount reads this flag and keeps the
     * round options hidden; if it arrives second, initSession hides them itself.
     */
    private boolean hasOngoingSession;

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_draw;
    }

    @Override
    protected void initLayout() {
        // Registered first so onExchangeEvent can close this screen; onDestroy unregisters it.
        EventBusHelper.register(this);
        pid = getIntent().getIntExtra("key_pid", -1);
        type = getIntent().getIntExtra("key_type", -1);
        id = getIntent().getIntExtra("key_id", -1);
        StatisticsHelper.onEvent(this, "enter_ranking_fragment_draw");
        // Runs before the pid check so that cType is set for every later request.
        initProductType(type);
        // A pid of zero or less stops setup entirely, with no requests, no go-draw callback and no
        // banner, so the layout keeps its defaults.
        if (pid <= 0) {
            ToastUtil.show("商品信息有误");
            return;
        }
        // Sets the starting visibility of the three round-opening controls by type. -1 means the
        // type extra was missing and ends setup. For example, type 3 shows coin payment and type 2
        // hides it; both keep the video option.
        switch (type) {
            case -1:
                ToastUtil.show("商品类型有误");
                return;
            case 1:
            case 3:
                tvNext.setVisibility(View.VISIBLE);
                rlPayCoin.setVisibility(View.VISIBLE);
                rlWatchVideo.setVisibility(View.VISIBLE);
                StatisticsHelper.onEvent(this, "enter_ranking_luck_draw_can_open_next_ranking");
                break;
            case 2:
                tvNext.setVisibility(View.VISIBLE);
                rlPayCoin.setVisibility(View.GONE);
                rlWatchVideo.setVisibility(View.VISIBLE);
                StatisticsHelper.onEvent(this, "enter_ranking_luck_draw_can_open_next_ranking");
                break;
            default:
                tvNext.setVisibility(View.VISIBLE);
                rlPayCoin.setVisibility(View.GONE);
                rlWatchVideo.setVisibility(View.VISIBLE);
                StatisticsHelper.onEvent(this, "enter_ranking_luck_draw_can_open_next_ranking");
                break;
        }

        // Ten rewarded views per pid unlock the video path. With 4 stored, the label reads 4/10;
        // at 10 or more it switches to the exchange-now text, and tapping rl_watch_video then
        // opens a round instead of playing an ad.
        if (SpRanking.getTime(pid) >= 10) {
            tvWatchTime.setText("立即兑换");
        } else {
            tvWatchTime.setText("观看（" + SpRanking.getTime(pid) + "/10）次视频");
        }

        // These four requests answer independently and in any order, and each sets visibility on
        // its own. hasOngoingSession reconciles the count and session results.
        initDrawCount();
        initFragmentCount();
        initSession();
        initMarquee();
        // Only attaches the finish callback; the go-draw animation starts from the slot button
        // tap.
        initGoDraw();
        // The small banner is skipped when AppStoreHelper reports an app-store build.
        if (!AppStoreHelper.isAppStore(this)) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    private void initMarquee() {
        // Builds a single string with one entry per marquee item, each pairing a masked name made
        // from a freshly generated uid with that item, so the names change on each visit.
        StringBuilder stringBuilder = new StringBuilder();
        String[] marqueeArray = MarqueeHelper.getMarqueeArray();
        for (int i = 0; i < marqueeArray.length; i++) {
            stringBuilder.append(String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), marqueeArray[i]));
        }
        mTvMarquee.setText(stringBuilder.toString());
        // A TextView scrolls its marquee only while selected or focused, so these calls set up
        // both states.
        mTvMarquee.setFocusable(true);
        mTvMarquee.setFocusableInTouchMode(true);
        mTvMarquee.setSelected(true);
        mTvMarquee.requestFocus();
        mTvMarquee.requestFocusFromTouch();
    }

    @OnClick({R.id.iv_draw_btn_gray,
            R.id.rl_watch_video, R.id.rl_pay_coin,
            R.id.svga_puzzle_piece, R.id.tv_marquee,
            R.id.tv_rule, R.id.iv_back, R.id.tv_draw_record,R.id.tv_last_queue_info})
    public void onViewClicked(View view) {
        // Debounces by view id; a rapid repeat tap on the same view is dropped before any branch
        // runs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_draw_btn_gray:
                // The lottery request is not sent here. It goes out from initGoDraw's callback
                // when this animation finishes, and the grey button stays hidden until
                // initDrawCount restores it.
                if (drawCount > 0) {
                    ivDrawBtnGray.setVisibility(View.GONE);
                    svgaGoDraw.setVisibility(View.VISIBLE);
                    svgaGoDraw.startAnimation();
                } else {
                    ToastUtil.show("无抽奖次数");
                }
                break;
            case R.id.rl_pay_coin:
                // doTask 1 marks the coin path; the video path passes 2.
                startNextOrder(1);
                break;
            case R.id.rl_watch_video:
                // Once ten views are stored, the tap opens a round with doTask 2; below ten it
                // plays another rewarded ad.
                if (SpRanking.getTime(pid) >= 10) {
                    startNextOrder(2);
                } else {
                    AdManage.getInstance().showRewardVideoAd(FragmentDrawActivity.this, new RewardVideoAdCallBackImpls() {

                        @Override
                        public void onReward() {
                            // The count is saved before the view check, so a reward that completes
                            // after the screen has closed still counts on the next visit.
                            SpRanking.addTime(pid);
                            if (tvWatchTime != null) {//防止没有赋值进行的中途退出
                                if (SpRanking.getTime(pid) < 10) {
                                    tvWatchTime.setText("观看（" + SpRanking.getTime(pid) + "/10）次视频");
                                } else {
                                    tvWatchTime.setText("立即兑换");
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.svga_puzzle_piece:
                // Passes the same cType used by the fragment requests; the trailing 0 is forwarded
                // unchanged.
                PuzzleComposeActivity.launch(this, pid, cType, 0);
                break;
            case R.id.iv_back:
                // Same rule as onKeyDown: leaving is ignored while either draw animation plays, so
                // the draw and result sequence cannot be cut off.
                if (!svgaDrawAction.isAnimating() && !svgaGoDraw.isAnimating()) {
                    finish();
                }
                break;
            case R.id.tv_rule:
                startActivity(new Intent(FragmentDrawActivity.this, H5Activity.class).putExtra(H5Activity.KEY_URL,
                        "http://www.app-host.example/static/html/session_reward_rule_sj_phone.html"));
                break;
            case R.id.tv_draw_record:
                // A null record is ignored and errors are silent, so a failed fetch simply shows
                // no dialog.
                RankingModel.getInstance().getFragmentRecord(this, pid, new CommonCallBack<FragmentRecordData>() {
                    @Override
                    public void onCallBack(FragmentRecordData data) {
                        if (data != null) {
                            DialogUtil.showDrawRecordDialog(getSupportFragmentManager(), data.getList());
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
            case R.id.tv_last_queue_info:
                // Posts the same event type that onExchangeEvent handles by finishing, then opens
                // RankingActivity with id, which may be the ongoing session id set by initSession.
                EventBusHelper.post(new ExchangeEvent());
                RankingActivity.launch(FragmentDrawActivity.this, id, pid);
                break;
            case R.id.tv_marquee:
                // Any tap on the scrolling text opens the exchange detail screen.
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
        }
    }

    /**
     * doTask is 1 for coins and 2 for the video count. Type 2 uses the fragment order and
     * SignInModel.toRanking. Other types use the skin order flow when Constant.IS_SKIN is set and
     * the real order flow otherwise. Every success path launches RankingActivity for the new round
     * id and finishes this screen.
     */
    private void startNextOrder(int doTask) {
        if (type == 2) {
            RankingModel.getInstance().getFragmentOrder(mActivity, id, new CommonCallBack<FragmentOrderBean>() {
                @Override
                public void onCallBack(FragmentOrderBean bean) {
                    if (bean != null) {
                        // Sends "0" plus the order's type, account and num, and forwards doTask; a
                        // non-null result goes to showRankingDialog.
                        SignInModel.getInstance().toRanking(mActivity, "0", String.valueOf(bean.getType()), bean.getAccount(), bean.getNum(), doTask, new CommonCallBack<ExchangeBean>() {
                            @Override
                            public void onCallBack(ExchangeBean bean) {
                                if (bean != null) {
                                    // Only the video path spends the ten stored views; paying with
                                    // coins leaves the count in place.
                                    if (doTask != 1) {
                                        SpRanking.clearTime(pid);
                                    }
                                    showRankingDialog(bean);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            if (Constant.IS_SKIN) {
                ExchangeModel.getInstance().getSkinOrderData(this, id, new CommonCallBack<SkinOrderBean>() {
                    @Override
                    public void onCallBack(SkinOrderBean bean) {
                        if (bean != null) {
                            // Types 8 and 9 pass through unchanged. Any other type becomes 1 when
                            // typeId is non-zero and 4 otherwise: type 5 with typeId 3 gives 1,
                            // and type 5 with typeId 0 gives 4.
                            int exchangeType;
                            if (bean.getType() == 8) {
                                exchangeType = 8;
                            } else if (bean.getType() == 9) {
                                exchangeType = 9;
                            } else {
                                if (bean.getTypeId() != 0) {
                                    exchangeType = 1;
                                } else {
                                    exchangeType = 4;
                                }
                            }
                            // The coin path calls exchangeSkin with the order's contact fields and
                            // shows the server's error text. The video path calls
                            // exchangeNewUserWelfare with a literal 2 and no contact fields, and
                            // its errors show nothing.
                            if (doTask == 1) {
                                ExchangeModel.getInstance().exchangeSkin(FragmentDrawActivity.this, bean.getPid(), bean.getGameType(),
                                        bean.getLoginType(), bean.getPlatform(), bean.getServiceArea(),
                                        bean.getGameId(), bean.getContact(), bean.getRemark(), bean.getContactType(),
                                        bean.getNum(), exchangeType, new CommonCallBackErrorMsg<ExchangeBean>() {
                                            @Override
                                            public void onCallBack(ExchangeBean bean) {
                                                if (bean != null) {
                                                    // Stores the returned integral as the local score
                                                    // and refreshes it app-wide, then posts
                                                    // WelfareStatusEvent through the basiclib
                                                    // EventBusHelper, which is a different helper from
                                                    // the one this screen registers with.
                                                    SpScore.saveScore(bean.getIntegral());
                                                    MyApplication.updateScore();
                                                    com.sw.basiclib.event.base.EventBusHelper.post(new WelfareStatusEvent());
                                                    if (doTask != 1) {
                                                        SpRanking.clearTime(pid);
                                                        setWatchVideoCountTv();
                                                    }
                                                    RankingActivity.launch(mActivity, bean.getId(), pid);
                                                    finish();
                                                } else {
                                                    ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                                                }
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                ToastUtil.show(msg);
                                            }

                                        });
                            } else {
                                ExchangeModel.getInstance().exchangeNewUserWelfare(FragmentDrawActivity.this, bean.getPid(), 2
                                        , bean.getGameType(), bean.getLoginType(), bean.getPlatform(), bean.getServiceArea()
                                        , bean.getGameId(), bean.getNum(), exchangeType, new CommonCallBack<ExchangeBean>() {
                                            @Override
                                            public void onCallBack(ExchangeBean bean) {
                                                if (bean != null) {
                                                    SpScore.saveScore(bean.getIntegral());
                                                    MyApplication.updateScore();
                                                    com.sw.basiclib.event.base.EventBusHelper.post(new WelfareStatusEvent());
                                                    // For the video path, the stored views are cleared
                                                    // and the label reset to 0/10 before this screen
                                                    // finishes.
                                                    if (doTask != 1) {
                                                        SpRanking.clearTime(pid);
                                                        setWatchVideoCountTv();
                                                    }
                                                    RankingActivity.launch(mActivity, bean.getId(), pid);
                                                    finish();
                                                } else {
                                                    ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // Only the skin order fetch reports its failure; the other two order
                        // fetches fail silently.
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                });
            } else {
                // Loads the real order detail by id; RankingModel.startNextOrder then performs the
                // exchange with pid and doTask and hands the ExchangeBean to call.
                RankingModel.getInstance().getRealOrderDetail(id, new CommonCallBack<RealOrderBean>() {
                    @Override
                    public void onCallBack(RealOrderBean bean) {
                        if (bean != null) {
                            RankingModel.getInstance().startNextOrder(mActivity, pid, doTask, bean, new Callable<ExchangeBean>() {
                                @Override
                                public void call(ExchangeBean bean) {
                                    SpScore.saveScore(bean.getIntegral());
                                    MyApplication.updateScore();
                                    com.sw.basiclib.event.base.EventBusHelper.post(new WelfareStatusEvent());
                                    if (doTask != 1) {
                                        SpRanking.clearTime(pid);
                                        setWatchVideoCountTv();
                                    }
                                    RankingActivity.launch(mActivity, bean.getId(), pid);
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }

    /**
     * Same label rule as initLayout and onReward: ten or more stored views show the exchange-now
     * text, otherwise the n/10 progress.
     */
    private void setWatchVideoCountTv() {
        if (SpRanking.getTime(pid) >= 10) {
            tvWatchTime.setText("立即兑换");
        } else {
            tvWatchTime.setText("观看（" + SpRanking.getTime(pid) + "/10）次视频");
        }
    }

    private void initFragmentCount() {
        // Called from initLayout, from onResume (so twice on first open), and after each draw
        // animation and result.
        RankingModel.getInstance().getFragmentCount(this, pid, cType, new CommonCallBack<FragmentCountBean>() {
            @Override
            public void onCallBack(FragmentCountBean bean) {
                if (bean != null) {
                    boolean hasFragment = false;
                    // The fragments map is keyed by position strings "1" to size. Any positive
                    // count sets hasFragment: with {"1":0,"2":2,"3":0} the loop stops at "2".
                    for (int i = 0; i < bean.getFragments().size(); i++) {
                        if (bean.getFragments().get(String.valueOf(i + 1)) > 0) {
                            hasFragment = true;
                            break;
                        }
                    }
                    // When a timer already runs, or no fragment is held, this response changes no
                    // views, so they keep whatever visibility they had.
                    if (timerFragment == null) {
                        if (hasFragment) {
                            // The countdown is in milliseconds. Above one day (86 400 000 ms) it
                            // shows whole days: 200 000 000 ms gives 2. A value between 0 and one
                            // day starts the per-second timer. Exactly one day, or zero and below,
                            // falls to the last branch, which keeps the piece visible but hides
                            // the text.
                            if (bean.getCountDown() > 86400000L) {
                                tvDrawFragment.setText("剩余天数:" + (int) (Math.floor(bean.getCountDown() / 1000 / 60 / 60 / 24)) + "天");
                                tvDrawFragment.setVisibility(View.VISIBLE);
                                svgaPuzzlePiece.setVisibility(View.VISIBLE);
                            } else if (bean.getCountDown() < 86400000L && bean.getCountDown() > 0) {
                                tvDrawFragment.setVisibility(View.VISIBLE);
                                svgaPuzzlePiece.setVisibility(View.VISIBLE);
                                timerFragment = new CountDownTimerSupport(bean.getCountDown(), 1000);
                                timerFragment.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Formats the remaining time as hours, minutes and
                                        // seconds: 3 725 000 ms is 3725 s, shown as 01:02:05.
                                        tvDrawFragment.setText(String.format("%02d:%02d:%02d",
                                                millisUntilFinished / 1000 / 3600,
                                                millisUntilFinished / 1000 % 3600 / 60,
                                                millisUntilFinished / 1000 % 3600 % 60
                                        ));
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Nulling the timer lets the next initFragmentCount act
                                        // again; the fragment text and puzzle piece are hidden
                                        // once it expires.
                                        timerFragment.stop();
                                        timerFragment = null;
                                        tvDrawFragment.setVisibility(View.GONE);
                                        svgaPuzzlePiece.setVisibility(View.GONE);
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
            }

            @Override
            public void onError() {
                // Guards against the views being gone when the error arrives; on error the
                // fragment text and piece are hidden.
                if (tvDrawFragment != null) {
                    tvDrawFragment.setVisibility(View.GONE);
                    svgaPuzzlePiece.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Refreshed after every draw. A positive count hides all the ways to open a new round and
     * shows the active slot button. Zero shows the grey button and, unless a session is ongoing,
     * restores the per-type options set in initLayout.
     */
    private void initDrawCount() {
        // Requests are skipped for a negative pid.
        if (pid < 0) {
            return;
        }
        RankingModel.getInstance().getDrawCount(pid, cType, new CommonCallBack<DrawCountBean>() {
            @Override
            public void onCallBack(DrawCountBean bean) {
                if (bean != null) {
                    tvFragmentDrawCount.setText(String.format("还剩%d次抽奖机会", bean.getCount()));
                    if (bean.getCount() > 0) {
                        rlWatchVideo.setVisibility(View.GONE);
                        rlPayCoin.setVisibility(View.GONE);
                        tvNext.setVisibility(View.GONE);
                        ivDrawBtnGray.setVisibility(View.VISIBLE);
                        // Switches to the active image and hides the go-draw SVGA, so after a draw
                        // the static button replaces the animation.
                        ivDrawBtnGray.setImageResource(R.mipmap.ic_slot_button);
                        svgaGoDraw.setVisibility(View.GONE);
                    } else {
                        ivDrawBtnGray.setVisibility(View.VISIBLE);
                        ivDrawBtnGray.setImageResource(R.mipmap.ic_slot_button_gray);
                        svgaGoDraw.setVisibility(View.GONE);
                        // Repeats initLayout's per-type choice of round options. The -1 case
                        // returns before drawCount is updated.
                        switch (type) {
                            case -1:
                                ToastUtil.show("商品类型有误");
                                return;
                            case 1:
                            case 3:
                                tvNext.setVisibility(View.VISIBLE);
                                rlPayCoin.setVisibility(View.VISIBLE);
                                rlWatchVideo.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                tvNext.setVisibility(View.VISIBLE);
                                rlPayCoin.setVisibility(View.GONE);
                                rlWatchVideo.setVisibility(View.VISIBLE);
                                break;
                            default:
                                tvNext.setVisibility(View.VISIBLE);
                                rlPayCoin.setVisibility(View.GONE);
                                rlWatchVideo.setVisibility(View.VISIBLE);
                                break;
                        }
                        // An ongoing session takes precedence: even with no draws left, no new
                        // round can be opened from here.
                        if (hasOngoingSession) {
                            rlPayCoin.setVisibility(View.GONE);
                            rlWatchVideo.setVisibility(View.GONE);
                            tvNext.setVisibility(View.GONE);
                        }
                    }
                    // Stored after the views are updated, so the tap handler's check matches the
                    // button image now shown.
                    drawCount = bean.getCount();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void initGoDraw() {
        svgaGoDraw.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Sends the draw request for pid and cType only after the go-draw animation
                // completes; a null result returns without changing any view.
                RankingModel.getInstance().doDrawLottery(mActivity, pid, cType, new Callable<DrawLotteryResultBean>() {
                    @Override
                    public void call(DrawLotteryResultBean bean) {
                        if (bean == null) {
                            return;
                        }
                        // Checked in priority order: fragment timeout, then a physical prize, then
                        // more than one fragment or a spring card (magic box), then a single
                        // fragment. For example, three fragments with no prize select the magic
                        // box animation.
                        if (bean.isFragmentTimeOut()) {
                            // The timeout branch posts onDrawDone on the default EventBus and
                            // shows the failure dialog, with no count refresh and no result
                            // animation.
                            EventBus.getDefault().post(new EventBusObject.onDrawDone());
                            DialogUtil.showPuzzleComposeFailedDialog(getSupportFragmentManager());
                        } else if (bean.isExchange()) {//中实物奖
                            initDrawKind("draw_exchange.svga", bean);
                        } else if (bean.getFragments().length > 1) {//多个碎片
                            initDrawKind("draw_magic_box.svga", bean);
                        } else if (bean.isHasSpringCard()) {
                            initDrawKind("draw_magic_box.svga", bean);
                        } else {
                            initDrawKind("draw_fragment.svga", bean);
                        }
                    }
                });
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
    }

    private void initSession() {
        if (pid < 0) {
            return;
        }
        // A non-null record shows its num with the in-progress text, replaces id with the record
        // id, sets hasOngoingSession and hides the round options. A null record or an error only
        // hides the label.
        RankingModel.getInstance().getLastQueueInfo(pid, new CommonCallBack<LastQueueInfo>() {
            @Override
            public void onCallBack(LastQueueInfo bean) {
                if (bean != null) {
                    tvLastQueueInfo.setVisibility(View.VISIBLE);
                    tvLastQueueInfo.setText(bean.getNum() + "   进行中");
                    id = bean.getId();
                    hasOngoingSession = true;
                    rlPayCoin.setVisibility(View.GONE);
                    rlWatchVideo.setVisibility(View.GONE);
                    tvNext.setVisibility(View.GONE);
                } else {
                    tvLastQueueInfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
                tvLastQueueInfo.setVisibility(View.GONE);
            }
        });
    }

    private void initDrawKind(final String svgaName, final DrawLotteryResultBean bean) {
        // Decodes the named asset asynchronously. On success it hides the static ivItem and plays
        // from frame 0. A decode error is ignored, so no animation plays and initResult is never
        // reached.
        SVGAParser parserImpl = new SVGAParser(this);
        parserImpl.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (svgaDrawAction != null) {
                    svgaDrawAction.setVideoItem(svgaVideoEntity);
                    ivItem.setVisibility(View.INVISIBLE);
                    svgaDrawAction.stepToFrame(0, true);
                }
            }
        }, list -> {});
        // The callback is attached right away, before decoding finishes, so it is in place when
        // playback starts. On finish it refreshes counts, rewinds to frame 0 without playing, and
        // passes the same asset name on to initResult.
        svgaDrawAction.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                initDrawCount();
                initFragmentCount();
                svgaDrawAction.stepToFrame(0, false);
                initResult(svgaName, bean);
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
    }

    private void initResult(String svgaName, DrawLotteryResultBean drawLotteryResultBean) {
        // The asset name acts as the result kind, so these cases must match the names chosen in
        // initGoDraw. Magic box and exchange results first play a result SVGA in a dialog; a
        // single fragment goes straight to the result dialog.
        switch (svgaName) {
            case "draw_magic_box.svga":
                DialogUtil.showSVGADialog(getSupportFragmentManager(), "draw_magic_box_result.svga", new
                        SimpleListener() {
                            @Override
                            public void onListen() {
                                initDrawCount();
                                initFragmentCount();
                                // Counts are refreshed again here, after the result animation
                                // dialog, before the fragment and spring card result is shown.
                                DialogUtil.showDrawResultDialog(getSupportFragmentManager(), drawLotteryResultBean
                                        .isHasSpringCard(), drawLotteryResultBean.getFragments());
                            }
                        });
                break;
            case "draw_fragment.svga":
                initDrawCount();
                initFragmentCount();
                DialogUtil.showDrawResultDialog(getSupportFragmentManager(), drawLotteryResultBean.isHasSpringCard(),
                        drawLotteryResultBean.getFragments());
                break;
            case "draw_exchange.svga":
                DialogUtil.showSVGADialog(getSupportFragmentManager(), "draw_exchange_result.svga", new
                        SimpleListener() {
                            @Override
                            public void onListen() {
                                // A physical prize ends this screen and opens the order info
                                // screen for the current id.
                                finish();
                                DrawOrderInfoActivity.launch(mActivity, id);
                            }
                        });
                break;
        }
    }

    /**
     * Puts the three extras under the keys initLayout reads; pid must be positive for the screen
     * to do anything.
     */
    public static void start(Context to, int pid, int id, int type) {
        to.startActivity(new Intent(to, FragmentDrawActivity.class).putExtra(KEY_PID, pid)
                .putExtra(KEY_ID, id).putExtra(KEY_TYPE, type));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false consumes back while either draw animation plays, matching the
            // iv_back rule.
            if (!svgaDrawAction.isAnimating() && !svgaGoDraw.isAnimating()) {
                return super.onKeyDown(keyCode, event);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Despite its name, this shows a toast rather than a dialog. It posts ExchangeEvent, opens
     * RankingActivity for the new round id, and finishes; only the type 2 order path calls it.
     */
    private void showRankingDialog(ExchangeBean bean) {
        ToastUtil.show("新场次开启成功");
        EventBusHelper.post(new ExchangeEvent());
        RankingActivity.launch(this, bean.getId(), pid);
        finish();
    }

    /**
     * Any ExchangeEvent closes this screen on the main thread, including those posted from this
     * screen itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeEvent(ExchangeEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus and stops a running countdown so its ticks no longer update
        // this screen's views.
        EventBusHelper.unregister(this);
        if (timerFragment != null) {
            timerFragment.stop();
        }
        super.onDestroy();
    }

    /**
     * The flag makes repeated calls send the statistics event only once per instance.
     */
    private void reportDrawFragmentOnce() {
        if (isReportDrawFragmentOnce) {
            return;
        }
        isReportDrawFragmentOnce = true;
        StatisticsHelper.onEvent(this, "ranking_fragment_draw");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes fragment state on each return, for example from PuzzleComposeActivity; the
        // timer guard in initFragmentCount keeps a running countdown from being duplicated.
        initFragmentCount();
    }

    private void initProductType(int type) {
        // For example, type 8 gives "2", type 9 gives "3", and any other value, -1 included, gives
        // "1".
        if (type == 8) {
            cType = "2";
        } else if (type == 9) {
            cType = "3";
        } else {
            cType = "1";
        }
    }


}

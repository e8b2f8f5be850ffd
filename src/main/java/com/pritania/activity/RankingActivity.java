/*
 * Shows one ranking session: a three-place podium, the rest of the list, the user's own position
 * and floor count, a countdown to the session end, and buttons that add floors after a reward
 * video. getRankInfo loads the session and fills every view, while addRank and useRushCard post a
 * jump and then redraw from the returned list. checkOnline refetches every three minutes to update
 * the online flags. Fields such as status, takeCount, limit, itemList, beforeRankingCount and
 * afterRankingCount are shared by these callbacks and decide which dialogs and entrances appear.
 * mHandler ticks the countdown once a second and, at zero, switches the page to its finished
 * layout and reloads it.
 */
package com.pritania.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.RankingListNewAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.notice.SpNotice;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.config.Constant;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.dialog.RankRetainDialog;
import com.pritania.dialog.Ranking20PrizeDialog;
import com.pritania.dialog.RankingRemindDialog;
import com.pritania.dialog.RankingUnder20Dialog;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.FragmentCountBean;
import com.pritania.entity.NewRankingBean;
import com.pritania.entity.Product;
import com.pritania.entity.RandomImgBean;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.entity.RankingResultBean;
import com.pritania.entity.RushCardBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.EventBusObject;
import com.pritania.event.ExchangeEvent;
import com.pritania.model.RankingModel;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.GetRushCardCallBack;
import com.pritania.plugs.NewRankingCallBack;
import com.pritania.plugs.RankingResultCallBack;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.Util;
import com.pritania.util.guide.rank.RankGuideUtil;
import com.pritania.util.log.KLog;
import com.pritania.widget.barrage.Barrage;
import com.pritania.widget.barrage.BarrageView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.DpAndPx;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.SimpleOnCountDownTimerListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView titleRight;
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    @BindView(R.id.iv_first_white)
    ImageView mFirstIcon;
    @BindView(R.id.iv_second_white)
    ImageView mSecondIcon;
    @BindView(R.id.iv_third_white)
    ImageView mThirdIcon;
    @BindView(R.id.tv_first_name)
    TextView tvFirstName;
    @BindView(R.id.tv_second_name)
    TextView tvSecondName;
    @BindView(R.id.tv_third_name)
    TextView tvThirdName;
    @BindView(R.id.tv_first_count)
    TextView tvFirstCount;
    @BindView(R.id.tv_second_count)
    TextView tvSecondCount;
    @BindView(R.id.tv_third_count)
    TextView tvThirdCount;
    @BindView(R.id.tv_my_rank_count)
    TextView tvMyCount;
    @BindView(R.id.iv_my_rank_icon)
    ImageView ivMyIcon;
    @BindView(R.id.tv_my_rank_num)
    TextView tvMyNum;
    @BindView(R.id.tv_prize_num)
    TextView tvPrizeNum;
    @BindView(R.id.tv_rank_alert_time)
    TextView tvRankTime;
    @BindView(R.id.tv_ranking_take_count)
    TextView tvRankTakeCount;
    @BindView(R.id.iv_prize_got)
    ImageView ivPrizeGot;
    @BindView(R.id.svga_prize)
    SVGAImageView svgaPrize;
    @BindView(R.id.ar_first_online_tag)
    View firstOnlineTag;
    @BindView(R.id.ar_second_online_tag)
    View secondOnlineTag;
    @BindView(R.id.ar_third_online_tag)
    View thirdOnlineTag;
    @BindView(R.id.tv_exchange_good_name_edit)
    View goodsOrderEditEntrance;
    @BindView(R.id.ar_help_list_entrance)
    RelativeLayout helpListEntrance;
    @BindView(R.id.tv_exchange_good_name)
    TextView mExchangeName;
    @BindView(R.id.sc_rank_body)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_bottom_rush)
    RelativeLayout rlBottomRush;
    @BindView(R.id.svga_go_draw)
    SVGAImageView svgaGoDraw;
    @BindView(R.id.svga_puzzle_piece)
    SVGAImageView svgaPuzzlePiece;

    @BindView(R.id.barrage_ranking)
    BarrageView mBarrage;
    @BindView(R.id.tv_onclick_rush)
    TextView tvOnclickRush;
    @BindView(R.id.cl_my_rank_rush)
    ConstraintLayout rankRushLayout;
    @BindView(R.id.tv_onclick_help)
    TextView tvOnclickHelp;

    @BindView(R.id.scrollView_main)
    View scrollView;
    @BindView(R.id.cl_rank_rush)
    ConstraintLayout clRankRush;
    @BindView(R.id.ar_rush_image)
    ImageView ivRushImage;
    /**
     * Id of the sprint card held by the user, taken from getRushCard. It is 0 when the response
     * has no card, and useRushCard sends it as a string.
     */
    private int cardId = 0;
    /**
     * Last countdown message queued by mHandler. Its arg1 holds the remaining seconds, which
     * addRank and useRushCard read to choose between the last-24-hour layout and the normal one.
     */
    private Message mMessage;

    @BindView(R.id.tv_draw_fragment)
    TextView tvDrawFragment;

    /**
     * Snapshot of the previous ranking list. Each reload compares the new rows with it to carry
     * the online flags forward: a row whose count grew since the snapshot is marked online.
     */
    private List<NewRankingBean.Item> itemList = new ArrayList<>();
    /**
     * Observable.interval in checkOnline emits its first tick at once. This flag skips that tick,
     * because getRankInfo has just loaded the same list.
     */
    private boolean isFirstCheck = true;

    /**
     * Subscription of the three-minute online check. onDestroy disposes it.
     */
    private Disposable mDisposable;
    /**
     * Jumps the server says are ready to take, read from each non-finished response. doRushRank
     * calls addRank directly while it is above 0, and freshFinishStatus sets it to -1.
     */
    private int takeCount = 0;
    /**
     * Remaining attempts this round, shown in tvRankTakeCount and in the back-press dialogs.
     * freshFinishStatus sets it to -1, and getRankHelpList passes limit == -1 to the help list
     * dialog as a flag.
     */
    private int limit = 0;
    /**
     * Session status from the server. Every branch in this class treats 2 and 3 as a finished
     * session, and only status 2 triggers receiveReward in getRankInfo. rushCardStatus is
     * described at its switch in onViewClicked.
     */
    private int status, rushCardStatus;
    /**
     * Session id from KEY_ID. -1 means the extra was missing, and initLayout then closes the page
     * through noFindExchangeInfo.
     */
    private int mId = -1;
    /**
     * Value from KEY_PID. It is 1 for the ticket rule pages, it is passed to the draw, fragment
     * and puzzle requests, and a negative value makes initDrawEntrance skip its request.
     */
    private int mPid = -1;

    String img = "";
    private RankingListNewAdapter rankingListAdapter;

    public static final String KEY_ID = "key_id";
    public static final String KEY_PID = "key_pid";
    /**
     * Countdown for the puzzle fragment entrance. Only one exists at a time, and onFinish resets
     * it to null so a later getFragmentCount can start a new one.
     */
    private CountDownTimerSupport timerFragment;
    /**
     * Floor counts before and after the latest jump. When a jump takes the count from below 20 to
     * 20 or more, the prize dialog opens once, and the two are then set equal. A
     * beforeRankingCount of 0 also picks the first back-press dialog.
     */
    private int beforeRankingCount = 0;
    private int afterRankingCount = 0;
    /**
     * Session number from the server. It is shown as the page title, keys the per-session prize
     * flag in SpRanking, and is passed to the prize dialog and the exchange pages.
     */
    private String sessionNum = "";
    /**
     * Count of the last row handed to the adapter, after the podium rows are removed.
     * onBackPressed tells the user that lastCount + 1 floors reach the top ten.
     */
    private int lastCount = 0;
    /**
     * Product category string derived from type by initProductType. It is sent with the draw
     * count, fragment count and puzzle requests.
     */
    private String cType;
    /**
     * Product type from the first successful load. 0 means not loaded yet, and later loads never
     * change it.
     */
    int type = 0;

    /**
     * Countdown driver. Each message's arg1 is the remaining seconds, and each tick posts a new
     * message one second later with one second less.
     */
    private Handler mHandler = new Handler() {

        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (tvRankTime != null) {
                // Worked example: arg1 = 3725 gives 3725 / 3600 = 1 hour and 3725 % 3600 = 125, so
                // 125 / 60 = 2 minutes and 125 % 60 = 5 seconds, shown as 01:02:05.
                tvRankTime.setText(String.format("%02d:%02d:%02d", msg.arg1 / 3600, msg.arg1 % 3600 / 60, msg.arg1 % 3600 % 60));
                // A new message is taken because the one being handled is recycled by the looper
                // after dispatch. The decremented count is copied into it and kept in mMessage for
                // other methods to read.
                mMessage = obtainMessage();
                mMessage.arg1 = (--msg.arg1);
                // With 1 second left, the label first shows 00:00:01 and the count then drops to 0
                // in the same call, so this branch overwrites it with 00:00:00 at once.
                if (msg.arg1 <= 0) {
                    tvRankTime.setText("00:00:00");
                    // At zero the rush controls are hidden first, then the session is reloaded as
                    // a refresh so the final status, and for status 2 the reward claim, are
                    // fetched.
                    freshFinishStatus();
                    getRankInfo(true);
                    if (mHandler != null) {
                        // Drops any tick still queued so the finished countdown posts nothing
                        // further.
                        mHandler.removeCallbacksAndMessages(null);
                    }
                } else {
                    sendMessageDelayed(mMessage, 1000);
                }
            }
        }
    };

    @Override
    protected void initLayout() {
        // Registration is needed for the three @Subscribe methods below, and onDestroy unregisters
        // it.
        EventBusHelper.register(this);
        StatisticsHelper.onEvent(this, "enter_ranking");
        setStatusBarDarkFont(false);
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras default to -1 when launch was not used to build the intent.
            mId = intent.getIntExtra(KEY_ID, -1);
            mPid = intent.getIntExtra(KEY_PID, -1);
        }

        // Without a session id there is nothing to load, so a toast explains this and the activity
        // is finished.
        if (mId == -1) {
            noFindExchangeInfo();
        }


        // This sets the default header creator on the SmartRefreshLayout class, not on this layout
        // alone. Headers get transparent and white theme colors and hide the last refresh time.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.transparent, R.color.white);//全局设置主题颜色
            return new ClassicsHeader(context).setEnableLastTime(false);//指定为经典Header
        });

        // Pull-to-refresh reloads with isRefresh true, so online flags are carried over from
        // itemList instead of being drawn at random again.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getRankInfo(true));


        // The toolbar arrow goes through onBackPressed so the retain dialogs apply to it too.
        mToolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });

        titleRight.setOnClickListener(v -> {
            String sanguoSkin = "http://www.rank-rules.example/static/html/ranking_rule_sj_game.html";
            String sanguoPhone = "http://www.rank-rules.example/static/html/ranking_rule_sj_phone.html";
            String guessSkin = "http://www.rank-rules.example/static/html/ticket_rule_sj_game.html";
            String guessPhone = "http://www.rank-rules.example/static/html/ticket_rule_sj_phone.html";
            // A mPid of 1 picks the ticket rule pair and any other value the ranking rule pair.
            // Constant.IS_SKIN then selects one page within the pair, and the chosen page opens in
            // H5Activity.
            startActivity(new Intent(this, H5Activity.class)
                    .putExtra(H5Activity.KEY_URL, mPid == 1 ?
                            (Constant.IS_SKIN ? guessSkin : guessPhone) :
                            (Constant.IS_SKIN ? sanguoSkin : sanguoPhone)));

        });

        // The adapter is attached before the first load because every load callback passes its
        // rows to rankingListAdapter.
        rankingListAdapter = new RankingListNewAdapter();
        rvRanking.setLayoutManager(new LinearLayoutManager(this));
        rvRanking.setAdapter(rankingListAdapter);

        // The first load uses isRefresh false. It randomizes online flags, fetches the fragment
        // count and starts checkOnline, which a pull-to-refresh does not do again.
        getRankInfo(false);
        // Loads the sprint card state that the cl_my_rank_rush click branches on.
        getRushCard();

        initMarquee();

        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showInsertAd(this, null);
        }
    }

    /**
     * The work is posted to scrollView so it runs after the pending layout pass, once the views
     * handed to the guide have sizes. isRankFinish is true for status 2 or 3, and the list order
     * is scrollView, rush image, countdown label, rush button.
     */
    private void showRankGuide(boolean isRankFinish) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                List<View> viewList = new ArrayList<>();
                viewList.add(scrollView);
                viewList.add(ivRushImage);
                viewList.add(tvRankTime);
                viewList.add(clRankRush);
                RankGuideUtil.showRankGuide1(mActivity, isRankFinish, viewList);
            }
        });
    }


    @OnClick({R.id.ar_help_list_entrance, R.id.ll_ranking_help, R.id.tv_exchange_good_name_edit,
            R.id.cl_rank_rush, R.id.svga_prize, R.id.tv_onclick_help, R.id.iv_prize_got,
            R.id.svga_go_draw, R.id.cl_my_rank_rush, R.id.svga_puzzle_piece})
    public void onViewClicked(View view) {
        // A click that FastClickUtil reports as a quick repeat for the same view id is dropped.
        // This stops a double tap from starting two ads or two requests.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ar_help_list_entrance:
                getRankHelpList();
                break;

            case R.id.ll_ranking_help:
                // Same page choice as the toolbar's right title: mPid 1 with Constant.IS_SKIN
                // picks one of the four rule pages.
                String sanguoSkin = "http://www.rank-rules.example/static/html/ranking_rule_sj_game.html";
                String sanguoPhone = "http://www.rank-rules.example/static/html/ranking_rule_sj_phone.html";
                String guessSkin = "http://www.rank-rules.example/static/html/ticket_rule_sj_game.html";
                String guessPhone = "http://www.rank-rules.example/static/html/ticket_rule_sj_phone.html";

                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, mPid == 1 ?
                                (Constant.IS_SKIN ? guessSkin : guessPhone) :
                                (Constant.IS_SKIN ? sanguoSkin : sanguoPhone)));
                break;
            case R.id.tv_onclick_help:
                // Opens the copy dialog with the help text that Util builds for this session id.
                DialogUtil.showRankingCopyDialog(getSupportFragmentManager(), Util.getHelpStr(mId));
                break;
            case R.id.tv_exchange_good_name_edit:
                // Type 2 opens the fragment exchange info editor. For other types the editor is
                // chosen by Constant.IS_SKIN, and it opens only when a session id is known.
                if (type == 2) {
                    FragmentExchangeInfoUpdateActivity.launch(mActivity, mId);
                } else {
                    if (mId != -1) {
                        if (Constant.IS_SKIN) {
                            ModifySkinOrderInfoActivity.start(this, mId);
                        } else {
                            ExchangeInfoUpdateActivity.start(this, mId);
                        }
                    }
                }
                break;
            case R.id.cl_rank_rush:
                doRushRank();
                break;
            case R.id.iv_prize_got:
                // Shown in place of the treasure box once this session's prize was already taken.
                ToastUtil.show("本场已领垒楼奖励");
                break;
            case R.id.cl_my_rank_rush:
                // rushCardStatus comes from getRushCard. 1 means a card is available, 2 means it was
                // used this session, and 3 means the user has none and is pointed to the raffle pool.
                switch (rushCardStatus) {
                    case 1:
                        // Case 1 asks for confirmation, then plays a reward video. Only on the
                        // reward does it report the first video, play the zoom animation and, once
                        // that animation's listener fires, call useRushCard. A cancelled dialog or
                        // an unfinished video spends no card.
                        DialogUtil.showRankingRemindDialog(getSupportFragmentManager(), "", "", "确定使用冲刺卡吗？", "看广告使用冲刺卡", "暂不使用", new RankingRemindDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                AdManage.getInstance().showRewardVideoAd(RankingActivity.this, new RewardVideoAdCallBackImpls() {
                                    @Override
                                    public void onReward() {
                                        reportWatchRewardVideoOnce();
                                        DialogUtil.showSVGADialog(getSupportFragmentManager(), "zoom.svga", new SimpleListener() {
                                            @Override
                                            public void onListen() {
                                                //使用冲刺卡
                                                useRushCard();
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case 2:
                        ToastUtil.show("冲刺卡本场次已经使用");
                        break;
                    case 3:
                        // Case 3 explains that a card adds a random 20 to 50 floors, and
                        // confirming opens the raffle pool page.
                        DialogUtil.showRankingRemindDialog(getSupportFragmentManager(), "冲刺卡", "用户使用冲刺卡可以随机获得 20~50层楼层", "", "前往获取", "", new RankingRemindDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                RafflePoolActivity.launch(mActivity);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    default:
                        break;
                }
                break;
            case R.id.svga_prize:
                // At 20 or more floors the prize dialog opens directly, and the statistics event
                // is sent first.
                if (afterRankingCount >= 20) {
                    StatisticsHelper.onEvent(this, "ranking_20_send_skin");
                    showRanking20PrizeDialog();
                } else {
                    // The dialog names the floors still missing, for example afterRankingCount 13
                    // gives 20 - 13 = 7. Confirming goes through doRushRank, so the usual status
                    // and attempt checks apply.
                    String content = String.format("再垒<font color='#582DCF'> %d </font>楼必得", 20 - afterRankingCount);
                    DialogUtil.showRankingUnder20Dialog(this, content, new RankingUnder20Dialog.Listener() {
                        @Override
                        public void onConfirm() {
                            doRushRank();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            case R.id.svga_go_draw:
                // Opens the draw page with mPid, the session id and the product type from the
                // first load.
                FragmentDrawActivity.start(mActivity, mPid, mId, type);
                break;
            case R.id.svga_puzzle_piece:
                // cType is only set after the first load returns, so this entrance depends on
                // initProductType having run.
                PuzzleComposeActivity.launch(mActivity, mPid, cType, 3);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog receives the session number, mPid and type. When a product is confirmed, the
     * exchange info page for the current Constant.IS_SKIN value opens with source 6, that product
     * and the session number.
     */
    private void showRanking20PrizeDialog() {
        DialogUtil.showRanking20PrizeDialog(this, sessionNum, mPid, type, new Ranking20PrizeDialog.Listener() {
            @Override
            public void onConfirm(Product product) {
                if (Constant.IS_SKIN) {
                    SkinExchangeInfoActivity.start(RankingActivity.this, 6, product, sessionNum);
                } else {
                    ExchangeInfoActivity.start(RankingActivity.this, 6, product, sessionNum);
                }
            }
        });
    }


    /**
     * Fetches random images and builds the scrolling congratulation lines from them. Each line
     * pairs one image with a fixed prize label of the same index and a masked, generated user id.
     */
    private void initMarquee() {
        RankingModel.getInstance().getRandomImg(this, new CommonCallBack<RandomImgBean>() {
            @Override
            public void onCallBack(RandomImgBean bean) {
                if (bean != null) {
                    String[] names = new String[]{
                            "iPhone 13 pro 银色",
                            "时代少年团惊喜盲盒",
                            "王俊凯抱枕",
                            "《难哄》",
                            "《池焰》",
                            "TNT明星应援斜挎包",
                            "TNT应援宝盒",
                            "宋亚轩玩偶",
                            "鞠婧祎应援宝盒",
                            "马嘉祺玩偶",
                            "HUWWEI Mate 40 pro",
                            "TNT少年团签名",
                            "TNT荧光应援棒",
                            "iPhone 13 粉色",
                            "OPPO K9x 5G",
                            "《奶油味暗恋》",
                            "宋亚轩同款珍珠手链",
                            "鞠婧祎签名照",
                            "肖战应援宝盒",
                            "宋亚轩签名照"
                    };
                    ArrayList<Barrage> mList = new ArrayList<>();
                    // Caps the count at the 20 labels so names[i] stays in range. For example, 7
                    // images give 7 lines and 30 images give 20.
                    int max = 20 >= bean.getList().size() ? bean.getList().size() : 20;
                    for (int i = 0; i < max; i++) {
                        // CommonUtil.genUid is called once per line and then masked by
                        // DesensitizationUtils.getShowName, and the image at index i goes with
                        // label i.
                        Barrage b = new Barrage(String.format("恭喜用户%s获得%s", DesensitizationUtils.getShowName(CommonUtil.genUid()), names[i]), bean.getList().get(i));
                        mList.add(b);
                    }
                    // The barrage is stopped before its list is replaced and then started again
                    // with the new lines.
                    if (mList.size() > 0) {
                        mBarrage.setStop(true);
                        mBarrage.setSentenceList(mList);
                        mBarrage.startBarrageView();
                    } else {
                        // An empty image list sends the request again. A null bean ends here with
                        // no retry.
                        initMarquee();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Shows the 20-floor treasure box beside the list in one of three states: open box, progress
     * toward 20, or already collected. It only acts when canPopTower returns result code 1,
     * otherwise the views keep their previous state.
     */
    private void initFloatBox() {
        RankingModel.getInstance().canPopTower(new CommonCallBack<Result>() {
            @Override
            public void onCallBack(Result result) {
                if (result != null && result.getResultCode() == 1) {
                    // A finished session (status 2 or 3) hides the box, its progress text and the
                    // collected icon.
                    if (status != 3 && status != 2) {
                        if (afterRankingCount >= 20) {
                            // SpRanking keeps a collected flag per session number. Before it is
                            // set, the box plays open_treasure.svga and the progress text is
                            // hidden.
                            if (!SpRanking.getPrize(sessionNum)) {
                                svgaPrize.setVisibility(View.VISIBLE);
                                tvPrizeNum.setVisibility(View.GONE);
                                ivPrizeGot.setVisibility(View.GONE);
                                new SVGAParser(RankingActivity.this).decodeFromAssets("open_treasure.svga", new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity videoItem) {
                                        if (svgaPrize != null) {
                                            svgaPrize.setVideoItem(videoItem);
                                            svgaPrize.setVisibility(View.VISIBLE);
                                            svgaPrize.setLoops(0);
                                            svgaPrize.startAnimation();
                                        }
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                }, models -> {

                                });
                            } else {
                                // Null checks guard these views because this runs in a network
                                // callback.
                                if (svgaPrize != null) {
                                    svgaPrize.setVisibility(View.GONE);
                                }

                                if (tvPrizeNum != null) {
                                    tvPrizeNum.setVisibility(View.GONE);
                                }
                                if (ivPrizeGot != null) {
                                    ivPrizeGot.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Below 20 floors the box shows progress, for example
                            // afterRankingCount 13 shows 13/20, and plays flow_treasure.svga.
                            svgaPrize.setVisibility(View.VISIBLE);
                            tvPrizeNum.setVisibility(View.VISIBLE);
                            tvPrizeNum.setText(afterRankingCount + "/20");
                            ivPrizeGot.setVisibility(View.GONE);
                            new SVGAParser(RankingActivity.this).decodeFromAssets("flow_treasure.svga", new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    if (svgaPrize != null) {
                                        svgaPrize.setVideoItem(videoItem);
                                        svgaPrize.setVisibility(View.VISIBLE);
                                        svgaPrize.setLoops(0);
                                        svgaPrize.startAnimation();

                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            }, models -> {
                            });
                        }
                    } else {
                        ivPrizeGot.setVisibility(View.GONE);
                        svgaPrize.setVisibility(View.GONE);
                        tvPrizeNum.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onError() {
                // A failed request hides the box, its text and the collected icon alike.
                ivPrizeGot.setVisibility(View.GONE);
                svgaPrize.setVisibility(View.GONE);
                tvPrizeNum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adds floors after a reward video, and does nothing for a finished session. It prefers jumps
     * already granted (takeCount), then converts remaining attempts (limit). With neither left, it
     * shows when attempts refresh.
     */
    private void doRushRank() {
        if (status != 2 && status != 3) {
            if (takeCount > 0) {
                // A ready jump only needs the video before addRank posts it.
                AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {

                    @Override
                    public void onReward() {
                        reportWatchRewardVideoOnce();
                        addRank();
                    }
                });
            } else if (limit > 0) {
                // With attempts left but no ready jump, addJump is requested after the video.
                // addRank runs only if the returned takeCount is above 0.
                AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        reportWatchRewardVideoOnce();
                        // takeCount is read again when the reward arrives, after the video has
                        // played.
                        if (takeCount == 0) {
                            RankingModel.getInstance().addJump(RankingActivity.this, mId, true, new NewRankingCallBack() {
                                @Override
                                public void OnRankingInfo(NewRankingBean newRankingBean) {
                                    takeCount = newRankingBean.getTakeCount();
                                    if (takeCount > 0) {
                                        addRank();
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    }
                });
            } else {
                // Builds a 0 to 23 hour: AM keeps Calendar.HOUR (0 to 11) and PM adds 12, so 3 PM
                // gives 15. Hours 0 to 7 name today's 08:00, 8 to 15 today's 16:00, and 16 to 23
                // the next day's 00:00. For example, 15:59 gives hour 15 and the 16:00 message.
                int hour;
                Calendar calendar = Calendar.getInstance();
                if (calendar.get(Calendar.AM_PM) == 0) {
                    hour = calendar.get(Calendar.HOUR);
                } else {
                    hour = calendar.get(Calendar.HOUR) + 12;
                }
                if (hour <= 7) {
                    DialogUtil.showRankingTimeOutDialog(this, "啊噢~本时段的垒楼次数已经用完咯，<b><font color=\"#F25250\">今日08:00</font></b>会再次刷新垒楼次数，记得来保卫名次噢~", "确定");
                } else if (hour <= 15) {
                    DialogUtil.showRankingTimeOutDialog(this, "啊噢~本时段的垒楼次数已经用完咯，<b><font color=\"#F25250\">今日16:00</font></b>会再次刷新垒楼次数，记得来保卫名次噢~", "确定");
                } else {
                    DialogUtil.showRankingTimeOutDialog(this, "啊噢~本时段的垒楼次数已经用完咯，<b><font color=\"#F25250\">次日00:00</font></b>会再次刷新垒楼次数，记得来保卫名次噢~", "确定");
                }
            }
        }
    }

    private void getRushCard() {
        // A non-positive id skips the request, so rushCardStatus keeps its earlier value, 0 at
        // start.
        if (mId > 0) {
            // The true argument is passed on to RankingModel.getRushCard with the id, and a null
            // bean leaves the old state.
            RankingModel.getInstance().getRushCard(this, String.valueOf(mId), true, new GetRushCardCallBack() {
                @Override
                public void onRushCard(RushCardBean rushCardBean) {
                    if (rushCardBean == null) {
                        return;
                    }
                    rushCardStatus = rushCardBean.getStatus();
                    KLog.d("getRushCard  " + rushCardStatus + "  ");
                    // Only status 1 shows the active card image, and every other status shows the
                    // gray one.
                    if (rushCardStatus == 1) {
                        ivRushImage.setImageResource(R.mipmap.bg_my_rank_rush);
                    } else {
                        ivRushImage.setImageResource(R.mipmap.zoom_gray);
                    }

                    RushCardBean.SprintCard sprintCard = rushCardBean.getSprintCard();
                    if (sprintCard != null) {
                        // cardId follows the latest response, 0 when it has no sprint card, so
                        // useRushCard always sends the card the server last reported.
                        cardId = sprintCard.getId();
                    } else {
                        cardId = 0;
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Loads who helped in this session and shows them. limit == -1 is true once freshFinishStatus
     * has run, and the dialog's listener opens the same copy dialog as tv_onclick_help.
     */
    private void getRankHelpList() {
        RankingModel.getInstance().getRankHelpList(this, mId, new Callable<List<RankHelpListInfo>>() {
            @Override
            public void call(List<RankHelpListInfo> rankHelpListInfoList) {
                // 助力列表
                DialogUtil.showHelpListDialog(getSupportFragmentManager(), limit == -1, rankHelpListInfoList, new SimpleListener() {
                    @Override
                    public void onListen() {
                        DialogUtil.showRankingCopyDialog(getSupportFragmentManager(), Util.getHelpStr(mId));
                    }
                });
            }
        });
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void getRankInfo(boolean isRefresh) {
        // Loads the session and redraws the whole page. isRefresh false means the first load; the
        // negated flag goes to RankingModel as its third argument.
        RankingModel.getInstance().getRankingList(this, mId, !isRefresh, true, new NewRankingCallBack() {
            @Override
            public void OnRankingInfo(NewRankingBean newRankingBean) {
                if (newRankingBean == null) {
                    return;
                }

                // type and cType are fixed by the first response, so later loads keep the first
                // value.
                if (type == 0) {
                    type = newRankingBean.getType();
                    initProductType(type);
                }

                // The fragment count is fetched once on first load, after initProductType so cType
                // is set. onDrawDone fetches it again later.
                if (!isRefresh) {
                    getFragmentCount();
                }

                img = newRankingBean.getImg();
                if (!TextUtils.isEmpty(newRankingBean.getName())) {
                    // Two specific prize names are shown as Constant.SIXTY_TICKET_NAME, an empty
                    // name is shown as unknown, and any other name is shown as sent.
                    if (!TextUtils.equals("60点券", newRankingBean.getName()) && !TextUtils.equals("60福券", newRankingBean.getName())) {
                        mExchangeName.setText("奖品:" + newRankingBean.getName());
                    } else {
                        mExchangeName.setText("奖品:" + Constant.SIXTY_TICKET_NAME);
                    }
                } else {
                    mExchangeName.setText("奖品:未知");
                }

                if (newRankingBean.getJumpInfo() != null) {
                    NewRankingBean.JumpInfo jumpInfo = newRankingBean.getJumpInfo();
                    tvMyNum.setText(jumpInfo.getPosition() + "");//名次
                    // A load resets afterRankingCount to the loaded count, so the next jump's
                    // 20-floor check compares against this value.
                    beforeRankingCount = jumpInfo.getCount();
                    tvMyCount.setText(String.valueOf(beforeRankingCount));
                    ImageUtils.loadCornersImage(ivMyIcon, jumpInfo.getImg(), 8);
                    tvMyCount.setText(String.valueOf(jumpInfo.getCount()));
                    // Removes only the element at index 10, so a list of 11 rows becomes 10 and a
                    // list of 12 becomes 11.
                    if (newRankingBean.getList().size() > 10) {
                        newRankingBean.getList().remove(10);
                    }
                    afterRankingCount = beforeRankingCount;

                }

                status = newRankingBean.getStatus();
                // For a finished session, the guide is shown in its finished form, rush controls
                // are hidden, every row is marked offline and the list is stored as the new
                // snapshot.
                if (status == 3 || status == 2) {
                    showRankGuide(true);
                    freshFinishStatus();
                    for (int i = 0; i < newRankingBean.getList().size(); i++) {
                        newRankingBean.getList().get(i).setOnline(false);
                    }
                    itemList.clear();
                    itemList.addAll(newRankingBean.getList());
                    if (status == 2) {
                        // Status 2 claims the session reward. Above rank 10 with a non-negative
                        // integral, the result dialog shows rank and integral. At rank 10 or
                        // better with draws left, initDrawEntrance gets the receive flag so the
                        // end-of-rank draw dialog appears.
                        RankingModel.getInstance().receiveReward(RankingActivity.this, String.valueOf(newRankingBean.getId()), String.valueOf(newRankingBean.getType()), new RankingResultCallBack() {

                            @Override
                            public void onCallBack(RankingResultBean resultBean) {
                                if (resultBean != null) {
                                    if (resultBean.getRanking() > 10 && resultBean.getGetIntegral() >= 0) {
                                        //领取奖励
                                        DialogUtil.showRankingResultDialog(RankingActivity.this, String.valueOf(resultBean.getRanking()), resultBean.getGetIntegral(), null);
                                    } else if (resultBean.getRanking() <= 10 && resultBean.getDrawCount() > 0) {
                                        initDrawEntrance(true, resultBean.getRanking());
                                    }
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                } else {

                    // A refresh carries flags over by matching rows with the same name and id in
                    // the snapshot. The user's own row, named 我 with an id equal to the stored
                    // uid, is online. Another row is online if its count grew, for example 30 to
                    // 34, and keeps its old flag if not. Rows absent from the snapshot keep the
                    // flag they arrived with.
                    if (isRefresh) {
                        for (int i = 0; i < itemList.size(); i++) {
                            NewRankingBean.Item lastItem = itemList.get(i);
                            for (int j = 0; j < newRankingBean.getList().size(); j++) {
                                NewRankingBean.Item newItem = newRankingBean.getList().get(j);
                                if (lastItem.getName().equals(newItem.getName()) && Objects.equals(lastItem.getId(), newItem.getId())) {
                                    if (newItem.getName().equals("我") && SpUser.getUserInfo().getUid().equals(newItem.getId() + "")) {
                                        newRankingBean.getList().get(j).setOnline(true);
                                    } else {
                                        if (newItem.getCount() > lastItem.getCount()) {
                                            newRankingBean.getList().get(j).setOnline(true);
                                        } else {
                                            newRankingBean.getList().get(j).setOnline(lastItem.isOnline());
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // On first load there is no snapshot, so rivals get a random online flag
                        // and only the user's own row is set online.
                        Random random = new Random();
                        for (int j = 0; j < newRankingBean.getList().size(); j++) {
                            if (newRankingBean.getList().get(j).getName().equals("我") && SpUser.getUserInfo().getUid().equals(newRankingBean.getList().get(j).getId() + "")) {
                                newRankingBean.getList().get(j).setOnline(true);
                            } else {
                                newRankingBean.getList().get(j).setOnline(random.nextBoolean());
                            }
                        }
                    }


                    // The flagged list becomes the snapshot for the next merge.
                    itemList.clear();
                    itemList.addAll(newRankingBean.getList());


                    showRankGuide(false);

                    // arg1 存放倒计时秒数
                    Message message = mHandler.obtainMessage();
                    // countDown is in milliseconds. For example, 90,000,000 ms gives 90,000 s,
                    // which is over the 86,400 s of a day, while 86,399,000 ms gives 86,399 s,
                    // which counts as the last 24 hours.
                    message.arg1 = newRankingBean.getCountDown() / 1000;
                    if (message.arg1 < 60 * 60 * 24) {
                        // 已进入最后24小时
                        if (!SpNotice.isRanking24HourNoticed(newRankingBean.getNum()) && status != 3) {
                            DialogUtil.showRankingRushDialog(RankingActivity.this, "冲刺阶段", "恭喜用户进入本场次的最后24小时。 将为你开启好友助力获得无限垒楼模式。 祝你可以挺进前十获得兑换奖品。", "确定", newRankingBean.getNum());
                        }
                    }
                    // Earlier ticks are removed before the new one is posted. Without this, each
                    // reload would start another message chain and the countdown would drop faster
                    // than one second per second.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendMessageDelayed(message, 1000);
                    takeCount = newRankingBean.getTakeCount();
                    limit = newRankingBean.getLimit();
                    int countDownTime = message.arg1;
                    tvRankTakeCount.setVisibility(View.VISIBLE);
                    tvOnclickRush.setVisibility(View.VISIBLE);
                    // In the last 24 hours the help button and help list appear, and the rush
                    // button uses its small background with no side margins. Otherwise these are
                    // hidden and the big background gets 44 and 40 dp margins.
                    if (countDownTime < 60 * 60 * 24) {
                        tvOnclickHelp.setVisibility(View.VISIBLE);
                        clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_small);
                        helpListEntrance.setVisibility(View.VISIBLE);
                        setRankRushBtnMargin(false);
                    } else {
                        tvOnclickHelp.setVisibility(View.GONE);
                        clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_big);
                        helpListEntrance.setVisibility(View.GONE);
                        setRankRushBtnMargin(true);
                    }

                    // With attempts left the label shows them. With none left it shows the next
                    // refresh time, using the same hour rule as doRushRank.
                    if (limit > 0) {
                        tvRankTakeCount.setText(String.format("本轮剩余次数：%d", limit));
                    } else {
                        int hour;
                        Calendar calendar = Calendar.getInstance();
                        if (calendar.get(Calendar.AM_PM) == 0) {
                            hour = calendar.get(Calendar.HOUR);
                        } else {
                            hour = calendar.get(Calendar.HOUR) + 12;
                        }
                        if (hour <= 7) {
                            tvRankTakeCount.setText("次数将在今日08:00刷新");
                        } else if (hour <= 15) {
                            tvRankTakeCount.setText("次数将在今日16:00刷新");
                        } else {
                            tvRankTakeCount.setText("次数将在次日00:00刷新");
                        }
                    }


                    // The three-minute online check starts only on first load, so refreshes do not
                    // stack more intervals.
                    if (!isRefresh) {
                        checkOnline();
                    }

                }

                // The first three rows fill the podium. A row named 我 shows its online tag unless
                // the session is finished, and any other row shows it when its online flag is set.
                // The third tag uses GONE where the first two use INVISIBLE.
                NewRankingBean.Item item = newRankingBean.getList().get(0);
                ImageUtils.loadImg2(mFirstIcon, item.getImg());
                tvFirstName.setText(item.getName());
                tvFirstCount.setText(String.valueOf(item.getCount()));
                if (item.getName().equals("我")) {
                    if (status == 3 || status == 2) {
                        firstOnlineTag.setVisibility(View.INVISIBLE);
                    } else {
                        firstOnlineTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (item.isOnline()) {
                        firstOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        firstOnlineTag.setVisibility(View.INVISIBLE);
                    }
                }

                NewRankingBean.Item item2 = newRankingBean.getList().get(1);
                ImageUtils.loadImg2(mSecondIcon, item2.getImg());
                tvSecondName.setText(item2.getName());
                tvSecondCount.setText(String.valueOf(item2.getCount()));
                if (item2.getName().equals("我")) {

                    if (status == 3 || status == 2) {
                        secondOnlineTag.setVisibility(View.INVISIBLE);
                    } else {
                        secondOnlineTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (item2.isOnline()) {
                        secondOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        secondOnlineTag.setVisibility(View.INVISIBLE);
                    }
                }
                NewRankingBean.Item item3 = newRankingBean.getList().get(2);
                ImageUtils.loadImg2(mThirdIcon, item3.getImg());
                tvThirdName.setText(item3.getName());
                tvThirdCount.setText(String.valueOf(item3.getCount()));
                if (item3.getName().equals("我")) {

                    if (status == 3 || status == 2) {
                        thirdOnlineTag.setVisibility(View.GONE);
                    } else {
                        thirdOnlineTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (item3.isOnline()) {
                        thirdOnlineTag.setVisibility(View.VISIBLE);
                    } else {
                        thirdOnlineTag.setVisibility(View.GONE);
                    }
                }
                // Removing index 0 three times drops the podium rows, so the adapter gets the
                // rest, for example 10 rows become 7.
                newRankingBean.getList().remove(0);
                newRankingBean.getList().remove(0);
                newRankingBean.getList().remove(0);
                rankingListAdapter.setStatus(status);
                rankingListAdapter.setNewData(newRankingBean.getList());
                // lastCount comes from the last row left after the podium rows were removed.
                lastCount = newRankingBean.getList().get(newRankingBean.getList().size() - 1).getCount();
                sessionNum = newRankingBean.getNum();
                mTvTitleName.setText(sessionNum);
                // The draw entrance is refreshed without the receive flag, so no end-of-rank
                // dialog opens here.
                initDrawEntrance(false, 0);
                // Stops the pull-to-refresh spinner, which onError also does.
                finishRefresh();
                // The treasure box is redrawn from the afterRankingCount just loaded.
                initFloatBox();
            }


            @Override
            public void onError() {

                finishRefresh();
            }
        });
    }

    /**
     * isShow true goes with the big button and sets 44 dp left and 40 dp right margins, while
     * false clears both. The cast means clRankRush must sit in a LinearLayout.
     */
    private void setRankRushBtnMargin(boolean isShow) {
        LinearLayout.LayoutParams rankRushLayoutParam = (LinearLayout.LayoutParams) clRankRush.getLayoutParams();
        if (isShow) {
            rankRushLayoutParam.leftMargin = DpAndPx.dp2px(44);
            rankRushLayoutParam.rightMargin = DpAndPx.dp2px(40);

        } else {
            rankRushLayoutParam.leftMargin = 0;
            rankRushLayoutParam.rightMargin = 0;
        }
        clRankRush.setLayoutParams(rankRushLayoutParam);
    }

    /**
     * Switches the page to its finished layout. takeCount and limit become -1, the bottom rush
     * bar, attempts label and rush button are hidden, and the help text stays visible but not
     * clickable. Because rlBottomRush is GONE afterwards, onBackPressed exits without a retain
     * dialog.
     */
    private void freshFinishStatus() {
        takeCount = -1;
        limit = -1;
        rlBottomRush.setVisibility(View.GONE);
        tvRankTakeCount.setVisibility(View.GONE);
        tvOnclickRush.setVisibility(View.GONE);
        tvOnclickHelp.setVisibility(View.VISIBLE);
        tvOnclickHelp.setClickable(false);
        helpListEntrance.setVisibility(View.VISIBLE);
        goodsOrderEditEntrance.setVisibility(View.GONE);
        rankRushLayout.setVisibility(View.GONE);
        // Releases the ranking guide.
        RankGuideUtil.release();
        initDrawEntrance(false, 0);
    }


    /**
     * Posts one jump, then fetches the list again so the page shows the state after the jump.
     * Nothing is redrawn if either response is null.
     */
    private void addRank() {
        RankingModel.getInstance().jumpRanking(this, mId, true, new NewRankingCallBack() {
            @Override
            public void OnRankingInfo(NewRankingBean newRankingBean) {
                if (newRankingBean == null) {
                    return;
                }
                RankingModel.getInstance().getRankingList(mActivity, mId, false, true, new NewRankingCallBack() {
                    @SuppressLint({"SetTextI18n", "DefaultLocale"})
                    @Override
                    public void OnRankingInfo(NewRankingBean newRankingBean) {
                        if (newRankingBean == null) {
                            return;
                        }


                        if (newRankingBean.getJumpInfo() != null) {
                            NewRankingBean.JumpInfo jumpInfo = newRankingBean.getJumpInfo();
                            tvMyNum.setText(jumpInfo.getPosition() + "");//名次
                            // Crossing check: beforeRankingCount 18 and afterRankingCount 21 opens
                            // the prize dialog. Setting before to 21 right after keeps the next
                            // jump from opening it again.
                            afterRankingCount = jumpInfo.getCount();
                            tvMyCount.setText(String.valueOf(afterRankingCount));
                            if (afterRankingCount >= 20 && beforeRankingCount < 20) {
                                showRanking20PrizeDialog();
                            }
                            beforeRankingCount = afterRankingCount;
                            ImageUtils.loadCornersImage(ivMyIcon, jumpInfo.getImg(), 8);
                            tvMyCount.setText(String.valueOf(jumpInfo.getCount()));
                            if (newRankingBean.getList().size() > 10) {
                                newRankingBean.getList().remove(10);
                            }

                        }

                        // Same finished and merge handling as a refresh in getRankInfo. Flags
                        // carry over from itemList, and the user's own row is marked online.
                        status = newRankingBean.getStatus();
                        if (status == 3 || status == 2) {
                            freshFinishStatus();
                            for (int i = 0; i < newRankingBean.getList().size(); i++) {
                                newRankingBean.getList().get(i).setOnline(false);
                            }
                            itemList.clear();
                            itemList.addAll(newRankingBean.getList());
                        } else {

                            for (int i = 0; i < itemList.size(); i++) {
                                NewRankingBean.Item lastItem = itemList.get(i);
                                for (int j = 0; j < newRankingBean.getList().size(); j++) {
                                    NewRankingBean.Item newItem = newRankingBean.getList().get(j);
                                    if (lastItem.getName().equals(newItem.getName()) && Objects.equals(lastItem.getId(), newItem.getId())) {
                                        if (newItem.getName().equals("我") && SpUser.getUserInfo().getUid().equals(newItem.getId() + "")) {
                                            newRankingBean.getList().get(j).setOnline(true);
                                        } else {
                                            KLog.d("RankingStatus  " + newItem.getCount() + "  " + lastItem.getCount());
                                            if (newItem.getCount() > lastItem.getCount()) {
                                                newRankingBean.getList().get(j).setOnline(true);
                                            } else {
                                                newRankingBean.getList().get(j).setOnline(lastItem.isOnline());
                                            }
                                        }
                                    }
                                }
                            }

                            itemList.clear();
                            itemList.addAll(newRankingBean.getList());


                            takeCount = newRankingBean.getTakeCount();
                            limit = newRankingBean.getLimit();
                            // Reads the remaining seconds from the countdown's latest message to
                            // pick the layout.
                            int countDownTime = mMessage.arg1;
                            tvRankTakeCount.setVisibility(View.VISIBLE);
                            tvOnclickRush.setVisibility(View.VISIBLE);
                            if (countDownTime < 60 * 60 * 24) {
                                tvOnclickHelp.setVisibility(View.VISIBLE);
                                clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_small);
                                helpListEntrance.setVisibility(View.VISIBLE);
                                setRankRushBtnMargin(false);
                            } else {
                                tvOnclickHelp.setVisibility(View.GONE);
                                clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_big);
                                helpListEntrance.setVisibility(View.GONE);
                                setRankRushBtnMargin(true);
                            }

                            if (limit > 0) {
                                tvRankTakeCount.setText(String.format("本轮剩余次数：%d", limit));
                            } else {
                                int hour;
                                Calendar calendar = Calendar.getInstance();
                                if (calendar.get(Calendar.AM_PM) == 0) {
                                    hour = calendar.get(Calendar.HOUR);
                                } else {
                                    hour = calendar.get(Calendar.HOUR) + 12;
                                }
                                if (hour <= 7) {
                                    tvRankTakeCount.setText("次数将在今日08:00刷新");
                                } else if (hour <= 15) {
                                    tvRankTakeCount.setText("次数将在今日16:00刷新");
                                } else {
                                    tvRankTakeCount.setText("次数将在次日00:00刷新");
                                }
                            }
                        }

                        NewRankingBean.Item item = newRankingBean.getList().get(0);
                        ImageUtils.loadImg2(mFirstIcon, item.getImg());
                        tvFirstName.setText(item.getName());
                        tvFirstCount.setText(String.valueOf(item.getCount()));
                        if (item.getName().equals("我")) {

                            if (status == 3 || status == 2) {
                                firstOnlineTag.setVisibility(View.INVISIBLE);
                            } else {
                                firstOnlineTag.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (item.isOnline()) {
                                firstOnlineTag.setVisibility(View.VISIBLE);
                            } else {
                                firstOnlineTag.setVisibility(View.INVISIBLE);
                            }
                        }

                        NewRankingBean.Item item2 = newRankingBean.getList().get(1);
                        ImageUtils.loadImg2(mSecondIcon, item2.getImg());
                        tvSecondName.setText(item2.getName());
                        tvSecondCount.setText(String.valueOf(item2.getCount()));
                        if (item2.getName().equals("我")) {
                            if (status == 3 || status == 2) {
                                secondOnlineTag.setVisibility(View.INVISIBLE);
                            } else {
                                secondOnlineTag.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (item2.isOnline()) {
                                secondOnlineTag.setVisibility(View.VISIBLE);
                            } else {
                                secondOnlineTag.setVisibility(View.INVISIBLE);
                            }
                        }
                        NewRankingBean.Item item3 = newRankingBean.getList().get(2);
                        ImageUtils.loadImg2(mThirdIcon, item3.getImg());
                        tvThirdName.setText(item3.getName());
                        tvThirdCount.setText(String.valueOf(item3.getCount()));
                        if (item3.getName().equals("我")) {
                            if (status == 3 || status == 2) {
                                thirdOnlineTag.setVisibility(View.GONE);
                            } else {
                                thirdOnlineTag.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (item3.isOnline()) {
                                thirdOnlineTag.setVisibility(View.VISIBLE);
                            } else {
                                thirdOnlineTag.setVisibility(View.GONE);
                            }
                        }
                        // As in getRankInfo, the three podium rows are removed before the rest go
                        // to the adapter, and lastCount is taken from the new last row.
                        newRankingBean.getList().remove(0);
                        newRankingBean.getList().remove(0);
                        newRankingBean.getList().remove(0);
                        rankingListAdapter.setStatus(status);
                        rankingListAdapter.setNewInstance(newRankingBean.getList());
                        lastCount = newRankingBean.getList().get(newRankingBean.getList().size() - 1).getCount();
                        // Redraws the treasure box, so a jump that reaches 20 switches it to the
                        // open-box state.
                        initFloatBox();
                    }


                    @Override
                    public void onError() {

                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Returns the rank currently shown in tvMyNum, as parsed by Util.string2Int, or -1 once the
     * view is null.
     */
    private int getCurrentRankPosition() {
        if (tvMyNum == null) {
            return -1;
        }
        return Util.string2Int(tvMyNum.getText().toString().replace("", ""));
    }

    /**
     * Spends the sprint card for this session and redraws the page from the response. It requests
     * nothing when mId is not positive.
     */
    private void useRushCard() {
        if (mId > 0) {
            RankingModel.getInstance().useRushCard(this, String.valueOf(mId), String.valueOf(cardId), true, new NewRankingCallBack() {
                @SuppressLint({"ResourceType", "DefaultLocale"})
                @Override
                public void OnRankingInfo(NewRankingBean newRankingBean) {
                    if (newRankingBean == null) {
                        return;
                    }

                    if (newRankingBean.getJumpInfo() != null) {
                        NewRankingBean.JumpInfo jumpInfo = newRankingBean.getJumpInfo();
                        tvMyNum.setText(jumpInfo.getPosition() + "");//名次
                        // afterRankingCount takes the new count before the result dialog, whose
                        // close callback runs the 20-floor check.
                        afterRankingCount = jumpInfo.getCount();
                        try {
                            // The gain is computed from tvMyCount while it still shows the old
                            // count, since it is only overwritten below, for example 40 - 15 = 25
                            // floors. The rank shown is the position just written to tvMyNum.
                            DialogUtil.showRankingRushResultDialog(RankingActivity.this, jumpInfo.getCount() - Util.string2Int(tvMyCount.getText().toString()), Util.string2Int(tvMyNum.getText().toString().replace("", "")), () -> {
                                if (afterRankingCount >= 20 && beforeRankingCount < 20) {
                                    showRanking20PrizeDialog();
                                }
                                beforeRankingCount = afterRankingCount;
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Written only after the result dialog has read the old count.
                        tvMyCount.setText(String.valueOf(afterRankingCount));

                        ImageUtils.loadCornersImage(ivMyIcon, jumpInfo.getImg(), 8);
                        if (newRankingBean.getList().size() > 10) {
                            newRankingBean.getList().remove(10);
                        }

                    }
                    // The finished check uses the status from the last load, because this
                    // response's status is not stored here.
                    if (status == 3 || status == 2) {
                        freshFinishStatus();
                        for (int i = 0; i < newRankingBean.getList().size(); i++) {
                            newRankingBean.getList().get(i).setOnline(false);
                        }
                        itemList.clear();
                        itemList.addAll(newRankingBean.getList());
                    } else {
                        // Same carry-over merge as a refresh in getRankInfo, matching rows by name
                        // and id.
                        for (int i = 0; i < itemList.size(); i++) {
                            NewRankingBean.Item lastItem = itemList.get(i);
                            for (int j = 0; j < newRankingBean.getList().size(); j++) {
                                NewRankingBean.Item newItem = newRankingBean.getList().get(j);
                                if (lastItem.getName().equals(newItem.getName()) && lastItem.getId() == newItem.getId()) {
                                    if (newItem.getName().equals("我") && SpUser.getUserInfo().getUid().equals(newItem.getId() + "")) {
                                        newRankingBean.getList().get(j).setOnline(true);
                                    } else {
                                        if (newItem.getCount() > lastItem.getCount()) {
                                            newRankingBean.getList().get(j).setOnline(true);
                                        } else {
                                            newRankingBean.getList().get(j).setOnline(lastItem.isOnline());
                                        }
                                    }
                                }
                            }
                        }
                        itemList.clear();
                        itemList.addAll(newRankingBean.getList());


                        takeCount = newRankingBean.getTakeCount();
                        limit = newRankingBean.getLimit();

                        // Remaining seconds from the countdown's latest message, as in addRank.
                        int countDownTime = mMessage.arg1;
                        tvRankTakeCount.setVisibility(View.VISIBLE);
                        tvOnclickRush.setVisibility(View.VISIBLE);
                        if (countDownTime < 60 * 60 * 24) {
                            tvOnclickHelp.setVisibility(View.VISIBLE);
                            clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_small);
                            helpListEntrance.setVisibility(View.VISIBLE);
                            setRankRushBtnMargin(false);
                        } else {
                            tvOnclickHelp.setVisibility(View.GONE);
                            clRankRush.setBackgroundResource(R.mipmap.rank_rank_btn_big);
                            helpListEntrance.setVisibility(View.GONE);
                            setRankRushBtnMargin(true);
                        }
                        if (limit > 0) {
                            tvRankTakeCount.setText(String.format("本轮剩余次数：%d", limit));
                        } else {
                            int hour;
                            Calendar calendar = Calendar.getInstance();
                            if (calendar.get(Calendar.AM_PM) == 0) {
                                hour = calendar.get(Calendar.HOUR);
                            } else {
                                hour = calendar.get(Calendar.HOUR) + 12;
                            }
                            if (hour <= 7) {
                                tvRankTakeCount.setText("次数将在今日08:00刷新");
                            } else if (hour <= 15) {
                                tvRankTakeCount.setText("次数将在今日16:00刷新");
                            } else {
                                tvRankTakeCount.setText("次数将在次日00:00刷新");
                            }
                        }
                    }

                    // The podium is filled the same way as in getRankInfo.
                    NewRankingBean.Item item = newRankingBean.getList().get(0);
                    ImageUtils.loadImg2(mFirstIcon, item.getImg());
                    tvFirstName.setText(item.getName());
                    tvFirstCount.setText(String.valueOf(item.getCount()));
                    if (item.getName().equals("我")) {

                        if (status == 3 || status == 2) {
                            firstOnlineTag.setVisibility(View.INVISIBLE);
                        } else {
                            firstOnlineTag.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (item.isOnline()) {
                            firstOnlineTag.setVisibility(View.VISIBLE);
                        } else {
                            firstOnlineTag.setVisibility(View.INVISIBLE);
                        }
                    }

                    NewRankingBean.Item item2 = newRankingBean.getList().get(1);
                    ImageUtils.loadImg2(mSecondIcon, item2.getImg());
                    tvSecondName.setText(item2.getName());
                    tvSecondCount.setText(String.valueOf(item2.getCount()));
                    if (item2.getName().equals("我")) {
                        if (status == 3 || status == 2) {
                            secondOnlineTag.setVisibility(View.INVISIBLE);
                        } else {
                            secondOnlineTag.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (item2.isOnline()) {
                            secondOnlineTag.setVisibility(View.VISIBLE);
                        } else {
                            secondOnlineTag.setVisibility(View.INVISIBLE);
                        }
                    }
                    NewRankingBean.Item item3 = newRankingBean.getList().get(2);
                    ImageUtils.loadImg2(mThirdIcon, item3.getImg());
                    tvThirdName.setText(item3.getName());
                    tvThirdCount.setText(String.valueOf(item3.getCount()));
                    if (item3.getName().equals("我")) {
                        if (status == 3 || status == 2) {
                            thirdOnlineTag.setVisibility(View.GONE);
                        } else {
                            thirdOnlineTag.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (item3.isOnline()) {
                            thirdOnlineTag.setVisibility(View.VISIBLE);
                        } else {
                            thirdOnlineTag.setVisibility(View.GONE);
                        }
                    }
                    // The three podium rows are removed before the rest go to the adapter.
                    newRankingBean.getList().remove(0);
                    newRankingBean.getList().remove(0);
                    newRankingBean.getList().remove(0);
                    rankingListAdapter.setStatus(status);
                    rankingListAdapter.setNewData(newRankingBean.getList());
                    lastCount = newRankingBean.getList().get(newRankingBean.getList().size() - 1).getCount();
                    // The card state is reloaded after use, so rushCardStatus and cardId match the
                    // server.
                    getRushCard();
                    initFloatBox();
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    private void noFindExchangeInfo() {
        // Tells the user the exchange info was not found and where to look it up, then closes the
        // page.
        ToastUtil.show("查询不到您的兑奖信息或商品已下架，您可从\"我的\"->\"兑换记录\"查询哦");
        finish();
    }

    /**
     * The only intent builder here that sets both extras, the session id and the pid read in
     * initLayout.
     */
    public static void launch(Context context, int aid, int pid) {
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra(KEY_ID, aid);
        intent.putExtra(KEY_PID, pid);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.onDrawDone event) {
        // After a draw the draw entrance animation and the fragment count are refreshed.
        initDrawEntrance(false, 0);
        getFragmentCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.onRankGuideFinished event) {
        // When the ranking guide finishes, one jump is posted through addRank.
        addRank();
    }

    @Override
    protected void onDestroy() {
        // Nulling tvRankTime first makes any tick still being dispatched fail the null check in
        // handleMessage, so it neither draws nor posts another message.
        tvRankTime = null;
        if (svgaGoDraw != null && svgaGoDraw.isAnimating()) {
            svgaGoDraw.stopAnimation();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        EventBusHelper.unregister(this);
        RankGuideUtil.release();

        // Ends the three-minute online check and clears the field.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }

        if (timerFragment != null) {
            // Stops the fragment countdown if one is running.
            timerFragment.stop();
        }

        // The barrage is stopped before the activity is destroyed.
        mBarrage.setStop(true);
        super.onDestroy();
    }

    private void finishRefresh() {
        // Only a layout that is refreshing is told to finish.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Shows or hides the draw entrance and picks its animation. The rank is read back from
     * tvMyNum, so callers set that text first. A rank above 10, such as 11, hides the entrance
     * without a request.
     */
    private void initDrawEntrance(boolean isCanReceive, int ranking) {
        int curRanking = Util.string2Int(tvMyNum.getText().toString().replace("", ""));
        if (curRanking > 10) {
            svgaGoDraw.setVisibility(View.GONE);
            return;
        }
        // A negative mPid leaves the entrance as it is and makes no request.
        if (mPid < 0) {
            return;
        }

        RankingModel.getInstance().getDrawCount(mPid, cType, new CommonCallBack<DrawCountBean>() {
            @Override
            public void onCallBack(DrawCountBean drawCountBean) {
                // A null bean or a negative countDown hides the entrance.
                if (drawCountBean == null || drawCountBean.getCountDown() < 0) {
                    svgaGoDraw.setVisibility(View.GONE);
                } else {

                    svgaGoDraw.setVisibility(View.VISIBLE);
                    // isCanReceive is true only right after the status-2 reward claim. The
                    // end-of-rank dialog then shows the draws the user holds.
                    if (isCanReceive) {
                        // With the receive flag, the end-of-rank dialog always opens.
                        // rank_draw_can.svga plays only when the user holds draws, so a count of 0
                        // shows the dialog with 0 and no animation.
                        if (drawCountBean.getCount() == 0) {
                            showRankEndDrawDialog(ranking, 0);
                        } else {
                            showRankEndDrawDialog(ranking, drawCountBean.getCount());
                            new SVGAParser(RankingActivity.this).decodeFromAssets("rank_draw_can.svga", new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    if (svgaGoDraw != null) {
                                        svgaGoDraw.setVideoItem(videoItem);
                                        svgaGoDraw.setVisibility(View.VISIBLE);
                                        svgaGoDraw.setLoops(0);
                                        svgaGoDraw.startAnimation();
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            }, models -> {
                            });
                        }
                    } else {
                        // Without the receive flag, no draws left plays rank_draw_gift.svga and
                        // any count above 0 plays rank_draw_not_can.svga.
                        if (drawCountBean.getCount() == 0) {
                            new SVGAParser(RankingActivity.this).decodeFromAssets("rank_draw_gift.svga", new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    if (svgaGoDraw != null) {
                                        svgaGoDraw.setVideoItem(videoItem);
                                        svgaGoDraw.setVisibility(View.VISIBLE);
                                        svgaGoDraw.setLoops(0);
                                        svgaGoDraw.startAnimation();
                                    }

                                }

                                @Override
                                public void onError() {

                                }
                            }, models -> {
                            });
                        } else {
                            new SVGAParser(RankingActivity.this).decodeFromAssets("rank_draw_not_can.svga", new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    if (svgaGoDraw != null) {
                                        svgaGoDraw.setVideoItem(videoItem);
                                        svgaGoDraw.setVisibility(View.VISIBLE);
                                        svgaGoDraw.setLoops(0);
                                        svgaGoDraw.startAnimation();
                                    }

                                }

                                @Override
                                public void onError() {

                                }
                            }, models -> {
                            });
                        }
                    }
                }
            }

            @Override
            public void onError() {
                // A failed request hides the entrance.
                svgaGoDraw.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Shows the puzzle fragment entrance and its time left when at least one fragment count is
     * positive.
     */
    private void getFragmentCount() {
        RankingModel.getInstance().getFragmentCount(RankingActivity.this, mPid, cType, new CommonCallBack<FragmentCountBean>() {
            @Override
            public void onCallBack(FragmentCountBean countBean) {
                if (countBean == null) {
                    return;
                }
                boolean isCanGet = false;
                // Checks the keys "1" to "n", where n is the map size. For example {"1": 0, "2":
                // 3} sets isCanGet at key "2".
                for (int i = 0; i < countBean.getFragments().size(); i++) {
                    if (countBean.getFragments().get(String.valueOf(i + 1)) > 0) {
                        isCanGet = true;
                        break;
                    }
                }

                // Only one fragment timer runs at a time. Later calls leave a running timer as it
                // is.
                if (timerFragment == null && isCanGet) {
                    if (countBean.getCountDown() > 24 * 60 * 60 * 1000) {
                        // More than a day left shows whole days, for example 302,400,000 ms is 3.5
                        // days and shows 3.
                        tvDrawFragment.setText("剩余天数:" + (int) Math.floor(countBean.getCountDown() / 1000 / 60 / 60 / 24) + "天");
                        tvDrawFragment.setVisibility(View.VISIBLE);
                        svgaPuzzlePiece.setVisibility(View.VISIBLE);
                    } else if (countBean.getCountDown() < 24 * 60 * 60 * 1000 && countBean.getCountDown() > 0) {
                        tvDrawFragment.setVisibility(View.VISIBLE);
                        svgaPuzzlePiece.setVisibility(View.VISIBLE);
                        // Under a day the text ticks every second as HH:MM:SS, for example
                        // 3,725,000 ms shows 01:02:05.
                        timerFragment = new CountDownTimerSupport(countBean.getCountDown(), 1000);
                        timerFragment.setOnCountDownTimerListener(new SimpleOnCountDownTimerListener() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tvDrawFragment.setText(String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 3600, (millisUntilFinished / 1000) % 3600 / 60, (millisUntilFinished / 1000) % 3600 % 60));
                            }

                            @Override
                            public void onFinish() {
                                // Clearing the field lets a later getFragmentCount start a new
                                // timer.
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
                        // A countDown of 0 or less, or of exactly one day, lands here. The text is
                        // hidden but keeps its space, while the puzzle piece stays visible.
                        tvDrawFragment.setVisibility(View.INVISIBLE);
                        svgaPuzzlePiece.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Reached when no fragment count is positive, and also when timerFragment
                    // already exists. Both views are hidden in either case.
                    if (tvDrawFragment != null) {
                        tvDrawFragment.setVisibility(View.GONE);
                        svgaPuzzlePiece.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError() {
                // A failed request hides both views.
                if (tvDrawFragment != null) {
                    tvDrawFragment.setVisibility(View.GONE);
                    svgaPuzzlePiece.setVisibility(View.GONE);
                }
            }
        });
    }

    final void showRankEndDrawDialog(int ranking, int drawCount) {
        // The dialog shows the final rank and draw count, and its listener opens the draw page
        // with the same arguments as the draw entrance.
        DialogUtil.showRankEndDrawDialog(getSupportFragmentManager(), ranking, drawCount, new SimpleListener() {
            @Override
            public void onListen() {
                FragmentDrawActivity.start(mActivity, mPid, mId, type);
            }
        });
    }

    /**
     * While the rank is known and the bottom rush bar is visible, leaving is confirmed through a
     * retain dialog. Other cases exit at once, since freshFinishStatus hides that bar.
     */
    @Override
    public void onBackPressed() {
        int curRank = getCurrentRankPosition();
        if (curRank != -1 && rlBottomRush.getVisibility() != View.GONE) {
            // No floors yet: the dialog names lastCount + 1, for example a last row at 57 gives
            // 58. Confirming runs doRushRank and cancelling closes the page.
            if (beforeRankingCount == 0) {
                DialogUtil.showRankRetainDialog(getSupportFragmentManager(), "再垒<font color=\"#582DCF\">" + (lastCount + 1) + "</font>层必进入前十", true, new RankRetainDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        doRushRank();
                        StatisticsHelper.onEvent(RankingActivity.this, "ranking_exit_dialog_watch_reward_video");
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });

            } else if (limit > 0) {
                // Attempts left and ranked outside the top ten: the dialog names the attempts
                // left. Inside the top ten it warns about being pushed out. In both, confirming
                // runs doRushRank and cancelling closes the page.
                if (curRank > 10) {
                    DialogUtil.showRankRetainDialog(getSupportFragmentManager(), "今日还剩" + limit + "层可垒<br/><br/>垒满后<font color=\"#582DCF\">100%</font>进前十", true, new RankRetainDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            doRushRank();
                            StatisticsHelper.onEvent(RankingActivity.this, "ranking_exit_dialog_watch_reward_video");
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                } else {
                    DialogUtil.showRankRetainDialog(getSupportFragmentManager(), "您快被其他小伙伴挤出前十啦<br/><br/>再垒" + limit + "次<font color=\"#582DCF\">必得</font>兑换资格", true, new RankRetainDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            StatisticsHelper.onEvent(RankingActivity.this, "ranking_exit_dialog_watch_reward_video");
                            doRushRank();

                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                }
            } else {
                String content;
                // No attempts left: the text names today's 08:00 or 16:00 refresh, or praises a
                // full day, using the same hour rule as doRushRank. Here confirming closes the
                // page and cancelling stays.
                int hour;
                Calendar calendar = Calendar.getInstance();
                if (calendar.get(Calendar.AM_PM) == 0) {
                    hour = calendar.get(Calendar.HOUR);
                } else {
                    hour = calendar.get(Calendar.HOUR) + 12;
                }
                if (hour <= 7) {
                    content = "<font color=\"#582DCF\">今日08:00</font>会新增新的可垒楼层<br/><font color=\"#582DCF\">今日垒满三场必得兑换资格</font>";
                } else if (hour <= 15) {
                    content = "<font color=\"#582DCF\">今日16:00</font>会新增新的可垒楼层<br/><font color=\"#582DCF\">今日垒满三场必得兑换资格</font>";
                } else {
                    content = "超级棒！今日楼层全部垒满<br/><font color=\"#582DCF\">连续垒满5日必得兑换资格</font>";
                }
                DialogUtil.showRankRetainDialog(getSupportFragmentManager(), content, false, new RankRetainDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

        } else {
            super.onBackPressed();
        }
    }

    private void checkOnline() {
        //每3分钟刷新排名的在线状态
        mDisposable = Observable.interval(0, 3, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                KLog.d("checkOnline---  " + aLong);
                if (isFirstCheck) {
                    isFirstCheck = false;
                } else {
                    // Refetches the list on ticks after the first one.
                    RankingModel.getInstance().getRankingList(mActivity, mId, false, true, new NewRankingCallBack() {
                        @SuppressLint({"DefaultLocale", "SetTextI18n"})
                        @Override
                        public void OnRankingInfo(NewRankingBean newRankingBean) {
                            if (newRankingBean == null) {
                                return;
                            }
                            for (int i = 0; i < itemList.size(); i++) {
                                NewRankingBean.Item lastItem = itemList.get(i);
                                for (int j = 0; j < newRankingBean.getList().size(); j++) {
                                    NewRankingBean.Item newItem = newRankingBean.getList().get(j);
                                    // Stricter than the other merges: a matched row is online only
                                    // if its count grew since the snapshot, otherwise offline. The
                                    // user's own row gets no special case.
                                    if (lastItem.getName().equals(newItem.getName()) && lastItem.getId() == newItem.getId()) {
                                        if (newItem.getCount() > lastItem.getCount()) {
                                            newRankingBean.getList().get(j).setOnline(true);
                                        } else {
                                            newRankingBean.getList().get(j).setOnline(false);
                                        }
                                    }
                                }

                            }
                            // Only itemList changes here. The next merge in getRankInfo, addRank
                            // or useRushCard carries these flags into the views.
                            itemList.clear();
                            itemList.addAll(newRankingBean.getList());

                        }

                        @Override
                        public void onError() {
                            // A failed refetch only stops any pull-to-refresh spinner.
                            finishRefresh();
                        }
                    });
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeEvent(ExchangeEvent event) {
        // Any exchange event closes this page.
        finish();
    }

    /**
     * Set on the first reward in this activity instance, so the event below is sent at most once
     * per instance.
     */
    private boolean isReportWatchRewardVideoOnce;

    private void reportWatchRewardVideoOnce() {
        if (isReportWatchRewardVideoOnce) {
            return;
        }

        isReportWatchRewardVideoOnce = true;

        // Sent once, whichever reward path fires first.
        StatisticsHelper.onEvent(this, "ranking_watch_reward_video_once");
    }

    /**
     * Maps type 8 to "2" and type 9 to "3". Every other type, including the unloaded 0, maps to
     * "1".
     */
    private void initProductType(int type) {
        if (type == 8) {
            cType = "2";
        } else if (type == 9) {
            cType = "3";
        } else {
            cType = "1";
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ranking;
    }
}

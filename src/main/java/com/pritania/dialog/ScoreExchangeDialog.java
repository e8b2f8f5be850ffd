/*
 * Lets the user redeem an exchange code for crystals or activity points, and offers free codes in
 * a three-column grid loaded from the server. onCreateView wires the code field and the confirm
 * and close buttons, requests the list through queryCardList, and installs the grid's click
 * handler. Codes are cached in SpExchangeCode with a shown flag for each item. A hidden code is
 * revealed through showAd, which may require a rewarded video; a revealed, unused code is copied
 * into the input field for the confirm button to redeem. A successful redemption shows a reward
 * dialog, refreshes the related data and closes this dialog.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.adapter.ExchangeCodeGetAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.exchange_code.SpExchangeCode;
import com.pritania.entity.ExchangeCardListBean;
import com.pritania.entity.FreeCodeBean;
import com.pritania.entity.ScoreBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.ProductRefreshHelper;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ScoreExchangeDialog extends DialogFragment {

    private RecyclerView rvExchangeFreeCodeGet;
    private ExchangeCodeGetAdapter exchangeCodeGetAdapter;
    private FrameLayout mFlAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_score_exchange, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_exchange_code_close);
        EditText etScoreCode = view.findViewById(R.id.et_exchange_score_code);
        TextView tvConfirm = view.findViewById(R.id.tv_exchange_confirm);
        rvExchangeFreeCodeGet = view.findViewById(R.id.rv_exchange_free_code_get);
        exchangeCodeGetAdapter = new ExchangeCodeGetAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rvExchangeFreeCodeGet.setLayoutManager(gridLayoutManager);
        rvExchangeFreeCodeGet.setAdapter(exchangeCodeGetAdapter);
        // Shown while the adapter has no items, which lasts until queryCardList's response fills
        // it.
        exchangeCodeGetAdapter.setEmptyView(R.layout.empty_exchange_code);
        mFlAd = view.findViewById(R.id.fl_ad);
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The input is trimmed, so text made only of spaces counts as empty and is refused
                // with a toast.
                String code = etScoreCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入兑换码~");
                    return;
                }
                //兑换成功后弹窗显示，金币数量，刷新用户信息
                if(getActivity() != null){
                    new ScoreModel().exchangeScore(getContext(), code, new CallBack<ScoreBean>() {
                        @Override
                        public void call(ScoreBean bean) {
                            // Type 1 is a crystal reward: it shows rewardScore, then refreshes the
                            // balance and the product list. Any other type is treated as activity
                            // and shows allScore truncated to int.
                            if (bean.getType() == 1) {
                                if (getActivity() != null) {
                                    DialogUtil.showLoopDialog(getActivity(), getActivity().getSupportFragmentManager(), bean.getRewardScore(), false);
                                }
                                //刷新用户信息
                                MyApplication.updateScore();
                                //刷新商品列表
                                ProductRefreshHelper.refresh(true);
                            } else {
                                if (getActivity() != null) {
                                    DialogUtil.showActiveLoopDialog(getActivity(), getActivity().getSupportFragmentManager(), (int) bean.getAllScore());
                                }
                                MyApplication.updateActive();
                            }
                            //关闭弹窗
                            dismissAllowingStateLoss();
                        }
                    });
                }
            }
        });
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Asynchronous; the grid keeps its empty view until the response arrives.
        queryCardList();

        // The position indexes the cached list in SpExchangeCode. The adapter is filled from the
        // same list that is saved there, so the two line up.
        exchangeCodeGetAdapter.setOnItemClickListener((adapter, view1, position) -> {
            /*
             * 兑换码对象为空直接返回
             */
            if (null == SpExchangeCode.getExchangeCardList() || null == SpExchangeCode.getExchangeCardList().getList() ||
                    SpExchangeCode.getExchangeCardList().getList().size() == 0) {
                // Without a cached list, there is nothing to reveal or copy.
                return;
            }
            //状态未曝光
            if (!SpExchangeCode.getExchangeCardList().getList().get(position).getShow()) {
                //未使用
                if (!SpExchangeCode.getExchangeCardList().getList().get(position).isHasExchange()) {
                    // Hidden and unused, so it is revealed first; a hidden code that is already
                    // exchanged does nothing on click.
                    showAd(position);
                }
            } else {
                //未使用
                if (!SpExchangeCode.getExchangeCardList().getList().get(position).isHasExchange()) {
                    // Revealed and unused, so the code goes into the field for the confirm button
                    // to redeem.
                    etScoreCode.setText(SpExchangeCode.getExchangeCardList().getList().get(position).getCardNum());
                    ToastUtil.show("点击兑换即可获得福利~");
                } else {
                    ToastUtil.show("已经兑换");
                }
            }
        });

        InfoFlowAdHelper.initAd(getActivity(), mFlAd);
        return view;
    }

    /**
     * 显示广告
     *
     * @param position
     */
    private void showAd(int position) {
        //关闭广告时不显示提示弹窗
        if (AdConfig.OPEN_AD) {
            //显示免费获取弹窗
            DialogUtil.showFreeDialog(getActivity(), "看广告可免费获得福利兑换码", "立即获取", true, new CallBack() {
                // Runs after the user accepts the free-code dialog; the rewarded video is
                // requested only then.
                @Override
                public void call(Object obj) {
                    //加载广告
                    AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            // The code is revealed only inside the reward callback.
                            if (SpExchangeCode.getExchangeCardList().getList().size() > 0) {
                                // Saves the shown flag for this position, then refreshes that
                                // single adapter item with the updated cached entry.
                                SpExchangeCode.setExchangeCardListShow(position, true);
                                exchangeCodeGetAdapter.setData(position, SpExchangeCode.getExchangeCardList().getList().get(position));
                            }
                        }
                    });
                }
            });
        } else {
            // With ads switched off, the code is revealed at once, with no dialog or video.
            if (SpExchangeCode.getExchangeCardList().getList().size() > 0) {
                SpExchangeCode.setExchangeCardListShow(position, true);
                exchangeCodeGetAdapter.setData(position, SpExchangeCode.getExchangeCardList().getList().get(position));
            }
        }
    }

    /**
     * 查询卡片list
     */
    private void queryCardList() {
        // Sent with no parameters.
        Map<String, String> params = new HashMap<>();
        try {
            MyHttpUtil.postWithToken("app/getCardList", params).execute(new ClassCallBack<Result<ExchangeCardListBean>>() {

                @Override
                public void onResponse(Result<ExchangeCardListBean> response, int id) {
                    // The adapter is checked because the response arrives later, after the view
                    // was built.
                    if (null != exchangeCodeGetAdapter) {
                        if (null != response && response.getResultCode() == 1 && null != response.getResultBody() &&
                                null != response.getResultBody().getList() && response.getResultBody().getList().size() > 0) {
                            //拉取服务器数据后，已曝光的兑换码状态保持变化
                            if (null != SpExchangeCode.getExchangeCardList().getList() &&
                                    SpExchangeCode.getExchangeCardList().getList().size() > 0) {
                                // Copies the locally stored shown flags onto the fresh list by
                                // index, up to the shorter length. For example, a cache of 3 with
                                // flags true, false, true and a response of 5 sets the first three
                                // and leaves the last two as the server sent them.
                                for (int i = 0; i < SpExchangeCode.getExchangeCardList().getList().size()
                                        && i < response.getResultBody().getList().size(); i++) {
                                    response.getResultBody().getList().get(i).setShow(SpExchangeCode.getExchangeCardList().getList().get(i).getShow());
                                }
                            }
                            // Replaces the cache with the merged list before appending it to the
                            // adapter, so later clicks index the same order.
                            SpExchangeCode.saveExchangeCodes(response.getResultBody());
                            exchangeCodeGetAdapter.addData(response.getResultBody().getList());
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        } catch (Exception e) {
            // Exceptions raised while building or sending the request are only logged; the grid
            // then stays empty.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attriblur = window.getAttributes();
        attriblur.gravity = Gravity.CENTER;
        attriblur.width = dm.widthPixels * 1;
        // Full display width, centered, with the height following the content.
        attriblur.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attriblur);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

/*
 * Shows a prize product for a ranking session and lets the user take it or, after a rewarded
 * video, draw another one. The product chosen for a session is cached through SpRanking, keyed by
 * sessionNum: onCreateView shows a cached product directly, and otherwise initMainView fetches
 * one, saves it and fills the same views. type and pid choose which RankingModel call supplies the
 * product and whether the struck-through text shows the amount or the price. Confirm passes the
 * product on display to Listener.onConfirm before dismissing.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.RankingModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;

import java.math.BigDecimal;

public class Ranking20PrizeDialog extends DialogFragment {
    private ImageView ivProduct;
    private ImageView ivClose;
    private TextView tvName;
    private TextView tvConfirm;
    private TextView tvOldPrice;
    /**
     * sessionNum, pid and type are set only by the constructors, not stored in arguments; with the
     * no-argument constructor they stay null, 0 and 1.
     */
    private String sessionNum;
    private Listener listener;
    private int pid;
    /**
     * Defaults to 1, which fails the 8 and 9 checks, so the two-argument constructor always takes
     * one of the pid-based branches.
     */
    private int type = 1;

    public Ranking20PrizeDialog() {
    }

    public Ranking20PrizeDialog(String sessionNum, int pid) {
        this.sessionNum = sessionNum;
        this.pid = pid;
    }

    public Ranking20PrizeDialog(String sessionNum, int pid, int type) {
        this.sessionNum = sessionNum;
        this.pid = pid;
        this.type = type;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ranking_20_prize, container, false);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivProduct = view.findViewById(R.id.iv_product);
        tvOldPrice = view.findViewById(R.id.tv_old_price);
        tvName = view.findViewById(R.id.tv_name);
        ivClose = view.findViewById(R.id.iv_close);
        TextView tvChange = view.findViewById(R.id.tv_change);
        FrameLayout flAd = view.findViewById(R.id.fl_ad);
        // Close only dismisses; the listener hears nothing.
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        tvChange.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // A replacement product is fetched only from onReward; initMainView then
                // overwrites the session's cached product and rebinds the confirm button to the
                // new one.
                AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        initMainView();

                    }
                });
            }
        });
        // A cached product wins over fetching, so reopening the dialog for the same session shows
        // the same product until the change button replaces it. getRankingPrizeProduct is read
        // twice, once to test and once to use.
        if (SpRanking.getRankingPrizeProduct(sessionNum) != null) {
            Product product = SpRanking.getRankingPrizeProduct(sessionNum);
            ImageUtils.loadCornersImage(ivProduct, product.getImg(), 8);
            tvName.setText(product.getName());
            // This path shows the same text as the fetch path for the current type: "RMB:"
            // followed by the amount for types 8 and 9, and by the price otherwise.
            if (type == 8 || type == 9) {
                tvOldPrice.setText("RMB:" + product.getAmount());
            } else {
                tvOldPrice.setText("RMB:" + product.getPrice());
            }
            // OR-ing in the strike-through flag keeps the TextView's other paint flags.
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tvConfirm.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (listener != null) {
                        // Here the listener is called before dismissing, with the product read
                        // from the cache.
                        listener.onConfirm(product);
                    }
                    dismissAllowingStateLoss();
                }
            });
        } else {
            // Until a fetch succeeds, this code sets no click handler on the confirm button.
            initMainView();
        }
        // The small banner is loaded on both the cached and the fetch path, with no callback.
        AdManage.getInstance().showBannerAd(getActivity(), flAd, AdManage.BANNER_SMALL_HEIGHT, null);
        return view;
    }

    /**
     * Fetches a product and fills the views in one of three ways, each saving the result under
     * sessionNum first. Types 8 and 9 use the random clock-in product and show its amount;
     * otherwise pid 1 or any pid of 50000 or more uses the same random call but shows the price;
     * any other pid asks getHighPriceProduct for that pid as a string. For example, type 1 with
     * pid 49999 takes the third branch, and pid 50000 takes the second.
     */
    private void initMainView() {
        if (type == 8 || type == 9) {
            RankingModel.getInstance().getRandomClockInProduct(new CommonCallBack<HighPriceBean>() {
                @Override
                public void onCallBack(HighPriceBean highPriceBean) {
                    // A null result leaves the views as they were; the same holds in every branch.
                    if (highPriceBean != null) {
                        SpRanking.saveRankingPrizeProduct(sessionNum, highPriceBean.getProduct());
                        ImageUtils.loadCornersImage(ivProduct, highPriceBean.getProduct().getImg(), 8);
                        tvName.setText(highPriceBean.getProduct().getName());
                        tvOldPrice.setText("RMB:" + highPriceBean.getProduct().getAmount());
                        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        // Rebinding replaces the earlier click handler, so after a change the
                        // button confirms the newly fetched product.
                        tvConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                if (listener != null) {
                                    listener.onConfirm(highPriceBean.getProduct());
                                }
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                }

                // Errors are ignored in all three branches, leaving the previous product, or empty
                // views, in place.
                @Override
                public void onError() {
                }
            });
        } else if (pid == 1 || pid >= 50000) {
            RankingModel.getInstance().getRandomClockInProduct(new CommonCallBack<HighPriceBean>() {
                @Override
                public void onCallBack(HighPriceBean highPriceBean) {
                    if (highPriceBean != null) {
                        SpRanking.saveRankingPrizeProduct(sessionNum, highPriceBean.getProduct());
                        ImageUtils.loadCornersImage(ivProduct, highPriceBean.getProduct().getImg(), 8);
                        tvName.setText(highPriceBean.getProduct().getName());
                        tvOldPrice.setText("RMB:" + highPriceBean.getProduct().getPrice());
                        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        tvConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                if (listener != null) {
                                    listener.onConfirm(highPriceBean.getProduct());
                                }
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                }
            });
        } else {
            RankingModel.getInstance().getHighPriceProduct(String.valueOf(pid), new CommonCallBack<HighPriceBean>() {
                @Override
                public void onCallBack(HighPriceBean highPriceBean) {
                    if (highPriceBean != null) {
                        SpRanking.saveRankingPrizeProduct(sessionNum, highPriceBean.getProduct());
                        ImageUtils.loadCornersImage(ivProduct, highPriceBean.getProduct().getImg(), 8);
                        tvName.setText(highPriceBean.getProduct().getName());
                        tvOldPrice.setText("RMB:" + highPriceBean.getProduct().getPrice());
                        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        tvConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                if (listener != null) {
                                    listener.onConfirm(highPriceBean.getProduct());
                                }
                                dismissAllowingStateLoss();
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


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Darkens the content behind the dialog; 0 would leave it undimmed and 1 fully dark.
        layoutParams.dimAmount = 0.8f;
        layoutParams.width = dm.widthPixels * 1;
        window.setAttributes(layoutParams);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the product currently displayed, whether it came from the cache or from the last
     * successful fetch.
     */
    public interface Listener {
        void onConfirm(Product product);

    }
}

/*
 * Shows the ranking result of a round as a centered, full-width dialog: the rank in a colored
 * span, an optional reward amount row and an info-flow ad. The confirm button calls OnKnowCallBack
 * and then dismisses.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;

import java.util.Objects;

public class RankingResultDialog extends DialogFragment {

    private String mRanking;
    /**
     * A reward of exactly 0 hides the reward row; any other value, including a negative one, is
     * shown.
     */
    private double mReturnGold;
    private OnKnowCallBack mOnKnowCallBack;

    private FrameLayout mFlAd;

    public RankingResultDialog() {

    }

    /**
     * Values live only in fields. A dialog recreated through the no-arg constructor therefore has
     * a null rank, which is concatenated as the text null, and a 0 reward, which hides the row.
     */
    public RankingResultDialog(String ranking, double returnGold) {
        mRanking = ranking;
        mReturnGold = returnGold;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_result_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView mTvRankCount = view.findViewById(R.id.rrd_rank_count);
        TextView mTvGoldCount = view.findViewById(R.id.rrd_gold_count);
        TextView mTvSureBtn = view.findViewById(R.id.rrd_sure_btn);
        View mItemGoldLayout = view.findViewById(R.id.rrd_item_gold_layout);

        //用 HTML 设置名次颜色
        String colorHtml = "本场名次：<font color=\"#ACA5FE\">" + mRanking + "</font>";
        // Html.fromHtml turns the font tag into a colored span around the rank; the rank string
        // itself goes into the markup unchanged.
        mTvRankCount.setText(Html.fromHtml(colorHtml));

        if (mReturnGold == 0) {
            mItemGoldLayout.setVisibility(View.GONE);
        } else {
            mItemGoldLayout.setVisibility(View.VISIBLE);
            // The double is concatenated directly, so a reward of 5 shows as 5.0 and 2.5 shows as
            // 2.5 after the asterisk.
            mTvGoldCount.setText("水晶*" + mReturnGold);
        }

        //信息流广告
        mFlAd = view.findViewById(R.id.rrd_ad);

        //确认按钮
        mTvSureBtn.setOnClickListener(v -> {
            // The callback runs first and the dismiss is requested afterwards; with no callback
            // set, the button only dismisses.
            if (mOnKnowCallBack != null){
                mOnKnowCallBack.onClick();
            }
            dismissAllowingStateLoss();
        });

        // requireActivity throws IllegalStateException when the fragment is not attached, rather
        // than passing null on.
        InfoFlowAdHelper.initAd(requireActivity(), mFlAd);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = Objects.requireNonNull(getDialog()).getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (1 * dm.widthPixels);
        win.setAttributes(params);
    }

    public void setOnKnowListener(OnKnowCallBack onKnowListener) {
        this.mOnKnowCallBack = onKnowListener;
    }

    public interface OnKnowCallBack {
        void onClick();
    }
}

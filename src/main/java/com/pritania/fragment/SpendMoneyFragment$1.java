package com.pritania.fragment;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.common.ScoreManager;
import com.pritania.dialog.FreeDialog;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;

import org.jetbrains.annotations.NotNull;

class SpendMoneyFragment$1 implements SVGAParser.ParseCompletion {
    final com.pritania.fragment.SpendMoneyFragment fragment;

    SpendMoneyFragment$1(com.pritania.fragment.SpendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
        if (this.fragment.mIvGameBird2 != null) {
            this.fragment.mIvGameBird2.setVideoItem(videoItem);
            this.fragment.mIvGameBird2.setLoops(1);
            this.fragment.mIvGameBird2.setVisibility(View.VISIBLE);
            this.fragment.mIvGameBird2.stepToFrame(0, true);

            ScoreModel model = new ScoreModel();
            model.addScore(this.fragment.getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(ScoreManager.getInstance().addRandomScore(this.fragment.getActivity())),
                    ScoreModel.TYPE_SCORE_1, bean -> {

                            DialogUtil.showFreeDialog(fragment.getActivity(), "恭喜您 获得钞票" + bean.getRewardScore(), "知道了", false,
                                    new FreeDialog.OnTodayActiveListener() {
                                        @Override
                                        public void confirm() {


                                        }
                                    });
                    });
        }
    }

    @Override
    public void onError() {

    }
}

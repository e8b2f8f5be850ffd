/*
 * Drives the reward overlay that FreeCarFragment plays after each run. While it plays, sounds fire
 * at frames 10 and 68, the activity info box scales once at frame 90, and one activity award,
 * sized by getActive for the stored position, is made at frame 105. The fragment's runOne and
 * runScaleBox flags keep those two steps to one firing per playback. onFinished hides the overlay,
 * posts the cover event and resets both flags and isCanClick, so clicks reopen and the next run
 * can fire again.
 */
package com.pritania.fragment;

import android.view.View;

import com.pritania.R;
import com.pritania.event.MainTabCoverEvent;
import com.pritania.model.ActiveModel;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.AnimationUtil;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.event.base.EventBusHelper;

class ActiveStepCallback extends SimpleSVGACallback {
    final FreeCarFragment fragment;
    final int position;
    ActiveStepCallback(FreeCarFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStep(int frame, double percentage) {
        if (frame == 10) {
            MediaPlayerUtil.playMusic(fragment.getContext(), R.raw.get_prize3);
        }
        if (frame == 68) {
            MediaPlayerUtil.playMusic(fragment.getContext(), R.raw.get_prize);
        }
        // 活跃度信息的动画
        if (frame == 90 && fragment.runScaleBox) {
            fragment.runScaleBox = false;
            fragment.clActiveInfo.startAnimation(AnimationUtil.scaleBoxOne());
        }
        // getActive also reassigns the fragment's svgaActive image as a side effect; the third
        // sound plays only in the award call's completion lambda.
        if (frame == 105 && fragment.runOne) {
            fragment.runOne = false;
            // 播放获得奖励
            ActiveModel.getInstance().addActiveCheckLogin(fragment.getActivity(),
                    ActiveModel.TYPE_ACTIVE_MINE_VIDEO, fragment.getActive(position), true, bean -> {
                        // 播放音乐
                        MediaPlayerUtil.playMusic(fragment.getContext(), R.raw.get_prize2);
                    });
        }
    }

    @Override
    public void onFinished() {// 播放完成
        super.onFinished();
        if (fragment.svgaFreeActive != null) {
            fragment.svgaFreeActive.setVisibility(View.GONE);
        }
        if (fragment.vFreeBg != null) {
            fragment.vFreeBg.setVisibility(View.GONE);
        }

        // 打开点击
        EventBusHelper.post(new MainTabCoverEvent(2));
        fragment.runOne = true;
        fragment.runScaleBox = true;
        fragment.isCanClick = true;
    }
}

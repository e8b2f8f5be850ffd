/*
 * Level-picking screen that switches one RecyclerView between two modes: a list of difficulties
 * built by selectLevel, and a three-column grid of stages for one difficulty built by
 * selectLevelDetail. The visibility of difficultyHint serves as the mode flag. It is gone in the
 * difficulty list and visible in the stage grid, and the return button reads it to decide whether
 * to step back or close. Saved progress comes from UserInfo and totals from
 * RoadValuesUtil.roadValuesList. Results from the game screen or a PassOneLineDataEvent move
 * between modes or close the screen.
 */
package com.pritania.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.LevelAdapter;
import com.pritania.adapter.LevelDetailAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.UserInfo;
import com.pritania.event.EventBusHelper;
import com.pritania.event.PassOneLineDataEvent;
import com.pritania.game.Util.RoadValuesUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.utils.AppStoreHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectLevelActivity extends BaseActivity {

    @BindView(R.id.difficultyHint)
    TextView difficultyHint;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    LevelAdapter levelAdapter;
    LevelDetailAdapter levelDetailAdapter;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.img_jibie)
    ImageView img_jibie;

    @Override
    protected int getLayout() {
        return R.layout.layout_difficulty;
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        // Starts in the difficulty list, using the saved game level.
        selectLevel(UserInfo.getGameLevel());

        if (!AppStoreHelper.isAppStore(this)) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    /**
     * 选择关卡
     */
    public void onLevelSelect(int level) {
        // Opens the stage grid for the given difficulty, using the progress saved for that
        // difficulty.
        selectLevelDetail(level, UserInfo.getGameLevelDetail(level));
    }

    /**
     * 返回到选择难度
     */
    @OnClick(R.id.returnButton)
    public void onclick(View view) {
        if (FastClickUtil.isFastClick(view.getId())) return;
        if (view.getId() == R.id.returnButton) {
            // A visible hint means the stage grid is showing, so return goes back to the
            // difficulty list instead of closing.
            if (difficultyHint.getVisibility() == View.VISIBLE) {
                selectLevel(UserInfo.getGameLevel());
            } else {
                finish();
            }
        }
    }

    /**
     * 选择难度
     */
    private void selectLevel(int level) {
        img_jibie.setVisibility(View.VISIBLE);
        difficultyHint.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the saved level plus one (a stored 0 passes 1) and, as the total, the
        // number of entries in roadValuesList.
        levelAdapter = new LevelAdapter(this, level + 1, RoadValuesUtil.roadValuesList.size());
        recyclerView.setAdapter(levelAdapter);
    }

    /**
     * 选择关卡进度
     */
    private void selectLevelDetail(int level, int levelDetail) {
        img_jibie.setVisibility(View.GONE);
        difficultyHint.setVisibility(View.VISIBLE);
        // Difficulty indexes start at zero but are shown starting at one: level 2 displays 难度3.
        difficultyHint.setText(String.format("难度%d", level + 1));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The per-level count is taken from roadValuesList at index level.
        levelDetailAdapter = new LevelDetailAdapter(this, level, levelDetail + 1, RoadValuesUtil.roadValuesList.get(level).size());
        recyclerView.setAdapter(levelDetailAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 reopens the stage grid for the KEY_LEVEL difficulty, or 0 if the extra is absent.
        // Code 2 returns to the difficulty list. Code 100 is passed on to this screen's caller
        // before closing. Any other code changes nothing.
        if (resultCode == 1) {// 选择难度
            int position = data.getIntExtra(OneLineGameActivity.KEY_LEVEL, 0);
            selectLevelDetail(position, UserInfo.getGameLevelDetail(position));
            difficultyHint.setText(String.format("难度%d", position + 1));
        } else if (resultCode == 2) { // 返回到选择难度
            selectLevel(UserInfo.getGameLevel());
        } else if (resultCode == 100) {
            setResult(100);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the register call in initLayout.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetOneLineDataEvent(PassOneLineDataEvent event) {
        // Any PassOneLineDataEvent closes this screen on the main thread.
        finish();
    }
}

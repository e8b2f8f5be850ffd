package com.pritania.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.entity.FragmentRecordData;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.entity.TowerPopEntity;
import com.pritania.game.Util.RoadValuesUtil;
import com.pritania.listener.OnFastClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dialogs of issue 8 (H6's part): each inflates with its views found, and its buttons reach the
 * listener its caller hands it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H6DialogsTest {

    private AppCompatActivity activity;
    private LoadingDialog earlyLoadingDialog;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Built before onCreate, as CardCollectActivity does in a field initialiser.
        earlyLoadingDialog = new LoadingDialog(controller.get());
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    private <T extends DialogFragment> View show(T dialog) {
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "h6").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog.getDialog());
        assertTrue(dialog.getDialog().isShowing());
        return dialog.requireView();
    }

    private void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void ruleDialogShowsTheRuleAndCloses() {
        RuleDialog dialog = new RuleDialog("规则一\n规则二");
        View root = show(dialog);
        assertEquals("规则一\n规则二", text(root, R.id.tv_rule));
        click(root, R.id.tv_confirm);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void carRunNoticeUsesTextsAndConfirms() {
        boolean[] called = {false};
        CarRunNoticeDialog dialog = new CarRunNoticeDialog("刷新后会重置当前进度哦", "刷新");
        dialog.setListener(() -> called[0] = true);
        View root = show(dialog);
        assertEquals("刷新后会重置当前进度哦", text(root, R.id.tv_content));
        assertEquals("刷新", text(root, R.id.tv_confirm));
        click(root, R.id.tv_confirm);
        assertTrue(called[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void carRunNoticeKeepsDefaultsForEmptyTexts() {
        View root = show(new CarRunNoticeDialog("", ""));
        assertFalse(text(root, R.id.tv_content).isEmpty());
        assertEquals("前进", text(root, R.id.tv_confirm));
    }

    @Test
    public void baoXiangOpensThroughItsListener() {
        boolean[] called = {false};
        BaoXiangDialog dialog = new BaoXiangDialog();
        dialog.setListener(() -> called[0] = true);
        click(show(dialog), R.id.tv_open);
        assertTrue(called[0]);
    }

    @Test
    public void cardCancelConfirmsOnlyOnConfirm() {
        int[] calls = {0};
        CardCancelDialog dialog = new CardCancelDialog("", () -> calls[0]++);
        View root = show(dialog);
        click(root, R.id.tv_cancel);
        assertEquals(0, calls[0]);
        CardCancelDialog second = new CardCancelDialog("", () -> calls[0]++);
        click(show(second), R.id.tv_confirm);
        assertEquals(1, calls[0]);
    }

    @Test
    public void twoButtonDialogsReachBothMethods() {
        List<String> calls = new ArrayList<>();
        ExitCriticalExchangeDialog exit = new ExitCriticalExchangeDialog();
        exit.setListener(new ExitCriticalExchangeDialog.Listener() {
            @Override
            public void onConfirm() {
                calls.add("stay");
            }

            @Override
            public void onCancel() {
                calls.add("leave");
            }
        });
        click(show(exit), R.id.tv_cancel);

        WarnRankingStrongDialog warn = new WarnRankingStrongDialog(new TowerPopEntity());
        warn.setListener(new WarnRankingStrongDialog.Listener() {
            @Override
            public void onConfirm() {
                calls.add("defend");
            }

            @Override
            public void onCancel() {
                calls.add("later");
            }
        });
        click(show(warn), R.id.tv_confirm);

        GiveUpSupOneLine oneLine = new GiveUpSupOneLine();
        oneLine.setListener(new GiveUpSupOneLine.OnGiveUpListener() {
            @Override
            public void onSupSign() {
                calls.add("play on");
            }

            @Override
            public void onGiveUp() {
                calls.add("give up");
            }
        });
        click(show(oneLine), R.id.tv_give_up);

        ClockInChangeSkinDialog skin = new ClockInChangeSkinDialog();
        skin.setLeaveCallBack(new ClockInChangeSkinDialog.LeaveCallBack() {
            @Override
            public void onLeave() {
                calls.add("change");
            }

            @Override
            public void onStay() {
                calls.add("keep");
            }
        });
        click(show(skin), R.id.tv_leave);

        assertEquals(Arrays.asList("leave", "defend", "give up", "change"), calls);
    }

    @Test
    public void getActiveShowsTheShortfallAndAsksForCoins() {
        boolean[] called = {false};
        GetActiveDialog dialog = new GetActiveDialog("还差20活跃度免运费包邮到家");
        dialog.setListener(() -> called[0] = true);
        View root = show(dialog);
        assertEquals("还差20活跃度免运费包邮到家", text(root, R.id.tv_content));
        click(root, R.id.tv_get_coin);
        assertTrue(called[0]);
    }

    @Test
    public void getCardShowsLabelAndImage() {
        View root = show(new GetCardDialog("3号碎片", R.mipmap.h6_ic_bao_xiang));
        assertEquals("3号碎片", text(root, R.id.tv_label));
        assertNotNull(((ImageView) root.findViewById(R.id.iv_card)).getDrawable());
    }

    @Test
    public void helpListShowsItsItemsAndInvites() {
        List<RankHelpListInfo> list = new ArrayList<>();
        for (String name : new String[]{"小明", "小红"}) {
            RankHelpListInfo info = new RankHelpListInfo();
            info.setName(name);
            list.add(info);
        }
        boolean[] called = {false};
        HelpListDialog dialog = new HelpListDialog();
        dialog.setData(false, list, () -> called[0] = true);
        View root = show(dialog);
        RecyclerView rv = root.findViewById(R.id.rv_help_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        click(root, R.id.tv_invite);
        assertTrue(called[0]);
    }

    @Test
    public void helpListOfAnEndedSessionDoesNotInvite() {
        boolean[] called = {false};
        HelpListDialog dialog = new HelpListDialog();
        dialog.setData(true, new ArrayList<>(), () -> called[0] = true);
        View root = show(dialog);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_empty).getVisibility());
        click(root, R.id.tv_invite);
        assertFalse(called[0]);
    }

    @Test
    public void drawRecordListsItsRecords() {
        List<FragmentRecordData.RecordInfo> records = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            FragmentRecordData.RecordInfo info = new FragmentRecordData.RecordInfo();
            info.setFragmentType(i);
            info.setCreateDate("2024-01-0" + i);
            records.add(info);
        }
        View root = show(new DrawRecordDialog(records));
        RecyclerView rv = root.findViewById(R.id.rv_draw_record);
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void rankingTextsAreShown() {
        View timeOut = show(new RankingTimeOutDialog("本时段的垒楼次数已经用完咯，<b>今日08:00</b>会再次刷新", "确定"));
        assertEquals("本时段的垒楼次数已经用完咯，今日08:00会再次刷新", text(timeOut, R.id.tv_content));
        assertEquals("确定", text(timeOut, R.id.tv_confirm));

        View rush = show(new RankingRushDialog("冲刺阶段", "恭喜用户进入本场次的最后24小时。", "确定", "S100"));
        assertEquals("冲刺阶段", text(rush, R.id.tv_title));
        assertEquals("恭喜用户进入本场次的最后24小时。", text(rush, R.id.tv_content));
    }

    @Test
    public void puzzleComposeFailedCloses() {
        PuzzleComposeFailedDialog dialog = new PuzzleComposeFailedDialog();
        click(show(dialog), R.id.tv_confirm);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void openNotificationOpensTheSettings() {
        click(show(new OpenNotificationDialog()), R.id.tv_open);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(activity.getPackageName(), intent.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void exitAppTipLeavesTheScreen() {
        click(show(new ExitAppTipDialog()), R.id.tv_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingDialogBuiltBeforeOnCreateShowsLater() {
        earlyLoadingDialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        earlyLoadingDialog.cancel();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        dialog.cancel();
    }

    @Test
    public void freeDialogListenerIsACallBack() {
        boolean[] called = {false};
        FreeDialog.OnTodayActiveListener listener = () -> called[0] = true;
        listener.call("");
        assertTrue(called[0]);
    }

    @Test
    public void fastRepeatClicksAreDropped() {
        int[] calls = {0};
        View view = new View(activity);
        view.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                calls[0]++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, calls[0]);
    }

    @Test
    public void oneLineLevelsAreSolvable() {
        assertTrue(RoadValuesUtil.roadValuesList.size() > RoadValuesUtil.LEVELS_PER_DIFFICULTY);
        for (List<int[][]> levels : RoadValuesUtil.roadValuesList) {
            assertEquals(RoadValuesUtil.LEVELS_PER_DIFFICULTY, levels.size());
            for (int[][] grid : levels) {
                int[] start = RoadValuesUtil.getStart(grid);
                assertEquals(RoadValuesUtil.ROAD_START, grid[start[0]][start[1]]);
                boolean[][] seen = new boolean[grid.length][grid[0].length];
                seen[start[0]][start[1]] = true;
                assertTrue(pass(grid, start[0], start[1], seen, RoadValuesUtil.getCellCount(grid) - 1));
            }
        }
    }

    private static boolean pass(int[][] grid, int r, int c, boolean[][] seen, int left) {
        if (left == 0) {
            return true;
        }
        int[][] steps = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        for (int[] s : steps) {
            int nr = r + s[0];
            int nc = c + s[1];
            if (nr >= 0 && nr < grid.length && nc >= 0 && nc < grid[0].length
                    && grid[nr][nc] != RoadValuesUtil.ROAD_NONE && !seen[nr][nc]) {
                seen[nr][nc] = true;
                if (pass(grid, nr, nc, seen, left - 1)) {
                    return true;
                }
                seen[nr][nc] = false;
            }
        }
        return false;
    }
}

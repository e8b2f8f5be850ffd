/*
 * Robolectric tests that host dialogs in an AppCompat activity and check their views, their
 * listener wiring and their survival across recreation, plus the fast-click listener and the
 * one-line puzzle levels. Each test gets a fresh activity from setUp. The show and click helpers
 * act on the main thread, then idle the main looper so that posted work such as dismiss
 * transactions runs before the assertions. The level test walks every grid with a depth-first
 * search to prove that a path through all of its cells exists.
 */
package com.pritania.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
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
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.core.raffle_pool.dialog.RafflePoolOpenPrizeDialog;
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
 * The dialogs: each inflates with its views found, and its buttons reach the listener its caller hands it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogRulesTest {

    /**
     * Kept so the recreation test can recreate this same activity.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private LoadingDialog earlyLoadingDialog;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Built before onCreate, as CardCollectActivity does in a field initialiser.
        earlyLoadingDialog = new LoadingDialog(controller.get());
        // The AppCompat theme has to be set before setup runs onCreate, because AppCompat
        // components require an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    private <T extends DialogFragment> View show(T dialog) {
        // commitNow attaches the fragment synchronously, and idling the looper then runs anything
        // posted during the commit before the dialog is checked.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "dialog").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog.getDialog());
        assertTrue(dialog.getDialog().isShowing());
        return dialog.requireView();
    }

    private void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull(v);
        // Idling after the click lets a dismiss or listener call posted by the click finish before
        // the test asserts.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void helpListOfAnEndedSessionDoesNotInvite() {
        boolean[] called = {false};
        HelpListDialog dialog = new HelpListDialog();
        // The test name treats a first argument of true as an ended session: with an empty list
        // the empty view must show, and the invite button must not reach the callback.
        dialog.setData(true, new ArrayList<>(), () -> called[0] = true);
        View root = show(dialog);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_empty).getVisibility());
        click(root, R.id.tv_invite);
        assertFalse(called[0]);
    }

    @Test
    public void dialogsComeBackWithTheirValuesWhenTheScreenIsRecreated() {
        // The same item is passed twice, so the restored open-prize grid is expected to hold two
        // entries.
        RafflePoolLastDrawRecordBean.Item prize = new RafflePoolLastDrawRecordBean.Item();
        prize.setType(1);
        DialogFragment[] dialogs = {
                new DrawResultDialog(true, new int[]{1, 2}),
                new ExchangeStartNextDoneDialog(1, null, null),
                new RankingRushResultDialog(5, 3),
                new EnsureExchangeDialog("", "皮肤", 2.5f, null),
                new RankEndDrawDialog(2, 7, null),
                new RankingUnder20Dialog("再垒 6 楼必得"),
                new SVGADialog("zoom.svga", null),
                new RankRetainDialog("<b>再垒38层</b>", false),
                new RafflePoolOpenPrizeDialog(Arrays.asList(prize, prize)),
                new SignInDialog(1, true, false, false),
        };
        for (int i = 0; i < dialogs.length; i++) {
            activity.getSupportFragmentManager().beginTransaction().add(dialogs[i], "d" + i).commitNow();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one, and the fragment manager restores
        // each dialog by its tag. Values kept only in fields set by the constructor would be lost,
        // so each expected text must come back from the arguments.
        AppCompatActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        View[] roots = new View[dialogs.length];
        for (int i = 0; i < dialogs.length; i++) {
            DialogFragment restored = (DialogFragment) recreated.getSupportFragmentManager().findFragmentByTag("d" + i);
            assertNotNull(restored);
            // A different instance proves that the dialog was rebuilt rather than kept.
            assertNotSame(dialogs[i], restored);
            roots[i] = restored.requireView();
        }
        // The draw-result dialog built from two ints is expected to list three items.
        assertEquals(3, ((RecyclerView) roots[0].findViewById(R.id.ddr_list)).getAdapter().getItemCount());
        assertEquals("兑换成功", text(roots[1], R.id.desnd_desc));
        assertEquals("当前名次：3", text(roots[2], R.id.rrrd_rank_count));
        assertEquals("皮肤", text(roots[3], R.id.dee_name));
        assertEquals("2.5兑换", text(roots[3], R.id.dee_confirm_text));
        assertEquals("本场名次：7", text(roots[4], R.id.dred_rank_count));
        assertEquals("再垒 6 楼必得", text(roots[5], R.id.tv_content));
        // The restored dialog has no listener: confirming only closes it.
        click(roots[5], R.id.rl_confirm);
        assertEquals("再垒38层", text(roots[7], R.id.drr_title));
        assertEquals("知道了", text(roots[7], R.id.tv_confirm));
        assertEquals(2, ((RecyclerView) roots[8].findViewById(R.id.rv_open_prize)).getAdapter().getItemCount());
        assertEquals("今日已签到", text(roots[9], R.id.tv_sign_desc));
        // Without a listener the close button still closes the sign-in dialog.
        click(roots[9], R.id.iv_sign_in_close);
        // The fragment is gone from the manager after the close click, which shows the dismiss
        // transaction ran.
        assertNull(recreated.getSupportFragmentManager().findFragmentByTag("d9"));
    }

    @Test
    public void loadingDialogBuiltBeforeOnCreateShowsLater() {
        // Showing the dialog built against the not-yet-created activity must not throw; the second
        // dialog then covers the normal case, and neither has an assertion beyond that.
        earlyLoadingDialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        earlyLoadingDialog.cancel();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        dialog.cancel();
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
        // Two clicks back to back are expected to count once.
        view.performClick();
        view.performClick();
        assertEquals(1, calls[0]);
    }

    @Test
    public void oneLineLevelsAreSolvable() {
        // The outer list must be longer than LEVELS_PER_DIFFICULTY, and each inner list must hold
        // exactly that many grids.
        assertTrue(RoadValuesUtil.roadValuesList.size() > RoadValuesUtil.LEVELS_PER_DIFFICULTY);
        for (List<int[][]> levels : RoadValuesUtil.roadValuesList) {
            assertEquals(RoadValuesUtil.LEVELS_PER_DIFFICULTY, levels.size());
            for (int[][] grid : levels) {
                int[] start = RoadValuesUtil.getStart(grid);
                assertEquals(RoadValuesUtil.ROAD_START, grid[start[0]][start[1]]);
                boolean[][] seen = new boolean[grid.length][grid[0].length];
                seen[start[0]][start[1]] = true;
                // The start cell is already marked seen, so the search must reach
                // getCellCount(grid) - 1 more cells to cover the level in a single stroke.
                assertTrue(pass(grid, start[0], start[1], seen, RoadValuesUtil.getCellCount(grid) - 1));
            }
        }
    }

    /**
     * Depth-first search with backtracking for a path through exactly left more unseen cells that
     * are not ROAD_NONE, trying up, down, left and right in that order. Example: a 2x2 grid of
     * road cells with a count of 4 starts at (0,0) with left 3. It goes down to (1,0), right to
     * (1,1), then up to (0,1), and returns true when left reaches 0.
     */
    private static boolean pass(int[][] grid, int r, int c, boolean[][] seen, int left) {
        if (left == 0) {
            return true;
        }
        int[][] steps = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        for (int[] s : steps) {
            int nr = r + s[0];
            int nc = c + s[1];
            // The bounds check uses grid[0].length for every row, so each grid is taken as
            // rectangular.
            if (nr >= 0 && nr < grid.length && nc >= 0 && nc < grid[0].length
                    && grid[nr][nc] != RoadValuesUtil.ROAD_NONE && !seen[nr][nc]) {
                seen[nr][nc] = true;
                if (pass(grid, nr, nc, seen, left - 1)) {
                    return true;
                }
                // Unmarking the cell on backtrack lets other branches pass through it.
                seen[nr][nc] = false;
            }
        }
        return false;
    }
}

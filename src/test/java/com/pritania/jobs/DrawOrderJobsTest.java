/*
 * Drives the app under Robolectric through whole user jobs: fragment draws, finishing a puzzle,
 * the backpack and its expired pieces, the next round paid by coins or by videos, and edits to
 * drawn-prize, welfare and ticket orders. Each test starts the app with Host.startApp before any
 * backend call, because post sends the token the app has stored in SpToken. The backend state a
 * job needs (an ended session, a claimed prize, spent draws) is set up by posting straight to its
 * endpoints. The UI is then reached by taps from the Mine tab, and each test checks both the
 * screens' text and what the backend now reports. Draw results are fixed by seeding the backend
 * before the draws are made.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.AppTestSupport;
import com.pritania.Host;
import com.pritania.R;
import com.pritania.activity.DrawOrderInfoActivity;
import com.pritania.activity.ExchangeInfoUpdateActivity;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.activity.FragmentDrawActivity;
import com.pritania.activity.FragmentExchangeInfoUpdateActivity;
import com.pritania.activity.MyBackpackActivity;
import com.pritania.activity.OutTimeFragmentActivity;
import com.pritania.activity.PuzzleComposeActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.DrawRecordDialog;
import com.pritania.dialog.DrawResultDialog;
import com.pritania.dialog.RankEndDrawDialog;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fragment draws, the next round, the puzzle view, the backpack and its expired fragments, the
 * exchange records, drawn-prize orders and order edits, each driven from the app's start against the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawOrderJobsTest {

    /**
     * One hour in milliseconds, the unit for advanceClock: 49 * H and 24 * H end a session, and 8
     * * 24 * H makes drawn pieces expire.
     */
    private static final long H = 3600_000L;
    /**
     * Product id used for welfare exchange sessions, draw counts and fragment lookups unless a
     * test passes TICKET_PID.
     */
    private static final int PID = 2;
    /** The ticket's product: its rounds are queue type 2. */
    private static final int TICKET_PID = 1;
    /** Draws [2,6,4], [5,9,7], then [8,1,3]: the third completes the puzzle. */
    private static final long SEED_PUZZLE_ON_THIRD_DRAW = 2139557L;
    /** Draws single pieces first and completes no puzzle within ten draws. */
    private static final long SEED_NO_PUZZLE = 1L;

    // ------------------------------------------------------------------ the jobs

    @Test
    public void drawFromTheSessionEndSpendsDrawsShowsPiecesAndRecordAndEndsInThePrizeOrder() {
        Host host = Host.startApp();
        // The session is ended but not claimed, so opening its record row lands on
        // RankingActivity, which shows the end-of-session draw dialog.
        endedTopTenSession();
        RankingActivity ranking = openRecordRow(host, RankingActivity.class);
        RankEndDrawDialog end = host.waitForDialog(RankEndDrawDialog.class);
        // Read from the backend rather than the UI; at least three are needed because the test
        // makes three draws below.
        int draws = drawCount();
        assertTrue(draws >= 3);
        assertEquals("获得抽奖次数：" + draws, ((TextView) end.requireView().findViewById(R.id.dred_draw_count)).getText().toString());
        // Seeded before the tap, so the first draw made from the activity gets [2,6,4].
        AppTestSupport.backend().seed(SEED_PUZZLE_ON_THIRD_DRAW);
        AppTestSupport.click(end.requireView(), R.id.dred_sure_btn);
        FragmentDrawActivity draw = host.waitForActivity(FragmentDrawActivity.class);
        TextView left = draw.findViewById(R.id.tv_fragment_draw_count);
        host.waitFor("draw count", () -> left.getText().toString().equals("还剩" + draws + "次抽奖机会"));

        // One tap spends one draw and yields three pieces, so the result list has three rows while
        // the count drops by only one.
        AppTestSupport.click(draw.getWindow().getDecorView(), R.id.iv_draw_btn_gray);
        DrawResultDialog result = host.waitForDialog(DrawResultDialog.class);
        assertEquals(3, ((RecyclerView) result.requireView().findViewById(R.id.ddr_list)).getAdapter().getItemCount());
        assertEquals(draws - 1, drawCount());
        host.waitFor("count after draw", () -> left.getText().toString().equals("还剩" + (draws - 1) + "次抽奖机会"));
        AppTestSupport.click(result.requireView(), R.id.ddr_sure_btn);

        // The record dialog lists the three pieces from the single draw made so far, one row each.
        AppTestSupport.click(draw.getWindow().getDecorView(), R.id.tv_draw_record);
        DrawRecordDialog record = host.waitForDialog(DrawRecordDialog.class);
        assertEquals(3, ((RecyclerView) record.requireView().findViewById(R.id.rv_draw_record)).getAdapter().getItemCount());
        AppTestSupport.click(record.requireView(), R.id.tv_confirm);

        // Two more draws: [5,9,7], then [8,1,3]. Together with [2,6,4] that covers pieces 1 to 9,
        // so the third draw completes the puzzle and the app leaves the draw screen for the prize
        // order.
        for (int i = 0; i < 2; i++) {
            pauseAsAUser(host);
            // A result dialog left over from the previous draw is dismissed before the next tap.
            if (host.dialog(DrawResultDialog.class) != null) {
                AppTestSupport.click(host.dialog(DrawResultDialog.class).requireView(), R.id.ddr_sure_btn);
            }
            AppTestSupport.click(draw.getWindow().getDecorView(), R.id.iv_draw_btn_gray);
            // Only the second draw is awaited as a dialog; after the completing draw the test
            // waits for the order screen instead.
            if (i == 0) {
                host.waitForDialog(DrawResultDialog.class);
            }
        }
        DrawOrderInfoActivity order = host.waitForActivity(DrawOrderInfoActivity.class);
        assertTrue(draw.isFinishing());
        assertEquals(draws - 3, drawCount());
        // The order is looked up by the session id that RankingActivity was opened with. A
        // completed puzzle leaves it at status 4, which the next test moves to 5.
        assertEquals(4, receivingOrder(ranking.getIntent().getIntExtra(RankingActivity.KEY_ID, 0)).get("status").getAsInt());
        assertTrue(order.findViewById(R.id.adoi_order_confirm_btn).isShown());
    }

    @Test
    public void confirmingADrawnPrizeSendsTheTypedAccountAndMovesTheOrderOn() {
        Host host = Host.startApp();
        int id = endedTopTenSession();
        // Claimed and fully drawn with the puzzle seed before the UI opens, so the record row now
        // leads to the drawn-prize order screen.
        claim(id);
        drawAll(SEED_PUZZLE_ON_THIRD_DRAW);
        DrawOrderInfoActivity order = openRecordRow(host, DrawOrderInfoActivity.class);
        EditText account = order.findViewById(R.id.adoi_exchange_account);
        host.waitFor("order", () -> order.findViewById(R.id.adoi_order_confirm_btn).getVisibility() == View.VISIBLE);

        // An empty account is refused on the client with a toast, and the backend order stays at
        // status 4.
        account.setText("");
        AppTestSupport.click(order.getWindow().getDecorView(), R.id.adoi_order_confirm_btn);
        assertEquals("请输入兑换账号", AppTestSupport.lastToast());
        assertEquals(4, receivingOrder(id).get("status").getAsInt());
        host.pass(1000);

        // A one-element array, so the polling lambda can hand the found dialog's view back out.
        View[] shown = {null};
        // Each poll scans all shown dialogs for one holding a NumberPicker. Until one appears, the
        // platform row is tapped again.
        host.waitFor("platform picker", () -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), NumberPicker.class) != null) {
                    shown[0] = d.getWindow().getDecorView();
                }
            }
            if (shown[0] == null) {
                // the picker is built once the order's details are in; until then the tap does nothing
                com.pritania.util.FastClickUtil.isFastClick(Integer.MIN_VALUE);
                AppTestSupport.click(order.getWindow().getDecorView(), R.id.adoi_exchange_platform_layout);
            }
            return shown[0] != null;
        });
        View picker = shown[0];
        ((NumberPicker) find(picker, NumberPicker.class)).setValue(1);
        AppTestSupport.click(picker, R.id.tv_confirm);
        assertEquals("微信", ((TextView) order.findViewById(R.id.adoi_exchange_platform_tv)).getText().toString());
        account.setText("qq10086");
        // Waits out the fast-click window, so the second tap on the same confirm button is not
        // dropped.
        pauseAsAUser(host);
        AppTestSupport.click(order.getWindow().getDecorView(), R.id.adoi_order_confirm_btn);
        TextView sent = order.findViewById(R.id.adoi_back_send_status_tv);
        host.waitFor("shipping", () -> "后台发货中".contentEquals(sent.getText()) && sent.isShown());
        // The confirmed order moves to status 5 and carries the typed account and the platform
        // type in orderInfo.
        JsonObject o = receivingOrder(id);
        assertEquals(5, o.get("status").getAsInt());
        assertEquals("qq10086", o.getAsJsonObject("orderInfo").get("account").getAsString());
        assertEquals(2, o.getAsJsonObject("orderInfo").get("type").getAsInt());
    }

    @Test
    public void backpackShowsTheDrawnPiecesInThePuzzleAndADrawWithNoneLeftIsRefused() {
        Host host = Host.startApp();
        claim(endedTopTenSession());
        drawAll(SEED_NO_PUZZLE);
        // Snapshot of the fragment counts, keyed "1" to "9", taken after every draw has been
        // spent.
        JsonObject counts = body(post("user_exchange/getExchangeFragment", "pid", PID, "type", 1));
        PuzzleComposeActivity puzzle = openPuzzleFromBackpack(host);
        RecyclerView grid = puzzle.findViewById(R.id.apc_puzzle_list);
        host.waitFor("pieces", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 9);
        java.util.List<com.pritania.entity.PuzzleComposeBean> pieces = ((com.pritania.adapter.PuzzleComposeAdapter) grid.getAdapter()).getData();
        // Grid cell i shows the count stored under key i + 1. For example, cell 0 must equal
        // fragments["1"].
        for (int i = 0; i < 9; i++) {
            assertEquals(counts.getAsJsonObject("fragments").get(String.valueOf(i + 1)).getAsInt(), pieces.get(i).getCount());
        }
        assertEquals("剩余天数：6天", ((TextView) puzzle.findViewById(R.id.apc_leave_time)).getText().toString());
        assertEquals("获取其他碎片", ((TextView) puzzle.findViewById(R.id.apc_bottom_btn)).getText().toString());

        AppTestSupport.click(puzzle.getWindow().getDecorView(), R.id.apc_bottom_btn);
        FragmentDrawActivity draw = host.waitForActivity(FragmentDrawActivity.class);
        TextView left = draw.findViewById(R.id.tv_fragment_draw_count);
        host.waitFor("draw count", () -> left.getText().toString().equals("还剩0次抽奖机会"));
        // No draws are left, so the tap is refused with a toast. Two seconds later the fragment
        // counts are unchanged, which shows no draw reached the backend.
        AppTestSupport.click(draw.getWindow().getDecorView(), R.id.iv_draw_btn_gray);
        assertEquals("无抽奖次数", AppTestSupport.lastToast());
        host.pass(2000);
        assertEquals(counts.get("fragments"), body(post("user_exchange/getExchangeFragment", "pid", PID, "type", 1)).get("fragments"));
    }

    @Test
    public void nextRoundByCoinsPaysAndOpensTheNewSession() {
        Host host = Host.startApp();
        claim(endedTopTenSession());
        drawAll(SEED_NO_PUZZLE);
        // Tops up the balance before it is read, so the coin payment has enough to spend.
        body(post("app/takeIntegral", "integral", 1000));
        double crystals = body(post("app/getIntegralInfo")).get("allScore").getAsDouble();
        FragmentDrawActivity draw = openDrawFromBackpack(host);
        host.waitFor("coin button", () -> draw.findViewById(R.id.rl_pay_coin).isShown());
        AppTestSupport.click(draw.getWindow().getDecorView(), R.id.rl_pay_coin);
        RankingActivity ranking = host.waitForActivity(RankingActivity.class);
        int id = ranking.getIntent().getIntExtra(RankingActivity.KEY_ID, 0);
        // The new session the app opened is the backend's latest one for PID.
        assertEquals(id, body(post("user_exchange/getLastQueueInfo", "pid", PID)).get("id").getAsInt());
        // The payment of 800 shows both on the backend and in the locally cached score.
        assertEquals(crystals - 800, body(post("app/getIntegralInfo")).get("allScore").getAsDouble(), 0.001);
        assertEquals(crystals - 800, SpScore.getScore(), 0.001);
        assertTrue(draw.isFinishing());
    }

    @Test
    public void nextRoundByTenVideosCountsEachVideoThenOpensTheSessionFree() {
        Host host = Host.startApp();
        claim(endedTopTenSession());
        drawAll(SEED_NO_PUZZLE);
        // Snapshot to prove the video path spends nothing.
        double crystals = body(post("app/getIntegralInfo")).get("allScore").getAsDouble();
        FragmentDrawActivity draw = openDrawFromBackpack(host);
        TextView label = draw.findViewById(R.id.tv_watch_time);
        host.waitFor("video button", () -> draw.findViewById(R.id.rl_watch_video).isShown());
        assertEquals("观看（0/10）次视频", label.getText().toString());
        // Each tap counts one watched video, and the label steps from 1/10 to 9/10. After the
        // tenth it switches to the redeem text. Each wait also requires the draw screen to be back
        // on top before the next tap.
        for (int i = 1; i <= 10; i++) {
            pauseAsAUser(host);
            AppTestSupport.click(draw.getWindow().getDecorView(), R.id.rl_watch_video);
            String want = i < 10 ? "观看（" + i + "/10）次视频" : "立即兑换";
            host.waitFor(want, () -> want.contentEquals(label.getText()) && host.top() == draw);
        }
        // Ten videos alone open no session. This uses post rather than body because the backend
        // answers with an error message here, which body would reject.
        assertEquals("暂无进行中的场次", post("user_exchange/getLastQueueInfo", "pid", PID).get("resultMsg").getAsString());
        pauseAsAUser(host);
        // The eleventh tap, now a redeem, opens the session for free.
        AppTestSupport.click(draw.getWindow().getDecorView(), R.id.rl_watch_video);
        RankingActivity ranking = host.waitForActivity(RankingActivity.class);
        assertEquals(ranking.getIntent().getIntExtra(RankingActivity.KEY_ID, 0), body(post("user_exchange/getLastQueueInfo", "pid", PID)).get("id").getAsInt());
        assertEquals(crystals, body(post("app/getIntegralInfo")).get("allScore").getAsDouble(), 0.001);
        // the round after it needs its ten videos again
        assertEquals("观看（0/10）次视频", ((TextView) openDrawFromBackpack(host).findViewById(R.id.tv_watch_time)).getText().toString());
    }

    @Test
    public void aTicketsNextRoundByVideosOpensFreeThenNeedsItsTenVideosAgain() {
        Host host = Host.startApp();
        // The ticket session is created with account 10001 and then ended in the top 10 like a
        // welfare session.
        claim(endedTopTen(body(post("app/toNewQueueRanking", "account", "10001", "type", 1, "doTask", 2)).get("id").getAsInt()));
        drawAll(TICKET_PID, SEED_NO_PUZZLE);
        // The video counter is kept per product id in SpRanking, so ten increments for TICKET_PID
        // stand in for ten taps.
        for (int i = 0; i < 10; i++) {
            SpRanking.addTime(TICKET_PID);                            // ten videos watched, counted as in the test above
        }
        FragmentDrawActivity draw = openDrawFromBackpack(host);
        host.waitFor("video button", () -> draw.findViewById(R.id.rl_watch_video).isShown());
        assertEquals("立即兑换", ((TextView) draw.findViewById(R.id.tv_watch_time)).getText().toString());
        AppTestSupport.click(draw.getWindow().getDecorView(), R.id.rl_watch_video);
        RankingActivity ranking = host.waitForActivity(RankingActivity.class);
        assertEquals(ranking.getIntent().getIntExtra(RankingActivity.KEY_ID, 0), body(post("user_exchange/getLastQueueInfo", "pid", TICKET_PID)).get("id").getAsInt());
        assertEquals("观看（0/10）次视频", ((TextView) openDrawFromBackpack(host).findViewById(R.id.tv_watch_time)).getText().toString());
    }

    @Test
    public void expiredPiecesLeaveTheBackpackForTheExpiredListAndShowAsExpired() {
        Host host = Host.startApp();
        claim(endedTopTenSession());
        drawAll(SEED_NO_PUZZLE);
        // Eight days on, the drawn pieces have expired and leave the backpack.
        AppTestSupport.backend().advanceClock(8 * 24 * H);
        MyBackpackActivity bag = openMine(host, R.id.ll_my_bag, MyBackpackActivity.class);
        View expired = bag.findViewById(R.id.tv_title_right);
        // Waits for a click listener as well as visibility, since the entry is only wired up after
        // the backpack data arrives.
        host.waitFor("expired entry", () -> expired.isShown() && expired.hasOnClickListeners());
        expired.performClick();
        OutTimeFragmentActivity list = host.waitForActivity(OutTimeFragmentActivity.class);
        RecyclerView rv = list.findViewById(R.id.aotf_recyclerView);
        host.waitFor("expired rows", () -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        PuzzleComposeActivity puzzle = host.waitForActivity(PuzzleComposeActivity.class);
        TextView leave = puzzle.findViewById(R.id.apc_leave_time);
        host.waitFor("expired puzzle", () -> "已过期".contentEquals(leave.getText()));
        assertEquals("再兑换一次", ((TextView) puzzle.findViewById(R.id.apc_bottom_btn)).getText().toString());
        assertEquals(9, ((RecyclerView) puzzle.findViewById(R.id.apc_puzzle_list)).getAdapter().getItemCount());
        // The backpack's fragment list on the backend is now empty.
        assertEquals(0, body(post("user_exchange/getKnapsackInfo", "type", 1)).getAsJsonArray("list").size());
    }

    @Test
    public void editingAWelfareOrderNeedsAnAddressThenSendsAddressAndRemarks() {
        Host host = Host.startApp();
        // A welfare exchange session; its edit screen needs a delivery address.
        int id = body(post("user_exchange/toNewQueueWelfareExchange", "pid", PID, "doTask", 2)).get("id").getAsInt();
        RankingActivity ranking = openRecordRow(host, RankingActivity.class);
        ExchangeInfoUpdateActivity edit = openEdit(host, ranking, ExchangeInfoUpdateActivity.class);
        // The user has no saved address yet.
        host.waitFor("no address", () -> edit.findViewById(R.id.tv_info_location_no_data).isShown());
        // The toast before the tap is kept, so the check below can prove the refused confirm
        // showed no new toast and stayed on the same screen.
        String toast = AppTestSupport.lastToast();
        AppTestSupport.click(edit.getWindow().getDecorView(), R.id.aeiu_exchange_info_confirm);
        host.pass(1500);
        assertSame(edit, host.top());
        assertEquals(toast, AppTestSupport.lastToast());
        edit.finish();

        // The address is saved as the default, so the next edit screen fills it in by itself.
        int address = body(post("app/user-address/saveAddress", "name", "张三", "telephone", "13800000000",
                "address", "北京市海淀区一号", "isDefault", true)).getAsJsonObject("userAddress").get("id").getAsInt();
        host.pass(1000);
        ExchangeInfoUpdateActivity again = openEdit(host, ranking, ExchangeInfoUpdateActivity.class);
        TextView where = again.findViewById(R.id.tv_info_location_str);
        host.waitFor("default address", () -> "北京市海淀区一号".contentEquals(where.getText()) && where.isShown());
        ((EditText) again.findViewById(R.id.et_exchange_info_user_account)).setText("  放门口  ");
        AppTestSupport.click(again.getWindow().getDecorView(), R.id.aeiu_exchange_info_confirm);
        host.waitFor("saved", again::isFinishing);
        assertEquals("修改成功", AppTestSupport.lastToast());
        JsonObject o = body(post("user_exchange/getWelfareExchangeOrder", "id", id));
        assertEquals(address, o.get("addressId").getAsInt());
        assertEquals("放门口", o.get("remarks").getAsString());
    }

    @Test
    public void editingATicketOrderNeedsAnAccountThenSendsTheNewOne() {
        Host host = Host.startApp();
        // A ticket order created with account 10001, which the edit screen shows prefilled.
        int id = body(post("app/toNewQueueRanking", "account", "10001", "type", 1, "doTask", 2)).get("id").getAsInt();
        RankingActivity ranking = openRecordRow(host, RankingActivity.class);
        FragmentExchangeInfoUpdateActivity edit = openEdit(host, ranking, FragmentExchangeInfoUpdateActivity.class);
        EditText account = edit.findViewById(R.id.et_exchange_info_user_account);
        host.waitFor("account", () -> "10001".contentEquals(account.getText()));
        // An empty account is refused on the client with a toast, before any request is sent.
        account.setText("");
        AppTestSupport.click(edit.getWindow().getDecorView(), R.id.tv_exchange_info_confirm);
        assertEquals("请输入账号信息", AppTestSupport.lastToast());

        account.setText("20002");
        AppTestSupport.click(edit.getWindow().getDecorView(), R.id.tv_exchange_info_confirm);
        host.waitFor("saved", edit::isFinishing);
        JsonObject o = body(post("app/getFragmentOrder", "id", id));
        assertEquals("20002", o.get("account").getAsString());
        // Changing the account leaves the order's type at 1.
        assertEquals(1, o.get("type").getAsInt());
    }

    // ------------------------------------------------------------------ driving the app

    /** A user taps the same view again only after a moment: FastClickUtil drops taps within 500 ms of wall time. */
    private static void pauseAsAUser(Host host) {
        try {
            // A real sleep, because the fast-click check uses wall time, which host.pass does not
            // move.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so a waiting caller can still see it.
            Thread.currentThread().interrupt();
        }
        // Lets the app run its pending work before the next tap.
        host.pass(200);
    }

    /**
     * Searches depth first, children in order, and returns the first view of the type, which may
     * be v itself. Returns null if nothing matches.
     */
    private static View find(View v, Class<? extends View> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Page 2 of the main pager is the Mine tab. It is selected without animation, then the test
     * waits until its entries exist in the view tree.
     */
    private static MainActivity mineTab(Host host) {
        MainActivity main = host.waitForActivity(MainActivity.class);
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        host.waitFor("mine tab", () -> main.findViewById(R.id.ll_mine_exchange_record) != null);
        return main;
    }

    /**
     * The entry is any view id on the Mine tab; type is the activity its tap should open.
     */
    private static <T extends Activity> T openMine(Host host, int entry, Class<T> type) {
        MainActivity main = mineTab(host);
        AppTestSupport.click(main.getWindow().getDecorView(), entry);
        return host.waitForActivity(type);
    }

    /** Mine → 兑换记录 → the one row. */
    private static <T extends Activity> T openRecordRow(Host host, Class<T> type) {
        // Both the adapter count and the laid-out child count must be 1 before the click, so
        // getChildAt(0) is the single record.
        ExchangeRecordActivity records = openMine(host, R.id.ll_mine_exchange_record, ExchangeRecordActivity.class);
        RecyclerView rv = records.findViewById(R.id.rv_ranking);
        host.waitFor("record row", () -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        host.pass(1000);
        rv.getChildAt(0).performClick();
        return host.waitForActivity(type);
    }

    private static <T extends Activity> T openEdit(Host host, RankingActivity ranking, Class<T> type) {
        // The good's name has loaded before the edit icon beside it is clicked.
        host.waitFor("ranking loaded", () -> ((TextView) ranking.findViewById(R.id.tv_exchange_good_name)).length() > 0);
        host.pass(1000);
        ranking.findViewById(R.id.tv_exchange_good_name_edit).performClick();
        return host.waitForActivity(type);
    }

    /** Mine → 背包 → the fragment item (全部 tab). */
    private static PuzzleComposeActivity openPuzzleFromBackpack(Host host) {
        MyBackpackActivity bag = openMine(host, R.id.ll_my_bag, MyBackpackActivity.class);
        // The list may be null until the backpack's page is attached, so the poll checks for null
        // before reading its adapter.
        host.waitFor("backpack items", () -> {
            RecyclerView rv = bag.findViewById(R.id.fmb_recyclerView);
            return rv != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0;
        });
        ((RecyclerView) bag.findViewById(R.id.fmb_recyclerView)).getChildAt(0).performClick();
        return host.waitForActivity(PuzzleComposeActivity.class);
    }

    private static FragmentDrawActivity openDrawFromBackpack(Host host) {
        PuzzleComposeActivity puzzle = openPuzzleFromBackpack(host);
        TextView button = puzzle.findViewById(R.id.apc_bottom_btn);
        // Waits for the label of a puzzle that has not expired before opening the draw screen from
        // it.
        host.waitFor("puzzle loaded", () -> "获取其他碎片".contentEquals(button.getText()));
        button.performClick();
        return host.waitForActivity(FragmentDrawActivity.class);
    }

    // ------------------------------------------------------------------ earlier jobs, done against the backend

    /**
     * The user exchanges the product with ten videos, a hundred friends help in the last day and the user
     * climbs a floor for each: a hundred floors is above the sixth bot, so the session ends in the top 10.
     */
    private static int endedTopTenSession() {
        return endedTopTen(body(post("user_exchange/toNewQueueWelfareExchange", "pid", PID, "doTask", 2)).get("id").getAsInt());
    }

    private static int endedTopTen(int id) {
        // Moves 49 hours into the session before the friends help.
        AppTestSupport.backend().advanceClock(49 * H);
        for (int i = 0; i < 100; i++) {
            // Each friend logs in on a new device id and gets its own token, and call is given
            // that token instead of the user's.
            String friend = body(call(null, "app/appLogin", "deviceId", "friend-" + System.nanoTime())).get("token").getAsString();
            // Each help is followed by the user's jump, so one help buys one floor, a hundred in
            // all.
            body(call(friend, "user_exchange/newFriendHelp", "id", id));
            body(post("user_exchange/newJumpRanking", "id", id));
        }
        // A further 24 hours end the session.
        AppTestSupport.backend().advanceClock(24 * H);
        return id;
    }

    private static void claim(int id) {
        // Receiving the prize returns the final ranking, which must be at most 10.
        assertTrue(body(post("user_exchange/receiveNew", "id", id)).get("ranking").getAsInt() <= 10);
    }

    private static void drawAll(long seed) {
        drawAll(PID, seed);
    }

    /**
     * Seeds the backend, then posts one draw at a time until the count reaches 0; if no draws are
     * left it makes none.
     */
    private static void drawAll(int pid, long seed) {
        AppTestSupport.backend().seed(seed);
        while (drawCount(pid) > 0) {
            body(post("user_exchange/drawFragment", "pid", pid, "type", 1));
        }
    }

    private static int drawCount() {
        return drawCount(PID);
    }

    private static int drawCount(int pid) {
        // The remaining draw count for the product, read from the backend.
        return body(post("user_exchange/getUserDrawCount", "pid", pid, "type", 1)).get("count").getAsInt();
    }

    private static JsonObject receivingOrder(int id) {
        return body(post("user_exchange/getReceivingOrder", "id", id));
    }

    private static JsonObject post(String path, Object... kv) {
        return call(SpToken.getToken(), path, kv);
    }

    private static JsonObject body(JsonObject response) {
        // Any resultCode other than 1 fails the test, with the whole response as the message.
        assertEquals(response.toString(), 1, response.get("resultCode").getAsInt());
        JsonElement b = response.get("resultBody");
        // A missing or JSON-null body becomes an empty object, so calls whose body is ignored
        // still pass.
        return b == null || b.isJsonNull() ? new JsonObject() : b.getAsJsonObject();
    }

    /**
     * kv must alternate keys and values: an odd length throws when the last key has no value.
     * Every value is sent as a JSON string through String.valueOf, so 2 goes out as "2" and true
     * as "true".
     */
    private static JsonObject call(String token, String path, Object... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.backend().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // Requests made with a null token, such as a friend's login, carry no token header.
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            JsonObject json = new JsonObject();
            for (int i = 0; i < kv.length; i += 2) {
                json.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
            }
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For an HTTP error status getInputStream throws IOException, which becomes an
            // AssertionError below.
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}

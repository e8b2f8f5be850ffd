/*
 * Drives the app's ranking (queue) screen end to end under Robolectric against the test backend.
 * Each test creates queues with the same form posts the app sends, moves the backend clock to
 * reach later refresh windows or the end of a session, then opens RankingActivity through the mine
 * tab and the exchange record list. It checks the shown views against what the backend stores.
 * Helpers share no state apart from the backend clock and the clipboard. They need Host.startApp
 * to have run first so SpToken holds a token; only friend logs in by itself. The instance field
 * moved records every clock move so clockBack can undo it after each test.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.AppTestSupport;
import com.pritania.Host;
import com.pritania.R;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.activity.FragmentDrawActivity;
import com.pritania.activity.SplashActivity;
import com.pritania.adapter.RankingListNewAdapter;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.dialog.HelpListDialog;
import com.pritania.dialog.RankEndDrawDialog;
import com.pritania.dialog.RankRetainDialog;
import com.pritania.dialog.Ranking20PrizeDialog;
import com.pritania.dialog.RankingCopyDialog;
import com.pritania.dialog.RankingHelpDialog;
import com.pritania.dialog.RankingHelpResultDialog;
import com.pritania.dialog.RankingRemindDialog;
import com.pritania.dialog.RankingResultDialog;
import com.pritania.dialog.RankingRushDialog;
import com.pritania.dialog.RankingRushResultDialog;
import com.pritania.dialog.RankingTimeOutDialog;
import com.pritania.dialog.RankingUnder20Dialog;
import com.pritania.entity.NewRankingBean;
import com.pritania.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.pritania.activity.RankingActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** Ranking, sprint, sprint card, friend help, 20-floor chest, session end. */
@RunWith(RobolectricTestRunner.class)
public class RankingJobsTest {

    /**
     * One hour in milliseconds. Tests move the clock in multiples of it, for example 8 * H to
     * cross into the next refresh window.
     */
    private static final long H = 3_600_000L;
    /**
     * Total milliseconds this test has moved the backend clock. JUnit builds a new instance for
     * each test, so it starts at 0 every time. Only moves made through advance are counted, so
     * clockBack can undo exactly those.
     */
    private long moved;

    @BeforeClass
    public static void server() {
        // Only the side effect of backend() is used; the call is made once, before any test in the
        // class runs.
        AppTestSupport.backend();
    }

    /** The backend's clock goes back where it was, so other tests see the same days. */
    @After
    public void clockBack() {
        // Subtracting the running total returns the clock to where the test found it, even when a
        // test advanced it several times, as sessionEnd does for 73 hours in all.
        AppTestSupport.backend().advanceClock(-moved);
    }

    private void advance(long ms) {
        moved += ms;
        AppTestSupport.backend().advanceClock(ms);
    }

    // ------------------------------------------------------------------ helpers

    /** Posts to the backend replacement as the app's user (token) or as anyone (null). */
    static JsonObject api(String token, String path, String... kv) {
        try {
            // The request goes to the backend's base URL plus the path, as a form POST.
            HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.backend().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // With a null token the header is left off, so the call is made as a user who is not
            // logged in; friend relies on this to log in.
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            // kv holds keys at even indices and values at odd ones, and only values are
            // URL-encoded. For example api(t, "x", "id", "5", "type", "1") sends "id=5&type=1". An
            // odd-length kv throws ArrayIndexOutOfBoundsException, and an empty kv sends an empty
            // body.
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            try (OutputStream o = c.getOutputStream()) {
                o.write(b.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For an HTTP error status, getInputStream throws IOException, so any failed call
            // becomes an AssertionError rather than a parsed reply.
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject body(JsonObject res) {
        // The whole reply is the assertion message, so a failing call shows what the backend
        // answered. Only resultCode 1 passes; the body must then be a JSON object or the cast
        // throws.
        assertEquals(res.toString(), 1, res.get("resultCode").getAsInt());
        return res.get("resultBody").getAsJsonObject();
    }

    /** The user's queue (ranking) as the backend keeps it. */
    static JsonObject queue(String token, int id) {
        return body(api(token, "user_exchange/getNewExchangeById", "id", String.valueOf(id)));
    }

    static int floors(String token, int id) {
        // jumpInfo.count is the number of floors the user's queue has climbed; the tests compare
        // it with tv_my_rank_count.
        return queue(token, id).getAsJsonObject("jumpInfo").get("count").getAsInt();
    }

    /** The user exchanges a product (a new queue) as the exchange screen posts it; doTask 2 is the free route. */
    static int exchange(String token, int pid) {
        // An address is saved first, and the same user saves it again on every call; the
        // exchange's reply carries the new queue's id in resultBody.
        body(api(token, "app/user-address/saveAddress", "name", "张三", "telephone", "13800000000", "address", "某路1号"));
        return body(api(token, "user_exchange/toNewQueueWelfareExchange", "pid", String.valueOf(pid), "type", "1",
                "doTask", "2", "num", "A000000001", "remarks", "", "addressId", "0")).get("id").getAsInt();
    }

    /** n sprints as the app posts them: a quota floor is added, then jumped. */
    static void sprints(String token, int id, int n) {
        for (int i = 0; i < n; i++) {
            // Each sprint is two posts in this order: the add, then the jump. Ten of them use up a
            // fresh quota of 10, as the quota test shows.
            body(api(token, "user_exchange/newAddJump", "id", String.valueOf(id)));
            body(api(token, "user_exchange/newJumpRanking", "id", String.valueOf(id)));
        }
    }

    /** A second user on another device: logs in and returns its token. */
    static String friend() {
        // nanoTime makes each device id new, so each call logs in as a different user with its own
        // token.
        return body(api(null, "app/appLogin", "deviceId", "friend-" + System.nanoTime())).get("token").getAsString();
    }

    static <T extends androidx.fragment.app.DialogFragment> String dialogText(T d, int id) {
        // requireView throws if the dialog has no view yet, so callers use this only after
        // waitForDialog.
        return ((TextView) d.requireView().findViewById(id)).getText().toString();
    }

    static String clip() {
        android.content.ClipboardManager cm = (android.content.ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Returns "" when there is no clip, the clip has no items or the first item has no text.
        // Tests can then compare with equals and assert that a used help code was cleared.
        return cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0 && cm.getPrimaryClip().getItemAt(0).getText() != null
                ? cm.getPrimaryClip().getItemAt(0).getText().toString() : "";
    }

    static void copy(String text) {
        ((android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("Label", text));
    }

    /** The app opened again on the same device (the disclaimer is already agreed). */
    static Host relaunch() {
        // A fresh Host launches the splash screen and waits for MainActivity. The launch is where
        // the app reads the clipboard, so tests copy text before calling this.
        Host h = new Host();
        h.launch(SplashActivity.class);
        h.waitForActivity(MainActivity.class);
        return h;
    }

    /** The refresh window text the app computes for the current hour (08:00 / 16:00 / next 00:00). */
    static String window() {
        // The hour comes from the device's Calendar, not the backend's clock. Hours 0–7 map to
        // 08:00 today, 8–15 to 16:00 today and 16–23 to 00:00 the next day; hour 12, for example,
        // gives "今日16:00".
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour <= 7 ? "今日08:00" : hour <= 15 ? "今日16:00" : "次日00:00";
    }

    /** Mine tab → 兑换记录 → the row → RankingActivity, waiting for the first load. */
    static RankingActivity openRanking(Host host) {
        return openRanking(host, 0);
    }

    /**
     * row is the adapter position in the exchange record list. The wait needs a laid-out view
     * holder at that position, not just enough items, before it clicks the row. A non-empty
     * tv_my_rank_num marks the first load.
     */
    static RankingActivity openRanking(Host host, int row) {
        MainActivity main = host.waitForActivity(MainActivity.class);
        // Tab index 2 is the mine tab.
        mainTabs(main).getTabAt(2).select();
        host.waitFor("mine tab", () -> main.findViewById(R.id.ll_mine_exchange_record) != null);
        AppTestSupport.click(main.getWindow().getDecorView(), R.id.ll_mine_exchange_record);
        ExchangeRecordActivity rec = host.waitForActivity(ExchangeRecordActivity.class);
        RecyclerView rv = rec.findViewById(R.id.rv_ranking);
        host.waitFor("record rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > row
                && rv.findViewHolderForAdapterPosition(row) != null);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        RankingActivity r = host.waitForActivity(RankingActivity.class);
        host.waitFor("ranking loaded", () -> !text(r, R.id.tv_my_rank_num).isEmpty());
        return r;
    }

    /** The main tab bar, beside the pager (the home page holds an inner TabLayout with the same id). */
    static TabLayout mainTabs(Activity main) {
        // Child 1 of the pager's parent holds the main tab bar. Searching only inside it avoids
        // the home page's inner TabLayout, which has the same id; this depends on that child order
        // in the layout.
        android.view.ViewGroup root = (android.view.ViewGroup) main.findViewById(R.id.view_pager).getParent();
        return root.getChildAt(1).findViewById(R.id.tab_layout);
    }

    /** Pulls the ranking down to refresh and waits until the refresh has finished. */
    static void pullToRefresh(Host host, RankingActivity r) {
        SmartRefreshLayout srl = r.findViewById(R.id.sc_rank_body);
        // autoRefresh starts asynchronously, so the state may still be None when polling begins.
        srl.autoRefresh();
        boolean[] started = {false};
        host.waitFor("refreshed", () -> {
            // started latches once the state leaves None. The wait ends only when it has come back
            // to None afterwards; without the latch it would pass at once, before the refresh ran.
            started[0] |= srl.getState() != RefreshState.None;
            return started[0] && srl.getState() == RefreshState.None;
        });
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored instead of thrown, so the caller just goes on early.
            Thread.currentThread().interrupt();
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Each shown row by name: {floors, online 1/0}, the podium's three, then the list below it. */
    static Map<String, int[]> rows(RankingActivity r) {
        // Names are the keys, so a duplicate name overwrites the earlier entry. A list row with a
        // podium name replaces the podium's values.
        Map<String, int[]> m = new HashMap<>();
        int[][] podium = {{R.id.tv_first_name, R.id.tv_first_count, R.id.ar_first_online_tag},
                {R.id.tv_second_name, R.id.tv_second_count, R.id.ar_second_online_tag},
                {R.id.tv_third_name, R.id.tv_third_count, R.id.ar_third_online_tag}};
        for (int[] p : podium) {
            // parseInt throws if a podium count is not a plain number; the online tag counts as 1
            // only when VISIBLE.
            m.put(text(r, p[0]), new int[]{Integer.parseInt(text(r, p[1])), r.findViewById(p[2]).getVisibility() == View.VISIBLE ? 1 : 0});
        }
        for (NewRankingBean.Item it : ((RankingListNewAdapter) ((RecyclerView) r.findViewById(R.id.rv_ranking)).getAdapter()).getData()) {
            m.put(it.getName(), new int[]{it.getCount(), it.isOnline() ? 1 : 0});
        }
        return m;
    }

    /** The first-run guide's mask over the screen, if shown. */
    static View guideMask(Activity a) {
        // Only the decor view's direct children are searched, matched by the class-name prefix of
        // the guide library's views.
        android.view.ViewGroup decor = (android.view.ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass().getName().startsWith("com.binioter.guideview")) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ ranking

    @Test
    public void rankingShowsTheQueueAndASprintAfterAVideoAddsAFloor() {
        Host host = Host.startApp();
        String token = SpToken.getToken();
        int id = exchange(token, 50001);
        RankingActivity r = openRanking(host);

        // A new queue starts at 0 floors with the full quota of 10 shown.
        assertEquals("0", text(r, R.id.tv_my_rank_count));
        assertEquals("本轮剩余次数：10", text(r, R.id.tv_ranking_take_count));
        // The countdown must read 70 or 71 hours, then minutes and seconds.
        host.waitFor("countdown", () -> text(r, R.id.tv_rank_alert_time).matches("7[01]:\\d\\d:\\d\\d"));
        RecyclerView list = r.findViewById(R.id.rv_ranking);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // The podium's first name must match the first entry of the backend's list for this queue.
        assertEquals(queue(token, id).getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString(),
                text(r, R.id.tv_first_name));

        // the first-run guide: five steps, each closed by a tap; its closing jump climbs a floor
        for (int step = 0; step < 5; step++) {
            // Each tap removes the mask, so every step waits for the next one to appear.
            host.waitFor("guide step", () -> guideMask(r) != null);
            guideMask(r).performClick();
        }
        host.waitFor("the guide's floor", () -> "1".equals(text(r, R.id.tv_my_rank_count)));

        // The guide's jump leaves the quota at 10; only this rush jump lowers it to 9, as the next
        // asserts check.
        AppTestSupport.click(r.getWindow().getDecorView(), R.id.cl_rank_rush);
        host.waitFor("a floor", () -> "2".equals(text(r, R.id.tv_my_rank_count)));
        assertEquals(2, floors(token, id));
        assertEquals(9, queue(token, id).get("limit").getAsInt());
        assertEquals("本轮剩余次数：9", text(r, R.id.tv_ranking_take_count));

        // the chest below 20 floors counts up and offers another sprint
        host.waitFor("chest", () -> "2/20".equals(text(r, R.id.tv_prize_num)));
        AppTestSupport.click(r.getWindow().getDecorView(), R.id.svga_prize);
        RankingUnder20Dialog under = host.waitForDialog(RankingUnder20Dialog.class);
        assertTrue(dialogText(under, R.id.tv_content).contains("再垒 18 楼必得"));
    }

    @Test
    public void quotaUsedUpShowsTheRefreshWindowAndTheNextWindowRefillsIt() {
        Host host = Host.startApp();
        String token = SpToken.getToken();
        int id = exchange(token, 50001);
        // This first jump is outside the quota. It plus the ten sprints gives 1 + 10 = 11 floors
        // with nothing left.
        body(api(token, "user_exchange/newJumpRanking", "id", String.valueOf(id))); // the new queue's own take
        sprints(token, id, 10);
        RankingActivity r = openRanking(host);
        assertEquals("11", text(r, R.id.tv_my_rank_count));
        // With the quota used up, the quota line is replaced by the refresh time worked out by
        // window().
        assertEquals("次数将在" + window() + "刷新", text(r, R.id.tv_ranking_take_count));

        AppTestSupport.click(r.getWindow().getDecorView(), R.id.cl_rank_rush);
        RankingTimeOutDialog out = host.waitForDialog(RankingTimeOutDialog.class);
        assertTrue(dialogText(out, R.id.tv_content).contains(window() + "会再次刷新垒楼次数"));
        // The rush with no quota only shows the dialog, so the floor count stays 11.
        assertEquals(11, floors(token, id));

        // Back with no quota: the retain dialog only tells when floors come again
        r.onBackPressed();
        RankRetainDialog retain = host.waitForDialog(RankRetainDialog.class);
        assertEquals("知道了", dialogText(retain, R.id.tv_confirm));

        // the next window refills the quota; a pull-to-refresh shows it
        advance(8 * H);
        pullToRefresh(host, r);
        assertEquals("本轮剩余次数：10", text(r, R.id.tv_ranking_take_count));
    }

    @Test
    public void sprintCardAddsFloorsOnceAndCrossingTwentyOffersThePrizeChest() {
        Host host = Host.startApp();
        String token = SpToken.getToken();
        int id = exchange(token, 2);
        // The card is given to the logged-in user's uid before the screen opens.
        AppTestSupport.backend().giveSprintCard(SpUser.getUserInfo().getUid());
        advance(2 * H);
        RankingActivity r = openRanking(host);
        String session = text(r, R.id.tv_title_name);
        ImageView rush = r.findViewById(R.id.ar_rush_image);
        // The card-available state shows as an image created from bg_my_rank_rush; zoom_gray later
        // marks it used.
        host.waitFor("card status", () -> org.robolectric.Shadows.shadowOf(rush.getDrawable()).getCreatedFromResId()
                == R.mipmap.bg_my_rank_rush);

        // the bots climb while the user looks; the card then lifts the user above them all
        Map<String, int[]> before = rows(r);
        advance(2 * H);
        AppTestSupport.click(r.getWindow().getDecorView(), R.id.cl_my_rank_rush);
        RankingRemindDialog remind = host.waitForDialog(RankingRemindDialog.class);
        AppTestSupport.click(remind.requireView(), R.id.rrd_confirm_layout);
        RankingRushResultDialog result = host.waitForDialog(RankingRushResultDialog.class);
        assertEquals("我", text(r, R.id.tv_first_name));
        rows(r).forEach((name, row) -> {
            int[] was = before.get(name);
            if (was != null && !"我".equals(name)) {
                // A bot shown before must now be online exactly when it climbed or was already
                // online. For example, {5,0} → {7,·} must be online, {5,1} → {5,·} online, and
                // {5,0} → {5,·} offline.
                assertEquals(name, row[0] > was[0] || was[1] == 1, row[1] == 1);
            }
        });
        int gained = floors(token, id);
        // The queue started at 0 floors, so the card alone gave 20 to 50 floors. The dialog and
        // the counter must both show that number.
        assertTrue(gained >= 20 && gained <= 50);
        assertEquals("冲刺层数：" + gained, dialogText(result, R.id.rrrd_layer_count));
        assertEquals(String.valueOf(gained), text(r, R.id.tv_my_rank_count));

        // closing the result crosses 20 floors: the prize chest dialog opens
        AppTestSupport.click(result.requireView(), R.id.rrrd_sure_btn);
        Ranking20PrizeDialog prize = host.waitForDialog(Ranking20PrizeDialog.class);
        host.waitFor("prize product", () -> !dialogText(prize, R.id.tv_name).isEmpty());

        // a second card in the same session (the card state reloads after use; a user taps again later)
        host.waitFor("card used", () -> Shadows.shadowOf(((ImageView) r.findViewById(R.id.ar_rush_image)).getDrawable())
                .getCreatedFromResId() == R.mipmap.zoom_gray);
        // Real time passes before the second tap, as a user would wait.
        sleep(600);
        AppTestSupport.click(r.getWindow().getDecorView(), R.id.cl_my_rank_rush);
        assertEquals("冲刺卡本场次已经使用", AppTestSupport.lastToast());
        // The refused second card leaves the backend's floors unchanged.
        assertEquals(gained, floors(token, id));

        // claiming the chest: the prize exchange (type 6) opens a new queue and marks this session's chest taken
        AppTestSupport.click(prize.requireView(), R.id.tv_confirm);
        ExchangeInfoActivity info = host.waitForActivity(ExchangeInfoActivity.class);
        host.waitFor("address", () -> text(info, R.id.tv_info_location_str).length() > 0);
        ((android.widget.CheckBox) info.findViewById(R.id.cb_info_agree)).setChecked(true);
        AppTestSupport.click(info.getWindow().getDecorView(), R.id.tv_exchange_info_confirm);
        // A RankingActivity that is a different instance from r shows that the prize exchange
        // opened its own page.
        host.waitFor("new ranking", () -> host.find(RankingActivity.class) != null && host.find(RankingActivity.class) != r);
        // The chest flag is keyed by the session title read when the page first opened.
        assertTrue(SpRanking.getPrize(session));
        // The user's list now holds the first queue and the prize exchange.
        assertEquals(2, body(api(token, "user_exchange/getNewExchangeAllList", "type", "1")).getAsJsonArray("list").size());
    }

    @Test
    public void askingAFriendCopiesTheCodeAndTheFriendsHelpGivesASprint() {
        Host host = Host.startApp();
        String token = SpToken.getToken();
        int id = exchange(token, 50001);
        // After 49 hours the page opens with RankingRushDialog shown and the help entry visible.
        advance(49 * H);
        RankingActivity r = openRanking(host);
        host.waitForDialog(RankingRushDialog.class);
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_onclick_help).getVisibility());

        AppTestSupport.click(r.getWindow().getDecorView(), R.id.tv_onclick_help);
        RankingCopyDialog copy = host.waitForDialog(RankingCopyDialog.class);
        // Opening the copy dialog puts this queue's help string on the clipboard.
        host.waitFor("copied", () -> clip().equals(Util.getHelpStr(id)));
        AppTestSupport.click(copy.requireView(), R.id.tv_ranking_copy_qq);
        // Under Robolectric no other apps are installed, so the share button only shows the
        // not-installed toast.
        assertEquals("未安装QQ", AppTestSupport.lastToast());

        // the friend, on another device, helps with the code
        String friend = friend();
        // The friend's first help succeeds; the same friend's second help on this queue is refused
        // with a message.
        assertEquals(1, api(friend, "user_exchange/newFriendHelp", "id", String.valueOf(id)).get("resultCode").getAsInt());
        assertEquals("您已经为TA助力过了", api(friend, "user_exchange/newFriendHelp", "id", String.valueOf(id)).get("resultMsg").getAsString());

        AppTestSupport.click(r.getWindow().getDecorView(), R.id.ar_help_list_entrance);
        HelpListDialog list = host.waitForDialog(HelpListDialog.class);
        assertEquals("已有1位好友为你助力", dialogText(list, R.id.tv_help_count));

        // the help is a sprint without quota: a floor, the quota untouched
        pullToRefresh(host, r);
        AppTestSupport.click(r.getWindow().getDecorView(), R.id.cl_rank_rush);
        host.waitFor("a floor", () -> "1".equals(text(r, R.id.tv_my_rank_count)));
        // The helped jump leaves limit at 10 and records takeCount 1, so it cost no quota.
        assertEquals(10, queue(token, id).get("limit").getAsInt());
        assertEquals(1, queue(token, id).get("takeCount").getAsInt());
    }

    @Test
    public void helpingFromTheClipboardRefusesOwnCodeAndIgnoresANonNumber() {
        // The friend's queue exists before the app starts, so the app's first launch finds the
        // copied code.
        String friend = friend();
        int fid = exchange(friend, 50001);
        advance(49 * H);
        copy(Util.getHelpStr(fid));
        Host host = Host.startApp();
        RankingHelpDialog help = host.waitForDialog(RankingHelpDialog.class);
        AppTestSupport.click(help.requireView(), R.id.tv_ranking_help_confirm);
        RankingHelpResultDialog done = host.waitForDialog(RankingHelpResultDialog.class);
        assertEquals("谢谢您为我助力", dialogText(done, R.id.tv_ranking_help_content));
        // The friend's queue records takeCount 2 after the help, and the clipboard is emptied once
        // the code is used.
        assertEquals(2, queue(friend, fid).get("takeCount").getAsInt());
        assertEquals("", clip());

        // own code
        int own = exchange(SpToken.getToken(), 50001);
        copy(Util.getHelpStr(own));
        Host again = relaunch();
        again.waitFor("own code refused", () -> "不可以自己给自己助力哦".equals(AppTestSupport.lastToast()));
        // The own code gives no take: the user's own queue stays at takeCount 1.
        assertEquals(1, queue(SpToken.getToken(), own).get("takeCount").getAsInt());
        // Real time passes so the refusal settles before the clipboard is changed again.
        again.pass(2000);

        // not a number: nothing happens, the text stays
        copy("【垒楼助力】*abc*");
        Host third = relaunch();
        third.pass(2000);
        assertNull(third.dialog(RankingHelpDialog.class));
        assertEquals("【垒楼助力】*abc*", clip());
    }

    @Test
    public void sessionEndClaimsCrystalsOutsideTheTopTenAndDrawsInsideIt() {
        Host host = Host.startApp();
        String token = SpToken.getToken();
        int top = exchange(token, 50001);
        // The low queue gets a single sprint, so it stays outside the top ten.
        int low = exchange(token, 2);
        sprints(token, low, 1);
        // a whole session of sprints, every refresh window, plus a sprint card: the top ten for sure
        for (int w = 0; w < 9; w++) {
            sprints(token, top, 10);
            if (w < 8) {
                advance(8 * H);
            }
        }
        AppTestSupport.backend().giveSprintCard(SpUser.getUserInfo().getUid());
        // The card is used straight through the API with cardId "0". The 9 further hours bring the
        // total to 73, beyond the 70–71 hour countdown, so the session has ended.
        body(api(token, "user_exchange/newUseSprintCard", "id", String.valueOf(top), "cardId", "0"));
        advance(9 * H);
        // The local crystal balance is read before the result dialog credits it.
        double before = SpScore.getScore();

        // Row 0 is expected to open the low queue, which gets the crystal result; row 1 later
        // opens the top queue.
        RankingActivity r = openRanking(host, 0);
        RankingResultDialog res = host.waitForDialog(RankingResultDialog.class);
        assertEquals("水晶*2.0", dialogText(res, R.id.rrd_gold_count));
        // The 2 crystals from the dialog are added to the local balance as well.
        assertEquals(before + 2, SpScore.getScore(), 0.001);
        assertEquals(View.GONE, r.findViewById(R.id.rl_bottom_rush).getVisibility());
        AppTestSupport.click(res.requireView(), R.id.rrd_sure_btn);
        // Back after the end offers no more sprints; the system takes the page away
        r.onBackPressed();
        host.pass(200);
        // After the end, Back shows no retain dialog, so leftover RankingActivity instances are
        // finished by hand.
        assertNull(host.dialog(RankRetainDialog.class));
        for (Activity a : host.activities()) {
            if (a instanceof RankingActivity) {
                a.finish();
            }
        }
        host.waitFor("ranking closed", () -> host.find(RankingActivity.class) == null);

        RankingActivity r2 = openRanking(host, 1);
        RankEndDrawDialog draw = host.waitForDialog(RankEndDrawDialog.class);
        // The top queue's position comes from the backend and must be within the top ten and match
        // the dialog.
        int rank = queue(token, top).getAsJsonObject("jumpInfo").get("position").getAsInt();
        assertTrue(rank <= 10);
        assertEquals("本场名次：" + rank, dialogText(draw, R.id.dred_rank_count));
        assertEquals(View.VISIBLE, r2.findViewById(R.id.svga_go_draw).getVisibility());
        AppTestSupport.click(draw.requireView(), R.id.dred_sure_btn);
        host.waitForActivity(FragmentDrawActivity.class);
        // A second claim for the same session is refused with the already-claimed message.
        assertEquals("本场已领取奖励", api(token, "user_exchange/receiveNew", "id", String.valueOf(top), "type", "1").get("resultMsg").getAsString());
    }
}

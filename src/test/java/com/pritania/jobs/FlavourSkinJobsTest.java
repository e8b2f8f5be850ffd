/*
 * Runs the skin flavour's jobs: the car race, composing a skin from drawn cards, editing a skin
 * order, and buying the next round of a skin with crystals. The flavour comes from a System
 * property set before any test of the class. Because the config package is instrumented,
 * ConfigManager and Constant load inside this class's own sandbox and read that property, which is
 * cleared afterwards. Several tests first build state directly on the backend through ok, which
 * fails the test on any resultCode other than 1. They then drive the UI and check both the screen
 * and the backend's copy of the data.
 */
package com.pritania.jobs;

import static com.pritania.AppTestSupport.lastToast;
import static com.pritania.jobs.GamesJobsTest.tab;
import static com.pritania.jobs.GamesJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pritania.AppTestSupport;
import com.pritania.Host;
import com.pritania.R;
import com.pritania.activity.FragmentDrawActivity;
import com.pritania.activity.ModifySkinOrderInfoActivity;
import com.pritania.activity.MyBackpackActivity;
import com.pritania.activity.PuzzleComposeActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.index.IndexFragment;
import com.pritania.fragment.FreeCarFragment;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The skin flavour, chosen by the System property before ConfigManager and Constant load: the distinct config gives
 * this class a sandbox of its own, where both load afresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pritania.config")
public class FlavourSkinJobsTest {

    @BeforeClass
    public static void skinFlavour() {
        // This must happen before ConfigManager loads. The first test asserts that
        // ConfigManager.app and Constant.IS_SKIN picked it up.
        System.setProperty(ConfigManager.KEY_APP, APP.DailyGetSkin234.name());
    }

    @AfterClass
    public static void defaultFlavour() {
        System.clearProperty(ConfigManager.KEY_APP);
    }

    @Before
    public void adsOn() {
        // Every test starts with ads on, because the car test turns them off partway through and
        // the flag is static.
        AdConfig.OPEN_AD = true;
    }

    @Test
    public void carRunsAStepAndRefusesWhenRunsAreUsedUp() {
        Host host = Host.startApp();
        assertEquals(APP.DailyGetSkin234, ConfigManager.app);
        assertTrue(Constant.IS_SKIN);
        View car = tab(host, 1, FreeCarFragment.class);
        // the strategy link opens the strategy page
        tap(car, R.id.tv_get_strategy);
        host.waitForActivity(com.pritania.activity.ActiveStrategyActivity.class).finish();
        host.step();
        // without ads a day has five runs; with none left the car stays
        for (int i = 0; i < 5; i++) {
            // Uses up the five ad-free runs directly in the cache instead of tapping five times.
            com.pritania.cache.car.SpCar.reduceTimes();
        }
        AdConfig.OPEN_AD = false;
        tap(car, R.id.iv_free_go);
        host.pass(300);
        assertEquals("今天次数用完了哦，明天再来吧~", lastToast());
        // car_position still at its default of 0 shows that the refused tap did not move the car.
        assertEquals(0, (int) SPUtils.get("car_position", 0));

        // with ads each run is a video: the car moves one square
        AdConfig.OPEN_AD = true;
        // With ads back on, a single tap must move car_position from 0 to exactly 1.
        tap(car, R.id.iv_free_go);
        host.waitFor("one step", () -> (int) SPUtils.get("car_position", 0) == 1);
    }

    @Test
    public void cardsDrawnToNineComposeASkin() {
        // Stored before the app starts, so the value is already in place when the home page is
        // first built.
        for (int i = 0; i < 3; i++) {
            SpCardCompose.addDrawCardShowTimes();
        }
        Host host = Host.startApp();
        View home = tab(host, 0, IndexFragment.class);
        tap(home, R.id.tv_draw_card);
        CardComposeActivity compose = host.waitForActivity(CardComposeActivity.class);
        View root = compose.getWindow().getDecorView();
        // Either a composable card or any card button means the compose page has loaded its cards.
        host.waitFor("cards", () -> full(root) != null || cardsShown(root));
        // Draws until some card's button shows the compose label. Each draw is detected by the
        // toast count rising, so the loop relies on every draw ending in a toast.
        while (full(root) == null) {
            int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            tap(root, R.id.tv_card_compose_draw);
            host.waitFor("a card drawn", () -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts);
            host.pass(600);
            if ("今日抽卡次数已用完，明天再来吧".equals(lastToast())) {
                // 24 × 3,600,000 ms = 86,400,000 ms, which is one day. Moving the backend clock by
                // that much lets drawing go on after the daily limit toast.
                AppTestSupport.backend().advanceClock(24 * 3600_000L);
            }
        }
        View btn = full(root);
        // The card's name sits in the same item as its button, so the name is read through the
        // button's parent.
        String name = ((TextView) ((View) btn.getParent()).findViewById(R.id.tv_card_compose_name)).getText().toString();
        // Gives the count text time to settle before the held number is parsed from it.
        host.pass(2000);
        // The count text has the form held/9; for example, 9/9 gives held = 9, and after composing
        // the same card must read 0/9.
        int held = Integer.parseInt(count(root, name).split("/")[0]);
        btn.performClick();
        host.waitFor("composed", () -> ("成功合成「" + name + "」，可在兑换记录中查看").equals(lastToast()));
        // the backend took the nine pieces
        host.waitFor("nine pieces fewer than " + held, () -> ((held - 9) + "/9").equals(count(root, name)));
    }

    @Test
    public void editingASkinOrderNeedsAnIdAndAContactThenSendsTheTypedAccount() {
        Host host = Host.startApp();
        String token = SpToken.getToken();
        // Creates an order straight on the backend with gameId old-id, contact 10001 and
        // contactType 1. The returned id is used at the end to read the saved order back.
        int id = ok(token, "user_exchange/toNewQueueMiniFamilyExchange", "pid", "22",
                "type", "1", "doTask", "2", "gameType", "11", "loginType", "1", "platform", "1", "serviceArea", "一区",
                "gameId", "old-id", "contact", "10001", "contactType", "1", "remarks", "").get("id").getAsInt();
        // The ranking page shows this order, and its edit link leads to
        // ModifySkinOrderInfoActivity.
        RankingActivity ranking = RankingJobsTest.openRanking(host);
        host.waitFor("product", () -> ((TextView) ranking.findViewById(R.id.tv_exchange_good_name)).length() > 0);
        tap(ranking.getWindow().getDecorView(), R.id.tv_exchange_good_name_edit);
        ModifySkinOrderInfoActivity edit = host.waitForActivity(ModifySkinOrderInfoActivity.class);
        EditText account = edit.findViewById(R.id.et_modify_account);
        EditText contact = edit.findViewById(R.id.et_modify_contact);
        // The account field showing old-id proves the edit screen has loaded the existing order.
        host.waitFor("order", () -> "old-id".contentEquals(account.getText()));
        View root = edit.getWindow().getDecorView();
        // Emptying the account must stop the save with the account toast.
        account.setText("");
        tap(root, R.id.tv_modify_confirm);
        assertEquals("请输入游戏ID/名称", lastToast());
        account.setText("new-id");
        // With the account filled in again and the contact emptied, the next confirm must stop on
        // the contact toast instead. This shows that the account check comes first.
        contact.setText("");
        host.pass(1000);
        tap(root, R.id.tv_modify_confirm);
        assertEquals("请输入联系方式", lastToast());
        contact.setText("wx888");
        // Choosing rb_modify_contact_weixin is what must make the saved contactType 2, as checked
        // below.
        tap(root, R.id.rb_modify_contact_weixin);
        host.pass(1000);
        tap(root, R.id.tv_modify_confirm);
        host.waitFor("saved", edit::isFinishing);
        assertEquals("修改成功", lastToast());
        // Reads the order back by its id: the typed account and contact replace the old ones,
        // contactType is 2, and the service area stays as created.
        JsonObject o = ok(token, "user_exchange/getMiniFamilyOrder", "id", String.valueOf(id));
        assertEquals("new-id", o.get("gameId").getAsString());
        assertEquals("wx888", o.get("contact").getAsString());
        assertEquals(2, o.get("contactType").getAsInt());
        assertEquals("一区", o.get("serviceArea").getAsString());
    }

    @Test
    public void nextRoundOfASkinByCoinsCopiesTheOrderIntoANewQueue() {
        Host host = Host.startApp();
        String token = SpToken.getToken();
        // This order uses loginType 2, which the copied round must keep.
        int id = ok(token, "user_exchange/toNewQueueMiniFamilyExchange", "pid", "22",
                "type", "1", "doTask", "2", "gameType", "11", "loginType", "2", "platform", "2", "serviceArea", "二区",
                "gameId", "gid-7", "contact", "10001", "contactType", "1", "remarks", "").get("id").getAsInt();
        // Moves the backend clock 49 hours ahead. Then a friend helps and the user jumps the
        // ranking 100 times each, and after one more day the user receives the order.
        AppTestSupport.backend().advanceClock(49 * 3600_000L);
        for (int i = 0; i < 100; i++) {
            ok(RankingJobsTest.friend(), "user_exchange/newFriendHelp", "id", String.valueOf(id));
            ok(token, "user_exchange/newJumpRanking", "id", String.valueOf(id));
        }
        AppTestSupport.backend().advanceClock(24 * 3600_000L);
        ok(token, "user_exchange/receiveNew", "id", String.valueOf(id));
        // Seeds the backend's randomness so the fragment draws that follow come out the same on
        // every run.
        AppTestSupport.backend().seed(1L);
        // Keeps drawing fragments of pid 22 until getUserDrawCount reports none left.
        while (ok(token, "user_exchange/getUserDrawCount", "pid", "22", "type", "1").get("count").getAsInt() > 0) {
            ok(token, "user_exchange/drawFragment", "pid", "22", "type", "1");
        }
        // Adds 2000 crystals; allScore read right after is the baseline for the cost check at the
        // end.
        ok(token, "app/takeIntegral", "integral", "2000");
        double crystals = ok(token, "app/getIntegralInfo").get("allScore").getAsDouble();

        View mine = tab(host, 2, com.pritania.fragment.MineFragment.class);
        tap(mine, R.id.ll_my_bag);
        MyBackpackActivity bag = host.waitForActivity(MyBackpackActivity.class);
        // Waits for adapter items and also for laid-out children, because the click below needs a
        // real child view.
        host.waitFor("backpack item", () -> {
            RecyclerView items = bag.findViewById(R.id.fmb_recyclerView);
            return items != null && items.getAdapter().getItemCount() > 0 && items.getChildCount() > 0;
        });
        ((RecyclerView) bag.findViewById(R.id.fmb_recyclerView)).getChildAt(0).performClick();
        PuzzleComposeActivity puzzle = host.waitForActivity(PuzzleComposeActivity.class);
        TextView next = puzzle.findViewById(R.id.apc_bottom_btn);
        host.waitFor("puzzle", () -> "获取其他碎片".contentEquals(next.getText()));
        next.performClick();
        FragmentDrawActivity draw = host.waitForActivity(FragmentDrawActivity.class);
        host.waitFor("coin button", () -> draw.findViewById(R.id.rl_pay_coin).isShown());
        tap(draw.getWindow().getDecorView(), R.id.rl_pay_coin);
        RankingActivity ranking = host.waitForActivity(RankingActivity.class);
        int round = ranking.getIntent().getIntExtra(RankingActivity.KEY_ID, 0);
        // An id other than the first order's proves that a new round was created, and the draw
        // screen must have closed.
        assertTrue(round != id && draw.isFinishing());
        JsonObject o = ok(token, "user_exchange/getMiniFamilyOrder", "id", String.valueOf(round));
        assertEquals(22, o.get("pid").getAsInt());
        assertEquals("gid-7", o.get("gameId").getAsString());
        assertEquals("10001", o.get("contact").getAsString());
        assertEquals(2, o.get("loginType").getAsInt());
        // The new round costs 1600 crystals on both the backend and the local SpScore cache; for
        // example, a baseline of 2500 must read 900 in both.
        assertEquals(crystals - 1600, ok(token, "app/getIntegralInfo").get("allScore").getAsDouble(), 0.001);
        assertEquals(crystals - 1600, com.sw.basiclib.cache.score.SpScore.getScore(), 0.001);
    }

    /** Posts to the backend as the user (token) and returns the body of a successful answer. */
    private static JsonObject ok(String token, String path, String... kv) {
        // The whole answer is the assertion message, so a failed call shows what the backend
        // returned.
        JsonObject res = RankingJobsTest.api(token, path, kv);
        assertEquals(res.toString(), 1, res.get("resultCode").getAsInt());
        // Returns an empty JsonObject when resultBody is missing or is not an object, so callers
        // that only need the success check can ignore the result.
        return res.get("resultBody") != null && res.get("resultBody").isJsonObject() ? res.getAsJsonObject("resultBody") : new JsonObject();
    }

    private static boolean cardsShown(View root) {
        // True once any card button exists anywhere in the tree.
        return !cards(root, new java.util.ArrayList<>()).isEmpty();
    }

    /** The cards on every laid-out page. */
    private static java.util.List<View> cards(View v, java.util.List<View> found) {
        // Walks the tree depth first, adding every tv_card_compose_btn to found and returning that
        // same list.
        if (v.getId() == R.id.tv_card_compose_btn) {
            found.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                cards(((android.view.ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The compose button of a skin with all nine cards, if any. */
    private static View full(View root) {
        // Returns the first card button whose text equals the compose label, or null when no skin
        // has all nine cards.
        for (View btn : cards(root, new java.util.ArrayList<>())) {
            if ("合成".contentEquals(((TextView) btn).getText())) {
                return btn;
            }
        }
        return null;
    }

    private static String count(View root, String name) {
        // Finds the card item by its name through the button's parent and returns its count text,
        // or null when no card has that name.
        for (View btn : cards(root, new java.util.ArrayList<>())) {
            View item = (View) btn.getParent();
            if (name.contentEquals(((TextView) item.findViewById(R.id.tv_card_compose_name)).getText())) {
                return ((TextView) item.findViewById(R.id.tv_card_compose_count)).getText().toString();
            }
        }
        return null;
    }
}

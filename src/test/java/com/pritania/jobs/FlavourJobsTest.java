/*
 * Drives the middle tab of three flavours without skins, each test starting the app after it sets
 * the static ConfigManager.app. The flavour must be set before Host.startApp, because the main
 * screen builds the page at position 1 from it. That field is shared static state, so its value in
 * force before the test is kept and put back after every test.
 */
package com.pritania.jobs;

import static com.pritania.AppTestSupport.lastToast;
import static com.pritania.jobs.GamesJobsTest.tab;
import static com.pritania.jobs.GamesJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pritania.Host;
import com.pritania.R;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.express.ExpressDeliveryFragment;
import com.pritania.fragment.FreeFragment;
import com.pritania.fragment.GameListFragment;
import com.sw.basiclib.cache.active.SpActive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The middle tab of the flavours without skins, picked by the flavour setting (ConfigManager.app) before the start. */
@RunWith(RobolectricTestRunner.class)
public class FlavourJobsTest {

    /**
     * Read when JUnit makes the instance, which happens once per test and before the test body
     * changes the field.
     */
    private final APP flavour = ConfigManager.app;

    @After
    public void flavourBack() {
        // Without this restore, every later test in the run would start in the last flavour set
        // here.
        ConfigManager.app = flavour;
    }

    @Test
    public void gameListTilesOpenTheirGames() {
        ConfigManager.app = APP.FanFanStarClub;
        Host host = Host.startApp();
        View games = tab(host, 1, GameListFragment.class);
        // Pairs of tile id and the activity that tile must open.
        Object[][] tiles = {{R.id.shijie_lucky_wheel, LuckyWheelActivity.class}, {R.id.shijie_jika, CardCollectActivity.class},
                {R.id.shijie_zero_draw, RafflePoolActivity.class}, {R.id.shijie_one_line, OneLineActivity.class}};
        // Each tile is tapped, its activity is awaited and finished, and then 300 ms pass so the
        // game list is on top again before the next tap.
        for (Object[] t : tiles) {
            tap(games, (Integer) t[0]);
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Activity> type = (Class<? extends android.app.Activity>) t[1];
            host.waitForActivity(type).finish();
            host.pass(300);
        }
    }

    @Test
    public void bubbleRipensAfterAVideoAndIsCaughtForActivity() {
        ConfigManager.app = APP.IdolStar;
        Host host = Host.startApp();
        View bubbles = tab(host, 1, FreeFragment.class);
        // A width above zero on the fifth bubble shows that the page has been laid out, so its
        // views can be read.
        host.waitFor("bubble shown", () -> bubbles.findViewById(R.id.ll_watch_video5).getWidth() > 0);
        assertEquals("水晶换活跃度", ((TextView) bubbles.findViewById(R.id.ff_active_exchange_btn)).getText().toString());
        int active = SpActive.getActive();
        // The first tap on the bubble must leave activity unchanged after 600 ms.
        tap(bubbles, R.id.ll_watch_video1);
        host.pass(600);
        assertEquals(active, SpActive.getActive());
        // Only the second tap on the same bubble is awaited to raise activity above the value read
        // before.
        tap(bubbles, R.id.ll_watch_video1);
        host.waitFor("caught", () -> SpActive.getActive() > active);
    }

    @Test
    public void expressBoxOpensFiveTimesADay() {
        ConfigManager.app = APP.DailyDismantleExpress;
        Host host = Host.startApp();
        View express = tab(host, 1, ExpressDeliveryFragment.class);
        // i runs 4, 3, 2, 1, 0, so after each of the five opens the counter must show the opens
        // still left. A sixth tap must then give the limit toast and leave an
        // ExpressDeliveryDialog showing.
        for (int i = 4; i >= 0; i--) {
            tap(express, R.id.tv_open);
            host.pass(600);
            assertEquals("今日可拆次数:" + i, ((android.widget.TextView) express.findViewById(R.id.tv_express_num)).getText().toString());
        }
        tap(express, R.id.tv_open);
        host.pass(300);
        assertEquals("今日可拆次数已经达到上限,请明日再来!", lastToast());
        assertTrue(host.dialog(com.pritania.express.ExpressDeliveryDialog.class) != null);
    }
}

/*
 * Runs the default flavour's game jobs end to end from app start: lucky wheel, money gun, one-line
 * game, quiz, card collect, clock-in, showcase and raffle pool. Each test reaches a screen the way
 * a user would, through tab, clickBanner and clickItem. It then waits on Host for an activity, a
 * dialog, or a cache value such as SpScore or SpActive to change, and checks the toasts and texts
 * along the way. The helpers are static and package-visible so the flavour tests can reuse tab and
 * tap. AdConfig.OPEN_AD is shared static state; tests that turn ads off rely on the hook below to
 * turn them back on.
 */
package com.pritania.jobs;

import static com.pritania.AppTestSupport.click;
import static com.pritania.AppTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pritania.Host;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.AnswerResultActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.activity.OneLineGameActivity;
import com.pritania.activity.PhotoViewActivity;
import com.pritania.activity.SelectLevelActivity;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolRecordActivity;
import com.pritania.core.raffle_pool.dialog.RafflePoolOpenPrizeDialog;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.dialog.GameDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.game.OneLineView;
import com.pritania.game.Util.RoadValuesUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The game jobs of the default flavour, each from the app's start against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class GamesJobsTest {

    @After
    public void adsBackOn() {
        // Several tests switch OPEN_AD off midway, and because the flag is static, later tests
        // would otherwise run without ads.
        AdConfig.OPEN_AD = true;
    }

    // ------------------------------------------------------------------ lucky wheel

    @Test
    public void wheelSpinsPayOutAndThreeSpinsTaskPaysOnce() {
        Host host = Host.startApp();
        View mine = tab(host, 2);
        tap(mine, R.id.rl_get_active);
        LuckyWheelActivity wheel = host.waitForActivity(LuckyWheelActivity.class);
        // A fresh user starts with exactly one spin.
        assertEquals("剩余次数：1", text(wheel, R.id.tv_times));

        // That single free spin must leave the counter at zero.
        spinAndCheckPrize(host, wheel);
        assertEquals("剩余次数：0", text(wheel, R.id.tv_times));

        // none left: the ad buys one more spin, which turns at once
        for (int i = 1; i < 3; i++) {
            tap(wheel.getWindow().getDecorView(), R.id.ll_go);
            confirm(host, SimpleTipDialog.class, "次数不足");
            confirm(host, SimpleTipDialog.class, "次数+1");
            waitForPrize(host, wheel, i + 1);
        }
        // Three spins in all: one free and two paid for with ads.
        assertEquals(3, SpLuckyWheelTimes.getLuckyWheelDrawTimes());

        wheel.finish();
        // Waits until MainActivity is on top again, so the tap lands on the visible mine tab.
        host.waitFor("back at main", () -> host.top() instanceof MainActivity);
        int active = SpActive.getActive();
        tap(mine, R.id.rl_get_active);
        // After three spins, rl_get_active pays activity. The amount is parsed from the dialog and
        // must lie in 10..49, and SpActive must rise by exactly that amount; for example, a gain
        // of 23 from 120 must give 143.
        SimpleTipDialog d = dialogWith(host, SimpleTipDialog.class, "活跃度+");
        int gain = Integer.parseInt(textOf(d.requireView(), "活跃度+").replace("活跃度+", ""));
        assertTrue(gain >= 10 && gain <= 49);
        host.waitFor("activity credited", () -> SpActive.getActive() == active + gain);
        d.dismiss();
        // A second tap the same day must only answer that the reward is already claimed.
        tap(mine, R.id.rl_get_active);
        dialogWith(host, SimpleTipDialog.class, "任务奖励已领取，明天再来哦~");
    }

    @Test
    public void wheelWithNoSpinsAndAdsOffSaysComeTomorrow() {
        Host host = Host.startApp();
        tap(tab(host, 2), R.id.rl_get_active);
        LuckyWheelActivity wheel = host.waitForActivity(LuckyWheelActivity.class);
        spinAndCheckPrize(host, wheel);
        AdConfig.OPEN_AD = false;
        tap(wheel.getWindow().getDecorView(), R.id.ll_go);
        dialogWith(host, SimpleTipDialog.class, "次数不足，明天再来吧");
        // With ads off, the refusal must not add a spin, so getTimes stays at 0.
        assertEquals(0, SpLuckyWheelTimes.getTimes());
    }

    private void spinAndCheckPrize(Host host, LuckyWheelActivity wheel) {
        tap(wheel.getWindow().getDecorView(), R.id.ll_go);
        waitForPrize(host, wheel, 1);
    }

    /** A spin ends in 100/188/288 crystals (offered doubled) or +8 activity. */
    private void waitForPrize(Host host, LuckyWheelActivity wheel, int spins) {
        // Score and activity are read before the wait, so the prize can then be found as a
        // difference from these values.
        double score = SpScore.getScore();
        int active = SpActive.getActive();
        // Finishes once the draw count reaches spins and either score or activity has moved.
        host.waitFor("spin " + spins, () -> SpLuckyWheelTimes.getLuckyWheelDrawTimes() == spins
                && (SpScore.getScore() != score || SpActive.getActive() != active));
        double gained = SpScore.getScore() - score;
        // A score gain means a crystal prize, closed with tv_cancel on its dialog. Otherwise
        // activity must have risen by exactly 8 and that tip is dismissed.
        if (gained > 0) {
            assertTrue("prize " + gained, gained == 100 || gained == 188 || gained == 288);
            ScoreChangeTipDialog d = host.waitForDialog(ScoreChangeTipDialog.class);
            tap(d.requireView(), R.id.tv_cancel);
        } else {
            assertEquals(active + 8, SpActive.getActive());
            dialogWith(host, SimpleTipDialog.class, "活跃度+8").dismiss();
        }
        // Lets the dismissal settle before the next spin or assertion.
        host.pass(200);
    }

    // ------------------------------------------------------------------ money gun

    @Test
    public void moneyGunSpendsFiftyAndPaysARandomReward() {
        Host host = Host.startApp();
        View gun = tab(host, 1);
        // The shot costs 50, and the reward is parsed from the dialog text.
        double score = SpScore.getScore();
        tap(gun, R.id.btn_game_bird_start);
        SimpleTipDialog d = dialogWith(host, SimpleTipDialog.class, "恭喜您 获得钞票");
        double reward = Double.parseDouble(textOf(d.requireView(), "恭喜您 获得钞票").replace("恭喜您 获得钞票", ""));
        assertTrue(reward > 0);
        // For example, from 1000 with a reward of 12.5 the score must settle at 962.5; the 0.001
        // tolerance absorbs floating-point error.
        host.waitFor("score settles", () -> Math.abs(SpScore.getScore() - (score - 50 + reward)) < 0.001);
    }

    @Test
    public void moneyGunUnderFiftyIsRefused() {
        Host host = Host.startApp();
        View gun = tab(host, 1);
        // 49 is one below the cost, so the tap must produce only the toast and no dialog.
        SpScore.saveScore(49);
        tap(gun, R.id.btn_game_bird_start);
        host.pass(300);
        assertEquals("当前钞票不够哦~", lastToast());
        assertNull(host.dialog(SimpleTipDialog.class));
    }

    // ------------------------------------------------------------------ one-line game

    @Test
    public void oneLineLevelPassedUnlocksTheNext() {
        Host host = Host.startApp();
        // Banner item 2 opens the one-line game's home screen, where a new user shows energy 5.
        clickBanner(host, 2);
        OneLineActivity home = host.waitForActivity(OneLineActivity.class);
        String uid = SpUser.getUserInfo().getUid();
        assertEquals("5", text(home, R.id.tv_energy));
        tap(home.getWindow().getDecorView(), R.id.btPrimary);
        SelectLevelActivity select = host.waitForActivity(SelectLevelActivity.class);
        // Item 0 is the first difficulty, whose grid must then hold LEVELS_PER_DIFFICULTY levels.
        clickItem(host, select.findViewById(R.id.recyclerView), 0);
        RecyclerView levels = select.findViewById(R.id.recyclerView);
        host.waitFor("level grid", () -> levels.getAdapter() != null && levels.getAdapter().getItemCount() == RoadValuesUtil.LEVELS_PER_DIFFICULTY);
        // level 2 is locked until level 1 is passed
        clickItem(host, levels, 1);
        assertEquals("请先通过前面的关卡哦~", lastToast());
        clickItem(host, levels, 0);
        OneLineGameActivity game = host.waitForActivity(OneLineGameActivity.class);
        // Entering a level costs one energy, taking it from 5 to 4.
        assertEquals(4, UserInfo.getGameEnergy(uid));

        double score = SpScore.getScore();
        // drawLine plays the solved path, which is expected to win the level and show the
        // GameDialog.
        drawLine(host, game);
        GameDialog win = host.waitForDialog(GameDialog.class);
        // getGameLevelDetail(0) must now be 1, meaning one level of the first difficulty is
        // passed.
        assertEquals(1, UserInfo.getGameLevelDetail(0));
        host.waitFor("coins credited", () -> SpScore.getScore() > score);
        tap(win.requireView(), R.id.tv_btn2);
        host.waitFor("back to the grid", () -> host.top() == select);
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        // Reads the grid again after returning and waits for the lock icon on the second cell to
        // be GONE.
        host.waitFor("level 2 open", () -> grid.getChildCount() > 1
                && grid.getChildAt(1).findViewById(R.id.iv_item_level_detail_lock).getVisibility() == View.GONE);
    }

    @Test
    public void oneLineWithoutEnergyOffersEnergyAndCapsRefills() {
        Host host = Host.startApp();
        clickBanner(host, 2);
        OneLineActivity home = host.waitForActivity(OneLineActivity.class);
        String uid = SpUser.getUserInfo().getUid();
        // Spends all five energy directly, so the play button must show the energy dialog and not
        // open the level select.
        for (int i = 0; i < 5; i++) {
            UserInfo.subGameEnergy(uid);
        }
        tap(home.getWindow().getDecorView(), R.id.btPrimary);
        GameDialog none = host.waitForDialog(GameDialog.class);
        assertNull(host.find(SelectLevelActivity.class));
        tap(none.requireView(), R.id.tv_btn1);
        // Confirming the dialog refills exactly 5 energy.
        host.waitFor("energy +5", () -> UserInfo.getGameEnergy(uid) == 5);
        // With ads off, two more refills add 5 each (5, 10, 15). A third refill is refused with
        // the limit toast and energy stays at 15.
        AdConfig.OPEN_AD = false;
        for (int i = 0; i < 2; i++) {
            tap(home.getWindow().getDecorView(), R.id.rl_energy);
            tap(host.waitForDialog(GameDialog.class).requireView(), R.id.tv_btn1);
            host.pass(100);
        }
        assertEquals(15, UserInfo.getGameEnergy(uid));
        tap(home.getWindow().getDecorView(), R.id.rl_energy);
        tap(host.waitForDialog(GameDialog.class).requireView(), R.id.tv_btn1);
        assertEquals("今日获得体力已达上限", lastToast());
        assertEquals(15, UserInfo.getGameEnergy(uid));
    }

    /** With every level passed, the game offers the welfare choice: a 3-column grid of at most 9 products a type. */
    @Test
    public void oneLineAllLevelsPassedOffersTheWelfareChoice() {
        Host host = Host.startApp();
        // Setting the level to the size of roadValuesList marks every difficulty as passed.
        UserInfo.setGameLevel(RoadValuesUtil.roadValuesList.size());
        clickBanner(host, 2);
        OneLineActivity home = host.waitForActivity(OneLineActivity.class);
        tap(home.getWindow().getDecorView(), R.id.btPrimary);
        com.pritania.dialog.ChoiceWelfareDialog choice = host.waitForDialog(com.pritania.dialog.ChoiceWelfareDialog.class);
        List<com.pritania.fragment.WelfareChoiceFragment> pages = new ArrayList<>();
        // Collects the dialog's child fragments that already have views; the lambda may run many
        // times, and only the first entry is used.
        host.waitFor("a welfare page", () -> {
            for (Fragment f : choice.getChildFragmentManager().getFragments()) {
                if (f instanceof com.pritania.fragment.WelfareChoiceFragment && f.getView() != null) {
                    pages.add((com.pritania.fragment.WelfareChoiceFragment) f);
                }
            }
            return !pages.isEmpty();
        });
        com.pritania.fragment.WelfareChoiceFragment page = pages.get(0);
        RecyclerView grid = page.requireView().findViewById(R.id.rv_choice_skin);
        host.waitFor("products", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertTrue(grid.getAdapter().getItemCount() <= 9);
        // With everything passed, the level select must never open.
        assertNull(host.find(SelectLevelActivity.class));
    }

    // ------------------------------------------------------------------ quiz

    @Test
    public void quizAnsweredIsScoredAndClaimedThenDoubled() {
        Host host = Host.startApp();
        clickBanner(host, 4);
        AnswerActivity quiz = host.waitForActivity(AnswerActivity.class);
        ViewGroup options = quiz.findViewById(R.id.ll_answer_options);
        int right = 0;
        // Runs until the result activity exists, answering each question once the progress text
        // shows its number. n copies q because the lambda needs an effectively final value.
        for (int q = 0; host.find(AnswerResultActivity.class) == null; q++) {
            int n = q;
            host.waitFor("question " + (q + 1), () -> text(quiz, R.id.tv_answer_progress).startsWith("第" + (n + 1) + "/")
                    && options.getChildCount() > 0);
            // answer the even questions with the first option
            View pick = options.getChildAt(q % 2 == 0 ? 0 : options.getChildCount() - 1);
            // Even questions take the first option and odd ones the last option.
            pick.performClick();
            // An option counts as right only when its background after the click is a
            // ColorDrawable of that colour; colour returns 0 for any other background.
            if (colour(pick) == 0xFF4CD07D) {
                right++;
            }
            // Gives the quiz time to move on to the next question.
            host.pass(900);
        }
        AnswerResultActivity result = host.waitForActivity(AnswerResultActivity.class);
        assertEquals("恭喜你，答对" + right + "题", text(result, R.id.tv_title));
        // tv_point holds the coin amount that the claim must add.
        int coin = Integer.parseInt(text(result, R.id.tv_point));
        double score = SpScore.getScore();
        tap(result.getWindow().getDecorView(), R.id.btn_lingqu);
        host.waitFor("claimed", () -> SpScore.getScore() == score + coin);
        assertEquals("翻倍水晶X2", text(result, R.id.btn_lingqu));
        tap(result.getWindow().getDecorView(), R.id.btn_lingqu);
        // The doubled claim adds two more times the coin, so the total is score + 3 × coin; for
        // example, coin 30 from a score of 100 gives 130 and then 190.
        host.waitFor("doubled", () -> SpScore.getScore() == score + 3 * coin);
    }

    // ------------------------------------------------------------------ card collect

    @Test
    public void cardCollectPicksAGiftThenTasksGivePieces() {
        Host host = Host.startApp();
        clickBanner(host, 0);
        CardCollectActivity cards = host.waitForActivity(CardCollectActivity.class);
        View root = cards.getWindow().getDecorView();
        tap(root, R.id.tv_select);
        // Tapping select before any gift is chosen must only toast.
        assertEquals("请选择礼包", lastToast());
        RecyclerView gifts = root.findViewById(R.id.recyclerView);
        host.waitFor("gifts", () -> gifts.getAdapter().getItemCount() > 0);
        clickItem(host, gifts, 0);
        tap(root, R.id.tv_select);
        assertNotNull(UserInfo.getCard());
        int before = pieces();
        // The first two video taps add no piece but count two video times. The third adds exactly
        // one piece, and a fourth is refused for the day.
        tap(root, R.id.ll_video);
        host.pass(300);
        tap(root, R.id.ll_video);
        host.pass(300);
        assertEquals(2, UserInfo.getCardVideoTimes());
        tap(root, R.id.ll_video);
        host.pass(300);
        assertEquals(before + 1, pieces());
        tap(root, R.id.ll_video);
        assertEquals("已领取，明天再来", lastToast());

        // give up: the card is dropped and the gifts come back
        tap(root, R.id.tv_finish);
        // Giving up through the cancel dialog must clear the stored card.
        DialogFragment cancel = host.waitForDialog(com.pritania.dialog.CardCancelDialog.class);
        tap(cancel.requireView(), R.id.tv_confirm);
        host.waitFor("card dropped", () -> UserInfo.getCard() == null);
    }

    @Test
    public void cardChargeWithoutAdsStopsAfterFive() {
        Host host = Host.startApp();
        clickBanner(host, 0);
        CardCollectActivity cards = host.waitForActivity(CardCollectActivity.class);
        View root = cards.getWindow().getDecorView();
        RecyclerView gifts = root.findViewById(R.id.recyclerView);
        host.waitFor("gifts", () -> gifts.getAdapter().getItemCount() > 0);
        clickItem(host, gifts, 0);
        tap(root, R.id.tv_select);
        AdConfig.OPEN_AD = false;
        double score = SpScore.getScore();
        // Five charges with ads off, 200 ms apart.
        for (int i = 0; i < 5; i++) {
            tap(root, R.id.iv_charge_power);
            host.pass(200);
        }
        // each charge gave either progress or crystals; the crystals come back from the backend
        long[] since = {System.currentTimeMillis()};
        // The wait ends once the score has stayed unchanged for 1.5 s, and the timer restarts on
        // every change, since credits arrive from the backend at times the test cannot know.
        // One-element arrays hold the values because a lambda cannot assign to locals.
        double[] last = {SpScore.getScore()};
        host.waitFor("charges credited", () -> {
            if (SpScore.getScore() != last[0]) {
                last[0] = SpScore.getScore();
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1500;
        });
        assertTrue(UserInfo.getCard().getProgress() > 0 || SpScore.getScore() > score);
        float progress = UserInfo.getCard().getProgress();
        double after = SpScore.getScore();
        // A sixth charge must be refused and change neither the card's progress nor the score.
        tap(root, R.id.iv_charge_power);
        host.pass(500);
        assertEquals("您今天已经充电很多次了，明天再来哦~", lastToast());
        assertEquals(progress, UserInfo.getCard().getProgress(), 0f);
        assertEquals(after, SpScore.getScore(), 0);
    }

    // ------------------------------------------------------------------ clock-in, showcase

    @Test
    public void clockInIsCountedAfterTwelveVideos() {
        Host host = Host.startApp();
        View home = tab(host, 0);
        tap(home, R.id.iv_index_daka_bg);
        ClockInActivity clock = host.waitForActivity(ClockInActivity.class);
        // A fresh user starts at 0 of 10 days.
        host.waitFor("info", () -> text(clock, R.id.tv_clock_in_days).equals("已打卡0/10天"));
        // Twelve taps, 550 ms apart; the day must be counted only after all twelve.
        for (int i = 0; i < 12; i++) {
            tap(clock.getWindow().getDecorView(), R.id.tv_clock_in_btn);
            host.pass(550);
        }
        host.waitFor("counted", () -> text(clock, R.id.tv_clock_in_days).equals("已打卡1/10天"));
        assertEquals("今日已打卡", text(clock, R.id.tv_clock_in_btn));
        tap(clock.getWindow().getDecorView(), R.id.tv_clock_in_btn);
        assertEquals("今日已打卡，明天再来吧~", lastToast());
        // Choosing another skin and leaving through the dialog must reset the days and also
        // today's clock-in flag.
        clickItem(host, clock.findViewById(R.id.rv_clock_in_skin), 1);    // another skin clears the days
        tap(host.waitForDialog(ClockInChangeSkinDialog.class).requireView(), R.id.tv_leave);
        host.waitFor("cleared", () -> text(clock, R.id.tv_clock_in_days).equals("已打卡0/10天"));
        assertFalse(SpClockIn.isClockInToday());
    }

    @Test
    public void showcaseListsPhotosAndOpensOne() {
        Host host = Host.startApp();
        tap(tab(host, 2), R.id.fm_dry_sheet);
        ExchangeDetailActivity show = host.waitForActivity(ExchangeDetailActivity.class);
        RecyclerView list = show.findViewById(R.id.rv_exchange_detail);
        host.waitFor("praises", () -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 0);
        RecyclerView pictures = null;
        // Takes the first visible praise whose nested picture list has items; praises without
        // photos are skipped.
        for (int i = 0; i < list.getChildCount() && pictures == null; i++) {
            RecyclerView p = list.getChildAt(i).findViewById(R.id.rv_exchange_detail_picture);
            if (p != null && p.getAdapter() != null && p.getAdapter().getItemCount() > 0) {
                pictures = p;
            }
        }
        assertNotNull("a praise with photos", pictures);
        RecyclerView photos = pictures;
        host.waitFor("photo cells", () -> photos.getChildCount() > 0);
        photos.getChildAt(0).performClick();
        PhotoViewActivity viewer = host.waitForActivity(PhotoViewActivity.class);
        androidx.viewpager.widget.ViewPager pager = viewer.findViewById(R.id.vp_show);
        // The viewer must page through as many photos as the praise's picture list holds.
        assertEquals(photos.getAdapter().getItemCount(), pager.getAdapter().getCount());
    }

    // ------------------------------------------------------------------ raffle pool

    @Test
    public void rafflePoolJoinedIsDrawnNextDayWithNoticeAndRecord() {
        Host host = Host.startApp();
        clickBanner(host, 5);
        RafflePoolActivity pool = host.waitForActivity(RafflePoolActivity.class);
        RecyclerView products = pool.findViewById(R.id.rv_raffle_product);
        // Exactly three prizes, with at least one cell laid out before it is clicked.
        host.waitFor("prizes", () -> products.getAdapter().getItemCount() == 3 && products.getChildCount() > 0);
        // The first clickable view inside the first prize cell is its join button.
        View button = firstClickable(products.getChildAt(0));
        button.performClick();
        host.waitFor("joined", () -> "参与成功，明天开奖哦~".equals(lastToast()));

        tap(pool.getWindow().getDecorView(), R.id.tv_title_right);
        RafflePoolRecordActivity record = host.waitForActivity(RafflePoolRecordActivity.class);
        TabLayout days = record.findViewById(R.id.tab_layout);
        // The record screen must offer seven day tabs.
        host.waitFor("7 days", () -> days != null && days.getTabCount() == 7);
        record.finish();
        pool.finish();

        // the next day the main screen's five-minute cycle shows the result, and leads to the record
        com.pritania.AppTestSupport.backend().advanceClock(24 * 3600_000L);
        // After the clock moves one day, the test waits for the main screen, leaves the app and
        // comes back, and then lets 151,000 ms pass. The notice must then appear with one prize,
        // and its link must open the record.
        host.waitFor("back at main", () -> host.top() instanceof MainActivity);
        host.homeAndBack();
        com.pritania.AppTestSupport.pass(151_000);
        RafflePoolOpenPrizeDialog notice = host.waitForDialog(RafflePoolOpenPrizeDialog.class);
        RecyclerView prizes = notice.requireView().findViewById(R.id.rv_open_prize);
        assertEquals(1, prizes.getAdapter().getItemCount());
        tap(notice.requireView(), R.id.tv_open_prize_record);
        host.waitForActivity(RafflePoolRecordActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    static View tab(Host host, int position) {
        // Uses PAGES to choose the fragment type for that position.
        return tab(host, position, PAGES[position]);
    }

    /** Selects a main tab as a user taps it and returns the page's view. */
    static View tab(Host host, int position, Class<? extends Fragment> type) {
        // Selects the tab as a user would, then waits until the ViewPager2 shows that position and
        // a fragment of the type has a view. A further 300 ms lets that page settle before its
        // view is returned.
        MainActivity main = host.waitForActivity(MainActivity.class);
        // outer skips anything nested inside a pager, so a TabLayout belonging to a page is never
        // taken for the main tab bar.
        TabLayout tabs = outer(main.getWindow().getDecorView(), TabLayout.class);
        tabs.getTabAt(position).select();
        ViewPager2 pager = outer(main.getWindow().getDecorView(), ViewPager2.class);
        host.waitFor("tab " + position, () -> pager.getCurrentItem() == position && page(main, type) != null);
        host.pass(300);
        return page(main, type).requireView();
    }

    /** The first view of that type not inside a pager: the main screen's own tabs and pager. */
    static <T extends View> T outer(View v, Class<T> type) {
        // Depth first. A ViewPager2 can itself be returned when it is the type asked for, but its
        // children are never searched.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup && !(v instanceof ViewPager2)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = outer(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The main tabs of the default flavour. */
    private static final Class<? extends Fragment>[] PAGES = pages(com.pritania.core.index.IndexFragment.class,
            com.pritania.fragment.SpendMoneyFragment.class, com.pritania.fragment.MineFragment.class);

    /**
     * PAGES lists the pages in tab order: home at 0, money gun at 1, mine at 2.
     */
    @SafeVarargs
    static Class<? extends Fragment>[] pages(Class<? extends Fragment>... types) {
        return types;
    }

    /**
     * Returns the first attached fragment of the type that has a view, or null.
     */
    private static Fragment page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** A tap as a user makes it, never taken for a double tap. */
    static void tap(View root, int id) {
        // Called with Integer.MIN_VALUE before every click, as clickItem and confirm also do, so
        // back-to-back test taps get through the app's fast-click check.
        FastClickUtil.isFastClick(Integer.MIN_VALUE);
        click(root, id);
    }

    static void clickBanner(Host host, int position) {
        View mine = tab(host, 2);
        Banner<?, ?> banner = mine.findViewById(R.id.banner);
        // Banner item position sits at adapter position position + 1 in the banner's inner pager;
        // for example, item 2 is position 3.
        banner.setCurrentItem(position + 1, false);
        host.pass(300);
        // The ViewPager2's first child is its RecyclerView, whose children are the bound banner
        // cells.
        RecyclerView rv = (RecyclerView) banner.getViewPager2().getChildAt(0);
        host.waitFor("banner item", () -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                View c = rv.getChildAt(i);
                if (rv.getChildAdapterPosition(c) == position + 1) {
                    return true;
                }
            }
            return false;
        });
        // Clicks every child bound to that position; the wait above guarantees there is at least
        // one.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            if (rv.getChildAdapterPosition(c) == position + 1) {
                c.performClick();
            }
        }
    }

    static void clickItem(Host host, RecyclerView rv, int position) {
        // Waits for the holder to be bound. The item itself is clicked if it has a listener,
        // otherwise its first clickable descendant, and then 100 ms pass.
        host.waitFor("item " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        FastClickUtil.isFastClick(Integer.MIN_VALUE);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        (item.hasOnClickListeners() ? item : firstClickable(item)).performClick();
        host.pass(100);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends DialogFragment> T dialogWith(Host host, Class<T> type, String text) {
        // The list carries the matched dialog out of the lambda, since the lambda can only return
        // a boolean.
        List<T> found = new ArrayList<>();
        host.waitFor(type.getSimpleName() + " '" + text + "'", () -> {
            for (Activity a : host.activities()) {
                if (a instanceof FragmentActivity) {
                    for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                        // Only an added fragment whose view contains the text counts, so a dialog
                        // still being built or already removed is not returned.
                        if (type.isInstance(f) && f.isAdded() && f.getView() != null && textOf(f.getView(), text) != null) {
                            found.add(type.cast(f));
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        return found.get(0);
    }

    /**
     * Finds the tip containing text, taps its confirm layout, and waits 200 ms for the next step.
     */
    static void confirm(Host host, Class<SimpleTipDialog> type, String text) {
        SimpleTipDialog d = dialogWith(host, type, text);
        FastClickUtil.isFastClick(Integer.MIN_VALUE);
        tap(d.requireView(), R.id.btn_confirm_layout);
        host.pass(200);
    }

    /**
     * Depth first, returns the full text of the first TextView containing part, or null if none
     * does.
     */
    static String textOf(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i), part);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Searches children before the view itself, so an inner button wins over a clickable
     * container; returns null when nothing in the tree has a listener.
     */
    private static View firstClickable(View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = firstClickable(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return v.hasOnClickListeners() ? v : null;
    }

    private static int colour(View v) {
        return v.getBackground() instanceof android.graphics.drawable.ColorDrawable
                ? ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor() : 0;
    }

    /**
     * Sums the per-card piece counts held in the stored card.
     */
    private static int pieces() {
        int n = 0;
        for (Object c : UserInfo.getCard().getCards()) {
            n += (int) c;
        }
        return n;
    }

    /** Draws the level's line cell by cell, as a finger would. */
    static void drawLine(Host host, OneLineGameActivity game) {
        // Reads the level and detail from the intent extras, finds a path through every road cell,
        // and replays it as touch events at cell centres. Cells are square, sized to fit and
        // centred; for example, a 1080×1200 view with 6 columns and 5 rows gives cell = min(180,
        // 240) = 180, ox = 0 and oy = (1200 − 900) / 2 = 150.
        ViewGroup board = game.findViewById(R.id.fl_game_board);
        OneLineView view = (OneLineView) board.getChildAt(0);
        host.waitFor("board laid out", () -> view.getWidth() > 0 && view.getHeight() > 0);
        int level = game.getIntent().getIntExtra(OneLineGameActivity.KEY_LEVEL, 0);
        int detail = game.getIntent().getIntExtra(OneLineGameActivity.KEY_LEVEL_DETAIL, 0);
        int[][] grid = RoadValuesUtil.roadValuesList.get(level).get(detail);
        List<int[]> walk = new ArrayList<>();
        walk.add(RoadValuesUtil.getStart(grid));
        // The path must start at getStart and cover getCellCount cells, or the test fails here.
        assertTrue(solve(grid, walk, RoadValuesUtil.getCellCount(grid)));
        int rows = grid.length, cols = grid[0].length;
        float cell = Math.min(view.getWidth() / (float) cols, view.getHeight() / (float) rows);
        float ox = (view.getWidth() - cell * cols) / 2f, oy = (view.getHeight() - cell * rows) / 2f;
        long t = SystemClock.uptimeMillis();
        // Index 0, the start cell, gets no event. The DOWN lands on the second cell and the rest
        // are MOVE events, all with the same time t.
        for (int i = 1; i < walk.size(); i++) {
            int[] c = walk.get(i);
            MotionEvent e = MotionEvent.obtain(t, t, i == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    ox + (c[1] + 0.5f) * cell, oy + (c[0] + 0.5f) * cell, 0);
            // Each event is recycled right after it is dispatched.
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        host.pass(100);
    }

    /**
     * Depth-first backtracking: it tries up, down, left and right from the last cell, skipping
     * cells that are off the grid, ROAD_NONE, or already in walk. It succeeds once walk holds
     * cells entries and otherwise removes the step it tried.
     */
    private static boolean solve(int[][] g, List<int[]> walk, int cells) {
        if (walk.size() == cells) {
            return true;
        }
        int[] last = walk.get(walk.size() - 1);
        for (int[] s : new int[][]{{-1, 0}, {1, 0}, {0, -1}, {0, 1}}) {
            int r = last[0] + s[0], c = last[1] + s[1];
            boolean used = false;
            // Scans the whole walk for each neighbour, so every step costs time in proportion to
            // the path length.
            for (int[] w : walk) {
                used |= w[0] == r && w[1] == c;
            }
            if (r >= 0 && c >= 0 && r < g.length && c < g[0].length && g[r][c] != RoadValuesUtil.ROAD_NONE && !used) {
                walk.add(new int[]{r, c});
                if (solve(g, walk, cells)) {
                    return true;
                }
                walk.remove(walk.size() - 1);
            }
        }
        return false;
    }
}

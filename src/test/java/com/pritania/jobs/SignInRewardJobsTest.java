/*
 * Drives the mine tab's reward features end to end under Robolectric: the sign-in ladder with its
 * video targets, the make-up sign, the sixth-day ticket claim, redeem codes, ads for crystals or
 * activity, sharing, the daily wish and the quit dialog. Each test starts the app, taps through
 * the real screens, and checks the backend's totals through server(), a JSON POST made with the
 * app's stored token. Local caches and managers are checked alongside. nextDay moves the backend
 * clock by a day and removes date-keyed preferences. tap waits out a 500 ms wall-clock click
 * guard, so tests take real time. The backend clock only ever moves forward here.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.AppTestSupport;
import com.pritania.Host;
import com.pritania.R;
import com.pritania.activity.FragmentExchangeInfoActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.wish_list.SpWishList;
import com.pritania.common.BallManager;
import com.pritania.common.ScoreManager;
import com.pritania.common.SignInManager;
import com.pritania.config.Constant;
import com.pritania.core.main.MainActivity;
import com.pritania.core.wish_list.EditWishActivity;
import com.pritania.dialog.ChoiceWelfareDialog;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SignInResultDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.dialog.SupSignInResultDialog;
import com.pritania.fragment.MineFragment;
import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/** Sign-in ladder and make-up, the 60-ticket claim, codes, ad, share, wish and quit rewards. */
@RunWith(RobolectricTestRunner.class)
public class SignInRewardJobsTest {

    /**
     * One day in milliseconds, used by nextDay to move the backend clock.
     */
    private static final long DAY = 24 * 3600_000L;

    /** Asks the backend replacement, with the app's own token, what it holds for this user. */
    private static JsonObject server(String path) {
        // An empty JSON object is the body for reads that take no parameters.
        return server(path, "{}");
    }

    private static JsonObject server(String path, String body) {
        try {
            // The body is sent as raw bytes with no Content-Type header. The token comes from
            // SpToken, so this works only after the app has logged in.
            HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.backend().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", SpToken.getToken());
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // Only resultBody is returned, and resultCode is not checked. Any I/O or parse
                // failure becomes an AssertionError below.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("resultBody");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static double crystals() {
        // allScore is the user's crystal total as the backend holds it.
        return server("app/getIntegralInfo").get("allScore").getAsDouble();
    }

    private static int activity() {
        return server("app/getUserActivity").get("activity").getAsInt();
    }

    private static int signDays() {
        // sign is the backend's count of days on the sign-in ladder. It drops back to 0 when the
        // ladder is reset.
        return server("app/getNewSigns").get("sign").getAsInt();
    }

    /** A day passes: the backend's clock moves on, and the device's per-day keys (named by date) no longer apply. */
    private static void nextDay() {
        AppTestSupport.backend().advanceClock(DAY);
        // Today is taken from the device's Date after the backend clock moves, and only keys
        // ending in that yyyyMMdd are removed. The app then treats the day's per-day limits as
        // unused.
        String today = DateUtil.format("yyyyMMdd", new Date());
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("sw_share_data", 0);
        SharedPreferences.Editor e = sp.edit();
        for (String k : sp.getAll().keySet()) {
            if (k.endsWith(today)) {
                e.remove(k);
            }
        }
        // commit writes at once, so the next tap already sees the keys gone.
        e.commit();
    }

    private static View mine(Host host) {
        MainActivity main = host.find(MainActivity.class);
        // the main tab bar, beside the pager (the home page holds a TabLayout of the same id)
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.iv_main_tab_cover).getParent();
        TabLayout tabs = bar.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).view.performClick();
        // The fragment's view is created after the tab switch, so the wait covers that delay
        // before the view is returned.
        host.waitFor("mine tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        // Reached only if MineFragment left the fragment manager between the wait and this loop.
        throw new AssertionError();
    }

    /** Taps a view the fragment guards with FastClickUtil (wall-clock 500 ms). */
    private static void tap(Host host, View root, int id) {
        try {
            // 520 ms is just over the 500 ms guard, so every tap through here counts even right
            // after another one.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppTestSupport.click(root, id);
        // step lets work queued by the click run before the caller checks for dialogs or toasts.
        host.step();
    }

    /** Confirms the shown reward tip (its ten-hits face when the view count stands at a multiple of ten). */
    private static void confirmScoreTip(Host host) {
        ScoreChangeTipDialog d = host.waitForDialog(ScoreChangeTipDialog.class);
        View root = d.requireView();
        // The tip shows one of two faces, and each has its own confirm button, so the visible one
        // is chosen.
        boolean tenHits = root.findViewById(R.id.cl_dialog_ten_hits).getVisibility() == View.VISIBLE;
        AppTestSupport.click(root, tenHits ? R.id.rl_confirm_ten_hits : R.id.ll_confirm);
        // The wait ends once the shown tip is no longer this instance, whether a new tip followed
        // or none did.
        host.waitFor("tip closed", () -> host.dialog(ScoreChangeTipDialog.class) != d);
    }

    private static SimpleTipDialog confirmSimpleTip(Host host) {
        SimpleTipDialog d = host.waitForDialog(SimpleTipDialog.class);
        // The confirm button is guarded, so it goes through tap's pause.
        tap(host, d.requireView(), R.id.btn_confirm_layout);
        host.waitFor("tip closed", () -> host.dialog(SimpleTipDialog.class) != d);
        return d;
    }

    /**
     * Depth-first search that returns the first match, the root included. It returns null for a
     * null root or when nothing matches.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the sign dialog from the mine tab and watches videos (one confirm tap each) until the given count. */
    private static SignInDialog watchSignVideos(Host host, View mine, int videos) {
        tap(host, mine, R.id.tv_sign_in);
        SignInDialog sign = host.waitForDialog(SignInDialog.class);
        // The backend's sign count before any video, to prove that no sign happens until the
        // target is reached.
        int days = signDays();
        ProgressBar bar = sign.requireView().findViewById(R.id.progressBar);
        for (int i = 1; i <= videos; i++) {
            // Real time passes between confirm taps, so each counts as a separate video.
            host.pass(600);
            AppTestSupport.click(sign.requireView(), R.id.rl_sign_in_confirm);
            // Every video except the last must move the progress bar to its own count and leave
            // the backend's sign count unchanged. For videos = 10, progress is checked at 1
            // through 9, and the tenth tap signs.
            if (i < videos) {
                int watched = i;
                host.waitFor("video " + i, () -> bar.getProgress() == watched);
                assertEquals("signed before the target", days, signDays());
            }
        }
        // Reaching the target closes the dialog, and the caller then waits for whichever result
        // follows.
        host.waitFor("sign dialog closed", () -> host.dialog(SignInDialog.class) == null);
        return sign;
    }

    private static void closeSignResult(Host host) {
        SignInResultDialog r = host.waitForDialog(SignInResultDialog.class);
        AppTestSupport.click(r.requireView(), R.id.tv_sign_in_confirm);
        host.waitFor("result closed", () -> host.dialog(SignInResultDialog.class) == null);
    }

    @Test
    public void signInFromMineGrantsDayOneAndRefusesASecondSign() {
        Host host = Host.startApp();
        View mine = mine(host);
        double before = crystals();
        int activeBefore = activity();
        watchSignVideos(host, mine, 1);
        SignInResultDialog result = host.waitForDialog(SignInResultDialog.class);
        RecyclerView rows = result.requireView().findViewById(R.id.rv_sign_in_detail);
        // A day-one sign gives a single reward row. The backend credits exactly 288 crystals and
        // no activity.
        assertEquals(1, rows.getAdapter().getItemCount());             // 水晶 288, as the dialog promises
        assertEquals(1, signDays());
        assertEquals(before + 288, crystals(), 0.001);
        assertEquals(activeBefore, activity());
        assertTrue(SignInManager.getInstance().isSignIn(host.find(MainActivity.class)));
        // Signing also changes the status of ball 6 to 1.
        assertEquals(1, BallManager.getInstance().getBallStatus(6));      // ball 6 ripe
        closeSignResult(host);

        tap(host, mine, R.id.tv_sign_in);
        SignInDialog again = host.waitForDialog(SignInDialog.class);
        // The same day's second sign is refused by the app with a toast, and both totals stay as
        // they were.
        host.pass(600);
        AppTestSupport.click(again.requireView(), R.id.rl_sign_in_confirm);
        assertEquals("今日已签到", AppTestSupport.lastToast());
        assertEquals(1, signDays());
        assertEquals(before + 288, crystals(), 0.001);
    }

    @Test
    public void ladderVideoTargetsThenSixtyTicketToAnAccountOpensRankingThenDaySeven() {
        Host host = Host.startApp();
        View mine = mine(host);
        // Days 1 to 4 each take one video. The loop ends with nextDay, so day 5 needs its own
        // target.
        for (int day = 1; day <= 4; day++) {
            watchSignVideos(host, mine, 1);
            closeSignResult(host);
            nextDay();
        }
        assertEquals(4, signDays());
        double before = crystals();
        // Day 5 needs 10 videos and pays 60 crystals.
        watchSignVideos(host, mine, 10);
        closeSignResult(host);
        assertEquals(5, signDays());
        assertEquals(before + 60, crystals(), 0.001);

        // day 6: 14 videos, then the 60-ticket prize goes to an account
        nextDay();
        // Day 6 needs 14 videos, and signing opens the ticket claim screen instead of a result
        // dialog.
        watchSignVideos(host, mine, 14);
        assertEquals(6, signDays());
        FragmentExchangeInfoActivity claim = host.waitForActivity(FragmentExchangeInfoActivity.class);
        assertEquals(1, SignInManager.getInstance().getStatusReceive6Days());
        assertEquals("60福券", text(claim.getWindow().getDecorView(), R.id.tv_info_goods_name));
        // The form checks the account before the agreement, so the two toasts come in this order.
        AppTestSupport.click(claim.getWindow().getDecorView(), R.id.tv_exchange_info_confirm);
        assertEquals("请输入账号信息", AppTestSupport.lastToast());
        ((EditText) claim.findViewById(R.id.et_exchange_info_user_account)).setText("12345678");
        AppTestSupport.click(claim.getWindow().getDecorView(), R.id.tv_exchange_info_confirm);
        assertEquals("请先阅读并同意《兑换规则》", AppTestSupport.lastToast());
        ((CheckBox) claim.findViewById(R.id.cb_info_agree)).setChecked(true);
        AppTestSupport.click(claim.getWindow().getDecorView(), R.id.cl_info_platform);  // QQ / 微信 / 支付宝
        View picker = null;
        // The platform picker is found among the shown dialogs by the NumberPicker it contains. If
        // several match, the last one wins.
        for (Dialog dlg : ShadowDialog.getShownDialogs()) {
            if (dlg.isShowing() && find(dlg.getWindow().getDecorView(), NumberPicker.class) != null) {
                picker = dlg.getWindow().getDecorView();
            }
        }
        ((NumberPicker) find(picker, NumberPicker.class)).setValue(2);
        AppTestSupport.click(picker, R.id.tv_confirm);
        assertEquals("支付宝", text(claim.getWindow().getDecorView(), R.id.tv_exchange_info_platform));
        double beforeClaim = crystals();
        AppTestSupport.click(claim.getWindow().getDecorView(), R.id.tv_exchange_info_confirm);
        RankingActivity ranking = host.waitForActivity(RankingActivity.class);
        assertEquals("领取成功", AppTestSupport.lastToast());
        // The claim's order is looked up by the id the ranking page was opened with. It must carry
        // the typed account and order type 3.
        JsonObject order = server("app/getFragmentOrder", "{\"id\":" + ranking.getIntent().getIntExtra(RankingActivity.KEY_ID, 0) + "}");
        assertEquals("12345678", order.get("account").getAsString());
        assertEquals(3, order.get("type").getAsInt());
        assertEquals(1, ranking.getIntent().getIntExtra(RankingActivity.KEY_PID, 0));
        // The sixth-day status goes from 1 to 2 once the claim succeeds.
        assertEquals(2, SignInManager.getInstance().getStatusReceive6Days());
        assertEquals(beforeClaim, crystals(), 0.001);                  // free with six days signed
        assertTrue(server("app/getNewSigns").get("sixHasExchange").getAsBoolean());
        tap(host, mine, R.id.tv_sign_in);                                // claimed: the sign dialog says so
        SignInDialog claimed = host.waitForDialog(SignInDialog.class);
        host.pass(600);
        AppTestSupport.click(claimed.requireView(), R.id.rl_sign_in_confirm);
        assertEquals("已经领过" + Constant.TICKET_NAME + "啦", AppTestSupport.lastToast());
        AppTestSupport.click(claimed.requireView(), R.id.iv_sign_in_close);
        host.waitFor("closed", () -> host.dialog(SignInDialog.class) == null);

        // day 7: 20 videos, then the welfare choice
        nextDay();
        before = crystals();
        watchSignVideos(host, mine, 20);
        host.waitForDialog(ChoiceWelfareDialog.class);
        assertEquals(7, signDays());
        // Day 7 needs 20 videos, pays 100 crystals and then offers the welfare choice.
        assertEquals(before + 100, crystals(), 0.001);
        assertEquals(1, SignInManager.getInstance().getStatusReceive7Days());
    }

    @Test
    public void makeUpSignAfterAMissedDayThenGivingUpTheNextResetsTheLadder() {
        Host host = Host.startApp();
        View mine = mine(host);
        watchSignVideos(host, mine, 1);
        closeSignResult(host);
        // Two day changes after one sign leave one day missed, so the next sign dialog makes it
        // up.
        nextDay();
        nextDay();
        double before = crystals();
        int activeBefore = activity();
        // A make-up sign takes 5 videos. It pays no crystals but 20 activity, and it raises the
        // ladder to 2.
        watchSignVideos(host, mine, 5);                                 // make-up: 5 videos after 1 day
        SupSignInResultDialog sup = host.waitForDialog(SupSignInResultDialog.class);
        assertEquals(2, signDays());
        assertEquals(before, crystals(), 0.001);
        host.waitFor("activity", () -> activity() == activeBefore + 20);
        AppTestSupport.click(sup.requireView(), R.id.tv_sign_in_confirm);
        // the sign dialog reopens for today's own sign
        SignInDialog today = host.waitForDialog(SignInDialog.class);
        host.pass(600);
        AppTestSupport.click(today.requireView(), R.id.rl_sign_in_confirm);
        closeSignResult(host);
        // Today's own sign follows the make-up, so the ladder reaches 3.
        assertEquals(3, signDays());

        // Two more day changes miss a day again, and the backend reports supSign true.
        nextDay();
        nextDay();
        tap(host, mine, R.id.tv_sign_in);
        SignInDialog supMode = host.waitForDialog(SignInDialog.class);
        assertTrue(server("app/getNewSigns").get("supSign").getAsBoolean());
        AppTestSupport.click(supMode.requireView(), R.id.tv_sign_in_give_up_sup);
        GiveUpSupSignInDialog giveUp = host.waitForDialog(GiveUpSupSignInDialog.class);
        AppTestSupport.click(giveUp.requireView(), R.id.tv_give_up);
        host.waitFor("sign dialog again", () -> host.dialog(SignInDialog.class) != null
                && host.dialog(SignInDialog.class) != supMode);
        // Giving up the make-up resets the ladder to 0. The backend then drops supSign or sends
        // JSON null, and both are accepted.
        assertEquals(0, signDays());
        assertTrue(server("app/getNewSigns").get("supSign") == null
                || server("app/getNewSigns").get("supSign").isJsonNull());
    }

    private static RecyclerView codeGrid(ScoreExchangeDialog d) {
        return d.requireView().findViewById(R.id.rv_exchange_free_code_get);
    }

    private static void tapCode(Host host, ScoreExchangeDialog d, int position) {
        RecyclerView rv = codeGrid(d);
        // The view holder may not be laid out yet, so the wait comes before the click; step then
        // runs the click's queued work.
        host.waitFor("code " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.step();
    }

    @Test
    public void redeemRevealedCodesForCrystalsAndActivityRefusingEmptyAndUsedCodes() {
        Host host = Host.startApp();
        View mine = mine(host);
        tap(host, mine, R.id.fm_cd_key);
        ScoreExchangeDialog d = host.waitForDialog(ScoreExchangeDialog.class);
        // The grid always shows two codes, and confirming with an empty field is refused.
        host.waitFor("codes", () -> codeGrid(d).getAdapter().getItemCount() == 2);
        AppTestSupport.click(d.requireView(), R.id.tv_exchange_confirm);
        assertEquals("请输入兑换码~", AppTestSupport.lastToast());

        // a hidden code is revealed by a video, then fills the field
        tapCode(host, d, 0);
        confirmSimpleTip(host);
        host.pass(200);
        tapCode(host, d, 0);
        assertEquals("点击兑换即可获得福利~", AppTestSupport.lastToast());
        EditText field = d.requireView().findViewById(R.id.et_exchange_score_code);
        String code = field.getText().toString();
        assertFalse(code.isEmpty());
        double before = crystals();
        // Real time passes before the confirm tap.
        host.pass(600);
        AppTestSupport.click(d.requireView(), R.id.tv_exchange_confirm);
        host.waitForDialog(ScoreChangeTipDialog.class);
        // The revealed code pays exactly 50 crystals, and the redeem dialog closes afterwards.
        assertEquals(before + 50, crystals(), 0.001);
        host.waitFor("redeem dialog closed", () -> host.dialog(ScoreExchangeDialog.class) == null);

        // the used code: from the grid, and typed in
        tap(host, mine, R.id.fm_cd_key);
        ScoreExchangeDialog again = host.waitForDialog(ScoreExchangeDialog.class);
        host.waitFor("codes", () -> codeGrid(again).getAdapter().getItemCount() == 2);
        // A used code is refused from the grid at once. Typed in, the server refuses it, and an
        // unknown code gets its own refusal.
        tapCode(host, again, 0);
        assertEquals("已经兑换", AppTestSupport.lastToast());
        ((EditText) again.requireView().findViewById(R.id.et_exchange_score_code)).setText(code);
        AppTestSupport.click(again.requireView(), R.id.tv_exchange_confirm);
        host.waitFor("refusal", () -> "该兑换码已使用".equals(AppTestSupport.lastToast()));
        ((EditText) again.requireView().findViewById(R.id.et_exchange_score_code)).setText("NOSUCHCODE");
        host.pass(600);
        AppTestSupport.click(again.requireView(), R.id.tv_exchange_confirm);
        host.waitFor("unknown code", () -> "兑换码不存在".equals(AppTestSupport.lastToast()));
        // None of the refusals changed the crystal total.
        assertEquals(before + 50, crystals(), 0.001);

        // the second code gives activity, credited by the app
        int activeBefore = activity();
        tapCode(host, again, 1);
        confirmSimpleTip(host);
        host.pass(200);
        tapCode(host, again, 1);
        host.pass(600);
        AppTestSupport.click(again.requireView(), R.id.tv_exchange_confirm);
        // The second code pays 5 activity and then shows another reward tip.
        host.waitFor("activity", () -> activity() == activeBefore + 5);
        host.waitFor("active loop", () -> host.dialog(ScoreChangeTipDialog.class) != null);
    }

    @Test
    public void adsForCrystalsThenDoubleThenLoop() {
        Host host = Host.startApp();
        View mine = mine(host);
        tap(host, mine, R.id.ll_get_score);
        SimpleTipDialog offer = host.waitForDialog(SimpleTipDialog.class);
        // A fresh user is 10 views away from the bonus.
        assertTrue(text(offer.requireView(), R.id.tv_content_1).startsWith("再观看10次"));
        double c0 = crystals();
        confirmSimpleTip(host);
        host.waitForDialog(ScoreChangeTipDialog.class);
        // The first view pays 10 to 50 crystals.
        double first = crystals() - c0;
        assertTrue("first view " + first, first >= 10 && first <= 50);
        confirmScoreTip(host);                                           // 立即翻倍
        host.waitForDialog(ScoreChangeTipDialog.class);
        // The double pays twice the first credit again; for example, a first credit of 30 adds 60
        // more.
        assertEquals(first * 2, crystals() - c0 - first, 0.001);
        double c2 = crystals();
        confirmScoreTip(host);                                           // 继续获得
        host.waitForDialog(ScoreChangeTipDialog.class);
        double third = crystals() - c2;
        assertTrue("loop view " + third, third >= 10 && third <= 50);
        // Three views were counted: the first, the double and the loop.
        assertEquals(3, ScoreManager.getInstance().getTimes(mine.getContext()));
    }

    @Test
    public void everyTenthViewTriplesAndTheDoubleDoublesTheConfirmedCredit() {
        Host host = Host.startApp();
        View mine = mine(host);
        // Presetting the counter to 8 makes the next two views the 9th and the 10th.
        SPUtils.put("score_reward_times", 8);                           // eight views counted before
        tap(host, mine, R.id.ll_get_score);
        SimpleTipDialog offer = host.waitForDialog(SimpleTipDialog.class);
        assertTrue(text(offer.requireView(), R.id.tv_content_1).startsWith("再观看2次"));
        double c0 = crystals();
        confirmSimpleTip(host);                                          // view 9
        host.waitForDialog(ScoreChangeTipDialog.class);
        double first = crystals() - c0;
        confirmScoreTip(host);                                           // view 10: doubled and tripled
        host.waitForDialog(ScoreChangeTipDialog.class);
        // The 10th view is also the double, so it pays 2 × 3 = 6 times the first credit; for
        // example, 20 becomes 120.
        assertEquals(first * 6, crystals() - c0 - first, 0.001);
        assertEquals(10, ScoreManager.getInstance().getTimes(mine.getContext()));
    }

    @Test
    public void adsForActivityOnePointEachAndLoop() {
        Host host = Host.startApp();
        View mine = mine(host);
        int a0 = activity();
        tap(host, mine, R.id.ll_get_active);
        confirmSimpleTip(host);                                          // 立即获取
        // Each view pays exactly 1 activity, and the follow-up tip offers another view.
        host.waitFor("+1", () -> activity() == a0 + 1);
        SimpleTipDialog more = host.waitForDialog(SimpleTipDialog.class);
        assertEquals("活跃度+1", text(more.requireView(), R.id.tv_content_0));
        confirmSimpleTip(host);                                          // 继续看广告获取活跃度
        host.waitFor("+2", () -> activity() == a0 + 2);
        // The local activity cache catches up with the backend's +2.
        host.waitFor("local", () -> SpActive.getActive() == a0 + 2);
    }

    @Test
    public void shareFiveTimesForCrystalsThenTheSixthIsRefused() {
        Host host = Host.startApp();
        View mine = mine(host);
        double c0 = crystals();
        // Five shares each pay 1 to 20 crystals, checked one by one against the backend.
        for (int i = 1; i <= 5; i++) {
            double before = crystals();
            tap(host, mine, R.id.rl_share_app);
            host.waitFor("share reward " + i, () -> crystals() > before);
            double got = crystals() - before;
            assertTrue("share " + got, got >= 1 && got <= 20);
        }
        double after5 = crystals();
        tap(host, mine, R.id.rl_share_app);
        // The sixth share is refused with a toast and adds nothing. The five paid shares must
        // total at least 5 crystals.
        host.waitFor("the limit toast", () -> org.robolectric.shadows.ShadowToast.showedToast("今日分享已达上限~"));
        assertEquals(after5, crystals(), 0.001);
        assertTrue(after5 - c0 >= 5);
    }

    @Test
    public void wishThenClaimCrystalsAndTheDoubleOnlyOneWishADay() {
        Host host = Host.startApp();
        View mine = mine(host);
        tap(host, mine, R.id.rl_wish_list);
        EditWishActivity wish = host.waitForActivity(EditWishActivity.class);
        ((EditText) wish.findViewById(R.id.et_wish_content)).setText("一台新手机");
        AppTestSupport.click(wish.getWindow().getDecorView(), R.id.tv_wish_submit);
        host.waitFor("wish saved", () -> wish.isFinishing() || wish.isDestroyed());
        // Submitting a wish sets today's local wish flag.
        assertTrue(SpWishList.getTodayWish());

        double c0 = crystals();
        tap(host, mine, R.id.rl_wish_list);
        // Opening the wish list with the flag set pays 10 to 50 crystals and clears the flag.
        host.waitForDialog(ScoreChangeTipDialog.class);
        double first = crystals() - c0;
        assertTrue("wish reward " + first, first >= 10 && first <= 50);
        assertFalse(SpWishList.getTodayWish());
        confirmScoreTip(host);                                           // 立即翻倍
        host.waitFor("double", () -> crystals() - c0 - first > 0);
        // As with ads, the double pays twice the first credit.
        assertEquals(first * 2, crystals() - c0 - first, 0.001);

        // a second wish the same day is refused by the server
        tap(host, mine, R.id.rl_wish_list);
        EditWishActivity second = host.waitForActivity(EditWishActivity.class);
        ((EditText) second.findViewById(R.id.et_wish_content)).setText("再许一个");
        AppTestSupport.click(second.getWindow().getDecorView(), R.id.tv_wish_submit);
        // The server refuses a second wish on the same day, and the flag stays cleared.
        host.waitFor("refusal", () -> "今日已许愿，明天再来吧".equals(AppTestSupport.lastToast()));
        assertFalse(SpWishList.getTodayWish());
    }

    @Test
    public void quitOffersCrystalsDoublesThenLeavesOnlyAfterTheCountdown() throws Exception {
        Host host = Host.startApp();
        MainActivity main = host.find(MainActivity.class);
        main.onBackPressed();
        QuitDialog quit = host.waitForDialog(QuitDialog.class);
        assertEquals("水晶", text(quit.requireView(), R.id.dq_content_unit));
        // Leaving is ignored while the countdown runs, and the dialog stays open.
        AppTestSupport.click(quit.requireView(), R.id.dq_leave_text);    // still counting down
        assertNotNull(host.dialog(QuitDialog.class));
        double c0 = crystals();
        AppTestSupport.click(quit.requireView(), R.id.fl_get_score);
        host.waitForDialog(ScoreChangeTipDialog.class);
        double first = crystals() - c0;
        // The stay reward is 10 to 50 crystals, and its double pays twice that.
        assertTrue("stay reward " + first, first >= 10 && first <= 50);
        confirmScoreTip(host);
        host.waitFor("double", () -> crystals() - c0 - first > 0);
        assertEquals(first * 2, crystals() - c0 - first, 0.001);

        main.onBackPressed();
        QuitDialog leave = host.waitForDialog(QuitDialog.class);
        TextView label = leave.requireView().findViewById(R.id.dq_leave_text);
        // The leave label changes once the countdown ends, and only then does the tap finish
        // MainActivity.
        host.waitFor("countdown", () -> label.getText().toString().contains("残忍退出"));
        AppTestSupport.click(leave.requireView(), R.id.dq_leave_text);
        host.step();
        assertTrue(main.isFinishing() || main.isDestroyed());
    }

    @Test
    public void stayRewardFollowsTheOfferAtAndAboveTheCrystalLine() {
        Host host = Host.startApp();
        MainActivity main = host.find(MainActivity.class);
        // Real time passes first, so the start's own refreshes do not overwrite the score saved
        // below.
        host.pass(3000);                                                 // the start's own refreshes land first
        // at exactly 8500 the offer and the reward are crystals
        SpScore.saveScore(8500);
        main.onBackPressed();
        QuitDialog quit = host.waitForDialog(QuitDialog.class);
        assertEquals("水晶", text(quit.requireView(), R.id.dq_content_unit));
        double c0 = crystals();
        int a0 = activity();
        AppTestSupport.click(quit.requireView(), R.id.fl_get_score);
        host.waitForDialog(ScoreChangeTipDialog.class);
        double got = crystals() - c0;
        // At 8500, which is above 8000, the stay reward is 1 to 10 crystals, and activity is
        // unchanged.
        assertTrue("stay reward " + got, got >= 1 && got <= 10);         // 1-10 above 8000
        assertEquals(a0, activity());

        // above it, activity by bracket: below 10 gives 10
        SpScore.saveScore(9000);
        // The local activity is set to the backend's value, so its bracket matches what the server
        // holds.
        SpActive.saveActive(a0);
        main.onBackPressed();
        QuitDialog high = host.waitForDialog(QuitDialog.class);
        assertEquals("活跃度", text(high.requireView(), R.id.dq_content_unit));
        double c1 = crystals();
        AppTestSupport.click(high.requireView(), R.id.fl_get_score);
        host.waitFor("activity", () -> activity() == a0 + 10);
        // At 9000 the reward is 10 activity, and the crystal total does not move.
        assertEquals(c1, crystals(), 0.001);
    }
}

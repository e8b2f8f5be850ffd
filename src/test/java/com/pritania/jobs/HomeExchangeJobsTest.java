/*
 * Drives the app through Robolectric as a user would, with Host launching activities and pumping
 * the main looper (step, pass, waitFor, waitForDialog, waitForActivity) and AppTestSupport
 * clicking views, reading the latest toast and reaching the StubBackend. The helpers at the top
 * find fragments through nested child managers, pick a WelfareFragment's list by its "TypeId"
 * argument, scroll rows into view and prime FastClickUtil before taps. Tests that change static
 * state (BaseHttpConfig.MINI_APP_URL, ConfigManager.app, Constant.IS_SKIN, the backend clock) put
 * it back in finally blocks so later tests see the original values. The last tests call SpSearch
 * and build activities directly, without the main screen.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pritania.AppTestSupport;
import com.pritania.Host;
import com.pritania.R;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.H5Activity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.adapter.WelfareAdapter;
import com.pritania.cache.guide.SpGuide;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.welfare.WelfareFragment;
import com.pritania.dialog.EnsureExchangeDialog;
import com.pritania.dialog.GetActiveDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.entity.Product;
import com.pritania.fragment.MineFragment;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.PhotoViewActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.permission.SpPermission;
import com.pritania.cache.search.SpSearch;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.index.IndexFragment;
import com.pritania.dialog.WarnRankingStrongDialog;
import com.sw.basiclib.http.BaseHttpConfig;
import backend.StubBackend;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import androidx.appcompat.app.AlertDialog;
import com.pritania.util.FastClickUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Home lists, guide, search, detail, exchange, tower popup, update check, photos. */
@RunWith(RobolectricTestRunner.class)
public class HomeExchangeJobsTest {

    // ------------------------------------------------------------------ helpers

    private static <T extends Fragment> List<T> fragments(FragmentActivity a, Class<T> type) {
        // Depth-first: a parent comes before its children in the result, and an empty list means
        // nothing of that type is attached yet.
        List<T> out = new ArrayList<>();
        collect(a.getSupportFragmentManager().getFragments(), type, out);
        return out;
    }

    private static <T extends Fragment> void collect(List<Fragment> fs, Class<T> type, List<T> out) {
        for (Fragment f : fs) {
            // A fragment that matches is still searched below, so nested fragments of the same
            // type are also collected.
            if (type.isInstance(f)) {
                out.add(type.cast(f));
            }
            // The search goes down only through added fragments, whose child manager belongs to a
            // live host.
            if (f.isAdded()) {
                collect(f.getChildFragmentManager().getFragments(), type, out);
            }
        }
    }

    /** The product list of the home tab showing type {@code typeId}. */
    private static RecyclerView homeList(Host host, int typeId) {
        // One WelfareFragment can exist per type tab, so the wanted one is picked by its
        // arguments. The method returns null until that tab has a view, and count treats null as
        // an empty list.
        for (WelfareFragment f : fragments(host.find(MainActivity.class), WelfareFragment.class)) {
            // getView is checked first so that requireView below cannot throw; requireArguments
            // throws for a fragment built without arguments.
            if (f.getView() != null && f.requireArguments().getInt("TypeId") == typeId) {
                return f.requireView().findViewById(R.id.rv_welfare);
            }
        }
        return null;
    }

    private static int count(RecyclerView rv) {
        // A missing list or adapter counts as 0, so waitFor predicates can poll before the
        // fragment exists.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static RecyclerView loadedHomeList(Host host) {
        // Most tests use the list whose TypeId is 1; the skin test passes 11 itself.
        return loadedHomeList(host, 1);
    }

    private static RecyclerView loadedHomeList(Host host, int typeId) {
        // The list is looked up again after the wait rather than kept from the predicate; this
        // gives the same non-empty list.
        host.waitFor("home products", () -> count(homeList(host, typeId)) > 0);
        return homeList(host, typeId);
    }

    private static int position(RecyclerView rv, String name) {
        // The cast assumes a WelfareAdapter. The search compares exact names and returns the first
        // match.
        List<Product> data = ((WelfareAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (name.equals(data.get(i).getName())) {
                return i;
            }
        }
        // A name not in the data fails the test with its name, instead of returning -1 for callers
        // to index with.
        throw new AssertionError("no product " + name);
    }

    /** The row of the product, scrolled into view. */
    private static View row(Host host, RecyclerView rv, String name) {
        int pos = position(rv, name);
        // RecyclerView only binds holders for laid-out positions, so an off-screen row has none.
        // Scrolling and then waiting for layout keeps the itemView below from being null.
        rv.scrollToPosition(pos);
        host.waitFor("row " + name, () -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The guide's mask, laid over the activity's decor. */
    private static View guideMask(Host host) {
        // Every activity the host tracks is searched, and the first mask found is returned.
        for (Activity a : host.activities()) {
            View v = guideMask(a);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View guideMask(Activity a) {
        // The guide view is added as a direct child of the decor view, so only the first level is
        // scanned. Matching on the class-name prefix needs no reference to the library's classes.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View v = decor.getChildAt(i);
            if (v.getClass().getName().startsWith("com.binioter.guideview.Guide")) {
                return v;
            }
        }
        return null;
    }

    /**
     * A user's tap on a view the app guards twice: ButterKnife's one-tap-per-frame and FastClickUtil's
     * wall-clock 500 ms per view id (taps here come faster than a hand's).
     */
    private static void tap(Host host, View root, int id) {
        // Priming the guard with Integer.MIN_VALUE, an id no view carries, is how these helpers
        // get past FastClickUtil's 500 ms check when taps come faster than that.
        FastClickUtil.isFastClick(Integer.MIN_VALUE);
        AppTestSupport.click(root, id);
        // Stepping runs the work the click posted and lets ButterKnife's once-per-frame guard
        // re-enable before the next tap.
        host.step();
    }

    /** The screen on top closed: the one below comes to the front again (Host resumes no covered activity). */
    private static void backTo(Host host, Activity a) {
        // The first step lets the closing activity on top finish. Pause then resume is a legal
        // lifecycle pass, so the screen's onResume code runs as it does on coming back to the
        // front.
        host.step();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        host.step();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly without key events. Text watchers still fire.
     */
    private static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    private static void waitToast(Host host, String text) {
        // Only the most recent toast is compared, so a later toast hides an earlier one that was
        // never seen.
        host.waitFor("toast " + text, () -> text.equals(AppTestSupport.lastToast()));
    }

    /** Taps the exchange button of the product's row in the home list. */
    private static void tapExchange(Host host, String name) {
        // Always uses the TypeId 1 list.
        RecyclerView rv = loadedHomeList(host);
        FastClickUtil.isFastClick(Integer.MIN_VALUE);
        // The button inside the row is tapped here; tapping the row itself is the other entry,
        // used in the exchange test.
        row(host, rv, name).findViewById(R.id.iw_btn).performClick();
        host.step();
    }

    /** Mine tab → "观看广告获取活跃度": each reward video adds one activity point, until {@code target}. */
    private static void earnActivity(Host host, int target) {
        // Page index 2 of the pager is the mine tab. It is switched without smooth scrolling so no
        // animation has to run.
        MainActivity main = host.find(MainActivity.class);
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // The fragment may not be created yet after the switch, so both its existence and its view
        // are awaited.
        host.waitFor("mine tab", () -> !fragments(main, MineFragment.class).isEmpty()
                && fragments(main, MineFragment.class).get(0).getView() != null);
        AppTestSupport.click(fragments(main, MineFragment.class).get(0).requireView(), R.id.ll_get_active);
        // SpActive is read back after each round. Every round waits for a new SimpleTipDialog,
        // confirms it, then waits for the count to rise, so being 20 short takes twenty rounds.
        while (SpActive.getActive() < target) {
            SimpleTipDialog d = host.waitForDialog(SimpleTipDialog.class);
            // The count is taken before the click, so the wait checks this round's +1 and not the
            // target.
            int before = SpActive.getActive();
            FastClickUtil.isFastClick(Integer.MIN_VALUE);   // the taps come faster than the app's 500 ms wall-clock guard
            AppTestSupport.click(d.requireView(), R.id.btn_confirm_layout);
            host.waitFor("activity +1", () -> SpActive.getActive() > before);
        }
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        host.step();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void firstStartShowsHomeListThenTheGuideThenTheSignPopup() {
        // startApp returns a host whose MainActivity is already running.
        Host host = Host.startApp();
        MainActivity main = host.find(MainActivity.class);
        RecyclerView rv = loadedHomeList(host);
        // The tip text must be the "已兑" prefix followed by only digits, a count taken from the
        // backend data.
        assertTrue(text(row(host, rv, "保温杯"), R.id.tv_tip).matches("已兑\\d+"));
        // The guide has two steps, each shown as a new mask view. Step two is therefore awaited as
        // a different instance from step one.
        host.waitFor("guide step 1", () -> guideMask(main) != null);
        View step1 = guideMask(main);
        step1.performClick();
        host.waitFor("guide step 2", () -> guideMask(main) != null && guideMask(main) != step1);
        // The guide is only marked as used when the second step is clicked, not the first.
        assertFalse(SpGuide.isHomeGuideUsed(main));
        guideMask(main).performClick();
        assertTrue(SpGuide.isHomeGuideUsed(main));
        // The sign-in popup comes after the guide.
        host.waitForDialog(SignInDialog.class);
    }

    @Test
    public void searchWithHotWordsAndHistory() {
        Host host = Host.startApp();
        AppTestSupport.click(host.find(MainActivity.class).getWindow().getDecorView(), R.id.fl_search);
        // The search bar on the main screen opens SearchActivity.
        SearchActivity s = host.waitForActivity(SearchActivity.class);
        ViewGroup hot = s.findViewById(R.id.hot_flow_layout);
        // Five hot words are expected from the backend.
        host.waitFor("hot words", () -> hot.getChildCount() == 5);

        // Searching with an empty box only shows a toast and runs no search.
        AppTestSupport.click(s.getWindow().getDecorView(), R.id.tv_search);
        assertEquals("请输入想要搜索的福利", AppTestSupport.lastToast());

        // Tapping the text of the second hot word runs a search for that word.
        hot.getChildAt(1).findViewById(R.id.tv_tag_text).performClick();   // 保温杯
        RecyclerView results = s.findViewById(R.id.recycler_view);
        // The results list is shown and holds exactly one product.
        host.waitFor("results", () -> results.getVisibility() == View.VISIBLE && count(results) == 1);
        assertEquals("保温杯", ((WelfareAdapter) results.getAdapter()).getData().get(0).getName());
        ViewGroup history = s.findViewById(R.id.search_history_flow_layout);
        // The searched word becomes the only history entry.
        assertEquals(1, history.getChildCount());

        EditText et = s.findViewById(R.id.et_search);
        et.setText("不存在的东西");
        // An Enter key-down on the edit text runs the search, just as the search button does.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitToast(host, "没搜到相关福利，要不换个姿势再试试看~");
        // The newest term is placed at index 0 of the history, even though it found nothing.
        assertEquals("不存在的东西", text(history.getChildAt(0), R.id.tv_tag_text));

        s.onBackPressed();   // first Back clears the results
        assertEquals(View.GONE, results.getVisibility());
        assertFalse(s.isFinishing());
        // With the results already cleared, the second Back finishes the activity.
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void productDetailFavouritePinsTheProductOnRefresh() {
        Host host = Host.startApp();
        RecyclerView rv = loadedHomeList(host);
        // Tapping the row itself opens the product detail.
        row(host, rv, "帆布包").performClick();
        ProductDetailActivity d = host.waitForActivity(ProductDetailActivity.class);
        AppTestSupport.click(d.getWindow().getDecorView(), R.id.iv_product_collect);
        waitToast(host, "收藏成功，首页刷新可置顶商品");
        AppTestSupport.click(d.getWindow().getDecorView(), R.id.iv_share);
        // showedToast checks every toast shown, not just the last, so the collect toast before it
        // cannot hide the share toast.
        host.waitFor("shared", () -> org.robolectric.shadows.ShadowToast.showedToast("分享成功"));
        // The list's own data already shows the product as collected after the detail closes,
        // before any refresh.
        d.finish();
        host.step();
        assertTrue(((WelfareAdapter) rv.getAdapter()).getData().get(position(rv, "帆布包")).isCollect());

        // The refresh layout is found through the list's parent, not by searching the whole
        // screen.
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh =
                ((View) rv.getParent()).findViewById(R.id.refresh_layout);
        assertNotNull(refresh);
        refresh.autoRefresh();
        // The position is looked up again on every poll, so this waits until the refresh has put
        // the collected product first.
        host.waitFor("pinned first", () -> position(rv, "帆布包") == 0);
    }

    @Test
    public void exchangePhysicalProductWithAnAddressOpensTheRanking() {
        Host host = Host.startApp();
        // too few crystals: 500 < 1500
        tapExchange(host, "雨伞");
        // The first refusal is the crystal tip, shown before the activity check.
        SimpleTipDialog tip = host.waitForDialog(SimpleTipDialog.class);
        assertEquals("水晶不足，赶紧看广告赚水晶吧", text(tip.requireView(), R.id.tv_content_0));
        tip.dismiss();
        // too little activity (the row itself, the other entry)
        row(host, loadedHomeList(host), "神秘宝箱").performClick();
        GetActiveDialog ga = host.waitForDialog(GetActiveDialog.class);
        assertEquals("还差20活跃度免运费包邮到家", text(ga.requireView(), R.id.tv_content));
        ga.dismiss();

        // Earns exactly the 20 points the dialog said were missing.
        earnActivity(host, 20);
        tapExchange(host, "神秘宝箱");
        EnsureExchangeDialog ee = host.waitForDialog(EnsureExchangeDialog.class);
        AppTestSupport.click(ee.requireView(), R.id.dee_confirm_btn);
        ExchangeInfoActivity info = host.waitForActivity(ExchangeInfoActivity.class);
        View root = info.getWindow().getDecorView();

        // The agreement is checked first, before the address.
        tap(host, root, R.id.tv_exchange_info_confirm);
        assertEquals("请先阅读并同意《兑换规则》", AppTestSupport.lastToast());
        tap(host, root, R.id.tv_exchange_rule);
        // The rule link opens an H5 page, which is finished so the exchange screen is on top
        // again.
        host.waitForActivity(H5Activity.class).finish();
        ((android.widget.CheckBox) root.findViewById(R.id.cb_info_agree)).setChecked(true);
        // With the agreement ticked, the next check is for a default address.
        tap(host, root, R.id.tv_exchange_info_confirm);
        assertEquals("请先设置默认地址", AppTestSupport.lastToast());

        tap(host, root, R.id.rl_info_location);
        MyAddressActivity addr = host.waitForActivity(MyAddressActivity.class);
        View ar = addr.getWindow().getDecorView();
        // Adds an address on the address screen; the saved list should then hold exactly one row.
        tap(host, ar, R.id.tv_address_add);
        type(ar, R.id.et_address_name, "张三");
        type(ar, R.id.et_address_phone, "13800000000");
        type(ar, R.id.et_address_detail, "某市某区某路1号");
        tap(host, ar, R.id.tv_address_save);
        RecyclerView list = addr.findViewById(R.id.rv_address);
        // Waits for the one saved address and its bound holder, so the click below has a view to
        // hit.
        host.waitFor("address saved", () -> count(list) == 1 && list.findViewHolderForAdapterPosition(0) != null);
        // Picking the address returns it to the exchange screen, which shows it once resumed by
        // backTo.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        backTo(host, info);
        host.waitFor("address shown", () -> "某市某区某路1号".equals(text(root, R.id.tv_info_location_str)));

        // On success the ranking opens, the exchange screen finishes and the score stays at 500,
        // because the mystery box costs no crystals.
        tap(host, root, R.id.tv_exchange_info_confirm);
        RankingActivity ranking = host.waitForActivity(RankingActivity.class);
        assertEquals("兑换成功", AppTestSupport.lastToast());
        assertTrue(info.isFinishing());
        assertEquals(500.0, SpScore.getScore(), 0.001);
        // The ranking receives a queue id greater than 0 from the exchange.
        assertTrue(ranking.getIntent().getIntExtra(RankingActivity.KEY_ID, 0) > 0);
    }

    /** Earns the activity the exchange needs and exchanges the free mystery box; returns the ranking's queue id. */
    private static int exchangeMysteryBox(Host host) {
        // The same path as the exchange test, without its error checks. It assumes no address is
        // saved yet, so the new one is at position 0.
        earnActivity(host, 20);
        tapExchange(host, "神秘宝箱");
        AppTestSupport.click(host.waitForDialog(EnsureExchangeDialog.class).requireView(), R.id.dee_confirm_btn);
        ExchangeInfoActivity info = host.waitForActivity(ExchangeInfoActivity.class);
        View root = info.getWindow().getDecorView();
        tap(host, root, R.id.rl_info_location);
        MyAddressActivity addr = host.waitForActivity(MyAddressActivity.class);
        View ar = addr.getWindow().getDecorView();
        tap(host, ar, R.id.tv_address_add);
        type(ar, R.id.et_address_name, "李四");
        type(ar, R.id.et_address_phone, "13900000000");
        type(ar, R.id.et_address_detail, "某市某区某街2号");
        tap(host, ar, R.id.tv_address_save);
        RecyclerView list = addr.findViewById(R.id.rv_address);
        host.waitFor("address saved", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        backTo(host, info);
        host.waitFor("address shown", () -> "某市某区某街2号".equals(text(root, R.id.tv_info_location_str)));
        ((android.widget.CheckBox) root.findViewById(R.id.cb_info_agree)).setChecked(true);
        tap(host, root, R.id.tv_exchange_info_confirm);
        // Returns 0 if the ranking intent carries no KEY_ID.
        return host.waitForActivity(RankingActivity.class).getIntent().getIntExtra(RankingActivity.KEY_ID, 0);
    }

    private static String deadUrl() {
        // Port 0 asks for a free ephemeral port on loopback. The socket is closed by
        // try-with-resources before the URL is used, so nothing listens there and requests to it
        // fail.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return "http://" + java.net.InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.getLocalPort() + "/";
        } catch (java.io.IOException e) {
            // Failing to bind fails the test at once, instead of returning a URL that works.
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeOpenedOfflineShowsReloadAndReloadsOnline() {
        // The first start is only for its setup; the relaunch below uses a new Host.
        Host.startApp();
        String online = BaseHttpConfig.MINI_APP_URL;
        // The base URL is swapped for a dead one before the relaunch, so its home requests fail.
        BaseHttpConfig.MINI_APP_URL = deadUrl();
        Host again = new Host();
        MainActivity main;
        IndexFragment index;
        try {
            // the system restores the main screen while the device is offline
            main = again.launch(MainActivity.class);
            again.waitFor("index", () -> !fragments(main, IndexFragment.class).isEmpty());
            index = fragments(main, IndexFragment.class).get(0);
            again.waitFor("404 view", () -> index.requireView().findViewById(R.id.ll_404).getVisibility() == View.VISIBLE);
        } finally {
            // The URL is restored before the reload, so Reload reaches the backend again.
            BaseHttpConfig.MINI_APP_URL = online;
        }
        AppTestSupport.click(index.requireView(), R.id.tv_reload);
        // Reload fills the home list and hides the error view.
        again.waitFor("home products", () -> count(homeList(again, 1)) > 0);
        assertEquals(View.GONE, index.requireView().findViewById(R.id.ll_404).getVisibility());
        // 5 products of the type: a short page, so load-more ends
        assertEquals(LoadMoreStatus.End, ((WelfareAdapter) homeList(again, 1).getAdapter()).getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void exchangeSkinWithAGameAccountOpensTheRanking() {
        APP app = ConfigManager.app;
        boolean skin = Constant.IS_SKIN;
        // Switches the static app config to the skin variant; both fields are restored in finally.
        ConfigManager.app = APP.DailyGetSkin234;
        Constant.IS_SKIN = true;
        try {
            Host host = Host.startApp();
            earnActivity(host, 20);
            // In this config the skin products sit in the list whose TypeId is 11.
            row(host, loadedHomeList(host, 11), "体验皮肤").performClick();
            AppTestSupport.click(host.waitForDialog(EnsureExchangeDialog.class).requireView(), R.id.dee_confirm_btn);
            SkinExchangeInfoActivity a = host.waitForActivity(SkinExchangeInfoActivity.class);
            View root = a.getWindow().getDecorView();
            host.pass(500);   // game config loads
            // Each confirm shows only the first failing check: game account, then contact, then
            // server area, then agreement.
            tap(host, root, R.id.tv_exchange_info_confirm);
            assertEquals("请输入游戏ID/名称", AppTestSupport.lastToast());
            type(root, R.id.et_exchange_info_user_account, "玩家一号");
            tap(host, root, R.id.tv_exchange_info_confirm);
            assertEquals("请输入联系方式", AppTestSupport.lastToast());
            type(root, R.id.et_exchange_info_user_contact, "123456");
            tap(host, root, R.id.tv_exchange_info_confirm);
            assertEquals("请输入游戏服务区", AppTestSupport.lastToast());
            type(root, R.id.et_exchange_info_user_area, "一区");
            tap(host, root, R.id.tv_exchange_info_confirm);
            assertEquals("请先阅读并同意《兑换规则》", AppTestSupport.lastToast());
            ((android.widget.CheckBox) root.findViewById(R.id.cb_info_agree)).setChecked(true);
            tap(host, root, R.id.tv_exchange_info_confirm);
            RankingActivity ranking = host.waitForActivity(RankingActivity.class);
            assertEquals("兑换成功", AppTestSupport.lastToast());
            // As with physical goods, success opens the ranking with a queue id greater than 0.
            assertTrue(ranking.getIntent().getIntExtra(RankingActivity.KEY_ID, 0) > 0);
        } finally {
            ConfigManager.app = app;
            Constant.IS_SKIN = skin;
        }
    }

    @Test
    public void towerPopupOpensTheRankingAndAnEndedSessionLightsTheRedDot() {
        Host host = Host.startApp();
        int id = exchangeMysteryBox(host);
        StubBackend backend = AppTestSupport.backend();
        // One hour in milliseconds; the clock shifts below are counted in hours.
        long h = 3600_000L;
        backend.advanceClock(49 * h);   // last day of the session, still outside the top ten
        try {
            // the tower popup, as the main screen opens it after the guide and the sign popup
            host.find(RankingActivity.class).finish();
            host.step();
            // Calls the popup directly instead of waiting for the guide and sign-in steps that
            // lead to it.
            host.find(MainActivity.class).initTowerPop();
            WarnRankingStrongDialog w = host.waitForDialog(WarnRankingStrongDialog.class);
            AppTestSupport.click(w.requireView(), R.id.tv_confirm);
            RankingActivity r = host.waitForActivity(RankingActivity.class);
            // The popup's ranking shows the same queue as the exchange, so the id is the same.
            assertEquals(id, r.getIntent().getIntExtra(RankingActivity.KEY_ID, 0));

            backend.advanceClock(24 * h);   // the session ends with its reward to claim
            Host again = new Host();
            // A fresh main screen reads the ended session, and its mine-tab red dot becomes
            // visible.
            MainActivity main2 = again.launch(MainActivity.class);
            again.waitFor("red dot", () -> main2.findViewById(R.id.am_mine_red_point).getVisibility() == View.VISIBLE);
        } finally {
            // 49 + 24 = 73 hours are wound back, so the shared backend clock is where it was for
            // later tests.
            backend.advanceClock(-73 * h);
        }
    }

    @Test
    public void locationPromptAsksForLocationWhenNotHeld() {
        Host host = Host.startApp();
        MainActivity main = host.find(MainActivity.class);
        // The guide is finished first, so the location prompt is the next popup on a relaunch.
        host.waitFor("guide", () -> guideMask(main) != null);
        View step1 = guideMask(main);
        step1.performClick();
        host.waitFor("guide step 2", () -> guideMask(main) != null && guideMask(main) != step1);
        guideMask(main).performClick();
        // The permission is denied before the relaunch, so the app sees it as not held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Host again = new Host();
        MainActivity main2 = again.launch(MainActivity.class);
        SimpleTipDialog d = again.waitForDialog(SimpleTipDialog.class);
        assertEquals("为了向您展示附近的福利商品", text(d.requireView(), R.id.tv_content_0));
        // Confirming the prompt records that it was shown, which is what the SpPermission flags
        // below check.
        AppTestSupport.click(d.requireView(), R.id.btn_confirm_layout);
        again.step();
        assertTrue(SpPermission.isShowOriginLocationPermission());
        assertFalse(SpPermission.isShowLocationPermission());   // not again within 48 h
    }

    @Test
    public void updateCheckOffersTheNewerVersion() {
        Host host = Host.startApp();
        // ShadowDialog only reports the latest dialog, so the wait succeeds when that dialog is an
        // AlertDialog.
        host.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title and message come from the backend's version data.
        assertEquals("发现新版本 v1.0.0", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("修复已知问题", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // not forced: it can be put off
        assertEquals(View.VISIBLE, d.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void showcasePhotosOpenFromTheMarquee() {
        Host host = Host.startApp();
        // The marquee on the main screen opens the exchange-detail list.
        AppTestSupport.click(host.find(MainActivity.class).getWindow().getDecorView(), R.id.tv_marquee);
        ExchangeDetailActivity e = host.waitForActivity(ExchangeDetailActivity.class);
        RecyclerView rv = e.findViewById(R.id.rv_exchange_detail);
        // Both the post row and the photo row inside it must be bound before the photo can be
        // clicked.
        host.waitFor("first post", () -> rv.findViewHolderForAdapterPosition(0) != null);
        RecyclerView pics = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_exchange_detail_picture);
        host.waitFor("photo", () -> pics.findViewHolderForAdapterPosition(0) != null);
        pics.findViewHolderForAdapterPosition(0).itemView.performClick();
        PhotoViewActivity p = host.waitForActivity(PhotoViewActivity.class);
        // The photo pager has one page, for the one photo of the post.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) p.findViewById(R.id.vp_show)).getAdapter().getCount());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void searchHistoryKeepsTheNewestFiveOnce() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // Saves six words, then "c" again. Repeating "c" moves it to the front instead of adding
        // it twice, and the limit of five drops "a", the oldest.
        for (String w : new String[]{"a", "b", "c", "d", "e", "f", "c"}) {
            SpSearch.saveSearchHistory(c, w);
        }
        // An empty word is not saved, so the list stays unchanged.
        SpSearch.saveSearchHistory(c, "");
        assertEquals(java.util.Arrays.asList("c", "f", "e", "d", "b"), SpSearch.getUserSearchHistoryList(c));
        SpSearch.clearSearchHistory(c);
        // After clearing, the history is null, not an empty list.
        assertEquals(null, SpSearch.getUserSearchHistoryList(c));
    }

    @Test
    public void detailAndPhotoScreensWithoutTheirDataSaySo() {
        // Called only for its side effect, since no Host is started here; the value is unused.
        AppTestSupport.backend();
        // Built without any intent extras, so the detail screen has no product to show.
        org.robolectric.Robolectric.buildActivity(ProductDetailActivity.class).setup();
        assertEquals("没找到商品详情页，请重新尝试哦~", AppTestSupport.lastToast());
        org.robolectric.Robolectric.buildActivity(PhotoViewActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class).putExtra("imgList", "")).setup();
        assertEquals("图片不存在！", AppTestSupport.lastToast());
    }
}

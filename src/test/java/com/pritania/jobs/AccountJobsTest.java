/*
 * Runs the account-side flows of the whole app against the backend replacement, each test starting
 * from Host.startApp and driving real screens by taps and typed text. Mine-tab entries are reached
 * through mine and openFromMine, which switch the main pager to page 2 and wait for the fragment
 * before tapping. Results are checked on screen, through the stored user, score and counters, and
 * by posting straight to the backend with the stored token for what the app never shows. Each tap
 * first resets the app's fast-click guard, and waits poll through Host until the app's
 * asynchronous work lands.
 */
package com.pritania.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.AppTestSupport;
import com.pritania.Host;
import com.pritania.R;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.H5Activity;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.SettingActivity;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.wish_list.SpWishList;
import com.pritania.config.Constant;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.login.LoginDisclaimerDialog;
import com.pritania.core.main.MainActivity;
import com.pritania.core.user.UserInfoActivity;
import com.pritania.core.user.dialog.BindingAlertDialog;
import com.pritania.core.user.dialog.BindingDialog;
import com.pritania.core.user.dialog.BindingReplaceDialog;
import com.pritania.core.welfare.WelfareFragment;
import com.pritania.core.wish_list.EditWishActivity;
import com.pritania.dialog.EnsureExchangeDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.entity.Product;
import com.pritania.adapter.WelfareAdapter;
import com.pritania.fragment.MineFragment;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.BaseHttpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Account jobs: login gates, user info and binding, addresses, wishes, settings, feedback, customer service, rule pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    // ------------------------------------------------------------------ driving the app

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Breadth-first over the fragment tree, starting from the activity's own fragments. Child
        // managers are opened only for added fragments, since getChildFragmentManager throws on a
        // fragment with no host.
        List<Fragment> todo = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            // A match counts only once its view exists, so callers that then call requireView do
            // not throw. When nothing matches the method returns null, which callers poll on.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    /** The Mine tab (page 2) of the newest main screen. */
    private static View mine(Host host) {
        // The pager switch is made without animation, so the page swap takes effect at once.
        MainActivity main = host.waitForActivity(MainActivity.class);
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // The fragment may be created after the pager switch, so the lookup is polled rather than
        // done once.
        host.waitFor("mine tab", () -> fragment(main, MineFragment.class) != null);
        return fragment(main, MineFragment.class).requireView();
    }

    private static <T extends Activity> T openFromMine(Host host, int entry, Class<T> type) {
        View mine = mine(host);
        FastClickUtil.isFastClick(Integer.MIN_VALUE);   // the app's 500 ms wall-clock guard: taps here come faster than a user's
        AppTestSupport.click(mine, entry);
        // A gated entry opens LoginActivity instead of its own screen, and callers then pass
        // LoginActivity as the type to wait for.
        return host.waitForActivity(type);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    private static void tap(View root, int id) {
        // The guard is reset before every tap, so taps that come back to back in test time are
        // never dropped as repeats.
        FastClickUtil.isFastClick(Integer.MIN_VALUE);
        AppTestSupport.click(root, id);
    }

    private static void waitToast(Host host, String text) {
        // Polled because the toast arrives after asynchronous work. Only the last toast is
        // compared, so an earlier toast with the same text would also satisfy it.
        host.waitFor("toast " + text, () -> text.equals(AppTestSupport.lastToast()));
    }

    private static void confirmTip(Host host) {
        SimpleTipDialog d = host.waitForDialog(SimpleTipDialog.class);
        tap(d.requireView(), R.id.btn_confirm_layout);
        // A step follows the confirm so the dialog's callback has run before the caller checks
        // anything.
        host.step();
    }

    private static String uid() {
        return SpUser.getUserInfo().getUid();
    }

    /** A POST to the backend replacement as the signed-in user, for what the app shows nowhere. */
    private static JsonObject backend(String path, String json) throws Exception {
        // Sent to the backend replacement's base URL with the stored token in a token header, so
        // the server treats the call as the signed-in user's.
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.backend().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", SpToken.getToken());
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a failing backend call fails the test
        // instead of handing back a body.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static RecyclerView.ViewHolder row(Host host, RecyclerView rv, int position) {
        // Polled, because a row's holder exists only once the RecyclerView has laid that row out.
        host.waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position);
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static void addAddress(Host host, MyAddressActivity book, String name, String phone, String address) {
        View r = root(book);
        RecyclerView rv = book.findViewById(R.id.rv_address);
        // The count before saving is kept so the wait below ends only when the list has grown by
        // exactly one.
        int before = count(rv);
        // The add button opens the form on the same screen, and all three fields are filled before
        // saving.
        tap(r, R.id.tv_address_add);
        type(r, R.id.et_address_name, name);
        type(r, R.id.et_address_phone, phone);
        type(r, R.id.et_address_detail, address);
        tap(r, R.id.tv_address_save);
        host.waitFor("address saved", () -> count(rv) == before + 1);
    }

    /** Each shown row's address, with " *" on the default one; rows not laid out yet are left out. */
    private static List<String> book(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(rv); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // Skipped rows make the list shorter. A caller comparing against the full expected
            // list therefore keeps waiting until every row is laid out.
            if (h == null) {
                continue;
            }
            View v = h.itemView;
            out.add(text(v, R.id.tv_item_address_detail)
                    + (v.findViewById(R.id.tv_item_address_default_tag).getVisibility() == View.VISIBLE ? " *" : ""));
        }
        return out;
    }

    private static void logout(Host host) {
        SettingActivity s = openFromMine(host, R.id.iv_setting, SettingActivity.class);
        // The current main screen is taken before logging out, so the wait below can tell the new
        // one apart from it.
        MainActivity old = host.find(MainActivity.class);
        tap(root(s), R.id.tv_setting_logout);
        confirmTip(host);
        host.waitFor("main again", () -> host.find(MainActivity.class) != old && host.find(MainActivity.class) != null);
        host.waitFor("tourist login", SpUser::checkLogin);
        // The old main screen is finished here, so only the new one stays open for the steps that
        // follow.
        old.finish();
        host.step();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void loginGateOpensLoginThenRunsTheTapAfterTouristOrWechatLogin() {
        Host host = Host.startApp();
        String tourist = uid();
        // the stored user gone (as after a failed tourist login): a gated Mine entry opens the login screen
        SpUser.saveUserInfo(new UserInfoEntity("", "", "", "", "", "", null));
        LoginActivity login = openFromMine(host, R.id.ll_address, LoginActivity.class);
        // the agreement box unticked: the disclaimer asks first, then this login goes on
        tap(root(login), R.id.tv_login_tourist);
        // The disclaimer appears because the agreement box is unticked, and agreeing lets the
        // tourist login go on.
        AppTestSupport.click(host.waitForDialog(LoginDisclaimerDialog.class).requireView(), R.id.tv_agree);
        host.waitForActivity(MyAddressActivity.class).finish();   // the tapped entry opens after the login
        // Checked right after the address book opens, before anything else can raise another
        // toast.
        assertEquals("登录成功", AppTestSupport.lastToast());
        assertTrue(login.isFinishing());
        assertEquals(tourist, uid());                             // same device, same tourist account
        host.step();

        // a WeChat login makes its own account; Mine shows it and drops the binding prompt
        SpUser.saveUserInfo(new UserInfoEntity("", "", "", "", "", "", null));
        login = openFromMine(host, R.id.tv_sign_in, LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        // The box was ticked first this time, so no disclaimer comes between this tap and the
        // login.
        tap(root(login), R.id.tv_login_wechat);
        host.waitFor("WeChat login", () -> SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Wechat);
        assertEquals("登录成功", AppTestSupport.lastToast());
        View mine = mine(host);
        assertNotEquals(tourist, uid());
        assertEquals(LoginPlatform.Wechat, SpUser.getUserInfo().getLoginPlatform());
        // Polled, since the name is filled in only after Mine reloads the user.
        host.waitFor("name shown", () -> text(mine, R.id.tv_name).startsWith("微信用户"));
        assertEquals(View.GONE, mine.findViewById(R.id.iv_binding_account).getVisibility());
    }

    @Test
    public void phoneBoundOnUserInfoIsRewarded500CrystalsOnMineAndKeptWithTheAccount() throws Exception {
        Host host = Host.startApp();
        double before = SpScore.getScore();
        UserInfoActivity info = openFromMine(host, R.id.iv_head, UserInfoActivity.class);
        View r = root(info);
        assertEquals("未绑定", text(r, R.id.tv_user_info_phone));
        // This number has ten digits, so the bind tap is turned down with the phone-format toast.
        type(r, R.id.et_user_info_phone, "2381234567");
        tap(r, R.id.tv_user_info_bind_phone);
        assertEquals("请输入正确的手机号", AppTestSupport.lastToast());
        info.onBackPressed();                                     // back with nothing bound: no reward
        host.pass(1000);
        // Read after a second of waiting, so a reward that arrived late would still show up as a
        // change.
        assertEquals(before, SpScore.getScore(), 0.001);
        info = openFromMine(host, R.id.iv_head, UserInfoActivity.class);
        r = root(info);
        type(r, R.id.et_user_info_phone, "13812345678");
        tap(r, R.id.tv_user_info_bind_phone);
        waitToast(host, "绑定成功");
        // Stored in full but shown with the first three and last four digits kept and the middle
        // four masked.
        assertEquals("138****5678", text(r, R.id.tv_user_info_phone));
        assertEquals(View.GONE, r.findViewById(R.id.ll_user_info_phone_bind).getVisibility());
        assertEquals("13812345678", SpUser.getUserInfo().getTelephone());
        info.onBackPressed();
        // Polled after leaving the screen because the 500 lands asynchronously. The exact equality
        // also means no other credit may arrive in between.
        host.waitFor("bind reward", () -> SpScore.getScore() == before + 500);
        logout(host);                                             // logged in again: the number stays bound
        info = openFromMine(host, R.id.iv_head, UserInfoActivity.class);
        assertEquals("138****5678", text(root(info), R.id.tv_user_info_phone));
        assertEquals(View.GONE, root(info).findViewById(R.id.ll_user_info_phone_bind).getVisibility());
        // Read from the backend directly, because the full number appears nowhere on screen.
        assertEquals("13812345678", backend("app/getAccountInfo", "{}").getAsJsonObject("resultBody").get("telephone").getAsString());
        // Logging out and back in must leave the rewarded score untouched.
        assertEquals(before + 500, SpScore.getScore(), 0.001);
    }

    @Test
    public void touristBindsWechatThenAnotherTouristSwitchesToItOrTakesItOver() throws Exception {
        Host host = Host.startApp();
        String first = uid();
        UserInfoActivity info = openFromMine(host, R.id.iv_head, UserInfoActivity.class);
        tap(root(info), R.id.tv_user_info_bind_wechat);
        tap(host.waitForDialog(BindingAlertDialog.class).requireView(), R.id.tv_binding_alert_confirm);
        tap(host.waitForDialog(BindingDialog.class).requireView(), R.id.tv_binding_confirm);   // not bound anywhere yet
        waitToast(host, "绑定成功");
        assertEquals(first, uid());                               // the same account, its data kept
        assertEquals("微信登录", text(root(info), R.id.tv_user_info_platform));
        assertEquals(View.GONE, root(info).findViewById(R.id.ll_user_info_bind).getVisibility());
        info.finish();
        host.step();

        // logging out returns to the tourist path: this device gets a new tourist account
        logout(host);
        String second = uid();
        assertNotEquals(first, second);
        assertEquals(LoginPlatform.Tourist, SpUser.getUserInfo().getLoginPlatform());

        // the same WeChat is bound already: switch to the account on it
        info = openFromMine(host, R.id.iv_head, UserInfoActivity.class);
        tap(root(info), R.id.tv_user_info_bind_wechat);
        tap(host.waitForDialog(BindingAlertDialog.class).requireView(), R.id.tv_binding_alert_confirm);
        // This WeChat identity already belongs to the first account, so the replace dialog
        // appears, and switching puts the device on that account, as uid shows next.
        tap(host.waitForDialog(BindingReplaceDialog.class).requireView(), R.id.tv_replace_switch);
        waitToast(host, "已切换账号");
        assertEquals(first, uid());
        info.finish();
        host.step();

        // back on the tourist, keep it and move the WeChat over to it
        logout(host);
        // Logging out of the switched account brings back the second tourist, not a third one.
        assertEquals(second, uid());
        info = openFromMine(host, R.id.iv_head, UserInfoActivity.class);
        tap(root(info), R.id.tv_user_info_bind_wechat);
        tap(host.waitForDialog(BindingAlertDialog.class).requireView(), R.id.tv_binding_alert_confirm);
        // With keep current chosen, the WeChat identity moves to the second account and its uid
        // stays.
        tap(host.waitForDialog(BindingReplaceDialog.class).requireView(), R.id.tv_replace_keep_current);
        waitToast(host, "绑定成功");
        assertEquals(second, uid());
        assertEquals(LoginPlatform.Wechat, SpUser.getUserInfo().getLoginPlatform());
        JsonObject account = backend("app/getAccountInfo", "{}").getAsJsonObject("resultBody");
        assertEquals("Wechat", account.get("platform").getAsString());
        // The stored openId must start with this seven-character prefix.
        assertEquals("WEIXIN_", account.get("openId").getAsString().substring(0, 7));
    }

    @Test
    public void addressBookAddsEditsSetsDefaultAndDeletes() {
        Host host = Host.startApp();
        MyAddressActivity book = openFromMine(host, R.id.ll_address, MyAddressActivity.class);
        View r = root(book);
        RecyclerView rv = book.findViewById(R.id.rv_address);
        // Polled until the empty view shows, meaning the list request has come back with no
        // addresses.
        host.waitFor("empty book", () -> r.findViewById(R.id.tv_address_empty).getVisibility() == View.VISIBLE);

        // the form's checks, each once
        tap(r, R.id.tv_address_add);
        assertTrue(((CheckBox) r.findViewById(R.id.cb_address_default)).isChecked());   // the first becomes default
        // Each failing save stops at the first check still unmet, so the toasts come in form
        // order: name, then phone, then detail.
        tap(r, R.id.tv_address_save);
        assertEquals("请输入收货人姓名", AppTestSupport.lastToast());
        type(r, R.id.et_address_name, "张三");
        // One digit short of the valid number used below, so the phone check rejects it.
        type(r, R.id.et_address_phone, "1380000000");
        tap(r, R.id.tv_address_save);
        assertEquals("请输入正确的手机号", AppTestSupport.lastToast());
        type(r, R.id.et_address_phone, "13800000000");
        // The detail field is filled, yet the save still fails on it, so that check demands more
        // than a non-empty field.
        type(r, R.id.et_address_detail, "某路1号");
        tap(r, R.id.tv_address_save);
        assertEquals("请输入详细地址", AppTestSupport.lastToast());
        // The form is cancelled so that addAddress starts from a fresh add.
        tap(r, R.id.tv_address_form_cancel);

        // The first saved address becomes the default, which book marks with " *".
        addAddress(host, book, "张三", "13800000000", "某市某区某路1号");
        addAddress(host, book, "李四", "13900000000", "某市某区某街2号");
        host.waitFor("both listed", () -> book(rv).equals(List.of("某市某区某路1号 *", "某市某区某街2号")));

        // The default button on row 1 moves the mark from row 0 to row 1.
        tap(row(host, rv, 1).itemView, R.id.tv_item_address_default);
        host.waitFor("default moved", () -> book(rv).equals(List.of("某市某区某路1号", "某市某区某街2号 *")));

        // Edit opens the form filled from row 0. Only the detail changes, and row 0 stays
        // non-default.
        tap(row(host, rv, 0).itemView, R.id.tv_item_address_edit);
        assertEquals("13800000000", text(r, R.id.et_address_phone));
        type(r, R.id.et_address_detail, "某市某区某路9号");
        tap(r, R.id.tv_address_save);
        host.waitFor("edited", () -> book(rv).equals(List.of("某市某区某路9号", "某市某区某街2号 *")));

        // deleting the default hands the default to the one left
        tap(row(host, rv, 1).itemView, R.id.tv_item_address_delete);
        confirmTip(host);
        // The one address left becomes the default, so the list holds a single marked row.
        host.waitFor("deleted", () -> book(rv).equals(List.of("某市某区某路9号 *")));
    }

    @Test
    public void exchangeWithEmptyBookIsRefusedThenUsesThePickedAddress() throws Exception {
        Host host = Host.startApp();
        // the activity the exchange needs, one reward video each
        FastClickUtil.isFastClick(Integer.MIN_VALUE);
        // Reset here because mine is clicked directly, not through tap.
        AppTestSupport.click(mine(host), R.id.ll_get_active);
        // Each pass confirms the tip and waits for the count to rise, so exactly one confirm is
        // spent per point until 20 is reached.
        while (SpActive.getActive() < 20) {
            int before = SpActive.getActive();
            tap(host.waitForDialog(SimpleTipDialog.class).requireView(), R.id.btn_confirm_layout);
            host.waitFor("activity +1", () -> SpActive.getActive() > before);
        }
        MainActivity main = host.find(MainActivity.class);
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        host.waitFor("home list", () -> fragment(main, WelfareFragment.class) != null
                && count(fragment(main, WelfareFragment.class).requireView().findViewById(R.id.rv_welfare)) > 0);
        RecyclerView home = fragment(main, WelfareFragment.class).requireView().findViewById(R.id.rv_welfare);
        List<Product> products = ((WelfareAdapter) home.getAdapter()).getData();
        int pos = 0;
        // Linear search by name. If no product has this name, get runs past the end and throws.
        while (!"神秘宝箱".equals(products.get(pos).getName())) {
            pos++;
        }
        // Scrolled first so the row is laid out and row can find its holder.
        home.scrollToPosition(pos);
        tap(row(host, home, pos).itemView, R.id.iw_btn);
        tap(host.waitForDialog(EnsureExchangeDialog.class).requireView(), R.id.dee_confirm_btn);
        ExchangeInfoActivity info = host.waitForActivity(ExchangeInfoActivity.class);
        View r = root(info);
        ((CheckBox) r.findViewById(R.id.cb_info_agree)).setChecked(true);
        // The box is ticked, so the refusal that follows comes from the empty address book and not
        // from the agreement.
        host.pass(200);
        tap(r, R.id.tv_exchange_info_confirm);
        assertEquals("请先设置默认地址", AppTestSupport.lastToast());

        tap(r, R.id.rl_info_location);
        MyAddressActivity book = host.waitForActivity(MyAddressActivity.class);
        assertEquals("选择收货地址", text(root(book), R.id.tv_title_name));
        addAddress(host, book, "张三", "13800000000", "某市某区某路1号");
        addAddress(host, book, "李四", "13900000000", "某市某区某街2号");
        RecyclerView rv = book.findViewById(R.id.rv_address);
        row(host, rv, 1).itemView.performClick();                 // not the default one
        host.step();
        host.homeAndBack();   // the exchange screen comes back to the front (Host leaves out resuming the screen below)
        host.waitFor("picked address shown", () -> "某市某区某街2号".equals(text(r, R.id.tv_info_location_str)));
        assertTrue(book.isFinishing());

        tap(r, R.id.tv_exchange_info_confirm);
        RankingActivity ranking = host.waitForActivity(RankingActivity.class);
        // The queue id the ranking screen was opened with, or 0 if the extra is missing.
        int queue = ranking.getIntent().getIntExtra(RankingActivity.KEY_ID, 0);
        JsonObject order = backend("user_exchange/getWelfareExchangeOrder", "{\"id\":\"" + queue + "\"}")
                .getAsJsonObject("resultBody");
        // Index 1 matches the row picked above. This holds only if the backend lists addresses in
        // the order the book shows them.
        JsonObject picked = backend("app/user-address/getUserAddress/", "{}").getAsJsonObject("resultBody")
                .getAsJsonArray("list").get(1).getAsJsonObject();
        // The order must carry the picked address, not the default one.
        assertEquals(picked.get("id").getAsInt(), order.get("addressId").getAsInt());
    }

    @Test
    public void wishSavedIsRewardedAndDoubledThenTheDayIsDone() {
        Host host = Host.startApp();
        EditWishActivity wish = openFromMine(host, R.id.rl_wish_list, EditWishActivity.class);
        View r = root(wish);
        // An empty wish is refused before anything is saved.
        tap(r, R.id.tv_wish_submit);
        assertEquals("请写下你的心愿~", AppTestSupport.lastToast());
        type(r, R.id.et_wish_content, "一台新手机");
        tap(r, R.id.tv_wish_submit);
        waitToast(host, "心愿已许下，回到我的页面领取奖励吧~");
        host.waitFor("wish screen closed", () -> host.find(EditWishActivity.class) == null);
        assertTrue(SpWishList.getTodayWish());

        // the pending wish is claimed on Mine, then doubled through a reward video
        double before = SpScore.getScore();
        FastClickUtil.isFastClick(Integer.MIN_VALUE);
        AppTestSupport.click(mine(host), R.id.rl_wish_list);
        ScoreChangeTipDialog claim = host.waitForDialog(ScoreChangeTipDialog.class);
        // The claim is credited as the dialog opens, so the score has already risen by the reward
        // when the dialog is found.
        double reward = SpScore.getScore() - before;
        assertTrue(reward > 0);
        assertFalse(SpWishList.getTodayWish());
        tap(claim.requireView(), R.id.ll_confirm);
        // Doubling adds twice the reward on top of the claim. With before 100 and reward 10, the
        // claim brings 110 and the wait ends at 130. A tolerance is used because the score is a
        // double.
        host.waitFor("doubled", () -> Math.abs(SpScore.getScore() - (before + 3 * reward)) < 0.001);

        // no claim left today: the tap opens the editor, which lists the wish, and the server refuses a second
        wish = openFromMine(host, R.id.rl_wish_list, EditWishActivity.class);
        RecyclerView rv = wish.findViewById(R.id.rv_wish);
        host.waitFor("wish listed", () -> count(rv) == 1);
        type(root(wish), R.id.et_wish_content, "再来一个");
        tap(root(wish), R.id.tv_wish_submit);
        waitToast(host, "今日已许愿，明天再来吧");
        // The refused second wish leaves no claim pending for the day.
        assertFalse(SpWishList.getTodayWish());
    }

    @Test
    public void logoutReturnsToTheTouristAndDeletingStartsAFreshAccount() {
        Host host = Host.startApp();
        String tourist = uid();
        logout(host);
        assertEquals(tourist, uid());                             // the same device's tourist again
        // After logout the tourist account holds a score of 500.
        assertEquals(500.0, SpScore.getScore(), 0.001);
        for (int i = 0; i < 3; i++) {
            SpLuckyWheelTimes.addLuckyWheelDrawTimes();            // the wheel's three-spins task, counted per account
        }

        SettingActivity s = openFromMine(host, R.id.iv_setting, SettingActivity.class);
        MainActivity old = host.find(MainActivity.class);
        tap(root(s), R.id.tv_setting_delete_account);
        confirmTip(host);
        host.waitFor("main again", () -> host.find(MainActivity.class) != old && host.find(MainActivity.class) != null);
        host.waitFor("tourist login", SpUser::checkLogin);
        // Deleting the account gives a new tourist uid, unlike the logout above, which returned
        // the same one.
        assertNotEquals(tourist, uid());
        assertEquals(500.0, SpScore.getScore(), 0.001);
        // The three spins counted before deletion do not carry over to the new account.
        assertEquals(0, SpLuckyWheelTimes.getLuckyWheelDrawTimes());

        // the channel that forbids a normal logout hides both
        Constant.OPEN_NORMAL_LOGOUT = false;
        // OPEN_NORMAL_LOGOUT is a static flag, so it is restored in finally and later tests in the
        // same process see it switched on again.
        try {
            s = openFromMine(host, R.id.iv_setting, SettingActivity.class);
            assertEquals(View.GONE, s.findViewById(R.id.tv_setting_logout).getVisibility());
            assertEquals(View.GONE, s.findViewById(R.id.tv_setting_delete_account).getVisibility());
        } finally {
            Constant.OPEN_NORMAL_LOGOUT = true;
        }
    }

    @Test
    public void feedbackIsSentAndItsRecordsOpenOnTheBackend() {
        Host host = Host.startApp();
        FeedbackActivity fb = openFromMine(host, R.id.iv_feedback, FeedbackActivity.class);
        View r = root(fb);
        type(r, R.id.et_feedback_content, "太慢了");
        tap(r, R.id.tv_feedback_submit);
        // Three characters, fewer than the minimum the toast names.
        assertEquals("请至少输入5个字的问题描述", AppTestSupport.lastToast());

        tap(r, R.id.tv_feedback_record);
        H5Activity records = host.waitForActivity(H5Activity.class);
        // The records page points at the backend base, with this user's uid as a query parameter.
        assertEquals(AppTestSupport.backend().baseUrl() + "static/html/app/index.html#/pages/reply/list?uid=" + uid(),
                Shadows.shadowOf((WebView) records.findViewById(R.id.wv_h5)).getLastLoadedUrl());
        // Finished so the feedback screen is back in front with its typed fields for the next
        // steps.
        records.finish();
        host.step();

        type(r, R.id.et_feedback_content, "兑换后多久发货呢？");
        type(r, R.id.et_feedback_contact, "13800000000");
        tap(r, R.id.tv_feedback_submit);
        waitToast(host, "感谢您的反馈，我们会尽快处理");
        host.waitFor("feedback closed", () -> host.find(FeedbackActivity.class) == null);
    }

    @Test
    public void customerServiceTakesAQuestionShowsItAndTakesAReply() {
        Host host = Host.startApp();
        CustomerServiceActivity cs = openFromMine(host, R.id.iv_service, CustomerServiceActivity.class);
        View r = root(cs);
        RecyclerView rv = cs.findViewById(R.id.rv_customer_record);
        // Polled until the empty view shows, meaning the record request returned none.
        host.waitFor("no records", () -> r.findViewById(R.id.tv_customer_empty).getVisibility() == View.VISIBLE);
        tap(r, R.id.tv_customer_submit);
        assertEquals("请描述您遇到的问题", AppTestSupport.lastToast());

        type(r, R.id.et_customer_content, "兑换的商品还没到");
        tap(r, R.id.tv_customer_submit);
        waitToast(host, "提交成功，客服会尽快回复您");
        host.waitFor("record listed", () -> count(rv) == 1);
        View item = row(host, rv, 0).itemView;
        assertEquals("兑换的商品还没到", text(item, R.id.tv_item_customer_content));
        // A new record shows the reply-view state text in its row.
        assertEquals("查看回复", text(item, R.id.tv_item_customer_state));

        item.performClick();
        host.waitFor("replies", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's view tree is searched for the text, since no view id is used for its
        // message here.
        assertTrue(shows(d.getWindow().getDecorView(), "客服还没有回复，请耐心等待~"));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // an empty reply is dropped
        host.step();
        // The last toast is still the submit one, so the empty reply raised no new toast.
        assertEquals("提交成功，客服会尽快回复您", AppTestSupport.lastToast());

        item.performClick();
        // A new dialog must be showing, not the one dismissed above.
        host.waitFor("replies again", () -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // The input field is found by type, since no view id is used for it here.
        EditText input = find(again.getWindow().getDecorView(), EditText.class);
        input.setText("请帮忙查一下物流");
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast(host, "已发送");
    }

    /**
     * Depth-first through the view tree. It matches any TextView, buttons included, whose text
     * contains the given string.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Depth-first in child order, returning the first view of the given type or null when none
     * exists.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void rulePagesLoadFromTheBackendNeverTheNamedHost() throws Exception {
        Host host = Host.startApp();
        SettingActivity s = openFromMine(host, R.id.iv_setting, SettingActivity.class);
        tap(root(s), R.id.rl_setting_agreement);
        H5Activity page = host.waitForActivity(H5Activity.class);
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.wv_h5)).getLastLoadedUrl();
        // The agreement page is loaded from MINI_APP_URL.
        assertEquals(BaseHttpConfig.MINI_APP_URL + "static/html/mzsm.html", url);

        // Fetched for real, so the backend replacement must serve the page with status 200 and an
        // HTML content type.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
    }

    @Test
    public void h5KeepsPathQueryAndAnchorOnTheBackendAndLeavesOwnOrLocalUrlsAlone() {
        AppTestSupport.backend();
        String base = BaseHttpConfig.MINI_APP_URL;
        // A foreign host is replaced by the base, while the path, query and fragment are kept as
        // they are.
        assertEquals(base + "static/html/rule.html?type=2#top", loaded("https://www.rank-rules.example/static/html/rule.html?type=2#top"));
        assertEquals(base + "static/html/app/index.html#/pages/problem/problem", loaded(Constant.URL_CUSTOMER_SERVICE));
        // A URL already on the base, and a local asset file, pass through unchanged.
        assertEquals(base + "static/html/mine.html", loaded(base + "static/html/mine.html"));
        assertEquals("file:///android_asset/rule.html", loaded("file:///android_asset/rule.html"));
    }

    private static String loaded(String url) {
        // Each call builds and sets up a fresh H5Activity with the URL as its KEY_URL extra, then
        // reads what its WebView loaded last.
        H5Activity a = org.robolectric.Robolectric.buildActivity(H5Activity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, url)).setup().get();
        return Shadows.shadowOf((WebView) a.findViewById(R.id.wv_h5)).getLastLoadedUrl();
    }
}

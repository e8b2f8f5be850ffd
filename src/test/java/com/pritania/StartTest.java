/*
 * Drives a cold start end to end against the backend replacement: the splash screen, the
 * disclaimer and its exit tip, the tourist login, and the home product list. It then launches the
 * app again on the same stored state. The second launch depends on what the first one saved.
 */
package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.activity.SplashActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.ExitAppTipDialog;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class, before any launch makes a network call.
        AppTestSupport.backend();
    }

    @Test
    public void firstStartShowsDisclaimerThenLogsInAndReachesMain() {
        Host.grantPermissions();
        Host host = new Host();
        host.launch(SplashActivity.class);
        DisclaimerDialog d = host.waitForDialog(DisclaimerDialog.class);
        AppTestSupport.click(d.requireView(), R.id.tv_disagree);   // the exit tip still lets the user agree
        AppTestSupport.click(host.waitForDialog(ExitAppTipDialog.class).requireView(), R.id.tv_agree);
        MainActivity main = host.waitForActivity(MainActivity.class);
        host.waitFor("tourist login", SpUser::checkLogin);
        host.waitFor("home products", () -> {
            RecyclerView rv = main.findViewById(R.id.rv_welfare);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        assertTrue(SpScore.getScore() > 0);

        // a second start skips the disclaimer
        Host again = new Host();
        again.launch(SplashActivity.class);
        // Time runs first, so a disclaimer that did appear would be caught by the null check
        // below.
        again.pass(500);
        assertNull(again.dialog(DisclaimerDialog.class));
        again.waitForActivity(MainActivity.class);
    }
}

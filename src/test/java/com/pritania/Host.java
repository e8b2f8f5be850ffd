/*
 * Drives activities through Robolectric's ActivityController as the framework would. A Host
 * launches the first activity, and each step() idles the main looper 50 ms and starts every
 * activity the app asked for. The same step delivers CLEAR_TOP intents to an existing instance and
 * tears down finishing activities, handing their results to the one that asked. Three parallel
 * lists hold each live activity's controller, caller and request code in start order, so the last
 * unfinished entry is the top. Waiting and passing time are built on step(), so each round also
 * handles starts and finishes.
 */
package com.pritania;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Plays the host's part under Robolectric: starts the launcher, starts each activity the app asks for, finishes the
 * ones the app finishes and hands their results back, while the main looper runs.
 */
public class Host {

    /**
     * Indexes match across live, callers and requestCodes, so every add and remove must touch all
     * three.
     */
    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    private final List<Activity> callers = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * Called with each new activity right after setup; it does nothing until onStart() replaces
     * it.
     */
    private Consumer<Activity> onStart = a -> { };

    public static final String[] PERMISSIONS = {
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /** Grants the runtime permissions the app asks for, as a user answering the system prompt would. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication sa = Shadows.shadowOf(app);
        // Granted on the application's shadow, so a permission check from any activity finds them
        // granted.
        sa.grantPermissions(PERMISSIONS);
    }

    public Host() {
        // frames run only as the clock moves, so endless animations don't keep the looper busy
        ShadowChoreographer.setPaused(true);
    }

    /**
     * A fresh install on a new device: grants the permissions, starts the launcher, agrees to the disclaimer and
     * waits for the main screen with the tourist logged in.
     */
    public static Host startApp() {
        AppTestSupport.backend();
        // Sets a different ANDROID_ID on each call: the current nanoTime in hex.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, Long.toHexString(System.nanoTime()));
        grantPermissions();
        Host host = new Host();
        host.launch(com.pritania.activity.SplashActivity.class);
        com.pritania.dialog.DisclaimerDialog d = host.waitForDialog(com.pritania.dialog.DisclaimerDialog.class);
        AppTestSupport.click(d.requireView(), R.id.tv_agree);
        host.waitForActivity(com.pritania.core.main.MainActivity.class);
        // MainActivity being present is not enough; the wait goes on until SpUser reports a login.
        host.waitFor("tourist login", com.sw.basiclib.cache.user.SpUser::checkLogin);
        return host;
    }

    /**
     * Replaces any earlier listener, and returns this so it can be chained after new Host().
     */
    public Host onStart(Consumer<Activity> listener) {
        this.onStart = listener;
        return this;
    }

    public <T extends Activity> T launch(Class<T> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type), null, -1, type);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent, Activity caller, int requestCode, Class<T> type) {
        // Recorded before setup, so an activity that finishes during create is still in the lists
        // and is torn down by the next step.
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        live.add(c);
        callers.add(caller);
        requestCodes.add(requestCode);
        c.setup();
        onStart.accept(c.get());
        return c.get();
    }

    /** One round: runs what is due on the main looper, starts what was asked for, closes what finished. */
    @SuppressWarnings("unchecked")
    public void step() {
        // Runs tasks that fall due within the next 50 ms of looper time.
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Robolectric logs every start in one shared list of starts and one of starts for a result: each is
        // started once, for a result of the top activity (the one that asked) when it has a request code.
        java.util.Set<Intent> started = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        if (!live.isEmpty()) {
            ShadowActivity sa = Shadows.shadowOf(live.get(0).get());
            ShadowActivity.IntentForResult r;
            // The caller is taken before anything is started, so an activity started in this round
            // never becomes the caller of another start in the same round.
            Activity caller = top();
            while ((r = sa.getNextStartedActivityForResult()) != null) {
                started.add(r.intent);
                // A negative request code means a plain start, so no result is sent back for it.
                startIntent(r.intent, r.requestCode >= 0 ? caller : null, r.requestCode);
            }
        }
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Compared by identity rather than equals: the same Intent object appears in both
            // lists and must start once, while two equal intents from separate starts must both
            // start.
            if (!started.contains(next)) {
                startIntent(next, null, -1);
            }
        }
        // Runs from the end so removing entry i does not shift the entries still to be visited.
        for (int i = live.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = live.get(i);
            Activity a = c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                Activity caller = callers.get(i);
                int code = requestCodes.get(i);
                // The finished activity is destroyed before its result is delivered, and a result
                // goes only to a caller that asked (code >= 0) and is still alive.
                c.pause().stop().destroy();
                live.remove(i);
                callers.remove(i);
                requestCodes.remove(i);
                if (caller != null && code >= 0 && !caller.isDestroyed()) {
                    ShadowActivity sa = Shadows.shadowOf(a);
                    Shadows.shadowOf(caller).receiveResult(a.getIntent(), sa.getResultCode(), sa.getResultIntent());
                }
            }
        }
        // Runs what the teardowns and results posted, without moving the clock further.
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private void startIntent(Intent intent, Activity caller, int requestCode) {
        if (intent.getComponent() == null) {
            return; // an outside app (browser, share sheet, settings): not this host's to start
        }
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // With CLEAR_TOP, an unfinished instance of the same class already live receives the
            // intent through newIntent instead of a new instance being built.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (ActivityController<? extends Activity> c : live) {
                    if (c.get().getClass() == type && !c.get().isFinishing()) {
                        c.newIntent(intent);
                        return;
                    }
                }
            }
            start(intent, caller, requestCode, type);
        } catch (ClassNotFoundException e) {
            // A component naming a class not on the test classpath fails the test.
            throw new AssertionError(e);
        }
    }

    /** The user leaves the app with Home and comes back: the top activity stops, then starts and resumes again. */
    public void homeAndBack() {
        // Only the topmost unfinished activity goes through the cycle; the ones below it are not
        // touched.
        for (int i = live.size() - 1; i >= 0; i--) {
            if (!live.get(i).get().isFinishing()) {
                live.get(i).pause().stop().restart().start().resume();
                return;
            }
        }
    }

    /** Steps until the condition holds, for at most 20 s of wall time. */
    public void waitFor(String what, BooleanSupplier condition) {
        // Limited by wall time, not looper time: each round moves the looper 50 ms and then sleeps
        // 15 ms of real time.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(15);
        }
        throw new AssertionError("timed out waiting for " + what + "; top is " + top());
    }

    /** Lets the given time pass on the main looper's clock, stepping as it goes. */
    public void pass(long millis) {
        // Rounds up to whole 50 ms steps: pass(120) runs 3 steps, which is 150 ms of looper time.
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    public Activity top() {
        // Newest unfinished activity, or null when none is live; finishing ones are skipped
        // because step() may not have removed them yet.
        for (int i = live.size() - 1; i >= 0; i--) {
            Activity a = live.get(i).get();
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    public <T extends Activity> T waitForActivity(Class<T> type) {
        waitFor(type.getSimpleName(), () -> find(type) != null);
        // Looked up again after the wait, since the condition only reports that one exists.
        return find(type);
    }

    public <T extends Activity> T find(Class<T> type) {
        for (int i = live.size() - 1; i >= 0; i--) {
            Activity a = live.get(i).get();
            // Searched from the newest, so with two instances of one class the later one is
            // returned.
            if (type.isInstance(a) && !a.isFinishing()) {
                return type.cast(a);
            }
        }
        return null;
    }

    public List<Activity> activities() {
        List<Activity> l = new ArrayList<>();
        // Includes finishing activities that step() has not yet removed, so callers wanting only
        // active ones must check isFinishing.
        for (ActivityController<? extends Activity> c : live) {
            l.add(c.get());
        }
        return l;
    }

    /** The shown dialog of that type in any live activity. */
    public <T extends DialogFragment> T dialog(Class<T> type) {
        for (Activity a : activities()) {
            if (a instanceof FragmentActivity) {
                T d = find(((FragmentActivity) a).getSupportFragmentManager().getFragments(), type);
                if (d != null) {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first through the child fragment managers of added fragments, returning the first
     * added fragment of the type.
     */
    private static <T extends DialogFragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T d = find(f.getChildFragmentManager().getFragments(), type);
                if (d != null) {
                    return d;
                }
            }
        }
        return null;
    }

    public <T extends DialogFragment> T waitForDialog(Class<T> type) {
        waitFor(type.getSimpleName(), () -> dialog(type) != null);
        return dialog(type);
    }

    private static void sleep(long ms) {
        try {
            // An interrupt ends the sleep early and sets the flag again, so the wait loop goes on
            // and each later sleep returns at once.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

/*
 * Shared helpers for the app tests: a lazily started stub backend held in a static field, loops
 * that drive Robolectric's main looper, and shortcuts for clicks, toasts, started activities and
 * dialogs. backend() also spots a new test by a change of application object and resets per-test
 * state then.
 */
package com.pritania;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.StubBackend;

/** Starts the backend replacement once per sandbox and drives the main looper while the app talks to it. */
public final class AppTestSupport {

    private static StubBackend backend;
    /**
     * Application seen by the last backend() call; a different one means a new test has begun.
     */
    private static Object testApp;

    private AppTestSupport() {
    }

    public static synchronized StubBackend backend() {
        if (backend == null) {
            // Port 0 is passed to StubBackend.start, and the address in use is read back from
            // baseUrl().
            backend = StubBackend.start(0);
            System.setProperty("pritania.server", backend.baseUrl());
        }
        Object app = RuntimeEnvironment.application;
        if (app != null && app != testApp) {
            // a new test: the backend's clock and the click gates kept in statics start afresh
            testApp = app;
            backend.resetClock();
            openClickGates();
        }
        return backend;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock limit of 15 s. Each pass runs everything now due, then sleeps 20 ms to give
        // other threads time to post their results back.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets time pass on the main looper, running what falls due. */
    public static void pass(long millis) {
        // Moves the looper clock forward by millis, running each task that falls due on the way.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** ButterKnife's one-tap gate and the app's 500 ms repeat guard are statics that outlive a test. */
    public static void openClickGates() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            // The field is static, so the receiver passed is null.
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.pritania.util.FastClickUtil.isFastClick(Integer.MIN_VALUE);
    }

    public static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // Null when no toast has been shown.
        return t == null ? null : t.toString();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextStarted(Activity from, Class<T> type) {
        // Consumes the next start recorded for that activity, so a second call looks at the start
        // after it.
        android.content.Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " started, got " + intent);
        }
        // Builds a new instance from the same intent and takes it through setup, rather than
        // reusing anything the app started.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Searches only the activity's top-level fragments and returns a match whether or not its
        // dialog is showing; null when none matches.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    public static void click(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        }
        v.performClick();
        // Idles the looper after the click so the work the click posted has run before the caller
        // checks results.
        ShadowLooper.idleMainLooper();
    }
}

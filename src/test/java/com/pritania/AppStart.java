/*
 * Runs the whole app as one Robolectric test. It restores saved preferences, starts the stub
 * backend and launches the splash activity through a Host. It then advances the main looper in 50
 * ms steps for a set number of simulated seconds. Once per simulated second it saves every
 * activity and showing dialog not captured before and performs at most one queued tap. A last
 * capture follows, and all shared preferences are written to JSON for the next run.
 */
package com.pritania;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The start command (see README): starts the backend replacement and the app as Android does (MyApplication from the
 * manifest, then the launcher activity), lets the app's own flow run for a bounded time, and saves a PNG of each screen
 * and dialog it reaches plus the app's log under target/. The app's preferences are kept in target/app-data between
 * runs, as a device keeps them. A user's taps can be given as view id names: -Dpritania.taps=tv_agree,...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private final File out = new File("target");
    private final File prefsFile = new File(out, "app-data/prefs.json");
    /**
     * Activities and dialog fragments already saved; each instance is captured once, in the first
     * round that finds it.
     */
    private final Set<Object> seen = new HashSet<>();
    /**
     * Running count used to number the PNG files in order.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        File screens = new File(out, "screens");
        screens.mkdirs();
        // The app's log goes to target/app.log with auto-flush, so the file is current even if the
        // run is cut short.
        ShadowLog.stream = new PrintStream(new FileOutputStream(new File(out, "app.log")), true, "UTF-8");
        // Restored before launch so the app finds the saved values at startup.
        restorePrefs();
        Deque<String> taps = new ArrayDeque<>();
        // Example: -Dpritania.taps=a,,b gives the queue a, b; blank entries are dropped.
        for (String t : System.getProperty("pritania.taps", "").split(",")) {
            if (!t.trim().isEmpty()) {
                taps.add(t.trim());
            }
        }
        // Simulated run time, 20 s unless pritania.seconds is set.
        long seconds = Long.getLong("pritania.seconds", 20);
        // Starts the backend before the app launches, since backend() also publishes its address
        // as a system property.
        System.out.println("backend: " + AppTestSupport.backend().baseUrl());
        Host.grantPermissions();
        Host host = new Host();
        host.launch(com.pritania.activity.SplashActivity.class);
        // t counts simulated milliseconds, 50 per step; t % 1000 == 0 fires at 0, 1000, 2000 and
        // so on, so a 20 s run has 400 steps and 20 capture-and-tap rounds.
        for (long t = 0; t < seconds * 1000; t += 50) {
            host.step();
            if (t % 1000 == 0) {
                capture(host, screens);
                tap(host, taps);
            }
        }
        // Catches screens reached after the last whole second.
        capture(host, screens);
        savePrefs();
        System.out.println("screens: " + shots + " in " + screens + "; log: target/app.log");
    }

    /**
     * Taps the head id only when a shown view with that id exists in a dialog or activity window.
     * Otherwise the id stays at the head and is tried again next round, so later taps never run
     * ahead of it.
     */
    private void tap(Host host, Deque<String> taps) {
        if (taps.isEmpty()) {
            return;
        }
        Context c = RuntimeEnvironment.getApplication();
        int id = c.getResources().getIdentifier(taps.peek(), "id", c.getPackageName());
        for (View root : roots(host)) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) {
                System.out.println("tap: " + taps.poll());
                v.performClick();
                return;
            }
        }
    }

    /**
     * Each activity's showing dialogs are inserted at the front, so tap() searches dialog windows
     * before activity windows.
     */
    private List<View> roots(Host host) {
        List<View> roots = new ArrayList<>();
        for (Activity a : host.activities()) {
            if (a instanceof FragmentActivity) {
                for (DialogFragment d : dialogs(((FragmentActivity) a).getSupportFragmentManager().getFragments())) {
                    roots.add(0, d.getDialog().getWindow().getDecorView());
                }
            }
            roots.add(a.getWindow().getDecorView());
        }
        return roots;
    }

    /**
     * Walks the fragment tree depth-first through child fragment managers, keeping only added
     * dialog fragments whose dialog exists and is showing.
     */
    private static List<DialogFragment> dialogs(List<Fragment> fragments) {
        List<DialogFragment> l = new ArrayList<>();
        for (Fragment f : fragments) {
            if (!f.isAdded()) {
                continue;
            }
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                l.add((DialogFragment) f);
            }
            l.addAll(dialogs(f.getChildFragmentManager().getFragments()));
        }
        return l;
    }

    /**
     * Finishing activities are skipped. Each file name is the zero-padded counter plus the class
     * name, for example 03-MainActivity.png.
     */
    private void capture(Host host, File dir) throws Exception {
        for (Activity a : host.activities()) {
            if (a.isFinishing()) {
                continue;
            }
            if (seen.add(a)) {
                save(a.getWindow().getDecorView(), new File(dir, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName())));
            }
            if (a instanceof FragmentActivity) {
                for (DialogFragment d : dialogs(((FragmentActivity) a).getSupportFragmentManager().getFragments())) {
                    if (seen.add(d)) {
                        save(d.getDialog().getWindow().getDecorView(),
                                new File(dir, String.format("%02d-%s.png", ++shots, d.getClass().getSimpleName())));
                    }
                }
            }
        }
    }

    private static void save(View v, File file) throws Exception {
        // A view that has not been laid out has no size, and createBitmap rejects zero sizes, so
        // it is skipped.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream os = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen: " + file);
    }

    /**
     * Saves every preference file under shared_prefs as name -> key -> [type name, value]; sets
     * become lists so Gson writes them as JSON arrays.
     */
    private void savePrefs() throws Exception {
        Map<String, Map<String, Object[]>> all = new HashMap<>();
        File dir = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
        String[] names = dir.list();
        // list() gives null when there is no shared_prefs directory yet, which is treated as no
        // files.
        for (String n : names == null ? new String[0] : names) {
            String name = n.replace(".xml", "");
            Map<String, Object[]> values = new HashMap<>();
            for (Map.Entry<String, ?> e : prefs(name).getAll().entrySet()) {
                Object v = e.getValue();
                values.put(e.getKey(), new Object[]{v.getClass().getSimpleName(), v instanceof Set ? new ArrayList<>((Set<?>) v) : v});
            }
            all.put(name, values);
        }
        prefsFile.getParentFile().mkdirs();
        Files.write(prefsFile.toPath(), new Gson().toJson(all).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Gson returns the values as Double, Boolean, String or List, so numbers are cast through
     * Number and the saved type name picks the setter. Example: an int 3 is saved as ["Integer",
     * 3], read back as 3.0 and put as 3. Any type name other than the five handled is taken to be
     * a string set.
     */
    private void restorePrefs() throws Exception {
        if (!prefsFile.exists()) {
            return;
        }
        Map<String, Map<String, List<Object>>> all = new Gson().fromJson(
                new String(Files.readAllBytes(prefsFile.toPath()), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Map<String, List<Object>>>>() { }.getType());
        for (Map.Entry<String, Map<String, List<Object>>> p : all.entrySet()) {
            SharedPreferences.Editor ed = prefs(p.getKey()).edit();
            for (Map.Entry<String, List<Object>> e : p.getValue().entrySet()) {
                String type = (String) e.getValue().get(0);
                Object v = e.getValue().get(1);
                switch (type) {
                    case "Boolean": ed.putBoolean(e.getKey(), (Boolean) v); break;
                    case "Integer": ed.putInt(e.getKey(), ((Number) v).intValue()); break;
                    case "Long": ed.putLong(e.getKey(), ((Number) v).longValue()); break;
                    case "Float": ed.putFloat(e.getKey(), ((Number) v).floatValue()); break;
                    case "String": ed.putString(e.getKey(), (String) v); break;
                    default: ed.putStringSet(e.getKey(), new HashSet<>(Arrays.asList(((List<?>) v).toArray(new String[0]))));
                }
            }
            // commit() writes synchronously, so the values are in place before the app is
            // launched.
            ed.commit();
        }
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}

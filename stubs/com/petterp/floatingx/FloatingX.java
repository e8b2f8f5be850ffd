// Stands for floatingx's FloatingX: shows the floating view it is given over the helper's activity, by tag.
package com.petterp.floatingx;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.helper.AppHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class FloatingX {
    private static final Map<String, Control> CONTROLS = new LinkedHashMap<>();

    public static void install(AppHelper helper) {
        // A non-Activity context or a zero layout installs nothing in this stub. Floatingx's
        // app-level helper instead keeps the view shown over each activity as the activities
        // start.
        if (!(helper.context instanceof Activity) || helper.layoutId == 0) {
            return;
        }
        Activity activity = (Activity) helper.context;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View view = LayoutInflater.from(activity).inflate(helper.layoutId, decor, false);
        FrameLayout.LayoutParams lp = helper.managerParams != null ? new FrameLayout.LayoutParams(helper.managerParams)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = helper.gravity.gravity;
        int offset = (int) (helper.edgeOffset * activity.getResources().getDisplayMetrics().density);
        lp.setMargins(offset, offset, offset, offset);
        Control old = CONTROLS.remove(helper.tag);
        if (old != null) {
            old.remove();
        }
        decor.addView(view, lp);
        CONTROLS.put(helper.tag, new Control(view));
    }

    public static Control configControl(String tag) {
        return control(tag);
    }

    public static Control control(String tag) {
        Control c = CONTROLS.get(tag);
        return c != null ? c : new Control(null);
    }

    public static void uninstallAll() {
        for (Control c : CONTROLS.values()) {
            c.remove();
        }
        CONTROLS.clear();
    }

    public static class Control {
        private final View view;
        private long lastClick;

        Control(View view) {
            this.view = view;
        }

        public Control setEnableClick(boolean enable) {
            if (view != null) {
                view.setClickable(enable);
            }
            return this;
        }

        /**
         * Clicks closer together than interval ms are dropped.
         */
        public Control setClickListener(long interval, View.OnClickListener listener) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    long now = SystemClock.elapsedRealtime();
                    if (lastClick == 0 || now - lastClick >= interval) {
                        lastClick = now;
                        listener.onClick(v);
                    }
                });
            }
            return this;
        }

        void remove() {
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}

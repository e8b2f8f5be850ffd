/*
 * Wraps one lazily built Dialog that show and cancel share. Calls from a worker thread are
 * reposted through a main-looper Handler and return at once, so the spinner appears or disappears
 * later; posts run in the order they were made. The Dialog is built on the host Activity, found by
 * unwrapping the context, and is reused for every later show.
 */
package com.pritania.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.pritania.R;

/**
 * Spinner shown while a request runs. Callers build it early (CardCollectActivity in a field
 * initialiser, before onCreate), so the constructor only keeps the context; the window dialog is
 * built on the first show(). show() and cancel() may come from any thread and run on the main one.
 */
public class LoadingDialog {

    private final Context context;
    /**
     * Stays null until the first show that finds a live activity; after that it is kept and
     * reused.
     */
    private Dialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters show on the main thread, where views may be touched.
            handler.post(this::show);
            return;
        }
        Activity activity = findActivity(context);
        // Without a live activity there is no window to show on.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            if (dialog == null) {
                dialog = new Dialog(activity, R.style.DialogStyle);
                dialog.setContentView(R.layout.dialog_loading);
                // Touches outside don't dismiss it; setCancelable is left at its default, so the
                // back key still can.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
            // Repeated show calls while the spinner is visible do nothing, so spinners never
            // stack.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(this::cancel);
            return;
        }
        // Nothing to do if show never built the dialog or it is already hidden.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity activity = findActivity(context);
        try {
            // Cancel is skipped only when the host is destroyed; a context with no Activity still
            // cancels.
            if (activity == null || !activity.isDestroyed()) {
                dialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        // Walks the wrappers down toward the base context. A theme wrapper around an Activity
        // returns that Activity; a chain with no Activity returns null, and so does a null
        // context.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}

/*
 * Shows a short toast with the application context from any thread. Calls made off the main thread
 * are re-posted to it, where the same checks run again. Each new toast cancels the one still
 * showing, so quick calls replace each other rather than queue.
 */
package com.lanrotro.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.pritania.MyApplication;

/**
 * Toasts on the application context; may be called from any thread.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Last toast shown; it is read and written only on the main thread, because every other call
     * is re-posted first.
     */
    private static Toast toast;

    public static void show(String msg) {
        show(msg, false);
    }

    public static void showAtCenter(String msg) {
        show(msg, true);
    }

    private static void show(String msg, boolean center) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(msg, center));
            return;
        }
        Context context = MyApplication.getAppContext();
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}

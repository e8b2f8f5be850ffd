/*
 * Thin wrappers over android.util.Log with the fixed tag KLog.
 */
package com.pritania.util.log;

import android.util.Log;

/**
 * Log shortcuts with a fixed tag.
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void d(String msg) {
        // String.valueOf turns a null message into "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // A null tag falls back to TAG.
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }
}

/*
 * True when Build.MANUFACTURER or Build.BRAND is "oppo", ignoring case.
 */
package com.pritania.util;

import android.os.Build;

public class RomUtil {

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND);
    }
}

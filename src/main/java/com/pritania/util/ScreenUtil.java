/*
 * Screen width in pixels from the system display metrics, needing no Context.
 */
package com.pritania.util;

import android.content.res.Resources;

public class ScreenUtil {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}

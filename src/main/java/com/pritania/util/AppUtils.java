/*
 * Reads this app's own versionCode from PackageManager and its package name from the context; the
 * version falls back to 0 when the package lookup fails.
 */
package com.pritania.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}

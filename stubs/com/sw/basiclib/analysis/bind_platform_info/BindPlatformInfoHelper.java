// Stand-in for the maker's ad-platform binding reporter: reports nothing.
package com.sw.basiclib.analysis.bind_platform_info;

import android.app.Activity;

public class BindPlatformInfoHelper {
    public static void bindInfo(Activity activity, String token) {
    }
}

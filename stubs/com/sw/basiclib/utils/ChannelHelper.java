// Stands for the maker's library ChannelHelper: the install channel, read from the manifest's meta-data.
package com.sw.basiclib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelHelper {
    public static final String DEFAULT_CHANNEL = "android";

    public static String getChannel(Context context) {
        String channel = meta(context, "CHANNEL");
        return channel == null || channel.isEmpty() ? DEFAULT_CHANNEL : channel;
    }

    public static String getSubChannel(Context context) {
        String sub = meta(context, "SUB_CHANNEL");
        return sub == null ? "" : sub;
    }

    private static String meta(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

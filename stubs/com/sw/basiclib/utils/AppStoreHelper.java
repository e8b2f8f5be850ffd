// Stands for the maker's library AppStoreHelper: whether this build's channel is an app store.
package com.sw.basiclib.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class AppStoreHelper {
    private static final List<String> STORES = Arrays.asList("vivo", "oppo", "huawei", "honor", "xiaomi", "meizu", "qq", "baidu", "360");

    public static boolean isAppStore(Context context) {
        return STORES.contains(ChannelHelper.getChannel(context));
    }
}

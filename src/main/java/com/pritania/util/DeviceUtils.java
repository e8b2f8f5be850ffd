/*
 * Returns one device id per install: the first call picks ANDROID_ID or a random UUID and stores
 * it in the private "device" preferences, and later calls return the stored value even if
 * ANDROID_ID changes.
 */
package com.pritania.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {
    private static final String SP_NAME = "device";
    private static final String KEY_ID = "device_id";

    /**
     * A stable id for this install: ANDROID_ID when there is one, else a random UUID kept in
     * preferences.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, "");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            id = null;
        }
        // An empty id, a failed lookup, or the single value excluded here is replaced by a
        // 32-character hex UUID with its dashes removed.
        if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        // apply writes in the background; the id is returned at once.
        sp.edit().putString(KEY_ID, id).apply();
        return id;
    }
}

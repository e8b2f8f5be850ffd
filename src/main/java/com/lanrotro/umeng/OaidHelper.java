// Stands for the device OAID SDK wrapper: no OAID SDK is available, so the id stays empty.
package com.lanrotro.umeng;

import android.app.Activity;

public class OaidHelper {
    private static String oaid = "";

    /**
     * Asks for the advertising id once; this stand-in has none to give and returns "".
     */
    public static String getOaid(Activity activity) {
        // Returns the field unchanged and never reads the activity; nothing shown assigns the
        // field, so callers get an empty id.
        return oaid;
    }
}

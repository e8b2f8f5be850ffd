/*
 * Masks a name for display, keeping only its edges.
 */
package com.pritania.util;

import android.text.TextUtils;

public class DesensitizationUtils {

    /**
     * A name with its middle hidden: the first and last two characters stay, e.g. "12****78";
     * short names keep only the first character.
     */
    public static String getShowName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "***";
        }
        int length = name.length();
        // Traced: "a" and "ab" give "a*", "abc" gives "a**c", "abcd" gives "a**d", and "abcdef"
        // gives "ab****ef"; the star count shows only the length range, not the length.
        if (length <= 2) {
            return name.charAt(0) + "*";
        }
        if (length <= 4) {
            return name.charAt(0) + "**" + name.charAt(length - 1);
        }
        return name.substring(0, 2) + "****" + name.substring(length - 2);
    }
}

/*
 * Concatenates any values with StringBuilder: append("a", 1, null) gives "a1null", and no
 * arguments give "".
 */
package com.pritania.util;

public class StringUtil {

    public static String append(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}

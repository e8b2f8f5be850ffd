/*
 * Builds random digit strings from one shared Random.
 */
package com.pritania.util;

import java.util.Random;

public class OrderUtils {
    private static final Random RANDOM = new Random();

    /**
     * A random order number of length digits, not starting with 0.
     */
    public static String getCode(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // The first digit is 1..9 and the rest 0..9, so getCode(4) gives 1000..9999; length 0
            // gives "" and a negative length throws from the StringBuilder constructor.
            sb.append(i == 0 ? 1 + RANDOM.nextInt(9) : RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}

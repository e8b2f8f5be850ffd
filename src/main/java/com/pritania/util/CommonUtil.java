/*
 * Random ids and minute counts drawn from one shared Random.
 */
package com.pritania.util;

import java.util.Random;

public class CommonUtil {
    private static final Random RANDOM = new Random();

    /**
     * A random 8-digit id, used as a tourist's name and for sample names in marquees.
     */
    public static String genUid() {
        // nextInt(90000000) gives 0..89999999, so results run from 10000000 to 99999999 and always
        // have 8 digits.
        return String.valueOf(10000000 + RANDOM.nextInt(90000000));
    }

    /**
     * A random number of minutes from 10 to 20.
     */
    public static int getRandomBetween1020() {
        return 10 + RANDOM.nextInt(11);
    }
}

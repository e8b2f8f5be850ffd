package com.pritania.util;

public class ArithHelper {

    /**
     * a / b, or 0 when b is 0.
     */
    public static float div(float a, float b) {
        // Returns 0 instead of Infinity or NaN: div(5, 0) gives 0.
        if (b == 0) {
            return 0;
        }
        return a / b;
    }
}

package com.sytevel.drawingboard.utils;

import java.util.Random;

public class PGSoulUtil {
    private static final Random random = new Random();

    /**
     * True with the given chance in percent: 100 always, 0 never.
     */
    public static boolean canPlayAdv(int probability) {
        return random.nextInt(100) < probability;
    }
}

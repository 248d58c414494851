/*
 * Picks a power-of-two bitmap sample size from a {width, height} array.
 */
package com.garravio.util;

public final class SampleSizeCalculator {
    public static int calculateInSampleSize(int[] dimensions) {
        int originHeight = dimensions[1];
        int originWidth = dimensions[0];

        int height = originHeight;
        int width = originWidth;
        int inSampleSize = 1;

        if (height > 1000 || width > 1000) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Doubles the size while both halves divided by it exceed 1000. For 4000x3000, the
            // halves are 2000x1500: size 1 passes and becomes 2, then 2000/2 = 1000 stops the
            // loop, so the result is 2. For 3000x800, the half height is 400 and the result stays
            // 1.
            while (halfHeight / inSampleSize > 1000 && halfWidth / inSampleSize > 1000) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}

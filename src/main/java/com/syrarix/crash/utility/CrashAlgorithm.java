/*
 * Draws a random crash multiplier from one of three fixed tables that share the same shape and
 * differ only in how likely the low outcomes are. Each method maps a uniform number in [0,1) onto
 * cumulative thresholds and then picks a uniform multiplier inside the matching band.
 */
package com.syrarix.crash.utility;

import java.util.Arrays;
import java.util.concurrent.ThreadLocalRandom;

public class CrashAlgorithm {

    // Generates crash multipliers
    public static double even() {
        double[] chance = new double[]{
                0.1D, // 0% - 10% (1.0)
                0.3D, // 10% - 30% (1.1 - 1.5)
                0.6D, // 30% - 60% (1.5 - 3)
                0.8D, // 60% - 80% (3 - 8.)
                0.95D, // 80% - 95% (8 - 15)
                0.99D, // 95% - 99% (15 - 30)
                1.0D, // 99% - 100% (30 - 125)
        };
        double CrashNumber = 1.0;

        // The thresholds are sorted and cumulative, so the insertion point of the random value is
        // the first threshold above it: for 0.45 the search returns -3, which becomes index 2 and
        // a multiplier from 1.5 to under 3.0. An exact hit such as 0.1 returns that threshold's
        // own index and so lands in the lower band.
        int event = Arrays.binarySearch(chance, Math.random());
        if (event < 0) event = -event - 1;

        // Index 0 has no case and keeps the default 1.0, and the index never passes 6 because
        // Math.random() stays below 1.0. Each upper bound is exclusive, and no value between 1.0
        // and 1.1 is produced.
        switch(event) {
            case 1: // 10 - 30%
                CrashNumber = ThreadLocalRandom.current().nextDouble(1.1, 1.5);
                break;
            case 2: // 30 - 60%
                CrashNumber = ThreadLocalRandom.current().nextDouble(1.5, 3.0);
                break;
            case 3: // 60 - 80%
                CrashNumber = ThreadLocalRandom.current().nextDouble(3.0, 8.);
                break;
            case 4: // 80 - 95%
                CrashNumber = ThreadLocalRandom.current().nextDouble(8.0, 15.0);
                break;
            case 5: // 95 - 99%
                CrashNumber = ThreadLocalRandom.current().nextDouble(15.0, 30.0);
                break;
            case 6: // 99 - 100%
                CrashNumber = ThreadLocalRandom.current().nextDouble(30.0, 125.0);
                break;
        }

        return CrashNumber;
    }
    /**
     * Same lookup with a heavier low end: 20% give 1.0 and 30% each fall in 1.1 to 1.5 and 1.5 to
     * 3.0, against 10% and 20% in even().
     */
    public static double downbad() {
        double[] chance = new double[]{
                0.2D, // 0% - 20% (1.0)
                0.5D, // 20% - 50% (1.1 - 1.5)
                0.8D, // 50% - 80% (1.5 - 3.)
                0.95D, // 80% - 95% (3 - 8.)
                0.98D, // 95% - 98% (8 - 15.)
                0.99D, // 98% - 99% (15 - 30)
                1.0D, // 99% - 100% (30 - 125)
        };
        double CrashNumber = 1.0;

        int event = Arrays.binarySearch(chance, Math.random());
        if (event < 0) event = -event - 1;

        switch(event) {
            case 1: // 20 - 50%
                CrashNumber = ThreadLocalRandom.current().nextDouble(1.1, 1.5);
                break;
            case 2: // 50 - 80%
                CrashNumber = ThreadLocalRandom.current().nextDouble(1.5, 3.0);
                break;
            case 3: // 80 - 95%
                CrashNumber = ThreadLocalRandom.current().nextDouble(3.0, 8.);
                break;
            case 4: // 95 - 98%
                CrashNumber = ThreadLocalRandom.current().nextDouble(8.0, 15.0);
                break;
            case 5: // 98 - 99%
                CrashNumber = ThreadLocalRandom.current().nextDouble(15.0, 30.0);
                break;
            case 6: // 99 - 100%
                CrashNumber = ThreadLocalRandom.current().nextDouble(30.0, 125.0);
                break;
        }

        return CrashNumber;
    }
    /**
     * Same lookup again, with 30% each at 1.0, at 1.1 to 1.5 and at 1.5 to 3.0, leaving only 10%
     * for multipliers of 3 or more.
     */
    public static double downhorrendous() {
        double[] chance = new double[]{
                0.3D, // 0% - 30% (1.0)
                0.6D, // 30% - 60% (1.1 - 1.5)
                0.9D, // 60% - 90% (1.5 - 3.)
                0.95D, // 90% - 95% (3 - 8.)
                0.98D, // 95% - 98% (8 - 15.)
                0.99D, // 98% - 99% (15 - 30)
                1.0D, // 99% - 100% (30 - 125)
        };
        double CrashNumber = 1.0;

        int event = Arrays.binarySearch(chance, Math.random());
        if (event < 0) event = -event - 1;

        switch(event) {
            case 1: // 30 - 60%
                CrashNumber = ThreadLocalRandom.current().nextDouble(1.1, 1.5);
                break;
            case 2: // 60 - 90%
                CrashNumber = ThreadLocalRandom.current().nextDouble(1.5, 3.0);
                break;
            case 3: // 90 - 95%
                CrashNumber = ThreadLocalRandom.current().nextDouble(3.0, 8.);
                break;
            case 4: // 95 - 98%
                CrashNumber = ThreadLocalRandom.current().nextDouble(8.0, 15.0);
                break;
            case 5: // 98 - 99%
                CrashNumber = ThreadLocalRandom.current().nextDouble(15.0, 30.0);
                break;
            case 6: // 99 - 100%
                CrashNumber = ThreadLocalRandom.current().nextDouble(30.0, 125.0);
                break;
        }

        return CrashNumber;
    }

}

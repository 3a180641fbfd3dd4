/*
 * Samples the three crash tables, even, downbad and downhorrendous, 20,000 times each and expects
 * the share of 1.0 draws to be 0.1, 0.2 and 0.3 within 0.03.
 */
package com.syrarix.crash.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.DoubleSupplier;

import org.junit.jupiter.api.Test;

class CrashAlgorithmTest {

    // Each draw is 1.0 or inside a bucket between 1.1 and 125; 1.0 comes up as often as the table says.
    private static void assertDraws(DoubleSupplier table, double shareOfOne) {
        int ones = 0;
        for (int i = 0; i < 20000; i++) {
            double draw = table.getAsDouble();
            assertTrue(draw == 1.0 || (draw >= 1.1 && draw < 125.0), "draw " + draw);
            ones += draw == 1.0 ? 1 : 0;
        }
        // At a share of 0.1 this accepts 1,400 to 2,600 ones out of 20,000.
        assertEquals(shareOfOne, ones / 20000.0, 0.03);
    }

    @Test
    void eachTableDrawsFromItsBuckets() {
        assertDraws(CrashAlgorithm::even, 0.1);
        assertDraws(CrashAlgorithm::downbad, 0.2);
        assertDraws(CrashAlgorithm::downhorrendous, 0.3);
    }
}

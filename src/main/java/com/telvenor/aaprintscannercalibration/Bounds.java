/*
 * Mutable rectangle held as four public int edges, with no validation.
 */
package com.telvenor.aaprintscannercalibration;

public final class Bounds {
    public int left, top, right, bottom;
}

/*
 * Mutable rectangle holding four integer edges: left, top, right and bottom.
 */
package com.telvenor.aaprintscannercalibration;

public final class Rect2 {
    public int left;
    public int top;
    public int right;
    public int bottom;
}

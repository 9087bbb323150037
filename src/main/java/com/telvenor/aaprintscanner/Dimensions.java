/*
 * Mutable holder for an offset and two x/y coordinate pairs.
 */
package com.telvenor.aaprintscanner;

public final class Dimensions {
    public int offset;
    public int x1;
    public int y1;
    public int x2;
    public int y2;
}

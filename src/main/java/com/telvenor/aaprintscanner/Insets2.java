/*
 * Mutable holder of four public int edge values, with no behaviour.
 */
package com.telvenor.aaprintscanner;

public final class Insets2
{
    public int right;
    public int bottom;
    public int top;
    public int left;
}

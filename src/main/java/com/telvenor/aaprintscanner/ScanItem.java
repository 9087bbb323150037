/*
 * Holds a scan target together with its left, top, right and bottom edges.
 */
package com.telvenor.aaprintscanner;

public final class ScanItem {
    public ScanTarget target;
    public int left;
    public int top;
    public int right;
    public int bottom;
}

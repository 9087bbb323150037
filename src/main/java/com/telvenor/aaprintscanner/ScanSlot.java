/*
 * Plain mutable holder of a CaptureSet, page index, page count and ScanSession2.
 */
package com.telvenor.aaprintscanner;

public final class ScanSlot {
    public CaptureSet session;
    public int pageIndex;
    public int pageCount;
    public ScanSession2 result;
}

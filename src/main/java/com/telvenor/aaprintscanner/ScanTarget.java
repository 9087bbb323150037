package com.telvenor.aaprintscanner;

/**
 * What a scan item (ScanItem) was taken of.
 */
public final class ScanTarget {
}

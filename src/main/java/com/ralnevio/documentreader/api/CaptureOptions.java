package com.ralnevio.documentreader.api;

import strings.StringLookup;

/**
 * pageIndex defaults to -1, and both flags and resultFound start false.
 */
public final class CaptureOptions {
    public boolean flagA = false;
    public boolean flagB = false;
    public String stringValue = StringLookup.get(578313369);
    public boolean resultFound;
    public int pageIndex = -1;
    /** Whether the reader screens show the vendor logo. */
    public boolean showLogo;
}

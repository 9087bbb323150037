package com.peltara.android.xml;

/**
 * Resource specification by type id.
 */
public final class TypeSpecChunk
{
    // just there for cross referencing
    public int id;
    // how many things defines here
    public int entryCount;
    // one value per entry
    public int[] offsets;
}

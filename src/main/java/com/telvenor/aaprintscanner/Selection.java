/*
 * Records a start and end pair together with a FingerId item.
 */
package com.telvenor.aaprintscanner;

public final class Selection
{
    public int start;
    public int end;
    public FingerId item;
}

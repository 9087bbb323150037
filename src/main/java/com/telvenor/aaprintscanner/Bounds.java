/*
 * Holds a rectangle as four float edges, all zero until assigned.
 */
package com.telvenor.aaprintscanner;

public final class Bounds
{
    public float left;
    public float top;
    public float right;
    public float bottom;
}

/*
 * Mutable width and height pair; the no-argument constructor leaves both 0, the other stores them
 * directly.
 */
package com.telvenor.aaprintscanner;

// Provide an application specific size object definition
public final class Size2
//**********************************************************
{
    public int width;
    public int height;
//**********************************************************
public Size2()
//--------------------------------------------------------------------------
{
}
//**********************************************************
public Size2(int width, int height)
//--------------------------------------------------------------------------
{
    // No check is made, so zero or negative sizes are stored as given.
    this.width=width;
    this.height=height;
}
//**********************************************************
}

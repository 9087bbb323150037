/*
 * Integer rectangle given by two corners, (x1,y1) and (x2,y2), plus a flags word, all zeroed by
 * the constructor.
 */
package com.telvenor.aaprintscanner;

public final class Rect4
//**********************************************************
{
    public int x1;
    public int y1;
    public int x2;
    public int y2;
    public int flags;
    //**********************************************************
    public Rect4()
    //----------------------------------------------------------
    {
        x1 = 0;y1 = 0;x2 = 0;y2 = 0;flags = 0;
    }
}
//**********************************************************

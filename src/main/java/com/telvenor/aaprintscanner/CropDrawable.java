/*
 * Draws two straight lines in the owner's backPaint from a point at mid-height just left of the
 * horizontal centre to the top-right and bottom-right corners, both shifted left by a quarter of
 * the owner's inset, forming a chevron that opens to the left. Sizes and paint are read from the
 * ScanMode at every draw, so the shape follows changes to backWidth, backHeight and inset.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class CropDrawable extends Drawable
//------------------------------------------------------
{
    public final ScanMode owner;
    //------------------------------------------------------
    public CropDrawable(ScanMode tgt1)
    //**********************************************************
    {
        super();
        owner=tgt1;
    }
    //------------------------------------------------------
    @Override
    public void draw(Canvas canvas)
    //------------------------------------------------------
    {
        // Example: backWidth 200, backHeight 100, inset 40 give a tip at (90,50) and line ends at
        // (190,0) and (190,100).
        canvas.drawLine
        (
            owner.backWidth/2-owner.inset/4,
            owner.backHeight/2,
            owner.backWidth-owner.inset/4,
            0,
            owner.backPaint
        );
        canvas.drawLine
        (
            owner.backWidth/2-owner.inset/4,
            owner.backHeight/2,
            owner.backWidth-owner.inset/4,
            owner.backHeight,
            owner.backPaint
        );
    }
    //------------------------------------------------------
    @Override
    public void setAlpha(int alpha)
    //------------------------------------------------------
    {
        // not implemented
    }
    //------------------------------------------------------
    @Override
    public void setColorFilter(ColorFilter colorFilter)
    //------------------------------------------------------
    {
        // not implemented
    }
    //------------------------------------------------------
    @Override
    public int getOpacity()
    //------------------------------------------------------
    {
        return(PixelFormat.UNKNOWN);
    }
    //**********************************************************
}
//**********************************************************

/*
 * Draws a white box the size of the owning StatusLayout's width and height, then crosses it with
 * two diagonals in the owner's paint. Size and paint are read on every draw, so the owner must set
 * them first.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class CrossDrawable extends Drawable
{
   public final StatusLayout owner;
   public CrossDrawable(StatusLayout owner)
   {
      super();
      this.owner = owner;
   }

   @Override
   public final void setAlpha(int i)
   {
   }

   @Override
   public final void setColorFilter(ColorFilter colorFilter)
   {
   }

   @Override
   public final int getOpacity()
   {
      // 0 is PixelFormat.UNKNOWN; alpha and color filter calls above have no effect either.
      return 0;
   }

   @Override
   public final void draw(Canvas canvas)
   {
      // The white fill paint is built anew on each draw.
      Paint paint = new Paint();
      paint.setColor(Color.WHITE);
      canvas.drawRect(0, 0, owner.width, owner.height, paint);
      canvas.drawLine(0, 0, owner.width, owner.height, owner.paint);
      canvas.drawLine(owner.width, 0, 0, owner.height, owner.paint);
   }

}

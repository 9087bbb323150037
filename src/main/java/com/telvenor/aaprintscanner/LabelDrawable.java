package com.telvenor.aaprintscanner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.strings.NativeCore;

public final class LabelDrawable extends Drawable
{
   public final LabelView owner;

   public LabelDrawable(LabelView owner)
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
      return 0;
   }

   /**
    * Text is centered horizontally on a line at 75% of the box height. For example, buttonHeight 40
    * puts the baseline at 30. The fill paint is transparent, so only the white border, drawn with
    * the owner's strokeWidth, is visible. Paints are rebuilt on every draw, and alpha and color
    * filter calls are ignored.
    */
   @Override
   public final void draw(Canvas canvas)
   {
      Paint textPaint = new Paint();
      textPaint.setColor(owner.textColor);
      textPaint.setTextSize(owner.textSize);
      textPaint.setDither(true);
      textPaint.setAntiAlias(true);
      textPaint.setTextAlign(Paint.Align.CENTER);

      Path path = new Path();
      // This adjusts the Y position of the text.
      float textY = owner.buttonHeight * 0.75f;
      path.moveTo(0, textY);
      path.lineTo(owner.buttonWidth, textY);

      Paint fillPaint = new Paint();
      fillPaint.setColor(Color.TRANSPARENT);
      Paint borderPaint = new Paint();
      borderPaint.setColor(Color.WHITE);
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setStrokeWidth(owner.strokeWidth);
      canvas.drawRect(new RectF(0, 0, owner.buttonWidth, owner.buttonHeight), fillPaint);
      RectF bounds = new RectF(0, 0, owner.buttonWidth, owner.buttonHeight);
      canvas.drawRect(bounds, borderPaint);
      String labelText = NativeCore.decode(90551581);
      canvas.drawTextOnPath(labelText, path, 0, 0, textPaint);
   }
}

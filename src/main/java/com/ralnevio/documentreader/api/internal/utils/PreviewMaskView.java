/*
 * Shades everything outside a rounded rectangle with one colour at a set opacity. setRect builds
 * an inverse-filled path from the rectangle and the radii given to setRadius. onDraw clips to that
 * path and fills it with backgroundPaint, whose colour filter the two mask setters rebuild.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PreviewMaskView extends View {
   public int blue;
   public float backgroundAlpha;
   public int green;
   public int red;
   public Path maskPath;
   public final Paint maskPaint = new Paint();
   public final Paint backgroundPaint = new Paint();
   /**
    * Eight values, x and y radius pairs for the top-left, top-right, bottom-right and bottom-left
    * corners, as Path.addRoundRect expects. setRect reads them, so set them first.
    */
   public float[] radii;
   public final Paint clearPaint = new Paint();

   public PreviewMaskView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setRadius(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
      setRect(new Rect(0, 0, 0, 0));
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (this.maskPath == null) {
         return;
      }
      Paint p = this.backgroundPaint;

      Path path = this.maskPath;
      canvas.drawPath(path, this.maskPaint);
      canvas.clipPath(this.maskPath);
      // Until a mask setter runs, backgroundPaint has no filter and fills with its default opaque
      // black.
      canvas.drawPaint(p);
   }

   public void setRadius(float[] r) {
      this.radii = r;
   }

   public void setRect(Rect rect) {
      // A null rect or unset radii keep the previous path.
      if (rect == null || this.radii == null) {
         return;
      }
      this.maskPath = new Path();
      this.maskPaint.setColor(0);
      PorterDuffXfermode clearFlag = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
      this.maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
      this.maskPath.addRoundRect(new RectF(rect), this.radii, Path.Direction.CW);

      this.clearPaint.setXfermode(clearFlag);

   }

   public void setBackgroundMaskAlpha(float alpha) {
      this.backgroundAlpha = alpha;
      // The colour comes only from the stored offsets, and source alpha is scaled by alpha, so the
      // paint's opaque default yields the mask colour at opacity alpha.
      float[] dimMatrix = {
              0, 0, 0, 0, this.red,
              0, 0, 0, 0, this.green,
              0, 0, 0, 0, this.blue,
              0, 0, 0, alpha, 0
      };

      ColorMatrixColorFilter dimFilter = new ColorMatrixColorFilter(dimMatrix);
      this.backgroundPaint.setColorFilter(dimFilter);
   }

   public void setBackgroundMaskColor(int color) {
      this.red = Color.red(color);
      this.blue = Color.blue(color);
      this.green = Color.green(color);
      float alpha = ((color >> 24) & 255) / 255f;
      // A colour with alpha below 255 replaces backgroundAlpha, while a fully opaque colour keeps
      // the earlier alpha. Example: 0x80FF0000 sets red 255 and alpha 128/255, about 0.5.
      if (alpha != 1) {
         this.backgroundAlpha = alpha;
      }
      final float newAlpha = alpha != 1 ? alpha : this.backgroundAlpha;
      float[] dimMatrix = {
              0, 0, 0, 0, this.red,
              0, 0, 0, 0, this.green,
              0, 0, 0, 0, this.blue,
              0, 0, 0, newAlpha, 0
      };
      final ColorMatrixColorFilter dimFilter = new ColorMatrixColorFilter(dimMatrix);
      this.backgroundPaint.setColorFilter(dimFilter);
   }
}

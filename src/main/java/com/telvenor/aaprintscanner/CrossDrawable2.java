/*
 * Draws an X across the owner's closeWidth by closeHeight box with its closePaint. Both diagonals
 * run corner to corner. The box and paint are read from the owner on every draw, so changes there
 * show on the next redraw. Alpha and color filter calls are ignored.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class CrossDrawable2 extends Drawable {
  public final RfidErrorObserver owner;

  public CrossDrawable2(final RfidErrorObserver owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void draw(final Canvas canvas) {
    Paint paint = new Paint();
    paint.setColor(Color.TRANSPARENT);
    canvas.drawRect(0, 0, owner.closeWidth, owner.closeHeight, paint);
    paint = owner.closePaint;
    RfidErrorObserver observer = owner;
    // For a 40 × 40 box the strokes run (0,0)–(40,40) and (40,0)–(0,40).
    canvas.drawLine(0, 0, observer.closeWidth, observer.closeHeight, paint);
    canvas.drawLine(observer.closeWidth, 0, 0, observer.closeHeight, paint);
  }

  @Override
  public void setAlpha(final int alpha) {
  }

  @Override
  public void setColorFilter(final ColorFilter filter) {
  }

  @Override
  public int getOpacity() {
    return 0;
  }
}

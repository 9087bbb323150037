/*
 * Draws a right-pointing chevron sized from its owner's nextWidth, nextHeight and nextPaint. The
 * two strokes start at a quarter of the width, at the top and at the bottom, and meet at three
 * quarters of the width and half the height. Alpha and color filter calls are ignored.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public final class ArrowDrawable extends Drawable {
  public final RfidErrorObserver owner;

  public ArrowDrawable(final RfidErrorObserver owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void draw(final Canvas canvas) {
    RfidErrorObserver observer = owner;
    // For a 100 × 60 box both lines start at x = 25, at y = 0 and y = 60, and end at (75, 30).
    int xPos = observer.nextWidth / 4;
    canvas.drawLine(xPos, 0, xPos + (observer.nextWidth / 2), ( int )( observer.nextHeight / 2 ), observer.nextPaint);
    observer = owner;
    xPos = observer.nextWidth / 4;
    canvas.drawLine( xPos, observer.nextHeight, xPos + (observer.nextWidth / 2), ( int )( observer.nextHeight / 2 ),
        observer.nextPaint);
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

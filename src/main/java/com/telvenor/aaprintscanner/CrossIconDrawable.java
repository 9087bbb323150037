/*
 * Draws two lines that meet at the left, shaped like a left-pointing arrowhead, using the
 * observer's prevWidth, prevHeight and prevPaint. It reads those fields on each draw, so a later
 * change to them shows on the next draw.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public final class CrossIconDrawable extends Drawable {

	@Override
	public final void setAlpha(int alpha) {
		
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		
	}

	@Override
	public final int getOpacity() {
		return 0;
	}

	public final RfidErrorObserver owner;
	
	public CrossIconDrawable(RfidErrorObserver c){
		super();
		this.owner=c;
	}
	@Override
	public final void draw(Canvas canvas) {
	      RfidErrorObserver o = this.owner;
		
	      // Integer division throughout: with prevWidth 100 and prevHeight 40, both is 25, so each
	      // line starts at (25, 20) and ends at (75, 0) or (75, 40).
	      int both = o.prevWidth/4;
	      canvas.drawLine((float)(o.prevWidth/2-both), (float)(o.prevHeight/2), (float)(o.prevWidth-both), 0.0F,owner.prevPaint);
	      canvas.drawLine((float)(o.prevWidth/2-both), (float)(o.prevHeight/2), (float)(o.prevWidth-both), (float)o.prevHeight,owner.prevPaint);
	}

}

/*
 * Runs against the slots' scan screen and builds a Rect from the stored insets. The cast throws
 * ClassCastException if the controller's screen is not a ScanScreen.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Rect;

final public class RectUpdater implements Runnable {

	public final CaptureController.CaptureSlots owner;
	public final Insets2 bounds;
	
	public RectUpdater(CaptureController.CaptureSlots owner,Insets2 bounds, int go){
		this.owner=owner;
		this.bounds=bounds;
	}
	@Override
	public final void run() {
	 ScanScreen screen = (ScanScreen) owner.outer.screen;

	     Insets2 insets=bounds;
	      Rect bounds = new Rect(insets.top, insets.left, insets.right, insets.bottom);
	   }
}

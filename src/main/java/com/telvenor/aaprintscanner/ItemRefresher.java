/*
 * Refreshes one gallery item from the session's image buffer at itemIndex. It loads the bitmap
 * first when the buffer is not ready, then passes the bitmap, index, busy and cancelled values to
 * the gallery host. A missing buffer leaves the gallery untouched.
 */
package com.telvenor.aaprintscanner;

import support.BitmapLoader;

public final class ItemRefresher implements Runnable {

	
	public final CaptureController owner;
	public final Object target;
	public final int itemIndex;
	
	public ItemRefresher(CaptureController owner, Object target, int itemIndex){
		this.owner = owner;	
		this.target = target;
		this.itemIndex = itemIndex;
	}
	@Override
	public final void run() {
		ScanScreen screen = (ScanScreen)owner.screen;
		ImageBuffer buffer = screen.session.getBuffer(this.itemIndex);
		if (buffer == null) {
			return;
		}
		if (buffer != null && !buffer.ready) {
	         BitmapLoader.loadBitmapIfNeeded(buffer);
	      }
	      screen.galleryHost.updateItem(this.itemIndex, buffer.bitmap, buffer.index, buffer.busy, buffer.cancelled);
	   }
}

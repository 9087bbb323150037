/*
 * Marks the gallery entry at index active and passes it to its card's setDisplayable when a card
 * exists. An index that isValid rejects leaves everything unchanged.
 */
package com.telvenor.aaprintscanner;

final public class MarkDisplayableRunnable implements Runnable {
	public final CaptureController owner;
	public final int index;
	
	public MarkDisplayableRunnable(CaptureController c, FingerCaptureSession.ProcessingThread s, int i){
		this.owner=c;
		this.index=i;
	}
	@Override
	public final void run() {
		ScanScreen screen = (ScanScreen) owner.screen;
		ActionHost host = screen.galleryHost;
		
		if(host.isValid(this.index)){
			ActionHost.Entry it=host.entries.get(index);
			it.setActive(true);
			FpGalleryImageCard sl= host.cards.get(index);
			if (sl != null) {
				sl.setDisplayable(it);
            }
		}
	}
}

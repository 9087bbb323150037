/*
 * Pushes the session's current color onto the scan screen's frame view and finger diagram. It does
 * nothing when its target is the same object as the controller's screen.
 */
package com.telvenor.aaprintscanner;

final public class ColorRefresher implements Runnable {

	public final CaptureController owner;
	public final Object target;
	
	public ColorRefresher(CaptureController owner, Object a){
		this.owner=owner;
		this.target=a;
	}
	@Override
	public final void run() {
	      ScanScreen screen = (ScanScreen) owner.screen;
	      if (target == screen) {
	         return;
	      }
	      else{
	       ScanFrameView view = screen.rotator;
	       int ccolor=screen.session.color.get();
	       // The frame color is stored only once the view has been measured. The invalidate below
	       // runs either way.
	       if(view.measured){
	    	   view.frameColor=ccolor;
	       }
	       view.invalidate();
	       screen.fingerDiagram.setColor(screen.session.color.get());
	      }
	}

}

package com.telvenor.aaprintscanner;

public final class DeferredUiAction implements Runnable {
  public final int kind;
  public final Object payload;

  public DeferredUiAction(final Object arg, final int type) {
	  this.kind = type;
	  this.payload = arg;
  }

  /**
   * Kind 0 treats payload as a CaptureController and selects gallery index 0. Any other kind
   * treats payload as the bottom overlay label's text.
   */
  @Override
  public void run() {
	  switch (kind) {
	  case 0: {
		  CaptureController controller = (CaptureController)payload;
		  ScanScreen screenA = (ScanScreen)controller.screen;
		  if((Object) this != screenA) {
			  screenA.galleryHost.setSelectedIndices(new Integer[] { 0 });
		  }
		  break;
	  }
	  default: {
		  ScanScreen.overlayBottom.text = (String)payload;
		  ScanScreen.overlayBottom.invalidate();
		  break;
	  }
	  }
  }

}

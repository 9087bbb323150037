/*
 * Restores the scan screen after a capture, unless its target is the screen itself. It first
 * re-enables and unlocks the panel toggle. It then branches on the current session's directory
 * name, so currentSession() must not be null here. With no usable name it opens the menu, resets
 * the progress gauge to the panel's default color and text, and shows a display text chosen by
 * scan type. Otherwise it shows idle texts and opens either the menu or the fingerprint card. Both
 * paths then reactivate the session, reset the finger diagram and result view, and signal the
 * torch listener with false.
 */
package com.telvenor.aaprintscanner;

import strings.StringTable;

public final class ResultUpdater implements Runnable {
	public final CaptureController owner;
	public final Object target;
	public final boolean fromMenu;
	
	public ResultUpdater(CaptureController owner, Object target, boolean fromMenu) {
		this.owner = owner;
		this.target = target;
		this.fromMenu = fromMenu;
	}
	@Override
	public final void run() {
		ScanScreen screen = (ScanScreen)owner.screen;

	         if (target == screen) {
	            return;
	         } else {
	            boolean verbose = AppConfig.CaptureOptions.verbose;
	            ToggleButton tb = screen.scanPanel.toggle;
	            tb.enabled=true;
	            tb.locked=false;
	            String dirName = screen.session.currentSession().directoryName;
	            String emptyName = StringTable.lookup(668599723);
	            // A null name, or one equal to the looked-up text ignoring case, takes the reset
	            // branch. The same looked-up text also serves as the non-Fw display text in both
	            // branches.
	            if (dirName == null || dirName.equalsIgnoreCase(emptyName)) {
	               if (!screen.panelShown) {
	                  screen.scanPanel.performAction(MenuButton.ButtonType.Menu);
	               }

	               CircleProgressView pv = screen.scanPanel.gauge;
	               final int fc=screen.scanPanel.defaultColor;

	               // Stroke and paint colors are rewritten only when a paint exists and the color
	               // differs, which keeps strokeColor matching the paint. The text reset and
	               // invalidate run every time.
	               if(pv.textPaint!=null && pv.strokeColor!=fc){
	            	   pv.strokeColor=fc;
	            	   pv.textPaint.setColor(fc);
	               }
	               
	              pv.pathText=screen.scanPanel.defaultText;
	              pv.invalidate();
	               screen.resultView.setDisplayText(AppConfig.CaptureOptions.scanType == ScanType.Fw 
	                  ? AppConfig.CaptureOptions.doneText
	                  : emptyName);
	            } else {
	               screen.resultView
	                  .setDisplayText(AppConfig.CaptureOptions.scanType == ScanType.Fw 
	                     ? AppConfig.CaptureOptions.idleText 
	                     : emptyName);
	               screen.scanPanel.setStatusText(AppConfig.CaptureOptions.idleText);
	               // fromMenu selects the menu; otherwise the fingerprint card opens. Either
	               // action is skipped when that part is already shown.
	               if (this.fromMenu) {
	                  if (!screen.panelShown) {
	                     screen.scanPanel.performAction(MenuButton.ButtonType.Menu);
	                  }
	               } else if (!screen.cardVisible) {
	                  screen.scanPanel.performAction(MenuButton.ButtonType.Fp);
	               }
	            }

	            // setActive runs on both paths, before the view resets below.
	            screen.session.setActive(screen, true);

	            screen.session.busy.get();

	            boolean dirty = screen.sheetView.dirty;

	            screen.fingerDiagram.reset();
	            if (screen.resultView != null) {
	               screen.resultView.clearSelection();
	               screen.resultView.setStatus(IFingerCaptureView.ScanState.Processing);
	            }

	            ActivityHandler.TorchMode.Listener cb = screen.torchListener;
	            if (cb != null) {
	               ((TorchToggleListener)cb).onTorchChanged(false);
	            }
	         }  
	}
}

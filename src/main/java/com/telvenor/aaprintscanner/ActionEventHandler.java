/*
 * Dispatches scan-screen actions by event type on the stored ScanView: one type does nothing, one
 * starts a capture on the cached scanner and shows it as a new page, two step the page back or
 * forward, one reports a cancel to the external callback, and one flips the NFIQ display on the
 * page strip.
 */
package com.telvenor.aaprintscanner;

import app.strings.StringTable;

public final class ActionEventHandler implements SubjectFragment.EventListener {

	public final ScanView layout;

	public ActionEventHandler(ScanView layout) {

		this.layout = layout;
	}

	@Override
	public final void onAction(SubjectFragment.EventType eventType, EmptyEvent event) {

		ScanView obj = layout;

		Capture capture = null;

		// Adding one makes the first enum constant case 1; any ordinal above 5 matches no case and
		// does nothing.
		switch (eventType.ordinal() + 1) {

			case 1: {

				break;
			}
			case 2: {

				obj.statusView.getSubjectType();
				obj.statusView.getHandType();

				Cache cache = obj.scanSession.cache;
				FingerprintScanner fingerprintScanner = cache.fingerprintScanner;

				// With no scanner in the cache there is nothing to capture, so the whole case ends
				// here.
				if(fingerprintScanner == null)
					break;

				Callback checkout = fingerprintScanner.frameSink;

				// The frame sink acts as a one-shot token: it goes into the new Capture and is
				// then cleared, so a repeat before a new sink is set yields no capture.
				if (checkout != null) {

					ScanSession session = fingerprintScanner.cameraHolder;
					synchronized(session.lock) {

						session.capture = new Capture(checkout);
					}

					FpNativeLib nativeLib = fingerprintScanner.nativeLib;

					if(nativeLib != null) {
						nativeLib.logCaptureStarted(fingerprintScanner.cameraHolder.capture);
					}

					fingerprintScanner.frameSink = null;
					capture = fingerprintScanner.cameraHolder.capture;
				}

				if(capture != null) {

					Cache.CaptureListenerImpl listener = cache.listenerImpl;
					int i;

					// The add and the indexOf share one lock so no other add slips between them;
					// indexOf returns the first equal element in the list.
					synchronized(listener.lock) {

						listener.captures.add(capture);
						i = listener.captures.indexOf(capture);
					}

					listener.selectPage(i, obj);

					Cache cache1 = listener.cache;

					if ((cache1.queue != null) && (cache1.fingerprintScanner != null)) {
						ActivityHandler.getActivity().runOnUiThread(new ActionRunnable(1, cache1, listener));

						if(cache1.fingerprintScanner.pending != null && ActivityHandler.mTorchMode != null) {

							ActivityHandler.TorchMode torchMode = ActivityHandler.mTorchMode;
							ActivityHandler.TorchMode.off = true;
							torchMode.toggle();
						}
					}
				}

				break;
			}
			case 3: {
				// Bounds are left to selectPage, e.g. a counter of 0 asks for page -1 here.
				int last = obj.scanSession.counter.get() - 1;
				obj.scanSession.selectPage(last, obj);
				break;
			}
			case 4: {
				int next = obj.scanSession.counter.get() + 1;
				obj.scanSession.selectPage(next, obj);
				break;
			}
			case 5: {

				FingerprintScanner fingerprintScanner = obj.scanSession.cache.fingerprintScanner;

				// The callback must be an ActivityHandler.CallbackHolder or the cast below throws
				// ClassCastException.
				if(fingerprintScanner != null && fingerprintScanner != obj && fingerprintScanner.callback != null) {

					Cache.Logger2.log(StringTable.get(38416), StringTable.get(38414), Cache.Logger2.LogLevel.ApiDebug, StringTable.get(38415));

					ActivityHandler.CallbackHolder callback = (ActivityHandler.CallbackHolder) fingerprintScanner.callback;

					callback.getActivity().mExternalCallback.onCaptureCanceled();
					ActivityHandler.logActivity();
				}

				break;
			}
			case 6: {

				if(AppConfig.Flags.enabled) {

					LayoutListener pageStrip = obj.pageStrip;

					if(pageStrip != null) {

						FpGalleryImageCard.DISPLAY_NFIQ = !FpGalleryImageCard.DISPLAY_NFIQ;

						// A slot is skipped when either list is shorter than its index, so up to
						// ten cards are re-bound to their pages after the flag flips.
						for(int i = 0; i < 10; i++) {

							LayoutListener.Displayable page = (pageStrip.displayables.size() > i) ? pageStrip.displayables.get(i) : null;
							FpGalleryImageCard thumbnail = (pageStrip.cards.size() > i) ? pageStrip.cards.get(i) : null;

							if(page != null && thumbnail != null) {

								thumbnail.setDisplayable(page);
							}
						}
					}
				}

				break;
			}
		}
	}
}

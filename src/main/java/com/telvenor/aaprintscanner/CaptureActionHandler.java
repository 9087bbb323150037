/*
 * Routes each action type raised on the scan screen to the capture controller and screen state it
 * affects. Confirm turns the active finger session's pending save location into a new
 * CaptureSession, publishes it in that session's frame source holder, appends it to the
 * controller's slot list and shows that slot, then posts a ScanResultTask to the UI thread and may
 * switch the torch on. Previous and Next move the shown slot by one from the current page index.
 * Cancel forwards to the external callback's onCaptureCanceled, and Refresh flips the static NFIQ
 * flag and rebinds up to ten gallery cards.
 */
package com.telvenor.aaprintscanner;

import strings.StringTable;

/**
 * Dispatches capture actions of the scan screen: confirming a capture,
 * canceling it, paging between slots and toggling the gallery NFIQ display.
 */
public final class CaptureActionHandler implements ScanMode.ActionHandler {

    public final ScanScreen owner;

    public CaptureActionHandler(ScanScreen owner) {
        this.owner = owner;
    }

    public final void dispatchAction(ScanMode.NewSubjectType type, NoOpHolder event) {
        ScanScreen scan = this.owner;
        switch (type) {
            case Reset:
                event.getClass();
                return;
            case Confirm:
                scan.resultView.getSubjectType();
                event.getClass();
                scan.resultView.getHandType();
                CaptureController controller = scan.session.outer;
                FingerCaptureSession active = (FingerCaptureSession) controller.activeSession;
                if (active == null) {
                    return;
                }
                // prepared stays null unless a save location is pending, and in that case Confirm
                // ends without touching the slots.
                CaptureSession prepared = null;
                ActivityHandler.CaptureProfile selection = active.saveLocation;
                if (selection != null) {
                    CaptureSessionHolder holder = active.frameSource;
                    CaptureSession created = new CaptureSession(selection);
                    // The new session is stored under the holder's lock, the same lock
                    // CaptureSessionHolder.release takes before it closes and clears the session.
                    synchronized (holder.lock) {
                        holder.session = created;
                    }
                    FpNativeLib nativeLib = active.nativeLib;
                    if (nativeLib != null) {
                        nativeLib.logCaptureStarted(created);
                    }
                    // Clearing saveLocation means a second Confirm creates nothing until a new
                    // location is set.
                    active.saveLocation = null;
                    prepared = created;
                }
                if (prepared == null) {
                    return;
                }
                CaptureController.CaptureSlots slots = controller.slots;
                int index;
                // Add and indexOf run under the slot lock, so the list cannot change between them;
                // with three sessions already listed, the new one gets index 3.
                synchronized (slots.lock) {
                    slots.sessions.add(prepared);
                    index = slots.sessions.indexOf(prepared);
                }
                slots.showSlot(index, scan);
                CaptureController owning = slots.outer;
                // Result refresh and torch are touched only while the owning controller has both a
                // scan activity and an active session.
                if (owning.scanActivity != null && owning.activeSession != null) {
                    ActivityHandler.getActivity().runOnUiThread(new ScanResultTask(owning, slots));
                    if (((FingerCaptureSession) owning.activeSession).activityCallback != null && ActivityHandler.mTorchMode != null) {
                        ActivityHandler.TorchMode torch = ActivityHandler.mTorchMode;
                        torch.getClass();
                        // The enabled flag is static on TorchMode and is set before apply is
                        // called.
                        ActivityHandler.TorchMode.enabled = true;
                        torch.apply();
                    }
                }
                return;
            case Previous:
                // There is no bounds check here: at page 0 this asks showSlot for -1, so any
                // clamping is up to showSlot.
                int previous = scan.session.pageIndex.get() - 1;
                scan.session.showSlot(previous, scan);
                return;
            case Next:
                int next = scan.session.pageIndex.get() + 1;
                scan.session.showSlot(next, scan);
                return;
            case Cancel:
                FingerCaptureSession canceled = (FingerCaptureSession) scan.session.outer.activeSession;
                // Nothing is reported when there is no active session or no callback registered on
                // it.
                if (canceled == null || (Object) scan == canceled) {
                    return;
                }
                Object callback = canceled.callback;
                if (callback == null) {
                    return;
                }
                // The log call comes before the external onCaptureCanceled notification, and the
                // stored callback is cast to ActivityHandler.CallbackWrapper.
                CaptureController.AppLog.log(
                        StringTable.d(1577753674),
                        StringTable.d(879285174),
                        CaptureController.AppLog.LogLevel.ApiDebug,
                        StringTable.d(644691825));
                ((ActivityHandler.CallbackWrapper) callback).outer.mExternalCallback.onCaptureCanceled();
                ActivityHandler.logActivity();
                return;
            case Refresh:
                if (!AppConfig.CaptureOptions.galleryEnabled) {
                    return;
                }
                ActionHost host = scan.galleryHost;
                if (host == null) {
                    return;
                }
                // The static flag is shared by every card and is toggled before the rebinding loop
                // below runs.
                FpGalleryImageCard.DISPLAY_NFIQ ^= true;
                // Walks at most ten positions and skips any position past the end of either list,
                // so lists of different sizes never throw; with 7 entries and 10 cards, only cards
                // 0 to 6 are rebound.
                for (int i = 0; i < 10; i++) {
                    ActionHost.Entry item = (host.entries.size() > i) ? host.entries.get(i) : null;
                    FpGalleryImageCard card = (host.cards.size() > i) ? host.cards.get(i) : null;
                    if (item != null && card != null) {
                        card.setDisplayable(item);
                    }
                }
                return;
            default:
                return;
        }
    }
}

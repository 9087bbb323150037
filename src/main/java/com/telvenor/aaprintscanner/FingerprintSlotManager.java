/*
 * Files a new scan candidate into a fixed array of capture slots and reports whether it should go
 * on to processing. It first fires a Save action on the candidate's listener, then picks a target
 * slot and either stores the candidate, swaps it for the occupant or drops it. The array owns the
 * handle of whatever it holds, so the handle of an evicted or rejected capture is freed at once.
 */
package com.telvenor.aaprintscanner;

import strings.StringTable;

public final class FingerprintSlotManager {
  public final FingerCaptureSession.FocusWorker owner;

  public FingerprintSlotManager(final FingerCaptureSession.FocusWorker worker) {
    owner = worker;
  }

  /**
   * Expects a non-empty captures array and a non-null candidate; returns false whenever the
   * candidate is dropped.
   */
  public final boolean addFingerprintSlot(final TouchMode frame, final FingerId fingerId, final ScanSession[] captures,
      final ScanSession candidate, final long timestamp) {
    final FingerCaptureSession session = owner.outer;
    CaptureController.AppLog.log(StringTable.text(377018957), StringTable.text(1302944965), CaptureController.AppLog.Level.ApiDebug, StringTable.text(270597664));
    if (candidate.listener != null) {
      CaptureController.AppLog.log(StringTable.text(377018957), StringTable.text(1302944965), CaptureController.AppLog.Level.ApiDebug, StringTable.text(183256655) + candidate.listener.getId());
      candidate.listener.onAction(TraceLog.Action.Save);
    }
    CaptureController.AppLog.log(StringTable.text(377018957), StringTable.text(1302944965), CaptureController.AppLog.Level.ApiDebug, StringTable.text(861049607));
    // first empty slot after the first one, else the best filled slot
    int slotIndex = 1;
    // With [A, B, C] and the comparison true only for (A, B), bestIndex becomes 1, the loop
    // reaches 3 and falls back to slot 1; with [A, B, null] it stops at 2.
    int bestIndex = 0;
    while (true) {
      if (slotIndex >= captures.length) {
        slotIndex = bestIndex;
        break;
      }
      final ScanSession slot = captures[slotIndex];
      if (slot == null) {
        break;
      }
      if (FingerCaptureSession.isBetterCandidate(session, captures[bestIndex], slot)) {
        bestIndex = slotIndex;
      }
      ++slotIndex;
    }
    CaptureController.AppLog.log(StringTable.text(377018957), StringTable.text(1302944965), CaptureController.AppLog.Level.ApiDebug, StringTable.text(1812647926));
    boolean shouldProcess = true;
    // Stored candidates still pass through isQualityAcceptable before true is returned.
    ScanSession existing = captures[slotIndex];
    if (existing == null) {
      CaptureController.AppLog.log(StringTable.text(377018957), StringTable.text(1302944965), CaptureController.AppLog.Level.ApiDebug, StringTable.text(808956758));
      captures[slotIndex] = candidate;
      shouldProcess = FingerCaptureSession.FocusWorker.isQualityAcceptable(fingerId, candidate, timestamp);
    } else if (FingerCaptureSession.isBetterCandidate(session, candidate, existing)) {
      CaptureController.AppLog.log(StringTable.text(377018957), StringTable.text(1302944965), CaptureController.AppLog.Level.ApiDebug, StringTable.text(2109195881));
      // The occupant's handle is freed before its reference is overwritten.
      session.nativeLib.freeIrHandle(captures[slotIndex].listener);
      captures[slotIndex] = candidate;
      shouldProcess = FingerCaptureSession.FocusWorker.isQualityAcceptable(fingerId, candidate, timestamp);
    } else {
      CaptureController.AppLog.log(StringTable.text(377018957), StringTable.text(1302944965), CaptureController.AppLog.Level.ApiDebug, StringTable.text(228807168));
      session.nativeLib.freeIrHandle(candidate.listener);
      shouldProcess = false;
    }
    CaptureController.AppLog.log(StringTable.text(377018957), StringTable.text(1302944965), CaptureController.AppLog.Level.ApiDebug, StringTable.text(1705358506));
    return shouldProcess;
  }

}

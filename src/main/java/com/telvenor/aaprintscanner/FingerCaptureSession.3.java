package com.telvenor.aaprintscanner;

import android.graphics.BitmapFactory;
import com.telvenor.aaprintscanner.CaptureController.AppLog;
import com.telvenor.aaprintscanner.CaptureController.SlotDispatcher;
import java.util.ArrayList;
import strings.StringTable;

// One section of the FingerCaptureSession class: the handling of a finished capture, the choice of
// fingers to recapture or process, and the final result dispatch.
// Members it uses that are declared in other sections of the class:
//   public static CaptureSession.PrintJobState nextJobState(CaptureSession.PrintJobState state, boolean flag)
//   public final void updateJobState(CaptureSession session, CaptureSession.PrintJobState state)
//   public final ActivityHandler.CaptureResult[] buildCaptureResults(CaptureSession session)
//   public final void processSequence(CaptureSession session, ScanState2[] states)
//   public final class ResultApplyTask extends app.compat.AbstractBcCodec
public final class FingerCaptureSession {
    public final ResultApplyTask callbacks;
    public SlotDispatcher captureSlots;
}

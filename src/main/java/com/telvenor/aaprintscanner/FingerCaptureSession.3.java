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

    // Listener for capture events; the external callback is reached through it.
    public ScanEventListener callback;

    public ActivityHandler.TorchToggleListener activityCallback;

    public final FpNativeLib nativeLib;

    public final CaptureSessionHolder frameSource;

    public final ResultApplyTask callbacks;
    public final ObjectHolder inputHandler;
    public final ObjectHolder qualitySlot;
    public final Object completedLock;
    public final Object qualityLock;
    public SlotDispatcher captureSlots;

    // A finished capture: the session it belongs to and the finger state it produced
    public final class CaptureRequest2 {
        public CaptureSession frame;

        public ScanState2 detection;
    }

    // Stores the captured image in its slot and, after the last capture of the sequence,
    // decides whether fingers have to be recaptured
    public final void onCaptureReady(final CaptureRequest2 cap) {
        final String tag = StringTable.get(2063577192);
        final String method = StringTable.get(1476213561);
        final AppLog.LogLevel level = AppLog.LogLevel.ApiDebug;
        AppLog.log(tag, method, level, StringTable.get(1531218225));

        if (cap == null) {
            AppLog.log(StringTable.get(4477918), StringTable.get(1754762231), level, StringTable.get(1165951101));
            return;
        }

        // A request missing its session or finger state is dropped without storing or finishing
        // anything.
        if (cap.frame == null || cap.detection == null) {
            AppLog.log(StringTable.get(105284760), StringTable.get(1792097756), level, StringTable.get(690657075));
            return;
        }

        final CaptureSession session = cap.frame;
        final ScanState2 current = cap.detection;

        final SlotDispatcher captureSlots = this.captureSlots;
        synchronized (captureSlots.lock) {

            // Only store the image while this session is still the active one
            if (captureSlots.isCurrent(captureSlots.generation.get()) && session == captureSlots.currentSession()) {

                // Resolve the slot index of this finger
                int fingerIndex = -1;
                // Fingers are matched by owner, and the first state with the same owner wins.
                // fingerIndex stays -1 when none matches or states is null, leaving isSlotValid to
                // reject it.
                if (session.states != null) {
                    for (int i = 0; i < session.states.length; i++) {
                        if (current.owner == session.states[i].owner) {
                            fingerIndex = i;
                            break;
                        }
                    }
                }

                if (captureSlots.isSlotValid(fingerIndex)) {
                    final ImageBuffer imageBuffer = new ImageBuffer();

                    final String path = imageBuffer.path = current.name;
                    imageBuffer.index = current.left;
                    imageBuffer.busy = current.enabled;
                    // cancelled is true only for VerifyError.
                    imageBuffer.cancelled = current.errorCode == CaptureStatus.VerifyError;

                    final FpNativeLib lib = captureSlots.controller.session.nativeLib;
                    byte[] data = (lib == null) ? null : lib.getData(path);
                    // Without native data the buffer is still stored, with no bitmap and ready
                    // left false.
                    if (data != null) {
                        imageBuffer.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        imageBuffer.ready = true;
                    }

                    store: {
                        // Java monitors are reentrant, so this nested block on the lock the outer
                        // block already holds enters at once without blocking.
                        synchronized (captureSlots.lock) {

                            // The slot may have become invalid while the image was decoded
                            if (!captureSlots.isSlotValid(fingerIndex)) {
                                // Leaving the block here also skips the list refresh and the
                                // slots-filled call below.
                                break store;
                            }

                            captureSlots.images[fingerIndex] = imageBuffer;
                        }

                        final CaptureController controller = captureSlots.controller;
                        if (controller.activeTask != null && controller.session != null) {
                            ActivityHandler.getActivity().runOnUiThread(new ItemRefresher(controller, this, fingerIndex));
                        }
                        // Only the last slot triggers onSlotsFilled; with slotCount 4, that is
                        // index 3.
                        if (fingerIndex == captureSlots.slotCount.get() - 1) {
                            captureSlots.onSlotsFilled(this, true);
                        }
                    }
                }
            }
        }

        AppLog.log(StringTable.get(1728136306), StringTable.get(797118485), level, StringTable.get(73935482));

        // Check if this is the last capture of the last step
        final CaptureStep[] steps = cap.frame.steps;
        final int lastIndex = (steps == null ? 0 : steps.length) - 1;
        final ScanState2[] lastStepStates = (steps == null || lastIndex < 0 || lastIndex >= steps.length
            ? null : steps[lastIndex]).getStates();
        // The last step's states are compared by identity: only the very object last in that step
        // counts, not an equal copy. A last step with no states also counts as last.
        boolean isLastCapture = lastStepStates == null || lastStepStates.length <= 0 || cap.detection == lastStepStates[lastStepStates.length - 1];

        AppLog.log(StringTable.get(605599150), StringTable.get(1114062246), level, StringTable.get(545382640));

        if (isLastCapture) {

            // Native sequence quality check
            if (AppConfig.CaptureOptions.verifySequence) {
                AppLog.log(StringTable.get(459744744), StringTable.get(311839498), level, StringTable.get(588510367));
                // This runs before the recapture selection reads each errorCode.
                this.nativeLib.checkSequence(cap.frame);
            }

            final CaptureSession tmpJob = cap.frame;
            final String recaptureTag = StringTable.get(149482115);

            // Fingers to recapture, or null when none
            ScanState2[] array = null;
            if (tmpJob == null) {
                array = null;
            } else {
                final ArrayList captured = tmpJob.captured;

                // release native resources held back from the capture
                this.nativeLib.clearAllIrHandles();

                switch (AppConfig.CaptureOptions.captureMode) {

                    case Internal:
                    {
                        final ArrayList<ScanState2> states = new ArrayList<ScanState2>();
                        if (tmpJob.states == null) {
                            array = null;
                            break;
                        }
                        int seqErrors = 0; // count of missing fingers
                        for (final ScanState2 obj3 : tmpJob.states) {
                            final CaptureStatus status = obj3.errorCode;
                            if (status == CaptureStatus.SequentialError || status == CaptureStatus.SequentialErrorThreshold) {
                                ++seqErrors;
                            }
                        }
                        // No recapture when no finger has a sequence error and at least minCount
                        // captures exist; with minCount 4 and four captures, the list stays null.
                        // A negative minCount always goes on to the selection below.
                        if (seqErrors <= 0 && AppConfig.CaptureOptions.minCount >= 0 && captured.size() >= AppConfig.CaptureOptions.minCount) {
                            array = null;
                            break;
                        }

                        int pCount = 0; // for only good primary fingers
                        int sCount = 0; // for only good secondary fingers

                        // step 1: count good primary and secondary fingers
                        for (final ScanState2 sprite4 : tmpJob.states) {
                            int value;
                            // Step 2 reads the same field; both loops must use the same metric, or
                            // the good counts and the selection disagree.
                            if (AppConfig.CaptureOptions.useAltMetric) {
                                value = sprite4.top;
                            } else {
                                value = sprite4.width;
                            }
                            // A value at or below thresholdValue counts as good. With a threshold
                            // of 3, a finger at 3 is good, and one at 4 is poor and skipped here.
                            if (value > AppConfig.CaptureOptions.thresholdValue) {
                                continue;
                            }

                            boolean good = false;

                            FingerId[] primaryFingers = AppConfig.CaptureOptions.primaryFingers;
                            // A null or empty primaryFingers list makes no finger primary, so
                            // pCount stays 0.
                            final FingerId owner = sprite4.owner;
                            if (primaryFingers != null && primaryFingers.length > 0) {
                                for (final FingerId owner2 : primaryFingers) {
                                    if (owner2 == owner) {
                                        good = true;
                                        break;
                                    }
                                }
                            }

                            // A finger listed as both primary and secondary is counted only as
                            // primary.
                            if (good) {
                                ++pCount;
                                continue;
                            }

                            if (value > AppConfig.CaptureOptions.thresholdValue) {
                                continue;
                            }

                            // search secondary fingers
                            FingerId[] secondaryFingers = AppConfig.CaptureOptions.secondaryFingers;
                            if (secondaryFingers != null && secondaryFingers.length > 0) {
                                for (final FingerId owner3 : secondaryFingers) {
                                    if (owner3 == owner) {
                                        ++sCount;
                                        break;
                                    }
                                }
                            }
                        }

                        // missing good primary fingers?
                        final boolean missingPrimary = (pCount < AppConfig.CaptureOptions.minPrimary);

                        // missing good secondary fingers?
                        final boolean missingSecondary = (sCount < AppConfig.CaptureOptions.minSecondary);

                        // step 2: select sequence errors and poor captures of missing finger groups
                        for (final ScanState2 obj12 : tmpJob.states) {

                            int value;
                            if (AppConfig.CaptureOptions.useAltMetric) {
                                value = obj12.top;
                            } else {
                                value = obj12.width;
                            }

                            final CaptureStatus status2 = obj12.errorCode;
                            if (status2 == CaptureStatus.SequentialError || status2 == CaptureStatus.SequentialErrorThreshold) {
                                // A sequence error is always chosen, whatever its metric value or
                                // finger group.
                                states.add(obj12);
                            } else {
                                // check if primary finger
                                boolean isPrimary = false;
                                FingerId[] primaryFingers2 = AppConfig.CaptureOptions.primaryFingers;
                                final FingerId owner5 = obj12.owner;
                                if (primaryFingers2 != null && primaryFingers2.length > 0) {
                                    for (final FingerId owner6 : primaryFingers2) {
                                        if (owner6 == owner5) {
                                            isPrimary = true;
                                            break;
                                        }
                                    }
                                }
                                // Poor primary fingers are chosen only when the primary group is
                                // short. With minPrimary 2 and only one good primary finger, every
                                // poor primary finger is chosen.
                                if (isPrimary && value > AppConfig.CaptureOptions.thresholdValue && missingPrimary) {
                                    states.add(obj12);
                                    continue;
                                }

                                // check if secondary finger
                                boolean isSecondary = false;
                                FingerId[] secondaryFingers = AppConfig.CaptureOptions.secondaryFingers;
                                if (secondaryFingers != null && secondaryFingers.length > 0) {
                                    for (final FingerId owner8 : secondaryFingers) {
                                        if (owner8 == owner5) {
                                            isSecondary = true;
                                            break;
                                        }
                                    }
                                }
                                // This can still choose a finger that is also primary, when the
                                // secondary group is short even though the primary group is not.
                                if (isSecondary && value > AppConfig.CaptureOptions.thresholdValue && missingSecondary) {
                                    states.add(obj12);
                                }
                            }
                        }

                        // step 3: compile the list of fingers to recapture
                        if (states.size() == 0) {
                            array = null;
                        } else {
                            array = new ScanState2[states.size()];
                            int i = 0;
                            while (i < states.size()) {
                                array[i] = (ScanState2) states.get(i);
                                ++i;
                            }
                        }
                        break;
                    }
                    case External: {

                        AppLog.log(recaptureTag, StringTable.get(2027174514), level, StringTable.get(437504552));

                        final String recaptureMethod = StringTable.get(1934530536);
                        AppLog.log(recaptureTag, recaptureMethod, level, StringTable.get(52946456));

                        final ActivityHandler.CaptureResult[] captureResults = buildCaptureResults(tmpJob);

                        AppLog.log(recaptureTag, recaptureMethod, level, StringTable.get(341921000));

                        // The callback is cast to ScanEventRelay, so the external recapture
                        // decision goes through that listener type only.
                        final boolean[] recaptureFlags = ((ActivityHandler.ScanEventRelay) this.callback).activityHandler.mExternalCallback
                                .getRecaptureFingers(captureResults);

                        AppLog.log(recaptureTag, recaptureMethod, level, StringTable.get(444044808));

                        final ArrayList<ScanState2> list5 = new ArrayList<ScanState2>();

                        // Null flags or null states mean no recapture.
                        if (tmpJob.states == null || recaptureFlags == null) {
                            array = null;
                        } else {
                            int k = 0;
                            // Flags are matched to states by position, and only the shorter length
                            // is walked; with 10 states and 8 flags, the last two fingers are
                            // never chosen.
                            while (k < Math.min(recaptureFlags.length, tmpJob.states.length)) {
                                if (recaptureFlags[k]) {
                                    list5.add(tmpJob.states[k]);
                                }
                                ++k;
                            }
                            if (list5.size() == 0) {
                                array = null;
                            } else {
                                array = new ScanState2[list5.size()];
                                int n3 = 0;
                                while (n3 < list5.size()) {
                                    array[n3] = (ScanState2) list5.get(n3);
                                    ++n3;
                                }
                            }
                        }
                        break;
                    }
                    // Any other capture mode never recaptures.
                    default:
                        array = null;
                        break;
                }

                final boolean verbose = AppConfig.CaptureOptions.verbose;
                final String closing = StringTable.get(397315426);
                final String separator = StringTable.get(1196149912);
                final String logMethod = StringTable.get(1583912247);
                final String logTag = StringTable.get(1798102164);

                // captured fingers with their quality values
                String fingerOrder = StringTable.get(1997859517);
                for (int i = 0; i < tmpJob.states.length; i++) {

                    ScanState2 state = tmpJob.states[i];
                    if (state != null) {

                        if (i > 0) {
                            fingerOrder += separator;
                        }

                        String segment = state.owner.toString() + StringTable.get(681357772);
                        fingerOrder += segment;

                        // Quality is logged as width * 100 + left; width 3 and left 45 log as 345.
                        String statusMessage = (state.width * 100 + state.left) + "";
                        fingerOrder += statusMessage;
                    }
                }
                fingerOrder += closing;

                // fingers selected for recapture
                String recaptureList;
                if (array == null) {
                    recaptureList = StringTable.get(1663912733);
                } else {
                    recaptureList = StringTable.get(1969481697);
                    for (int i = 0; i < array.length; i++) {

                        ScanState2 state = array[i];
                        if (state != null) {

                            if (i > 0) {
                                recaptureList += separator;
                            }

                            recaptureList += state.owner.toString();
                        }
                    }
                    recaptureList += closing;
                }

                AppLog.log(logTag, logMethod, level, StringTable.get(233198008) + captured.size() + StringTable.get(200056221)
                        + AppConfig.CaptureOptions.minCount + StringTable.get(1213633867)
                        + AppConfig.CaptureOptions.captureMode.toString() + StringTable.get(433626029));
                AppLog.log(logTag, logMethod, level, StringTable.get(1543866895) + fingerOrder);
                AppLog.log(logTag, logMethod, level, StringTable.get(606021907) + recaptureList);
            }

            // A non-null array always holds at least one finger, because every branch above turns
            // an empty selection into null.
            if (array != null) {

                if (AppConfig.CaptureOptions.showRecaptureMessage) {

                    final CaptureSession recaptureJob = cap.frame;
                    if (this.captureSlots != null) {

                        final ActivityHandler.CaptureResult[] captureResults2 = this.buildCaptureResults(recaptureJob);

                        // mark every result whose finger is to be recaptured
                        for (int ii = 0; ii < captureResults2.length; ii++) {
                            final ActivityHandler.CaptureResult finger2 = captureResults2[ii];
                            for (int jj = 0; jj < array.length; jj++) {
                                ScanState2 reFinger = array[jj];
                                if (reFinger != null) {
                                    final ActivityHandler.CaptureProfile.FingerType fingerType = finger2.fingerType;
                                    // FingerType is turned into FingerId by ordinal, so both enums
                                    // must list the fingers in the same order; reordering either
                                    // one marks the wrong results as recapturing.
                                    if (reFinger.owner == ((fingerType == null) ? null : FingerId.values()[fingerType.ordinal()])) {
                                        finger2.isRecapturing = true;
                                    }
                                }
                            }
                        }

                        String recaptureMessage;

                        // With a null callback, the default message below is built.
                        ScanEventListener prompter = this.callback;

                        // the external callback may supply its own dialog message
                        if (prompter != null) {
                            recaptureMessage = ((ActivityHandler.ScanEventRelay) prompter).activityHandler.mExternalCallback
                                    .getRecaptureDialogMessage(captureResults2);
                        } else {
                            recaptureMessage = null;
                        }

                        // default recapture message here
                        if (recaptureMessage == null) {
                            final int validRecaptureCount = array.length;
                            final FingerId[] validFingers = new FingerId[validRecaptureCount];
                            for (int h = 0; h < array.length; h++) {
                                validFingers[h] = array[h].owner;
                            }

                            final String comma = StringTable.get(1508508134);
                            final StringBuilder message = new StringBuilder();
                            if (validRecaptureCount <= 0) {
                                AppConfig.PromptLabels.recaptureMessage = StringTable.get(370433964);
                            }
                            boolean hasLeftThumb = false;
                            boolean hasLeftIndex = false;
                            boolean hasLeftMiddle = false;
                            boolean hasRightThumb = false;
                            boolean hasRightIndex = false;
                            boolean hasRightMiddle = false;

                            // collect the finger groups to name in the message
                            for (int j = 0; j < validRecaptureCount; j++) {
                                final FingerId validFinger = validFingers[j];
                                // LI also sets the left middle group and RI the right one, so
                                // recapturing an index finger names two labels.
                                switch (validFinger) {
                                    case LT: {
                                        hasLeftThumb = true;
                                        break;
                                    }
                                    case LI: {
                                        hasLeftIndex = true;
                                        hasLeftMiddle = true;
                                        break;
                                    }
                                    case LM:
                                    case LR:
                                    case LL: {
                                        hasLeftMiddle = true;
                                        break;
                                    }
                                    case RT: {
                                        hasRightThumb = true;
                                        break;
                                    }
                                    case RI: {
                                        hasRightIndex = true;
                                        hasRightMiddle = true;
                                        break;
                                    }
                                    case RM:
                                    case RR:
                                    case RL: {
                                        hasRightMiddle = true;
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                            // Labels always appear in this fixed order, whatever the order of the
                            // array. Recapturing RT and LI gives the left index, left middle and
                            // right thumb labels, joined by the comma string.
                            message.append(StringTable.get(1564790032));
                            int validCount = 0;
                            if (hasLeftThumb) {
                                message.append(AppConfig.PromptLabels.leftThumbLabel);
                                ++validCount;
                            }
                            if (hasLeftIndex) {
                                if (validCount > 0) {
                                    message.append(comma);
                                }
                                message.append(AppConfig.PromptLabels.leftIndexLabel);
                                ++validCount;
                            }
                            if (hasLeftMiddle) {
                                if (validCount > 0) {
                                    message.append(comma);
                                }
                                message.append(AppConfig.PromptLabels.leftMiddleLabel);
                                ++validCount;
                            }
                            if (hasRightThumb) {
                                if (validCount > 0) {
                                    message.append(comma);
                                }
                                message.append(AppConfig.PromptLabels.rightThumbLabel);
                                ++validCount;
                            }
                            if (hasRightIndex) {
                                if (validCount > 0) {
                                    message.append(comma);
                                }
                                message.append(AppConfig.PromptLabels.rightIndexLabel);
                                ++validCount;
                            }
                            // No count increase follows the last label, because nothing but the
                            // closing string comes after it.
                            if (hasRightMiddle) {
                                if (validCount > 0) {
                                    message.append(comma);
                                }
                                message.append(AppConfig.PromptLabels.rightLittleLabel);
                            }
                            message.append(StringTable.get(1268286744));
                            // The message goes into a static field shared by every instance, and
                            // it is written before the dialog runnable is posted.
                            AppConfig.PromptLabels.recaptureMessage = message.toString();
                        } else {

                            AppConfig.PromptLabels.recaptureMessage = recaptureMessage;

                        }

                        // cancelling is allowed only without missing fingers and once enough captures were made
                        boolean cancelCapture = false;
                        if (array.length > 0) {
                            boolean hasSequenceError = false;
                            for (int k = 0; k < array.length; k++) {
                                final CaptureStatus status3 = array[k].errorCode;
                                if (status3 == CaptureStatus.SequentialError || status3 == CaptureStatus.SequentialErrorThreshold) {
                                    hasSequenceError = true;
                                    break;
                                }
                            }
                            // Cancelling is offered only when no chosen finger has a sequence
                            // error and at least minCaptured captures exist.
                            if (!hasSequenceError && recaptureJob.captured.size() >= AppConfig.CaptureOptions.minCaptured) {
                                cancelCapture = true;
                            }
                        }

                        final SlotDispatcher dispatcher = this.captureSlots;
                        if (dispatcher.controller.activeTask != null) {

                            // The dialog is shown on the UI thread, and only while the controller
                            // has an active task.
                            ActivityHandler.getActivity().runOnUiThread(new ShowDialogRunnable(dispatcher, this, recaptureJob, array, cancelCapture));

                        }
                    }

                } else {
                    // When no message is shown, the chosen fingers go straight to processing.
                    processSequence(cap.frame, array);
                }

            } else {
                // do not recapture
                finishCapture(cap.frame);
            }
        }

        AppLog.log(StringTable.get(1749492197), StringTable.get(814666953), AppLog.LogLevel.ApiDebug, StringTable.get(1083039475));
    }

    // Completes the capture: clears the busy flag, updates the job state and reports the result
    public final void finishCapture(final CaptureSession job) {

        if (this.activityCallback != null && ActivityHandler.mTorchMode != null) {
            ActivityHandler.mTorchMode.getClass();
        }

        // update session state to not busy
        synchronized (job.lock) {
            // busy is cleared under the job's own lock, before the job state is advanced and the
            // result is reported.
            job.busy = false;
        }

        final SlotDispatcher captureSlots = this.captureSlots;
        final app.compat.AbstractBcCodec fm = captureSlots.controller.activeTask;
        // Finger types are refreshed on the UI thread only when an active task exists and is not
        // this object.
        if (fm != null && (Object) this != fm && (Object) this != fm) {
            ActivityHandler.getActivity().runOnUiThread(new FingerTypesUpdater(captureSlots, this));
        }

        // Log capture completed
        final FpNativeLib nativeLib = this.nativeLib;
        if (nativeLib != null) {
            nativeLib.logCaptureCompleted(job);
        }

        final String tag = StringTable.get(776529460);
        final String method = StringTable.get(2003407376);
        final AppLog.LogLevel level = AppLog.LogLevel.ApiDebug;
        AppLog.log(tag, method, level, StringTable.get(276802180));

        // The job state moves on only after busy has been cleared.
        this.updateJobState(job, nextJobState(job.jobState, false));

        AppLog.log(StringTable.get(960781560), StringTable.get(847854057), level, StringTable.get(1442161925));

        // Without a callback the result is not reported outward, though the job state has already
        // been updated.
        if (this.callback != null) {

            AppLog.log(StringTable.get(1441231879), StringTable.get(29155245), level, StringTable.get(1810369148));

            final ScanEventListener prompter = this.callback;

            final String outputPath = job.outputPath;
            ((ActivityHandler.ScanEventRelay) prompter).activityHandler.mExternalCallback.onCaptureProcessed(outputPath);
            ActivityHandler.logActivity();

            AppLog.log(StringTable.get(1176202282), StringTable.get(1034476485), level, StringTable.get(1293586807));
        }
    }

}

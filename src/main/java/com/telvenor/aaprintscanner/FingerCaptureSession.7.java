/*
 * Reacts to a finger quality-check result by mapping four per-finger detection flags onto the
 * current capture step's finger slots. It picks the first flag equal to 0 as the focus finger and
 * gathers every finger whose flag is 1. It then hands both to a UI-thread task, refocuses on the
 * matching buffer range and prints a log line. Results for any step other than the frame source's
 * current one are ignored.
 */
package com.telvenor.aaprintscanner;

import app.compat.AbstractBcCodec;
import app.interop.Strings;
import app.relay.ExceptionFormatter;
import app.strings.StringTable;
import dnstyle.Preconditions2;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

public final class FingerCaptureSession {
    public SessionOptions settings;
    public CaptureController.FingerListener captureSlots;
    /**
     * Searched by finger in dispatch; the matching entry's start and end become the focus range.
     */
    public Selection[] buffers;
    /**
     * Its current point is compared with each result's step, so results from a step that has since
     * changed do nothing.
     */
    public final FrameSource frameSource;
    public final class FocusWorker extends AbstractBcCodec {
        public final void dispatch(QualityCheckTask.QualityResult result) {
            ArrayList<FingerId> fingers = new ArrayList<>();
            if (result != null && result.data != null && result.result != null) {
                CaptureStep point = result.result.session;
                if (point != null && point == frameSource.currentPoint()) {
                    ScanState2[] holder = point.fingerSlots();

                    // Exactly four slots are required; any other count skips all work, including
                    // the UI update.
                    if ((holder != null) && (holder.length == 4)) {
                        int holderIdx;
                        int increment;
                        // Right hand: walk the finger slots in reverse order
                        if (point.side == HandSide.Right) {
                            // Reversing and then walking backwards mirrors the pairing for the
                            // right hand: detects[3] meets original slot 0, detects[2] slot 1, and
                            // so on, visited from index 3 down to 0.
                            ScanState2[] reverse = new ScanState2[holder.length];
                            for (int i = 0; i<holder.length; i++) {
                                reverse[i] = holder[(holder.length-1)-i];
                            }
                            holder = reverse;
                            holderIdx = holder.length-1;
                            increment = -1;
                        } else {
                            holderIdx = 0;
                            increment = 1;
                        }
                        int[] detects = result.data.boundsBuffer;
                        FingerId target = null;
                        // If detects is shorter than four, a right-hand walk starting at 3 fails
                        // the bound at once, so there is no target and no fingers.
                        for (int detIdx = holderIdx; detIdx< detects.length && detIdx >= 0; detIdx=detIdx+increment) {
                            // Only the first 0 in walk order becomes the target and focus finger;
                            // values other than 0 and 1 are ignored.
                            if (detects[detIdx] == 0 && target == null) {
                                target = holder[detIdx].finger;
                                point.focusFinger = target;
                            }
                            if (detects[detIdx] == 1) {
                                fingers.add(holder[detIdx].finger);
                            }
                        }
                        FingerId[] ids = new FingerId[fingers.size()];
                        for (int i=0; i<ids.length; i++) {
                            ids[i] = fingers.get(i);
                        }
                        // The task is queued on the UI thread and runs later, so it receives its
                        // own array rather than the list.
                        ActivityHandler.getActivity().runOnUiThread(new FingerUpdateTask(captureSlots, ids, target));

                        Selection buffer = null;
                        // The buffer lookup and focusAt both run while focusLock is held; with no
                        // target or no buffers, nothing is refocused.
                        synchronized(focusLock) {
                            if (buffers != null && target != null) {
                                for (int detIdx = 0; detIdx < buffers.length; ++detIdx) {
                                    // Finger ids are compared by reference, and the first match
                                    // wins.
                                    if (buffers[detIdx].item == target) {
                                        buffer = buffers[detIdx];
                                        break;
                                    }
                                }
                                if (buffer != null) {
                                    focusAt(point, new Size2(buffer.start, buffer.end));
                                }
                            }
                        }
                        // Joins the collected ids with a separator for the log line below.
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i<ids.length; i++) {
                            builder.append(ids[i]);
                            if (i != ids.length-1) {
                                builder.append(StringTable.get(1456397633));
                            }
                        }
                        String line = builder.toString();
                        System.out.println(StringTable.get(1270603583)+line+StringTable.get(925251943)+target
                                +StringTable.get(1601006385)+detects[0]+StringTable.get(1788150677)+detects[1]
                                +StringTable.get(609725497)+detects[2]+StringTable.get(1535906102)+detects[3]
                                +StringTable.get(1140585702));
                    }
                }
            }
        }
    }
}

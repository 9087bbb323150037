/*
 * Deferred action that picks its work by type. Type 0 treats target as a ProcMountInfoDetector and
 * reports its scan status through the companion. Any other type treats target as a
 * CaptureActivity3 and clears its capture state's paused flag.
 */
package capture;

import com.peltara.rootdetectioncore.internal.procmountinfodetection.ProcMountInfoDetector;
import com.ralnevio.documentreader.api.CaptureActivity3;

public final class CaptureTask implements Runnable {
    public final Object target;
    public final int type;

    public CaptureTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // type must match the target's class, or the cast throws ClassCastException when run.
        switch (this.type) {
            case 0:
                ProcMountInfoDetector detector = (ProcMountInfoDetector) this.target;
                ProcMountInfoDetector.Companion.reportScanStatus(detector);
                break;
            default:
                CaptureActivity3 captureActivity = (CaptureActivity3) this.target;
                captureActivity.captureState.paused = false;
                break;
        }
    }
}

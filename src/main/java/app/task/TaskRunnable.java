/*
 * Runs one of four actions on a single payload chosen when the task is built. kind picks the
 * action and also fixes the type the payload must have, since each case casts it.
 */
package app.task;

import androidx.activity.FullyDrawnReporter;

import java.io.ByteArrayInputStream;

import com.peltara.rootdetectioncore.internal.procsmapsdetection.ProcSmapsScanInvestigator;
import com.peltara.rootdetectioncore.internal.slashdevscandetection.SlashDevScanManager;

import pkginfo.PackageInfoFlags;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public TaskRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // A payload of the wrong type for its kind fails with ClassCastException when run, not at
        // construction. Any kind other than 0, 1 or 2 takes the default branch.
        switch (kind) {
            case 0:
                ProcSmapsScanInvestigator.Companion.reportScanStatus((ProcSmapsScanInvestigator) payload);
                return;
            case 1:
                ((SlashDevScanManager) payload).publishNoDetection();
                return;
            case 2:
                PackageInfoFlags.processStream((ByteArrayInputStream) payload);
                return;
            default:
                // The reporter's own report task: reports once no reporter is left.
                final FullyDrawnReporter reporter = (FullyDrawnReporter) payload;
                reporter.addReporter();
                reporter.removeReporter();
                return;
        }
    }
}

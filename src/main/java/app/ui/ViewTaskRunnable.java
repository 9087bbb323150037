/*
 * Holds a target and a selector and, on run(), applies one view update to the target: a scan
 * report, a refresh of the capture screen's status text, pointer and progress bar, closing the NFC
 * reader, or opening a toolbar's overflow menu. The target must be of the type the chosen branch
 * casts to. Ids 0 to 2 are explicit and all others open the overflow menu.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentero.mobile.connect.core.nfc.ui.NfcCardReaderActivity;
import com.ralnevio.documentreader.api.CaptureUiFragment;

import app.util5.ProgressBarLayout;
import app.util5.TextViewLayout;

/** Runs one of several actions on taskTarget, chosen by taskId. */
public final class ViewTaskRunnable implements Runnable {

    public final Object taskTarget;
    public final int taskId;

    public ViewTaskRunnable(Object taskTarget, int taskId) {
        this.taskId = taskId;
        this.taskTarget = taskTarget;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                ((com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanScheduler)taskTarget).scheduleReportZygiskHadError();
                break;
            }
            case 1:
                CaptureUiFragment captureuifragment = (CaptureUiFragment)taskTarget;
                // Sets the status text, then moves the pointer, then updates the bar, passing the
                // same layoutMode to both helpers.
                TextViewLayout.setProgressText(captureuifragment.mainStatusText, captureuifragment.lastTimeA, captureuifragment.layoutMode);
                View pointer = captureuifragment.evProgress2;
                double position = captureuifragment.doubleB;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pointer.getLayoutParams();
                // The bias is half of doubleB; 0.8 gives 0.4, and ConstraintLayout reads bias from
                // 0 at the top to 1 at the bottom.
                layoutParams.verticalBias = (float) (position * 50.0 / 100.0);
                pointer.setLayoutParams(layoutParams);
                ProgressBarLayout.setProgress(captureuifragment.loadingBar, captureuifragment.doubleD, captureuifragment.doubleC, captureuifragment.layoutMode);
                break;
            case 2: {
                ((NfcCardReaderActivity)taskTarget).finish();
                break;
            }
            default: {
                ((Toolbar)taskTarget).showOverflowMenu();
                break;
            }
        }
    }
}

package app.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentero.mobile.connect.core.nfc.ui.NfcCardReaderActivity;
import com.ralnevio.documentreader.api.R0_2;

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
        // taskTarget must match the type each case casts to. Otherwise a ClassCastException is
        // thrown.
        switch (taskId) {
            case 0: {
                ((com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanScheduler)taskTarget).scheduleReportZygiskHadError();
                break;
            }
            case 1:
                R0_2 captureuifragment = (R0_2)taskTarget;
                TextViewLayout.setProgressText(captureuifragment.Z0, captureuifragment.e3, captureuifragment.r0);
                View pointer = captureuifragment.b1;
                double position = captureuifragment.f3;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pointer.getLayoutParams();
                // The position is halved. For example, 60 gives 30.0.
                layoutParams.verticalBias = (float) (position * 50.0 / 100.0);
                // The modified params must be set again for the new value to take effect in
                // layout.
                pointer.setLayoutParams(layoutParams);
                ProgressBarLayout.setProgress(captureuifragment.Y0, captureuifragment.h0, captureuifragment.i0, captureuifragment.r0);
                break;
            case 2: {
                ((NfcCardReaderActivity)taskTarget).finish();
                break;
            }
            // Every taskId outside 0–2 is treated as a Toolbar.
            default: {
                ((Toolbar)taskTarget).showOverflowMenu();
                break;
            }
        }
    }
}

/*
 * Holds a target object and an integer selector set once in the constructor, and later, when run()
 * is called, casts the target to the type the selected branch expects and invokes one action on
 * it. The target and the id must match, since a wrong pairing fails with ClassCastException only
 * when the runnable executes. Ids 0 to 5 pick fixed actions and all other ids go to the default
 * branch.
 */
package app.ui;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.core.nfc.ui.NfcCardReaderActivity;
import com.rajat.pdfviewer.PdfViewerActivity;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.ExceptionalFaceCaptureActivity;

import handlers.DeferredWork;

/** Runs one of several actions on taskTarget, chosen by taskId. */
public final class ActivityTaskRunnable implements Runnable {

    /**
     * Receiver of the chosen action, declared as Object so one class can carry several receiver
     * types; it is cast inside run().
     */
    public final Object taskTarget;
    /**
     * Any value other than 0 to 5, negatives included, reaches the default branch, which needs a
     * CarouselLayoutManager target.
     */
    public final int taskId;

    public ActivityTaskRunnable(Object taskTarget, int taskId) {
        this.taskId = taskId;
        this.taskTarget = taskTarget;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                ((com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanScheduler)taskTarget).scheduleReportKsu();
                break;
            }
            case 1: {
                PdfViewerActivity.G((PdfViewerActivity) taskTarget, true);
                break;
            }

            case 2: {
                ((com.peltara.rootdetectioncore.internal.suptyscandetection.SuPtyScanDetectionManager)taskTarget).reportNoDetection();
                break;
            }
            case 3: {
                DeferredWork.runDeferred((DeferredWork)taskTarget);
                break;
            }
            case 4: {

                // A target of another type throws ClassCastException here, before the camera is
                // touched.
                ExceptionalFaceCaptureActivity exceptionalfacecaptureactivity = (ExceptionalFaceCaptureActivity) taskTarget;

                exceptionalfacecaptureactivity.startCamera(false);
                break;
            }
            case 5: {
                NfcCardReaderActivity nfccardreaderactivity = (NfcCardReaderActivity)taskTarget;
                // The trailing 0L is the delay before the text is shown.
                nfccardreaderactivity.showAnimatedText(R.string.zentero_nfc_card_reader_helper_description, R.color.zentero_nfc_info_text_color, 0L);
                break;
            }

            // Asks the layout manager for a new layout pass, so the carousel re-measures and
            // re-positions its items.
            default: {
                ((CarouselLayoutManager)taskTarget).requestLayout();
                break;
            }
        }
    }
}

/*
 * Holds a target and a selector and, on run(), performs one of ten actions on the target across
 * scan scheduling, deferred work, liveness checks, dialogs, callbacks, fragment back stacks and
 * camera or NFC screens. Ids 0 to 8 each name a branch and every other id goes to the default.
 * Each branch casts the target to a different type, so the id and target must agree or run()
 * throws ClassCastException. Branch 6 depends on the private helper, which reads FragmentManager's
 * listener list by reflection.
 */
package app.ui;

import app.facecapture.LivenessCheckViewModel;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.helpsupport.HelpCategory;
import app.helpsupport.HelpSubCategory;

import actions.ActivityActionRunnable;
import app.hilt.BindingLazyInitializer;
import app.api.errors.ErrorCodeException;
import handlers.DeferredWork;
import app.fenvoza.attachments.IntroNfcViewBinder;
import app.liveness.LivenessController;
import callback.ResultCallback;

import com.zentero.mobile.connect.checkout.dialog.BaseCheckoutActivity;
import com.ralnevio.documentreader.api.CaptureActivity3;
import com.ralnevio.documentreader.api.MdlReadActivity;
import com.miterel.biometricselfenrolment.R;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.ExceptionalFaceCaptureActivity;

import app.strings.NativeCore;

import java.util.Iterator;

/** Runs one of several actions on taskTarget, chosen by taskId. */
public final class UiTaskRunnable implements Runnable {

    public final Object taskTarget;
    public final int taskId;

    public UiTaskRunnable(Object taskTarget, int taskId) {
        this.taskId = taskId;
        this.taskTarget = taskTarget;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                ((com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanScheduler)taskTarget).scheduleReportApatch();
                break;
            }
            case 1: {
                ((com.peltara.rootdetectioncore.internal.suptyscandetection.SuPtyScanDetectionManager)taskTarget).triggerScan();
                break;
            }
            case 2: {
                DeferredWork.completeDeferred((DeferredWork)taskTarget);
                break;
            }
            case 3: {
                LivenessCheckViewModel livenesscheckViewmodel = (LivenessCheckViewModel)taskTarget;
                (livenesscheckViewmodel.livenessController = new LivenessController(livenesscheckViewmodel.livenessCallback, livenesscheckViewmodel.settings)).start();
                break;
            }
            case 4: {

                ExceptionalFaceCaptureActivity exceptionalfacecaptureactivity = (ExceptionalFaceCaptureActivity) taskTarget;

                int helpCategoryId = HelpCategory.SCAN.getId();

                int helpSubCategoryId = HelpSubCategory.MEDICAL_REPORT.getId();

                // The body and title strings are passed first, followed by two helper objects
                // built on the same activity with selectors 2 and 5, and the help category and
                // subcategory ids read above.
                app.ui2.BaseActivity.showDialog(exceptionalfacecaptureactivity, R.string.body_fail_self_exceptional_capture, R.string.title_entry_range_exceptional_service_fail, null, null, null, new IntroNfcViewBinder(exceptionalfacecaptureactivity, 2), null, new BindingLazyInitializer(exceptionalfacecaptureactivity, 5), false, helpCategoryId, helpSubCategoryId, null, 26204);
                break;
            }
            case 5: {
                ((ResultCallback)taskTarget).deliver(4,null,new ErrorCodeException(2, NativeCore.d(811501188)));
                break;
            }
            case 6: {
                // Calls every registered listener directly, as an actual back stack change would;
                // an empty list means no listener runs.
                Iterator iterator = backStackChangeListeners((FragmentManager)taskTarget).iterator();
                while (iterator.hasNext()) {
                    ((FragmentManager.OnBackStackChangedListener)iterator.next()).onBackStackChanged();
                }
                break;
            }
            case 7: {
                BaseCheckoutActivity activity = (BaseCheckoutActivity)taskTarget;
                // Hands the work to the activity's UI thread; runOnUiThread runs it at once when
                // already on that thread and otherwise posts it.
                activity.runOnUiThread(new ActivityActionRunnable(activity,2));
                break;
            }
            case 8: {
                CaptureActivity3 captureactivity3 = (CaptureActivity3)taskTarget;
                int height = captureactivity3.overlayLayout.getHeight();
                ViewGroup.LayoutParams layoutParams = captureactivity3.overlayLayout.getLayoutParams();
                // Copies the current measured height into the layout params, pinning the overlay
                // at that fixed size; called before layout, getHeight() is 0 and the overlay would
                // get height 0.
                layoutParams.height = height;
                captureactivity3.overlayLayout.setLayoutParams(layoutParams);
                break;
            }
            // Every taskId outside 0–8 is the mDL screen's front-hand loop (kind 9).
            default: {
                MdlReadActivity activity = (MdlReadActivity)taskTarget;
                float f = -((float)activity.nfcAnimationFront.getWidth());
                float f1 = f / 3.0f;
                // Example: a width of 300 px gives f = -300, f1 = -100 and f2 = -30, so the hand
                // starts a third of its width to the left and moves to a tenth.
                float f2 = f / 10.0f;
                ObjectAnimator objectanimator = ObjectAnimator.ofFloat(activity.nfcAnimationFront, View.TRANSLATION_X, f1, f2);
                objectanimator.setStartDelay(1000L);
                objectanimator.setDuration(800L);
                // This second animator reverses the first, from f2 back to f1; with
                // playSequentially its 2500 ms delay begins only after the first animator ends.
                ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(activity.nfcAnimationFront, View.TRANSLATION_X, f2, f1);
                objectanimator1.setStartDelay(2500L);
                objectanimator1.setDuration(800L);
                activity.getFrontAnimator().playSequentially(objectanimator, objectanimator1);
                activity.getFrontAnimator().start();
                break;
            }
        }
    }

    /** The manager's back-stack listeners; androidx keeps the list private. */
    private static java.util.List backStackChangeListeners(FragmentManager fragmentManager) {
        try {
            // The field is looked up by its internal name, so an androidx version that renames it
            // raises NoSuchFieldException, which is wrapped in IllegalStateException.
            java.lang.reflect.Field field = FragmentManager.class.getDeclaredField("mBackStackChangeListeners");
            field.setAccessible(true);
            java.util.List listeners = (java.util.List) field.get(fragmentManager);
            // A null field value is turned into an empty list, so the listener loop in run()
            // simply does nothing.
            return listeners != null ? listeners : java.util.Collections.emptyList();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Bundles five unrelated deferred actions behind one Function0, picked by the taskType passed to
 * the constructor; target must be the matching type or the cast in that branch throws
 * ClassCastException. Branch 0 and the default branch leave a screen for the home screen, and
 * branch 1 clears an attachment. Branch 2 reschedules all WorkManager work after cancelling system
 * jobs, and branch 3 builds the calibration screen binding and returns it instead of Unit.
 */
package app.flow;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSummaryResponse;
import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.introcalibration.IntroCalibrationActivity;
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity;

import java.util.ArrayList;

import kotlin.Unit;

import app.databinding.CalibrationBinding;
import app.databinding.ToolbarBinding;
import app.strings.NativeCore;
import app.ui2.ActivityDialogs;
import androidx.viewbinding.ViewBindings;
import app.fenvoza.attachments.AttachmentsFragment;
import app.work.jobs.JobSchedulerNamespaces;
import androidx.work.impl.background.systemjob.SystemJobScheduler;

public final class CaptureFlowAction implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the switch branch: 0 is the capture screen, 1 the attachments fragment, 2
     * WorkManager, 3 the calibration screen, and any other value invoice details.
     */
    public final int taskType;
    /**
     * Held as Object; each branch casts it to the type it needs.
     */
    public final Object target;

    public CaptureFlowAction(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (taskType) {
            case 0: {
                FingerPrintCaptureActivity activity = (FingerPrintCaptureActivity) target;
                activity.getAnalytics().logEvent(NativeCore.lookup(705274231), null);
                // The activity is finished before the home screen is opened from it, the same order
                // as FinishCaptureAction.
                activity.finish();
                ActivityDialogs.navigateHome(activity);
                return Unit.INSTANCE;
            }

            case 1: {
                AttachmentsFragment fragment = (AttachmentsFragment) target;
                fragment.clearAttachment(1);
                return Unit.INSTANCE;
            }

            case 2: {
                // Only the WorkManager's database, context, configuration and scheduler list are
                // used, and the branch returns Unit.
                WorkManagerImpl state = (WorkManagerImpl) target;
                WorkDatabase database = state.getWorkDatabase();
                int sdkVersion = Build.VERSION.SDK_INT;
                Context context = state.getApplicationContext();
                // From API 34, all jobs of WorkManager's job namespace are cancelled first. The
                // per-job cancelling below still runs on every version.
                if (sdkVersion >= 34) {
                    JobScheduler scheduler = JobSchedulerNamespaces.forWorkNamespace(
                            (JobScheduler) context.getSystemService(NativeCore.lookup(1949889941)));
                    scheduler.cancelAll();
                }

                // WorkManager cancels each of its pending system jobs; a null or empty pending list
                // skips cancelling.
                SystemJobScheduler.cancelAll(context);

                // Resetting the scheduled state after the cancels marks unfinished work as not yet
                // handed to a scheduler, so Schedulers.schedule picks it up and schedules it again
                // from scratch.
                database.workSpecDao().resetScheduledState();
                Schedulers.schedule(state.getConfiguration(), database, state.getSchedulers());
                return Unit.INSTANCE;
            }

            case 3: {
                IntroCalibrationActivity activity = (IntroCalibrationActivity) target;
                LayoutInflater inflater = activity.getLayoutInflater();
                // Inflated with no parent and without attaching, so the layout's own root becomes
                // the binding root; the ConstraintLayout cast below requires that root to be one.
                View content = inflater.inflate(2131558448, null, false);
                // check every required child view; id holds the one that is missing
                int id = 2131361942;
                if (ViewBindings.findChildViewById(content, 2131361942) != null) {
                    id = 2131361963;
                    // Several views are only checked for presence; only the button and the toolbar
                    // are kept in the binding.
                    Button actionButton = (Button) ViewBindings.findChildViewById(content, 2131361963);
                    if (actionButton != null) {
                        id = 2131362313;
                        if ((Guideline) ViewBindings.findChildViewById(content, 2131362313) != null) {
                            id = 2131362314;
                            if ((Guideline) ViewBindings.findChildViewById(content, 2131362314) != null) {
                                id = 2131363035;
                                if ((TextView) ViewBindings.findChildViewById(content, 2131363035) != null) {
                                    id = 2131363036;
                                    if ((TextView) ViewBindings.findChildViewById(content, 2131363036) != null) {
                                        id = 2131363037;
                                        if ((TextView) ViewBindings.findChildViewById(content, 2131363037) != null) {
                                            id = 2131363038;
                                            if ((TextView) ViewBindings.findChildViewById(content, 2131363038) != null) {
                                                id = 2131363204;
                                                if (ViewBindings.findChildViewById(content, 2131363204) != null) {
                                                    id = 2131363215;
                                                    View toolbarView = ViewBindings.findChildViewById(content, 2131363215);
                                                    if (toolbarView != null) {
                                                        // The toolbar child is wrapped in its own
                                                        // ToolbarBinding before the outer binding is built.
                                                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);

                                                        // Returns the binding itself rather than Unit, so
                                                        // callers of this branch read the result as a
                                                        // CalibrationBinding.
                                                        return new CalibrationBinding(
                                                                (ConstraintLayout) content,
                                                                actionButton,
                                                                toolbarBinding
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached only when a lookup returned null; getResourceName turns the numeric id
                // into its resource name for the message.
                String missingId = content.getResources().getResourceName(id);
                // The missing view surfaces as a NullPointerException whose message ends with that
                // name.
                throw new NullPointerException(NativeCore.lookup(228861320).concat(missingId));
            }

            default:
                InvoiceDetailsActivity activity = (InvoiceDetailsActivity) target;
                EnrollmentSummaryResponse summary = InvoiceDetailsActivity.summaryResponse;
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity before home is opened.
                activity.finishAffinity();
                // The three nulls and 62 are the same arguments RouteAction's default branch
                // passes, though there navigation comes before finishAffinity.
                ActivityDialogs.navigateHome(activity, null, null, null, 62);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Packs several activity callbacks into one no-argument function. The constructor fixes a case
 * index and a target activity. invoke switches on the index, casts the target to the activity type
 * that case expects and runs that case's action. Cases 0, 1, 2, 4 and the default navigate, log an
 * analytics event or restart a screen, and return Unit.INSTANCE; case 3 inflates and binds a
 * layout instead. Each index must be paired with an activity of the matching class, since a
 * mismatch only fails when invoke runs, with a ClassCastException.
 */
package app.injection;

import app.ui2.ActivityDialogs;
import app.ui2.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.IntroExceptionalFaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity;
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;
import com.miterel.biometricselfenrolment.presentation.splash.SplashActivity;

import kotlin.Unit;

import app.databinding.ToolbarBinding;
import app.databinding.TitleView;

import app.strings.NativeCore;

public final class ActivityCallbackAction implements kotlin.jvm.functions.Function0 {

    /**
     * Selects the branch in invoke; any value other than 0 through 4 runs the default branch,
     * which expects a PassportDetailsActivity.
     */
    public final int caseIndex;
    /**
     * Held as the common base type and cast inside each case, so its concrete class must match
     * caseIndex.
     */
    public final BaseActivity target;

    public ActivityCallbackAction(BaseActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // UpdateStatusCollector uses case 0 as the second button of the optional-update
                // dialog.
                SplashActivity activity = (SplashActivity) this.target;
                // Passes the activity's stored scheduledMaintenance, the same arguments
                // UpdateStatusCollector uses when no update is needed, so both ways out of the
                // splash screen navigate home alike.
                ActivityDialogs.navigateHome(activity, null, activity.scheduledMaintenance, null, 46);
                return Unit.INSTANCE;
            case 1:
                Activity activity2 = (FaceCaptureActivity) this.target;
                ActivityDialogs.navigateHome(activity2, null, null, null, 62);
                // finishAffinity runs after navigation has been started and closes this activity
                // together with the activities below it in the task that share its affinity.
                activity2.finishAffinity();
                return Unit.INSTANCE;
            case 2:
                ConfirmationActivity activity3 = (ConfirmationActivity) this.target;
                // The event is logged before proceed runs; its name is read from NativeCore by a
                // numeric key.
                activity3.getAnalytics().logEvent(NativeCore.getString(543029977), null);
                activity3.proceed();
                return Unit.INSTANCE;
            case 3:
                Activity activity4 = (IntroExceptionalFaceCaptureActivity) this.target;
                // Unlike the other cases, this one returns a binding instead of Unit.INSTANCE, so callers
                // must handle the result per case.
                View inflate = activity4.getLayoutInflater().inflate(2131558449, null, false);
                // Binds the inflated layout, reporting the first required view that is missing
                int i = 2131361891;
                LottieAnimationView lottieAnimation = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131361891);
                if (lottieAnimation != null) {
                    // Worked example: if the animation view is found but the next lookup returns
                    // null, i still holds 2131362295 when the chain falls through, and the
                    // exception names that resource.
                    i = 2131362295;
                    if (androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362295) != null) {
                        i = 2131362313;
                        // The guidelines, the second text view, the scroll view, the space and two
                        // later text views are only checked for presence; none of them is kept in
                        // the binding.
                        if (((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362313)) != null) {
                            i = 2131362314;
                            if (((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362314)) != null) {
                                i = 2131362373;
                                TextView contentView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362373);
                                if (contentView != null) {
                                    i = 2131362374;
                                    if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362374)) != null) {
                                        i = 2131362775;
                                        if (((ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362775)) != null) {
                                            i = 2131362821;
                                            if (((Space) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362821)) != null) {
                                                i = 2131362838;
                                                Button startButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362838);
                                                if (startButton != null) {
                                                    i = 2131362870;
                                                    if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362870)) != null) {
                                                        i = 2131362981;
                                                        if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362981)) != null) {
                                                            i = 2131363215;
                                                            View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363215);
                                                            if (toolbarView != null) {
                                                                // The result of ToolbarBinding.bind is discarded;
                                                                // only the root, the animation, the content text and
                                                                // the start button go into TitleView.
                                                                ToolbarBinding.bind(toolbarView);
                                                                // The inflated root is cast to ConstraintLayout, so
                                                                // the layout's root view must be of that type or
                                                                // this cast throws.
                                                                return new TitleView((ConstraintLayout) inflate, lottieAnimation, contentView, startButton);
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
                    }
                }
                // Reached only when one of the lookups returned null; the message joins a
                // NativeCore prefix with the resource name of the id left in i.
                throw new NullPointerException(NativeCore.getString(1374131422).concat(inflate.getResources().getResourceName(i)));
            case 4:
                // Logs the event, finishes this screen and starts a new instance of the same
                // activity class, so the screen starts over.
                IntroLorveRixActivity activity5 = (IntroLorveRixActivity) this.target;
                activity5.getAnalytics().logEvent(NativeCore.getString(553693786), null);
                activity5.finish();
                activity5.startActivity(new Intent(activity5, IntroLorveRixActivity.class));
                return Unit.INSTANCE;
            default:
                // Default case: navigates home with the same arguments as case 1, but finishes
                // only this activity rather than its whole affinity group.
                BaseActivity activity6 = (PassportDetailsActivity) this.target;
                ActivityDialogs.navigateHome(activity6, null, null, null, 62);
                activity6.finish();
                return Unit.INSTANCE;
        }
    }
}

/*
 * Provides one Function0 whose invoke picks its action from screenId and casts target to the type
 * that action needs. Cases 0 and 3 inflate a layout and check each required child view in turn,
 * returning the screen's binding when all are present and otherwise throwing NullPointerException
 * naming the first missing view. Case 1 returns a FieldOrOneOfBinding's adapter, and case 2 logs
 * an analytics event and relaunches face capture. Case 4 and the default branch navigate home and
 * finish the activity. A target that does not match its case fails with ClassCastException.
 */
package ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSummaryResponse;
import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity;
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity;
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity;
import com.miterel.biometricselfenrolment.presentation.pelmetec.PelmeTecActivity;
import com.squareup.wire.internal.FieldOrOneOfBinding;

import kotlin.Unit;

import app.databinding.IntroLorveRixBinding;
import app.databinding.RelativeRootBinding;
import app.databinding.ToolbarBinding;
import app.databinding.ActivityPelmeTecBinding;

import app.strings.NativeCore;

import app.ui2.ActivityDialogs;
import app.ui2.BaseActivity;

public final class VoucherUiAction implements kotlin.jvm.functions.Function0 {
    public final Object target;
    /**
     * Only 0 to 4 have their own cases; any other value, negative ones included, takes the default
     * branch.
     */
    public final int screenId;

    public VoucherUiAction(Object obj, int screenId) {
        this.screenId = screenId;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int screenId = this.screenId;
        // Prefix for the NullPointerException message; the missing view's resource name is
        // appended to it.
        String lookup = NativeCore.lookup(1284053143);
        // Id of the view that is reported as missing when binding fails
        int missingId = 2131363215;
        // These ids double as the ids being checked: they are reassigned as the checks advance, so
        // a failing branch reports whichever id was under test at that point.
        int textOrListId = 2131363168;
        int scrollOrInputId = 2131362775;
        int guidelineOrRootId = 2131362314;
        Object target = this.target;
        // Each case casts target independently, so a given instance only works for the screenId
        // its target type matches.
        switch (screenId) {
            case 0: {
                Activity activity = (PelmeTecActivity) target;
                // Inflated with no parent and attachToRoot false, so the layout's own root is
                // checked and later bound.
                View inflate = activity.getLayoutInflater().inflate(2131558473, null, false);
                // Updated before each lookup so both failure branches below report the id that was
                // just looked up.
                int checkedId = 2131361970;
                Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131361970);
                if (button != null) {
                    checkedId = 2131362185;
                    TextInputEditText textInputEditText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362185);
                    if (textInputEditText != null) {
                        // Guidelines, the scroll view and text views are only checked for
                        // presence; the found objects are not kept.
                        if ((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362313) != null) {
                            if ((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362314) != null) {
                                guidelineOrRootId = 2131362636;
                                View findView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362636);
                                if (findView != null) {
                                    // The found view is cast to RelativeLayout, so a different
                                    // view type under that id throws ClassCastException rather
                                    // than NullPointerException.
                                    RelativeRootBinding bind = new RelativeRootBinding((RelativeLayout) findView);
                                    if ((ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362775) != null) {
                                        scrollOrInputId = 2131362926;
                                        TextInputLayout textInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362926);
                                        if (textInputLayout != null) {
                                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363160) != null) {
                                                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363168) != null) {
                                                    View findView2 = androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363215);
                                                    // If this last view is missing, missingId still
                                                    // holds its initial value, so the message names that
                                                    // view.
                                                    if (findView2 != null) {
                                                        ToolbarBinding toolbar = ToolbarBinding.bind(findView2);
                                                        // Every view is present: the screen's binding binds the same root.
                                                        return ActivityPelmeTecBinding.bind(inflate);
                                                    }
                                                } else {
                                                    missingId = 2131363168;
                                                }
                                            } else {
                                                missingId = 2131363160;
                                            }
                                        } else {
                                            // Here scrollOrInputId has already become the
                                            // input-layout id, so a missing TextInputLayout is
                                            // reported under that id.
                                            missingId = scrollOrInputId;
                                        }
                                    } else {
                                        // The reassignment inside the branch above did not happen,
                                        // so a missing ScrollView is reported under its own id.
                                        missingId = scrollOrInputId;
                                    }
                                } else {
                                    // guidelineOrRootId was reassigned just before this lookup, so
                                    // a missing root view is reported by its id; at the next else
                                    // the guideline id is still in place.
                                    missingId = guidelineOrRootId;
                                }
                            } else {
                                missingId = guidelineOrRootId;
                            }
                        } else {
                            missingId = 2131362313;
                        }
                    } else {
                        missingId = checkedId;
                    }
                } else {
                    missingId = checkedId;
                }
                // Resources.getResourceName gives the full "package:type/entry" name, so the
                // message identifies the view without the raw number.
                String resourceName = inflate.getResources().getResourceName(missingId);
                throw new NullPointerException(lookup.concat(resourceName));
            }
            // The binding's protocol adapter (the lazy value that getAdapter returns).
            case 1:
                return ((FieldOrOneOfBinding) target).getAdapter();
            case 2: {
                // Logs, then launches capture again with the front camera.
                FaceCaptureActivity faceCaptureActivity = (FaceCaptureActivity) target;
                // The analytics event is logged before the relaunch, so it is recorded even if
                // launching capture throws.
                faceCaptureActivity.getAnalytics().logEvent(NativeCore.lookup(1041061613), null);
                faceCaptureActivity.launchCapture(false);
                // Unit is returned so the Function0 always has a result for the action cases.
                return Unit.INSTANCE;
            }
            case 3: {
                Activity activity = (IntroLorveRixActivity) target;
                // Same check-then-bind pattern as case 0 on another layout, with a Lottie
                // animation view and a LinearLayout among the required children.
                View inflate2 = activity.getLayoutInflater().inflate(2131558453, null, false);
                int checkedId = 2131361891;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, 2131361891);
                if (lottieAnimationView != null) {
                    checkedId = 2131361974;
                    Button button2 = (Button) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, 2131361974);
                    if (button2 != null) {
                        if ((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, 2131362313) != null) {
                            if ((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, 2131362314) != null) {
                                if ((ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, 2131362775) != null) {
                                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, 2131363160) != null) {
                                        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate2, 2131363168) != null) {
                                            // textOrListId is moved to the LinearLayout id just
                                            // before its lookup, so the failure at the next else
                                            // reports it, while the branch after still reports the
                                            // second text view.
                                            textOrListId = 2131363207;
                                            View findView3 = androidx.viewbinding.ViewBindings.findChildViewById(inflate2, 2131363207);
                                            if (findView3 != null) {
                                                // Casting to LinearLayout throws ClassCastException
                                                // if another view type has this id.
                                                LinearLayout linearLayout = (LinearLayout) findView3;
                                                View findView4 = androidx.viewbinding.ViewBindings.findChildViewById(inflate2, 2131363215);
                                                if (findView4 != null) {
                                                    ToolbarBinding toolbar = ToolbarBinding.bind(findView4);
                                                    // Every view is present: the screen's binding binds the same root.
                                                    return IntroLorveRixBinding.bind(inflate2);
                                                }
                                            } else {
                                                missingId = textOrListId;
                                            }
                                        } else {
                                            missingId = textOrListId;
                                        }
                                    } else {
                                        missingId = 2131363160;
                                    }
                                } else {
                                    missingId = 2131362775;
                                }
                            } else {
                                missingId = 2131362314;
                            }
                        } else {
                            missingId = 2131362313;
                        }
                    } else {
                        missingId = checkedId;
                    }
                } else {
                    missingId = checkedId;
                }
                String resourceName2 = inflate2.getResources().getResourceName(missingId);
                throw new NullPointerException(lookup.concat(resourceName2));
            }
            case 4: {
                Activity invoiceDetailsActivity = (InvoiceDetailsActivity) target;
                EnrollmentSummaryResponse summary = InvoiceDetailsActivity.summaryResponse;
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity, after navigation home has been started.
                ActivityDialogs.navigateHome(invoiceDetailsActivity, null, null, null, 62);
                invoiceDetailsActivity.finishAffinity();
                return Unit.INSTANCE;
            }
            default: {
                // Unlike case 4, only this activity is finished after navigating home; the rest of
                // the back stack is left as it is.
                BaseActivity manualPassportDetailsActivity = (ManualPassportDetailsActivity) target;
                ActivityDialogs.navigateHome(manualPassportDetailsActivity, null, null, null, 62);
                manualPassportDetailsActivity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Acts as a shared no-argument function whose variant number selects one job on the target object.
 * Variants 0, 3, 6 and the default inflate a layout and assemble a binding from its child views,
 * while 1, 2, 4 and 5 run a screen action and return Unit. The binding variants look up required
 * children by resource id in a fixed order and stop at the first one missing. That child's id is
 * turned into its resource name and appended to a looked-up prefix in a thrown
 * NullPointerException.
 */
package app.enrollment.ui3;

import app.databinding.ContactUsFormBinding;
import app.databinding.HostVisaFormBinding;
import app.databinding.PdfViewerBinding;
import app.databinding.PendingPaymentBinding;
import app.databinding.ToolbarBinding;
import app.strings.NativeCore;
import app.ui.base2.PendingPaymentDialog;
import app.ui2.ActivityDialogs;
import app.fenvoza.attachments.AttachmentsFragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.rajat.pdfviewer.PdfRendererView;
import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity;
import com.miterel.biometricselfenrolment.presentation.introfacecapture.IntroFaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity;
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity;
import com.miterel.biometricselfenrolment.presentation.pdfviewer.PDFViewerActivity;
import com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared lazy initializer: depending on {@link #variant} it inflates and binds a
 * screen's view binding or runs a screen action on {@link #target}.
 * A missing required view throws a {@link NullPointerException} naming its id.
 */
public final class ViewBindingFactory implements Function0 {

    /**
     * Chooses the branch in invoke(); 0 to 6 have their own cases and any other value falls to the
     * PDF viewer layout.
     */
    public final int variant;
    /**
     * Cast in each branch to the type that branch needs, so a target that does not match its
     * variant fails with ClassCastException.
     */
    public final Object target;

    public ViewBindingFactory(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    /**
     * Nothing is cached here: every call of a binding variant inflates a new view tree and builds
     * a new binding.
     */
    @Override
    public final Object invoke() {
        int variant = this.variant;
        // Starting value of the reported id in variants 3 and 6, used when the check on 2131363168
        // fails, the one failure reported without a prior assignment.
        int missingId = 2131363168;
        // Starting value for variant 0 and the default branch, where the toolbar child is the
        // second lookup; it changes only when the first lookup fails.
        int missingChildId = 2131363215;
        // Shared prefix of every missing-view exception message; the resource name of the missing
        // id is appended to it.
        String messagePrefix = NativeCore.lookup(1376372723);
        Object target = this.target;
        switch (variant) {
            case 0: {
                // This branch requires the host visa form activity as its target.
                Activity activity = (HostVisaFormActivity) target;
                // Inflated with no parent and not attached, so the returned view is the layout's
                // own top view.
                View view = activity.getLayoutInflater().inflate(2131558444, null, false);
                // Searches the views below the root for the id; null means the layout lacks that
                // child.
                FragmentContainerView containerView = (FragmentContainerView) ViewBindings.findChildViewById(view, 2131362340);
                if (containerView != null) {
                    // The child with the id that every binding branch uses for the toolbar is
                    // bound as a nested ToolbarBinding.
                    View toolbarView = ViewBindings.findChildViewById(view, 2131363215);
                    if (toolbarView != null) {
                        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                        // The root is cast to ConstraintLayout, so the layout's top view has to be
                        // one.
                        return new HostVisaFormBinding((ConstraintLayout) view, containerView, toolbar);
                    }
                } else {
                    // Example: if 2131362340 is absent the message names it; if only the toolbar
                    // is absent, missingChildId keeps 2131363215.
                    missingChildId = 2131362340;
                }
                // getResourceName gives the package:type/entry name of the id, so the exception
                // names the view rather than a bare number.
                String text = view.getResources().getResourceName(missingChildId);
                throw new NullPointerException(messagePrefix.concat(text));
            }
            // Runs the fragment's clearAttachment with the argument 5 as given and returns Unit
            // instead of a binding.
            case 1:
                ((AttachmentsFragment) target).clearAttachment(5);
                return Unit.INSTANCE;
            case 2: {
                FaceCaptureActivity captureActivity = (FaceCaptureActivity) target;
                String msg = NativeCore.lookup(788411869);
                // The event name comes from the string lookup, and no parameter bundle is sent.
                captureActivity.getAnalytics().logEvent(msg, null);
                // finish() only marks the activity to close, so the startActivity call after it
                // still launches the intro capture screen from this context.
                captureActivity.finish();
                captureActivity.startActivity(new Intent(captureActivity, IntroFaceCaptureActivity.class));
                return Unit.INSTANCE;
            }
            case 3: {
                Activity activity1 = (ContactUsFormActivity) target;
                // Inflated without a parent; every lookup below searches this root's children.
                View view = activity1.getLayoutInflater().inflate(2131558442, null, false);
                // failedId always holds the id about to be looked up, so a failing lookup leaves
                // it naming that view when control drops to the end of the block.
                int failedId = 2131362070;
                // Labeled block: break lookup jumps straight to building the message, skipping the
                // missingId = failedId assignment at the block's end.
                lookup: {
                    // Some children, like this one, only have to exist and are not passed to the
                    // binding.
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362070) != null) {
                        failedId = 2131362192;
                        AutoCompleteTextView atvCategory = (AutoCompleteTextView) ViewBindings.findChildViewById(view, 2131362192);
                        if (atvCategory != null) {
                            failedId = 2131362201;
                            AutoCompleteTextView atvSubCategory = (AutoCompleteTextView) ViewBindings.findChildViewById(view, 2131362201);
                            if (atvSubCategory != null) {
                                failedId = 2131362207;
                                AutoCompleteTextView atvSubCategoryDetails = (AutoCompleteTextView) ViewBindings.findChildViewById(view, 2131362207);
                                if (atvSubCategoryDetails != null) {
                                    failedId = 2131362223;
                                    AutoCompleteTextView atvSubCategorySub = (AutoCompleteTextView) ViewBindings.findChildViewById(view, 2131362223);
                                    if (atvSubCategorySub != null) {
                                        failedId = 2131362226;
                                        AutoCompleteTextView atvCountry = (AutoCompleteTextView) ViewBindings.findChildViewById(view, 2131362226);
                                        if (atvCountry != null) {
                                            failedId = 2131362280;
                                            TextInputLayout tilEmail = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362280);
                                            if (tilEmail != null) {
                                                failedId = 2131362296;
                                                if (ViewBindings.findChildViewById(view, 2131362296) != null) {
                                                    failedId = 2131362297;
                                                    Group errorGroup = (Group) ViewBindings.findChildViewById(view, 2131362297);
                                                    if (errorGroup != null) {
                                                        // Both guideline checks set missingId themselves and
                                                        // break, because failedId still names the previous
                                                        // view, which was found.
                                                        if ((Guideline) ViewBindings.findChildViewById(view, 2131362313) == null) {
                                                            missingId = 2131362313;
                                                            break lookup;
                                                        }
                                                        if ((Guideline) ViewBindings.findChildViewById(view, 2131362314) == null) {
                                                            missingId = 2131362314;
                                                            break lookup;
                                                        }
                                                        // Back to the failedId scheme for the plain lookups
                                                        // that follow.
                                                        failedId = 2131362394;
                                                        ImageView ivErrorIcon = (ImageView) ViewBindings.findChildViewById(view, 2131362394);
                                                        if (ivErrorIcon != null) {
                                                            failedId = 2131362668;
                                                            ProgressBar ivMicLoader = (ProgressBar) ViewBindings.findChildViewById(view, 2131362668);
                                                            if (ivMicLoader != null) {
                                                                failedId = 2131362773;
                                                                if ((NestedScrollView) ViewBindings.findChildViewById(view, 2131362773) != null) {
                                                                    failedId = 2131362793;
                                                                    Button btnGetAssistance = (Button) ViewBindings.findChildViewById(view, 2131362793);
                                                                    if (btnGetAssistance != null) {
                                                                        failedId = 2131362863;
                                                                        TextInputLayout tilNationality = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362863);
                                                                        if (tilNationality != null) {
                                                                            failedId = 2131362930;
                                                                            TextInputLayout tilCategory = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362930);
                                                                            if (tilCategory != null) {
                                                                                failedId = 2131362931;
                                                                                TextInputLayout tilSubCategory = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362931);
                                                                                if (tilSubCategory != null) {
                                                                                    failedId = 2131362932;
                                                                                    TextInputLayout tilSubCategory2 = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362932);
                                                                                    if (tilSubCategory2 != null) {
                                                                                        failedId = 2131362944;
                                                                                        TextInputLayout tilSubCategory3 = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362944);
                                                                                        if (tilSubCategory3 != null) {
                                                                                            failedId = 2131362947;
                                                                                            TextInputLayout tilDob = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362947);
                                                                                            if (tilDob != null) {
                                                                                                failedId = 2131362948;
                                                                                                TextInputLayout tilPassportOrEmiratesId = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362948);
                                                                                                if (tilPassportOrEmiratesId != null) {
                                                                                                    failedId = 2131362955;
                                                                                                    TextInputLayout tilFullName = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362955);
                                                                                                    if (tilFullName != null) {
                                                                                                        failedId = 2131362973;
                                                                                                        TextInputLayout tilMobile = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362973);
                                                                                                        if (tilMobile != null) {
                                                                                                            failedId = 2131363026;
                                                                                                            TextView tvCtaHeader = (TextView) ViewBindings.findChildViewById(view, 2131363026);
                                                                                                            if (tvCtaHeader != null) {
                                                                                                                failedId = 2131363028;
                                                                                                                TextView tvCtaContent = (TextView) ViewBindings.findChildViewById(view, 2131363028);
                                                                                                                if (tvCtaContent != null) {
                                                                                                                    failedId = 2131363050;
                                                                                                                    if ((TextView) ViewBindings.findChildViewById(view, 2131363050) != null) {
                                                                                                                        // If 2131363168 is absent, control reaches the break
                                                                                                                        // below with missingId still at its starting value
                                                                                                                        // 2131363168.
                                                                                                                        if ((TextView) ViewBindings.findChildViewById(view, 2131363168) != null) {
                                                                                                                            // From here missingId is set before each lookup, so
                                                                                                                            // a failure reaches break lookup with it naming that
                                                                                                                            // view.
                                                                                                                            missingId = 2131363185;
                                                                                                                            TextInputLayout tilDescription = (TextInputLayout) ViewBindings.findChildViewById(view, 2131363185);
                                                                                                                            if (tilDescription != null) {
                                                                                                                                // Last required child; once it is found every kept
                                                                                                                                // view goes into the binding.
                                                                                                                                View toolbarView = ViewBindings.findChildViewById(view, 2131363215);
                                                                                                                                if (toolbarView != null) {
                                                                                                                                    ToolbarBinding toolbar3 = ToolbarBinding.bind(toolbarView);
                                                                                                                                    // The root is cast to ConstraintLayout; the
                                                                                                                                    // arguments follow the binding constructor's order,
                                                                                                                                    // so reordering the lookups must leave this order
                                                                                                                                    // unchanged.
                                                                                                                                    return new ContactUsFormBinding((ConstraintLayout) view, atvCategory,
                                                                                                                                            atvSubCategory, atvSubCategoryDetails, atvSubCategorySub, atvCountry,
                                                                                                                                            tilEmail, errorGroup, ivErrorIcon, ivMicLoader, btnGetAssistance,
                                                                                                                                            tilNationality, tilCategory, tilSubCategory, tilSubCategory2,
                                                                                                                                            tilSubCategory3, tilDob, tilPassportOrEmiratesId, tilFullName,
                                                                                                                                            tilMobile, tvCtaHeader, tvCtaContent, tilDescription, toolbar3);
                                                                                                                                }
                                                                                                                                // Reached only when the toolbar child is missing.
                                                                                                                                missingId = 2131363215;
                                                                                                                            }
                                                                                                                        }
                                                                                                                        // Every failure after the 2131363050 check passes
                                                                                                                        // ends here with missingId already set, bypassing
                                                                                                                        // missingId = failedId.
                                                                                                                        break lookup;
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
                    }
                    // Reached by any failure up to and including the 2131363050 check. Example: if
                    // 2131362192 is absent, failedId was set to 2131362192 just before, the nested
                    // if fails, and missingId becomes 2131362192.
                    missingId = failedId;
                }
                // Every failure in this branch throws here; the branch returns only a complete
                // binding and never null.
                String message3 = view.getResources().getResourceName(missingId);
                throw new NullPointerException(messagePrefix.concat(message3));
            }
            // Home navigation for the invoice details screen; no binding is built.
            case 4: {
                Activity activity = (InvoiceDetailsActivity) target;
                // Only the activity and the value 62 are passed to the helper; every other
                // argument is null.
                ActivityDialogs.navigateHome(activity, null, null, null, 62);
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, so Back does not lead back to them.
                activity.finishAffinity();
                return Unit.INSTANCE;
            }
            case 5: {
                Activity component2 = (ManualPassportDetailsActivity) target;
                // Same home navigation and task clearing as variant 4, for the manual passport
                // details screen.
                ActivityDialogs.navigateHome(component2, null, null, null, 62);
                component2.finishAffinity();
                return Unit.INSTANCE;
            }
            case 6: {
                PendingPaymentDialog paymentDialog = (PendingPaymentDialog) target;
                // Inflated through the dialog's own layout inflater, with no parent.
                View view = paymentDialog.getLayoutInflater().inflate(2131558517, null, false);
                // Same failedId and labeled-block scheme as variant 3.
                int failedId = 2131361967;
                lookup: {
                    Button cancelButton = (Button) ViewBindings.findChildViewById(view, 2131361967);
                    if (cancelButton != null) {
                        failedId = 2131361979;
                        Button payButton = (Button) ViewBindings.findChildViewById(view, 2131361979);
                        if (payButton != null) {
                            failedId = 2131361983;
                            LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131361983);
                            if (buttonContainer != null) {
                                failedId = 2131362307;
                                if ((Group) ViewBindings.findChildViewById(view, 2131362307) != null) {
                                    // The guideline checks again set missingId directly, since
                                    // failedId still names the group found just before.
                                    if ((Guideline) ViewBindings.findChildViewById(view, 2131362313) == null) {
                                        missingId = 2131362313;
                                        break lookup;
                                    }
                                    if ((Guideline) ViewBindings.findChildViewById(view, 2131362314) == null) {
                                        missingId = 2131362314;
                                        break lookup;
                                    }
                                    failedId = 2131362397;
                                    if ((ImageView) ViewBindings.findChildViewById(view, 2131362397) != null) {
                                        failedId = 2131362636;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131362636);
                                        if (progressBar != null) {
                                            failedId = 2131363057;
                                            if ((TextView) ViewBindings.findChildViewById(view, 2131363057) != null) {
                                                failedId = 2131363058;
                                                TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131363058);
                                                if (titleView != null) {
                                                    failedId = 2131363060;
                                                    if ((TextView) ViewBindings.findChildViewById(view, 2131363060) != null) {
                                                        failedId = 2131363061;
                                                        TextView messageView = (TextView) ViewBindings.findChildViewById(view, 2131363061);
                                                        if (messageView != null) {
                                                            failedId = 2131363066;
                                                            if ((TextView) ViewBindings.findChildViewById(view, 2131363066) != null) {
                                                                // If 2131363168 is absent, the break below reports
                                                                // missingId at its starting value 2131363168.
                                                                if ((TextView) ViewBindings.findChildViewById(view, 2131363168) != null) {
                                                                    // From here missingId is set before each lookup; for
                                                                    // example, a missing 2131363180 reaches break lookup
                                                                    // with missingId at 2131363180.
                                                                    missingId = 2131363172;
                                                                    TextView amountView = (TextView) ViewBindings.findChildViewById(view, 2131363172);
                                                                    if (amountView != null) {
                                                                        missingId = 2131363180;
                                                                        if ((TextView) ViewBindings.findChildViewById(view, 2131363180) != null) {
                                                                            missingId = 2131363183;
                                                                            TextView detailsView = (TextView) ViewBindings.findChildViewById(view, 2131363183);
                                                                            if (detailsView != null) {
                                                                                missingId = 2131363197;
                                                                                if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131363197) != null) {
                                                                                    // The root must be a CardView; only the views kept
                                                                                    // in local variables are passed to the binding.
                                                                                    return new PendingPaymentBinding((CardView) view, cancelButton, payButton,
                                                                                            buttonContainer, progressBar, titleView, messageView, amountView,
                                                                                            detailsView);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // Any failure from the 2131363168 check on ends
                                                                // here, skipping missingId = failedId.
                                                                break lookup;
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
                    // Reached by failures before the 2131363066 check passes; failedId already
                    // names the id that failed.
                    missingId = failedId;
                }
                // Every failure in this branch throws; the branch returns only a complete binding.
                String text = view.getResources().getResourceName(missingId);
                throw new NullPointerException(messagePrefix.concat(text));
            }
            default: {
                // Default branch: any variant outside 0 to 6 treats the target as a
                // PDFViewerActivity.
                Activity activity = (PDFViewerActivity) target;
                View view = activity.getLayoutInflater().inflate(2131558462, null, false);
                // The renderer view is looked up first, so its absence is reported in place of the
                // toolbar's.
                PdfRendererView renderView = (PdfRendererView) ViewBindings.findChildViewById(view, 2131362637);
                if (renderView != null) {
                    View toolbarView = ViewBindings.findChildViewById(view, 2131363215);
                    if (toolbarView != null) {
                        ToolbarBinding toolbar2 = ToolbarBinding.bind(toolbarView);
                        // The root is cast to LinearLayout, so the PDF layout's top view must be
                        // one.
                        return new PdfViewerBinding((LinearLayout) view, renderView, toolbar2);
                    }
                } else {
                    // Only this failure changes missingChildId; a missing toolbar keeps 2131363215
                    // in the message.
                    missingChildId = 2131362637;
                }
                String message = view.getResources().getResourceName(missingChildId);
                throw new NullPointerException(messagePrefix.concat(message));
            }
        }
    }
}

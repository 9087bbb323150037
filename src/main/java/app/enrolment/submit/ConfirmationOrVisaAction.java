/*
 * Packs four unrelated no-argument actions behind one Function0, picked by kind and run against
 * the activity given at construction. Kind 0 logs an analytics event and confirms the enrolment.
 * Kinds 1 and 2 inflate a layout, verify that every expected child view exists, and return a view
 * binding instead of Unit. Any other kind logs an event, closes the intro screen and opens
 * LorveRixActivity. The analytics event names come from NativeCore.lookup.
 */
package app.enrolment.submit;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity;
import com.miterel.biometricselfenrolment.presentation.inquery.EnrollmentInquiryActivity;
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;
import com.miterel.biometricselfenrolment.presentation.whereisnfc.WhereNFCActivity;

import app.databinding.EnrollmentInquiryBinding;
import app.databinding.ToolbarBinding;
import app.databinding.WhereNfcBinding;
import app.strings.NativeCore;
import app.ui2.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The activity class expected depends on kind: 0 is ConfirmationActivity, 1 is WhereNFCActivity, 2
 * is EnrollmentInquiryActivity, and any other value is IntroLorveRixActivity. A mismatch
 * throws ClassCastException in invoke.
 */
public final class ConfirmationOrVisaAction implements Function0 {
    /**
     * Read on every invoke. Values other than 0, 1 and 2 all fall through to the default branch.
     */
    public final int kind;
    public final BaseActivity activity;

    public ConfirmationOrVisaAction(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ConfirmationActivity confirmationActivity = (ConfirmationActivity) this.activity;
                // The event is logged before confirmEnrollment, so it is recorded even if
                // confirming throws.
                confirmationActivity.getAnalytics().logEvent(NativeCore.lookup(443017082), null);
                confirmationActivity.confirmEnrollment();
                return Unit.INSTANCE;
            case 1:
                WhereNFCActivity whereNfcActivity = (WhereNFCActivity) this.activity;
                LayoutInflater layoutInflater = whereNfcActivity.getLayoutInflater();
                // Inflate the layout and bind its views; i8 holds the id of the view being looked up
                View inflate = layoutInflater.inflate(2131558475, null, false);
                int i8 = 2131361891;
                // Each lookup overwrites i8 before it runs. When one returns null, i8 still holds
                // the id that failed, and the exception below names it.
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(inflate, i8);
                if (lottieAnimationView != null) {
                    i8 = 2131362313;
                    // Some views, such as the guidelines, scroll view and text views, are only
                    // checked for presence and are not kept. The layout must still contain them,
                    // or binding fails.
                    if ((Guideline) ViewBindings.findChildViewById(inflate, i8) != null) {
                        i8 = 2131362314;
                        if ((Guideline) ViewBindings.findChildViewById(inflate, i8) != null) {
                            i8 = 2131362451;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i8);
                            if (recyclerView != null) {
                                // The root of the inflated layout is assumed to be a
                                // ConstraintLayout; any other root type throws ClassCastException
                                // here.
                                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                i8 = 2131362775;
                                if ((ScrollView) ViewBindings.findChildViewById(inflate, i8) != null) {
                                    i8 = 2131363098;
                                    if ((TextView) ViewBindings.findChildViewById(inflate, i8) != null) {
                                        i8 = 2131363023;
                                        if ((TextView) ViewBindings.findChildViewById(inflate, i8) != null) {
                                            i8 = 2131363160;
                                            if ((TextView) ViewBindings.findChildViewById(inflate, i8) != null) {
                                                i8 = 2131363168;
                                                if ((TextView) ViewBindings.findChildViewById(inflate, i8) != null) {
                                                    i8 = 2131363215;
                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(inflate, i8);
                                                    if (toolbar != null) {
                                                        i8 = 2131363229;
                                                        if ((ConstraintLayout) ViewBindings.findChildViewById(inflate, i8) != null) {
                                                            // Only reached when all eleven lookups succeed. The
                                                            // binding keeps the root, the animation view, the
                                                            // recycler view and the toolbar.
                                                            return new WhereNfcBinding(constraintLayout, lottieAnimationView, recyclerView, toolbar);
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
                // Reached from whichever check failed first. getResourceName turns the id left in
                // i8 into a readable name for the message.
                throw new NullPointerException(NativeCore.lookup(1425516260).concat(inflate.getResources().getResourceName(i8)));
            case 2:
                // Same check-then-bind pattern as kind 1, with i11 tracking the id currently being
                // looked up.
                EnrollmentInquiryActivity inquiryActivity = (EnrollmentInquiryActivity) this.activity;
                LayoutInflater layoutInflater2 = inquiryActivity.getLayoutInflater();
                // Inflate the layout and bind its views; i11 holds the id of the view being looked up
                View inflate2 = layoutInflater2.inflate(2131558434, null, false);
                // The lookups run in a fixed order, so the first missing view stops the chain and
                // is the one reported, even if later ones are also missing.
                int i11 = 2131361905;
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) ViewBindings.findChildViewById(inflate2, i11);
                if (autoCompleteTextView != null) {
                    i11 = 2131361966;
                    Button button = (Button) ViewBindings.findChildViewById(inflate2, i11);
                    if (button != null) {
                        i11 = 2131361972;
                        Button button2 = (Button) ViewBindings.findChildViewById(inflate2, i11);
                        if (button2 != null) {
                            i11 = 2131362210;
                            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(inflate2, i11);
                            if (textInputEditText != null) {
                                i11 = 2131362313;
                                if ((Guideline) ViewBindings.findChildViewById(inflate2, i11) != null) {
                                    i11 = 2131362314;
                                    if ((Guideline) ViewBindings.findChildViewById(inflate2, i11) != null) {
                                        i11 = 2131362606;
                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate2, i11);
                                        if (textView6 != null) {
                                            i11 = 2131362636;
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate2, i11);
                                            if (progressBar != null) {
                                                i11 = 2131362951;
                                                if ((TextInputLayout) ViewBindings.findChildViewById(inflate2, i11) != null) {
                                                    i11 = 2131362956;
                                                    if ((TextInputLayout) ViewBindings.findChildViewById(inflate2, i11) != null) {
                                                        i11 = 2131363135;
                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate2, i11);
                                                        if (textView7 != null) {
                                                            i11 = 2131363168;
                                                            if ((TextView) ViewBindings.findChildViewById(inflate2, i11) != null) {
                                                                i11 = 2131363215;
                                                                // The toolbar is fetched as a plain View and wrapped
                                                                // by ToolbarBinding.bind, which binds the views
                                                                // inside the included toolbar layout.
                                                                View findView2 = ViewBindings.findChildViewById(inflate2, i11);
                                                                if (findView2 != null) {
                                                                    // The returned binding keeps nine members. The two
                                                                    // guidelines, the two text input layouts and one
                                                                    // text view were only checked for presence.
                                                                    return new EnrollmentInquiryBinding((ConstraintLayout) inflate2, autoCompleteTextView, button, button2, textInputEditText, textView6, progressBar, textView7, ToolbarBinding.bind(findView2));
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
                // Same failure path as kind 1. The message names the resource in i11 that was not
                // found.
                throw new NullPointerException(NativeCore.lookup(1425516260).concat(inflate2.getResources().getResourceName(i11)));
            default:
                IntroLorveRixActivity introActivity = (IntroLorveRixActivity) this.activity;
                introActivity.getAnalytics().logEvent(NativeCore.lookup(1758341786), null);
                // finish only marks the activity to close, so startActivity on the next line still
                // runs from the same instance.
                introActivity.finish();
                introActivity.startActivity(new Intent(introActivity, (Class<?>) LorveRixActivity.class));
                return Unit.INSTANCE;
        }
    }
}

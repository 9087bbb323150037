/*
 * Runs one of four screen actions chosen by kind: finishing the attachments fragment's host
 * activity, sending the email info screen home and finishing it, starting the exceptional face
 * capture camera, or inflating and binding the intro NFC layout. The default branch returns an
 * IntroNfcBinding instead of Unit, so a caller of that kind must cast the result. The target's
 * type must match the kind, or the cast in invoke throws.
 */
package app.fenvoza.attachments;

import app.databinding.IntroNfcBinding;
import app.databinding.ToolbarBinding;
import app.strings.NativeCore;
import app.ui2.ActivityDialogs;

import com.miterel.biometricselfenrolment.presentation.email.EmailInfoActivity;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.ExceptionalFaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.intronfc.IntroNfcActivity;

import kotlin.Unit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class IntroNfcViewBinder implements kotlin.jvm.functions.Function0 {
    /**
     * Values other than 0, 1 and 2 all build the intro NFC binding.
     */
    public final int kind;
    public final Object target;

    public IntroNfcViewBinder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ((AttachmentsFragment) this.target).getHostActivity().finish();
                return unit;
            case 1:
                EmailInfoActivity emailInfoActivity = (EmailInfoActivity) this.target;
                ActivityDialogs.navigateHome(emailInfoActivity, null, null, null, 62);
                emailInfoActivity.finish();
                return unit;
            case 2:
                ExceptionalFaceCaptureActivity exceptionalFaceCaptureActivity = (ExceptionalFaceCaptureActivity) this.target;
                exceptionalFaceCaptureActivity.startCamera(false);
                return unit;
            default:
                IntroNfcActivity introNfcActivity = (IntroNfcActivity) this.target;
                // Inflated with no parent and attachToRoot false, so the view is not added to any
                // container here.
                View inflate = introNfcActivity.getLayoutInflater().inflate(2131558452, null, false);
                // Each missing child view ends in an exception naming its id
                int id = 2131361891;
                // id is set before each lookup, so on failure it names the view not found; a
                // missing button, for example, leaves id at 2131361977.
                if (((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131361891)) != null) {
                    id = 2131361977;
                    Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131361977);
                    if (button != null) {
                        id = 2131362313;
                        // The guidelines, scroll view and two of the text views are only checked
                        // for presence and are not kept.
                        if (((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362313)) != null) {
                            id = 2131362314;
                            if (((Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362314)) != null) {
                                // Assumes the inflated root is a ConstraintLayout; it becomes the
                                // binding's root.
                                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                id = 2131362775;
                                if (((ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362775)) != null) {
                                    id = 2131363160;
                                    if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363160)) != null) {
                                        id = 2131363168;
                                        if (((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363168)) != null) {
                                            id = 2131363184;
                                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363184);
                                            if (textView != null) {
                                                id = 2131363207;
                                                View holderView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363207);
                                                // The holder view is cast to LinearLayout, which
                                                // throws ClassCastException if the layout holds
                                                // another view type there.
                                                if (holderView != null) {
                                                    LinearLayout linearLayout = (LinearLayout) holderView;
                                                    id = 2131363215;
                                                    View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363215);
                                                    if (toolbarView != null) {
                                                        // The toolbar is an included layout, bound through
                                                        // its own ToolbarBinding.
                                                        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                                                        // Returned as this kind's result in place of Unit.
                                                        return new IntroNfcBinding(constraintLayout, button, textView, toolbar);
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
                // Reached only after a failed lookup; getResourceName turns the failing id into a
                // resource name for the message.
                String resourceName = inflate.getResources().getResourceName(id);
                // The message is a fixed NativeCore prefix followed by that name.
                throw new NullPointerException(NativeCore.decode(717791531).concat(resourceName));
        }
    }
}

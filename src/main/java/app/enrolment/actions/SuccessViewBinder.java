/*
 * Provides three unrelated lazy actions behind one Function0, picked by the kind fixed at
 * construction. The layout action checks each required child view in a fixed order and stops at
 * the first one that is missing. Only the root and the button reach the returned binding.
 */
package app.enrolment.actions;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelStoreOwner;

import app.databinding.ActionButtonBinding;
import app.databinding.ToolbarBinding;
import app.strings.NativeCore;

import com.miterel.biometricselfenrolment.presentation.scancalibration.CalibrationSuccessActivity;

import kotlin.Unit;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.viewbinding.ViewBindings;

/**
 * kind selects the behaviour and the type target must have. 0 inflates the calibration success
 * layout, 1 passes target to SavedStateHandleSupport.getSavedStateHandlesVM, and any other value
 * registers a Recreator.
 */
public final class SuccessViewBinder implements kotlin.jvm.functions.Function0 {
    public final Object target;
    /**
     * Fixed in the constructor; invoke casts target according to it each time.
     */
    public final int kind;
    public SuccessViewBinder(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                final CalibrationSuccessActivity activity = (CalibrationSuccessActivity) target;
                // Inflated without a parent, so no layout params from a container are applied
                // here.
                View inflate = activity.getLayoutInflater().inflate(2131558430, null, false);
                // Tracks the id of the view being looked up, for the error message
                int id = 2131361964;
                Button button = (Button) ViewBindings.findChildViewById(inflate, id);
                if (button != null) {
                    id = 2131362395;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
                    if (imageView != null) {
                        id = 2131363032;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
                        if (textView != null) {
                            id = 2131363033;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, id);
                            if (textView2 != null) {
                                id = 2131363215;
                                View findChildViewById = ViewBindings.findChildViewById(inflate, id);
                                if (findChildViewById != null) {
                                    // The toolbar view must exist and bind, but its binding is
                                    // discarded.
                                    ToolbarBinding.bind(findChildViewById);
                                    // Only the root layout and the button are kept; the other
                                    // views are checked but not returned.
                                    return new ActionButtonBinding((ConstraintLayout) inflate, button);
                                }
                            }
                        }
                    }
                }

                // Reached only when a lookup returned null; the failing view's resource name is
                // appended to the message.
                String string = inflate.getResources().getResourceName(id);
                throw new NullPointerException(NativeCore.d(1955660040).concat(string));
            }
            case 1: {
                // The target must be a ViewModelStoreOwner, or the cast throws ClassCastException.
                return SavedStateHandleSupport.getSavedStateHandlesVM((ViewModelStoreOwner) target);
            }
            default: {
                SavedStateRegistryOwner owner = (SavedStateRegistryOwner) target;
                // Recreator observes the owner's lifecycle; the action returns Unit because it has
                // no value.
                owner.getLifecycle().addObserver(new Recreator(owner));
                return Unit.INSTANCE;
            }
        }
    }
}

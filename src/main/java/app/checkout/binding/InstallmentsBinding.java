/*
 * Binds the installments section. bind requires both a spinner and a title text view under the
 * given LinearLayout but keeps only the spinner. If either is absent, it throws with the missing
 * view's resource name.
 */
package app.checkout.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.zentero.mobile.connect.R;

import androidx.viewbinding.ViewBinding;
import strings.ActionHolder;
import androidx.viewbinding.ViewBindings;

public final class InstallmentsBinding implements ViewBinding {
    public final LinearLayout root;

    public final AppCompatSpinner installmentsSpinner;

    public InstallmentsBinding(LinearLayout root,
                               AppCompatSpinner installmentsSpinner) {
        this.root = root;
        this.installmentsSpinner = installmentsSpinner;
    }

    public static InstallmentsBinding bind(View view) {
        int missingId = R.id.number_of_installments_spinner;
        AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(view, missingId);
        if (spinner != null) {
            // The title is looked up only to confirm that it exists, so a layout without
            // spinner_title fails bind even though the binding never uses that view.
            missingId = R.id.spinner_title;
            TextView spinnerTitle = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (spinnerTitle != null) {
                // The root is cast to LinearLayout only after both lookups succeed.
                return new InstallmentsBinding((LinearLayout) view, spinner);
            }
        }
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(ActionHolder.decode(323594153).concat(missingName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}

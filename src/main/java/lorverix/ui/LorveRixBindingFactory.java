/*
 * Inflates the scan passport layout and checks four child views by id, then builds a
 * LorveRixBinding from the root, the disclaimer group and the progress text; the progress bar and
 * scan instruction are only checked for presence. The first missing view ends the chain with a
 * NullPointerException naming that view's resource.
 */
package lorverix.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.miterel.biometricselfenrolment.R;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import app.databinding.LorveRixBinding;
import kotlin.jvm.functions.Function0;
import app.strings.NativeCore;
import androidx.viewbinding.ViewBindings;

/**
 * Factory for LorveRixBinding.
 * Creates and inflates the scan passport activity layout.
 */
public final class LorveRixBindingFactory implements Function0<Object> {

    /**
     * Activity context for layout inflation.
     */
    public final LorveRixActivity activity;

    /**
     * Creates new binding factory.
     */
    public LorveRixBindingFactory(LorveRixActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {

        // Inflated with no parent and not attached, so the layout's own root is returned, and the
        // cast requires it to be a ConstraintLayout.
        View view = this.activity.getLayoutInflater().inflate(R.layout.scan_passport, null, false);
        ConstraintLayout root = (ConstraintLayout) view;

        // Id of the view checked next; named in the error when it is missing
        int missingId = R.id.group_disclaimer;
        Group group = (Group) ViewBindings.findChildViewById(view, R.id.group_disclaimer);

        if (group != null) {
            missingId = R.id.progress_bar;

            if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar) != null) {
                missingId = R.id.progress_text;
                TextView progressText = (TextView) ViewBindings.findChildViewById(view, R.id.progress_text);

                if (progressText != null) {
                    missingId = R.id.scan_instruction;

                    if ((TextView) ViewBindings.findChildViewById(view, R.id.scan_instruction) != null) {
                        return new LorveRixBinding(
                                root,
                                group,
                                progressText);
                    }
                }
            }
        }
        // If group_disclaimer and progress_bar are found but progress_text is not, missingId holds
        // progress_text here, and its full resource name follows a fixed prefix in the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(NativeCore.d(2059316165).concat(resourceName));
    }
}

/*
 * Processing screen. onCreateView inflates the layout, checks that the header, processing text and
 * progress bar exist, and binds only the root and header into a HeaderContainerBinding.
 * onViewCreated then sets the header title and hides the back and close buttons, so the header
 * offers no way off this screen. render ignores the state it receives.
 */
package ui.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.checkout.dialog.view.CheckoutTextView;

import app.checkout.binding.HeaderBinding;
import app.checkout.binding.HeaderContainerBinding;
import app.checkout.ui2.UiConfigProvider;
import app.strings.NativeCore;
import processing.ProcessingView;
import androidx.viewbinding.ViewBindings;

public class ProcessingFragment extends BindingFragment<HeaderContainerBinding> implements ProcessingView {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zentero_processing_fragment, container, false);

        // As in DirectDebitFragment, id tracks the current lookup so the exception can name the
        // missing view.
        int id = R.id.header;
        View headerView = ViewBindings.findChildViewById(root, id);
        if (headerView != null) {
            HeaderBinding headerBinding = HeaderBinding.bind(headerView);
            id = R.id.processing_text;
            CheckoutTextView checkoutTextView = (CheckoutTextView) ViewBindings.findChildViewById(root, id);
            if (checkoutTextView != null) {
                id = R.id.progress_bar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                if (progressBar != null) {
                    // Only the root and header go into the binding; the text and progress bar are
                    // checked for presence only.
                    binding = new HeaderContainerBinding((ConstraintLayout) root, headerBinding);
                    return root;
                }
            }
        }
        throw new NullPointerException(NativeCore.str(500840383).concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so getBinding has a binding here.
        super.onViewCreated(view, savedInstanceState);
        getBinding().headerLayout.headerTitle.setText(R.string.checkout_processing);
        getBinding().headerLayout.backButton.setVisibility(View.GONE);
        getBinding().headerLayout.closeButton.setVisibility(View.GONE);
    }

    @Override
    public final void render(UiConfigProvider state) {
    }
}

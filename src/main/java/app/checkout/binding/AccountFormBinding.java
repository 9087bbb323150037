/*
 * Groups the views of an account form into one holder: email, name, mobile number and document
 * number fields, plus the header, installments, payment button and loading panel sections. The
 * constructor only copies the references it receives into final fields. Nothing here looks up a
 * view or checks for null, so each nested section must already be bound when it is passed in.
 * getRoot hands back the outer ConstraintLayout.
 */
package app.checkout.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class AccountFormBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextInputEditText emailEditText;

    public final TextInputLayout emailEditTextLayout;

    public final TextInputEditText nameEditText;

    public final TextInputLayout nameEditTextLayout;

    /**
     * Unlike email, name and document number, the mobile number edit text is held without a
     * matching TextInputLayout.
     */
    public final TextInputEditText mobileNumberEditText;

    public final TextInputEditText documentNumberEditText;

    public final TextInputLayout documentNumberEditTextLayout;

    /**
     * Nested bindings are held whole, and their views are reached through them, for example
     * headerLayout.backButton.
     */
    public final HeaderBinding headerLayout;

    public final InstallmentsBinding installmentsLayout;

    public final PaymentButtonBinding paymentButtonLayout;

    public final LoadingPanelBinding loadingPanel;

    public AccountFormBinding(ConstraintLayout root,
                              TextInputEditText emailEditText,
                              TextInputLayout emailEditTextLayout,
                              TextInputEditText nameEditText,
                              TextInputLayout nameEditTextLayout,
                              TextInputEditText mobileNumberEditText,
                              TextInputEditText documentNumberEditText,
                              TextInputLayout documentNumberEditTextLayout,
                              HeaderBinding headerLayout,
                              InstallmentsBinding installmentsLayout,
                              PaymentButtonBinding paymentButtonLayout,
                              LoadingPanelBinding loadingPanel) {
        this.root = root;
        this.emailEditText = emailEditText;
        this.emailEditTextLayout = emailEditTextLayout;
        this.nameEditText = nameEditText;
        this.nameEditTextLayout = nameEditTextLayout;
        this.mobileNumberEditText = mobileNumberEditText;
        this.documentNumberEditText = documentNumberEditText;
        this.documentNumberEditTextLayout = documentNumberEditTextLayout;
        this.headerLayout = headerLayout;
        this.installmentsLayout = installmentsLayout;
        this.paymentButtonLayout = paymentButtonLayout;
        this.loadingPanel = loadingPanel;
    }

    /**
     * Returns the same ConstraintLayout that was passed as root.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}

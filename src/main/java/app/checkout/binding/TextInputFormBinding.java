package app.checkout.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the token form views as passed by the caller. Nested bindings must already be bound.
 */
public final class TextInputFormBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextInputEditText tokenEditText;

    public final TextInputLayout tokenEditTextLayout;

    /**
     * Each TextInputEditText is paired with its own TextInputLayout field, except
     * installmentsEditText, which has none.
     */
    public final TextInputEditText cvvEditText;

    public final TextInputLayout cvvEditTextLayout;

    public final HeaderBinding headerLayout;

    public final PaymentButtonBinding paymentButtonLayout;

    public final LoadingPanelBinding loadingPanel;

    /**
     * Installments here is a plain text field, not the spinner that InstallmentsBinding exposes in
     * other forms.
     */
    public final TextInputEditText installmentsEditText;

    public TextInputFormBinding(ConstraintLayout root,
                                TextInputEditText tokenEditText,
                                TextInputLayout tokenEditTextLayout,
                                TextInputEditText cvvEditText,
                                TextInputLayout cvvEditTextLayout,
                                HeaderBinding headerLayout,
                                PaymentButtonBinding paymentButtonLayout,
                                LoadingPanelBinding loadingPanel,
                                TextInputEditText installmentsEditText) {
        this.root = root;
        this.tokenEditText = tokenEditText;
        this.tokenEditTextLayout = tokenEditTextLayout;
        this.cvvEditText = cvvEditText;
        this.cvvEditTextLayout = cvvEditTextLayout;
        this.headerLayout = headerLayout;
        this.paymentButtonLayout = paymentButtonLayout;
        this.loadingPanel = loadingPanel;
        this.installmentsEditText = installmentsEditText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}

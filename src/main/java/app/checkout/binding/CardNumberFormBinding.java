/*
 * Holds the views of a form that takes a card number and a phone number, each as a
 * TextInputEditText with its TextInputLayout. Shared header, payment button, loading panel and
 * store-payment-info sections sit alongside them. Fields are final and are set once by the
 * constructor from caller-supplied references, without lookup or null checks. getRoot returns the
 * outer ConstraintLayout.
 */
package app.checkout.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class CardNumberFormBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final HeaderBinding headerLayout;

    public final PaymentButtonBinding paymentButtonLayout;

    public final LoadingPanelBinding loadingPanel;

    public final TextInputEditText cardNumberEditText;

    public final TextInputLayout cardNumberEditTextLayout;

    public final TextInputEditText phoneNumberEditText;

    public final TextInputLayout phoneNumberEditTextLayout;

    /**
     * The checkbox itself is storePaymentInfoLayout.storePaymentInfoCheckbox;
     * StorePaymentInfoBinding.bind checks for the label beside it but does not keep it.
     */
    public final StorePaymentInfoBinding storePaymentInfoLayout;

    /**
     * Nested bindings arrive already built and are stored as they are.
     */
    public CardNumberFormBinding(ConstraintLayout root,
                                 HeaderBinding headerLayout,
                                 PaymentButtonBinding paymentButtonLayout,
                                 LoadingPanelBinding loadingPanel,
                                 TextInputEditText cardNumberEditText,
                                 TextInputLayout cardNumberEditTextLayout,
                                 TextInputEditText phoneNumberEditText,
                                 TextInputLayout phoneNumberEditTextLayout,
                                 StorePaymentInfoBinding storePaymentInfoLayout) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.paymentButtonLayout = paymentButtonLayout;
        this.loadingPanel = loadingPanel;
        this.cardNumberEditText = cardNumberEditText;
        this.cardNumberEditTextLayout = cardNumberEditTextLayout;
        this.phoneNumberEditText = phoneNumberEditText;
        this.phoneNumberEditTextLayout = phoneNumberEditTextLayout;
        this.storePaymentInfoLayout = storePaymentInfoLayout;
    }

    /**
     * Returns the ConstraintLayout passed as root.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}

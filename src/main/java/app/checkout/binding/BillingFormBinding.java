package app.checkout.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.checkout.dialog.BillingAddressLayout;
import com.zentero.mobile.connect.checkout.dialog.CardBrandSelectionLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the full card billing form views. Nothing is looked up or null-checked here.
 */
public final class BillingFormBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final BillingAddressLayout billingAddressLayout;

    /**
     * cardBrandLayout is a nested binding whose own fields include a separate ProgressBar. It is
     * distinct from any loading panel.
     */
    public final CardBrandBinding cardBrandLayout;

    public final CardBrandSelectionLayout cardBrandSelectionLayout;

    /**
     * Card fields come in pairs, an edit text plus its TextInputLayout. Errors and hints belong on
     * the layout, input on the edit text.
     */
    public final TextInputEditText cardHolderEditText;

    public final TextInputLayout cardHolderEditTextLayout;

    public final TextInputEditText cardNumberEditText;

    public final TextInputLayout cardNumberEditTextLayout;

    public final TextInputEditText cardExpiryDateEditText;

    public final TextInputLayout cardExpiryDateEditTextLayout;

    public final TextInputEditText cardCvvEditText;

    public final TextInputLayout cardCvvEditTextLayout;

    public final HeaderBinding headerLayout;

    public final InstallmentsBinding installmentsLayout;

    public final PaymentButtonBinding paymentButtonLayout;

    /**
     * Email and mobile number have no TextInputLayout field, unlike the four card fields.
     */
    public final TextInputEditText cardEmailEditText;

    public final TextInputEditText cardMobileNumberEditText;

    /**
     * storePaymentInfoLayout wraps the checkbox. Read its state through storePaymentInfoCheckbox.
     */
    public final StorePaymentInfoBinding storePaymentInfoLayout;

    public BillingFormBinding(ConstraintLayout root,
                              BillingAddressLayout billingAddressLayout,
                              CardBrandBinding cardBrandLayout,
                              CardBrandSelectionLayout cardBrandSelectionLayout,
                              TextInputEditText cardHolderEditText,
                              TextInputLayout cardHolderEditTextLayout,
                              TextInputEditText cardNumberEditText,
                              TextInputLayout cardNumberEditTextLayout,
                              TextInputEditText cardExpiryDateEditText,
                              TextInputLayout cardExpiryDateEditTextLayout,
                              TextInputEditText cardCvvEditText,
                              TextInputLayout cardCvvEditTextLayout,
                              HeaderBinding headerLayout,
                              InstallmentsBinding installmentsLayout,
                              PaymentButtonBinding paymentButtonLayout,
                              TextInputEditText cardEmailEditText,
                              TextInputEditText cardMobileNumberEditText,
                              StorePaymentInfoBinding storePaymentInfoLayout) {
        this.root = root;
        this.billingAddressLayout = billingAddressLayout;
        this.cardBrandLayout = cardBrandLayout;
        this.cardBrandSelectionLayout = cardBrandSelectionLayout;
        this.cardHolderEditText = cardHolderEditText;
        this.cardHolderEditTextLayout = cardHolderEditTextLayout;
        this.cardNumberEditText = cardNumberEditText;
        this.cardNumberEditTextLayout = cardNumberEditTextLayout;
        this.cardExpiryDateEditText = cardExpiryDateEditText;
        this.cardExpiryDateEditTextLayout = cardExpiryDateEditTextLayout;
        this.cardCvvEditText = cardCvvEditText;
        this.cardCvvEditTextLayout = cardCvvEditTextLayout;
        this.headerLayout = headerLayout;
        this.installmentsLayout = installmentsLayout;
        this.paymentButtonLayout = paymentButtonLayout;
        this.cardEmailEditText = cardEmailEditText;
        this.cardMobileNumberEditText = cardMobileNumberEditText;
        this.storePaymentInfoLayout = storePaymentInfoLayout;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}

/*
 * Holds the views of a card billing form. The card number, holder, expiry and CVV inputs each come
 * with their TextInputLayout. Alongside them are a billing address section, brand header and brand
 * selection views, a phone country code and number, a store-payment-info section, and shared
 * header, installments and payment button sections. Every field is final and is set once by the
 * constructor from references supplied by the caller, with no lookup or null check. getRoot
 * exposes the outer ConstraintLayout.
 */
package app.checkout.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.checkout.dialog.BillingAddressLayout;
import com.zentero.mobile.connect.checkout.dialog.CardBrandSelectionLayout;

import androidx.viewbinding.ViewBinding;

public final class BillingFormBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * A custom layout type held as a single view rather than as a nested binding, so its inner
     * views are not exposed here.
     */
    public final BillingAddressLayout billingAddress;

    /**
     * brandHeader is a nested binding whose own fields include a separate ProgressBar. It is
     * distinct from any loading panel.
     */
    public final CardBrandBinding brandHeader;

    /**
     * A separate custom layout, not part of brandHeader; the header's own views are reached as
     * brandHeader.brandIcon and brandHeader.expandIcon.
     */
    public final CardBrandSelectionLayout brandSelection;

    public final TextInputEditText expiryEditText;

    public final TextInputLayout expiryLayout;

    public final TextInputEditText holderEditText;

    public final TextInputLayout holderLayout;

    public final TextInputEditText numberEditText;

    public final TextInputLayout numberLayout;

    public final TextInputEditText cvvEditText;

    public final TextInputLayout cvvLayout;

    /**
     * Header, installments and payment button are nested bindings held whole; for example, the
     * button view itself is paymentButton.paymentButton.
     */
    public final HeaderBinding headerBinding;

    public final InstallmentsBinding installments;

    public final PaymentButtonBinding paymentButton;

    /**
     * The phone country code and number have no TextInputLayout field, unlike the four card fields.
     */
    public final TextInputEditText countryCodeEditText;

    public final TextInputEditText phoneEditText;

    /**
     * storeInfo wraps the checkbox. Read its state through storePaymentInfoCheckbox.
     */
    public final StorePaymentInfoBinding storeInfo;

    /**
     * Assigns each argument to the field of the same name with no checks, so a null argument stays
     * null in its public field.
     */
    public BillingFormBinding(ConstraintLayout root,
                              BillingAddressLayout billingAddress,
                              CardBrandBinding brandHeader,
                              CardBrandSelectionLayout brandSelection,
                              TextInputEditText expiryEditText,
                              TextInputLayout expiryLayout,
                              TextInputEditText holderEditText,
                              TextInputLayout holderLayout,
                              TextInputEditText numberEditText,
                              TextInputLayout numberLayout,
                              TextInputEditText cvvEditText,
                              TextInputLayout cvvLayout,
                              HeaderBinding headerBinding,
                              InstallmentsBinding installments,
                              PaymentButtonBinding paymentButton,
                              TextInputEditText countryCodeEditText,
                              TextInputEditText phoneEditText,
                              StorePaymentInfoBinding storeInfo) {
        this.root = root;
        this.billingAddress = billingAddress;
        this.brandHeader = brandHeader;
        this.brandSelection = brandSelection;
        this.expiryEditText = expiryEditText;
        this.expiryLayout = expiryLayout;
        this.holderEditText = holderEditText;
        this.holderLayout = holderLayout;
        this.numberEditText = numberEditText;
        this.numberLayout = numberLayout;
        this.cvvEditText = cvvEditText;
        this.cvvLayout = cvvLayout;
        this.headerBinding = headerBinding;
        this.installments = installments;
        this.paymentButton = paymentButton;
        this.countryCodeEditText = countryCodeEditText;
        this.phoneEditText = phoneEditText;
        this.storeInfo = storeInfo;
    }

    /**
     * Returns the ConstraintLayout given as root.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}

package app.checkout.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The SEPA direct debit form (zentero_direct_debit_sepa_fragment): its header, pay button and
 * brand's logo panel, the account holder and IBAN fields with their layouts, and the checkbox
 * that stores the details.
 */
public final class DirectDebitSepaBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final HeaderBinding header;
    public final PaymentButtonBinding paymentButton;
    public final LoadingPanelBinding paymentInfo;
    public final TextInputEditText accountHolder;
    public final TextInputLayout accountHolderLayout;
    public final TextInputEditText iban;
    public final TextInputLayout ibanLayout;
    public final StorePaymentInfoBinding storeDetails;

    public DirectDebitSepaBinding(ConstraintLayout root, HeaderBinding header, PaymentButtonBinding paymentButton,
            LoadingPanelBinding paymentInfo, TextInputEditText accountHolder, TextInputLayout accountHolderLayout,
            TextInputEditText iban, TextInputLayout ibanLayout, StorePaymentInfoBinding storeDetails) {
        this.root = root;
        this.header = header;
        this.paymentButton = paymentButton;
        this.paymentInfo = paymentInfo;
        this.accountHolder = accountHolder;
        this.accountHolderLayout = accountHolderLayout;
        this.iban = iban;
        this.ibanLayout = ibanLayout;
        this.storeDetails = storeDetails;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

package app.checkout.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The stored bank account's details screen (zentero_bank_account_token_payment_details_fragment):
 * its header, the account holder and IBAN it shows, its pay button and the brand's logo panel.
 */
public final class BankAccountDetailsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextInputEditText accountHolder;
    public final HeaderBinding header;
    public final TextInputEditText iban;
    public final PaymentButtonBinding paymentButton;
    public final LoadingPanelBinding paymentInfo;

    public BankAccountDetailsBinding(ConstraintLayout root, TextInputEditText accountHolder, HeaderBinding header, TextInputEditText iban,
            PaymentButtonBinding paymentButton, LoadingPanelBinding paymentInfo) {
        this.root = root;
        this.accountHolder = accountHolder;
        this.header = header;
        this.iban = iban;
        this.paymentButton = paymentButton;
        this.paymentInfo = paymentInfo;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

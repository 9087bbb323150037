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
    public final ConstraintLayout a;
    public final TextInputEditText b;
    public final HeaderBinding c;
    public final TextInputEditText d;
    public final PaymentButtonBinding e;
    public final LoadingPanelBinding f;

    public BankAccountDetailsBinding(ConstraintLayout root, TextInputEditText accountHolder, HeaderBinding header, TextInputEditText iban,
            PaymentButtonBinding paymentButton, LoadingPanelBinding paymentInfo) {
        this.a = root;
        this.b = accountHolder;
        this.c = header;
        this.d = iban;
        this.e = paymentButton;
        this.f = paymentInfo;
    }

    @Override
    public View getRoot() {
        return a;
    }
}

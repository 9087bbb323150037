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
    public final ConstraintLayout a;
    public final HeaderBinding b;
    public final PaymentButtonBinding c;
    public final LoadingPanelBinding d;
    public final TextInputEditText e;
    public final TextInputLayout f;
    public final TextInputEditText g;
    public final TextInputLayout h;
    public final StorePaymentInfoBinding i;

    public DirectDebitSepaBinding(ConstraintLayout root, HeaderBinding header, PaymentButtonBinding paymentButton,
            LoadingPanelBinding paymentInfo, TextInputEditText accountHolder, TextInputLayout accountHolderLayout,
            TextInputEditText iban, TextInputLayout ibanLayout, StorePaymentInfoBinding storeDetails) {
        this.a = root;
        this.b = header;
        this.c = paymentButton;
        this.d = paymentInfo;
        this.e = accountHolder;
        this.f = accountHolderLayout;
        this.g = iban;
        this.h = ibanLayout;
        this.i = storeDetails;
    }

    @Override
    public View getRoot() {
        return a;
    }
}

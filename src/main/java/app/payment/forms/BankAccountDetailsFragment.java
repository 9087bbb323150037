/*
 * Checkout screen for paying with a stored bank account. onCreateView inflates the layout, looks
 * up each child the binding needs and throws naming the first missing one; otherwise it stores the
 * binding. attach then fills the header, brand image, holder name and a masked IBAN from the model
 * and sets up the pay button; it reads the binding, so it needs onCreateView to have run first.
 */
package app.payment.forms;

import ui.checkout.CheckoutFragment;

import app.payment.details.BankDetails;
import app.text.MaskFormatter;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.NativeCore;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.R;

import app.checkout.binding.HeaderBinding;
import app.checkout.binding.LoadingPanelBinding;
import app.checkout.binding.PaymentButtonBinding;
import app.checkout.binding.BankAccountDetailsBinding;

public class BankAccountDetailsFragment extends CheckoutFragment<BankAccountDetailsBinding> implements R5.BankAccountDetailsHost {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, since the fragment framework adds the returned root to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.zentero_bank_account_token_payment_details_fragment, viewGroup, false);
        // Each missing child view ends in an exception naming its id
        int id = R.id.account_holder_edit_text;
        TextInputEditText accountHolderText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (accountHolderText != null) {
            id = R.id.account_holder_input_layout;
            // The input layouts are only checked for presence; the binding keeps the edit texts
            // but not their layouts.
            if ((TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.header;
                View headerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (headerView != null) {
                    // The header, payment button and payment info views are included layouts bound
                    // through their own binding classes.
                    HeaderBinding header = HeaderBinding.bind(headerView);
                    id = R.id.iban_edit_text;
                    TextInputEditText ibanText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (ibanText != null) {
                        id = R.id.iban_input_layout;
                        if ((TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.payment_button_layout;
                            View paymentButtonView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (paymentButtonView != null) {
                                PaymentButtonBinding paymentButton = PaymentButtonBinding.bind(paymentButtonView);
                                id = R.id.payment_info_header;
                                View paymentInfoView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (paymentInfoView != null) {
                                    LoadingPanelBinding paymentInfoHeader = LoadingPanelBinding.bind(paymentInfoView);
                                    // Assumes the inflated root is a ConstraintLayout.
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    // binding is set before returning, which attach relies on
                                    // through getBinding.
                                    binding = new BankAccountDetailsBinding(root, accountHolderText, header, ibanText, paymentButton, paymentInfoHeader);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, with id holding the last id tried; the message joins
        // a NativeCore prefix to its resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(NativeCore.decode(860244179).concat(resourceName));
    }

    @Override
    public final void attach(R5.StoredBankAccountStep uiModel) {
        R5.StoredBankAccountStep model = (R5.StoredBankAccountStep) uiModel;
        setupPaymentDetails(model, getBinding().header);
        loadBrandImage(getBinding().paymentInfo, model.a());
        // One BankDetails value supplies both the holder name and the raw IBAN.
        BankDetails bankDetails = model.p();
        getBinding().accountHolder.setText(bankDetails.holder);
        TextView textView = getBinding().iban;
        String ibanNumber = bankDetails.iban;
        // The mask pattern comes from NativeCore; the text shown is read back from the builder, so
        // applyMask must change it in place.
        MaskFormatter maskFormatter = new MaskFormatter(NativeCore.decode(2072222787));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ibanNumber);
        maskFormatter.applyMask(spannableStringBuilder);
        textView.setText(spannableStringBuilder.toString());
        // The pay button is set up last, once every field is filled.
        setupPayButton(model, getBinding().paymentButton.paymentButton);
    }
}

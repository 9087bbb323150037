/*
 * SEPA direct debit checkout form. onCreateView inflates the layout, looks up every child the
 * binding needs, throwing with the name of the first one missing, and stores the binding. attach
 * sets up the header and a fixed brand image, puts helper texts on both input layouts, shows or
 * hides the store-details checkbox by the save-card mode and wires the pay button. attach and both
 * input getters read the binding, so they need onCreateView to have run first.
 */
package app.payment.forms;

import ui.checkout.CheckoutFragment;

import app.checkout.model.LockView;

import app.payment.card.CardFormContract;
import app.payment.card.CardFormFragment;
import app.payment.card.CardFormView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.NativeCore;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.R;

import app.checkout.binding.HeaderBinding;
import app.checkout.binding.LoadingPanelBinding;
import app.checkout.binding.PaymentButtonBinding;
import app.checkout.binding.StorePaymentInfoBinding;
import app.checkout.binding.DirectDebitSepaBinding;

/**
 * SEPA direct debit form. getAccountHolderInput gives the account holder field and
 * getCardHolderInput the IBAN field.
 */
public class DirectDebitSepaFragment extends CheckoutFragment<DirectDebitSepaBinding> implements CardFormView {
    @Override
    public final TextInputEditText getCardHolderInput() {
        return getBinding().iban;
    }

    @Override
    public final TextInputEditText getAccountHolderInput() {
        return getBinding().accountHolder;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, since the fragment framework adds the returned root to the
        // container.
        View view = layoutInflater.inflate(R.layout.zentero_direct_debit_sepa_fragment, viewGroup, false);
        // Each missing child view ends in an exception naming its id
        int id = R.id.header;
        // Each lookup sets id first, so after a failed check id still holds the id of the view not
        // found.
        View headerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (headerView != null) {
            HeaderBinding header = HeaderBinding.bind(headerView);
            id = R.id.payment_button_layout;
            View paymentButtonView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (paymentButtonView != null) {
                PaymentButtonBinding paymentButton = PaymentButtonBinding.bind(paymentButtonView);
                id = R.id.payment_info_header;
                View paymentInfoView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (paymentInfoView != null) {
                    LoadingPanelBinding paymentInfoHeader = LoadingPanelBinding.bind(paymentInfoView);
                    id = R.id.sepa_account_holder_edit_text;
                    TextInputEditText accountHolderText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (accountHolderText != null) {
                        id = R.id.sepa_account_holder_input_layout;
                        // Unlike the stored bank account form, both input layouts are kept in the
                        // binding, because attach puts helper text on them.
                        TextInputLayout accountHolderLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (accountHolderLayout != null) {
                            id = R.id.sepa_iban_edit_text;
                            TextInputEditText ibanText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (ibanText != null) {
                                id = R.id.sepa_iban_input_layout;
                                TextInputLayout ibanLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (ibanLayout != null) {
                                    id = R.id.store_payment_details_layout;
                                    View storeDetailsView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (storeDetailsView != null) {
                                        // The store-details block is an included layout bound
                                        // through StorePaymentInfoBinding; attach shows or hides
                                        // its root.
                                        StorePaymentInfoBinding storeDetails = StorePaymentInfoBinding.bind(storeDetailsView);
                                        // Assumes the inflated root is a ConstraintLayout.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        // binding is assigned before returning; attach and both
                                        // input getters read it through getBinding.
                                        binding = new DirectDebitSepaBinding(root, header, paymentButton, paymentInfoHeader, accountHolderText,
                                                accountHolderLayout, ibanText, ibanLayout, storeDetails);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the message joins a NativeCore prefix to the missing
        // view's resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(NativeCore.decode(1709965992).concat(resourceName));
    }

    @Override
    public final void attach(CardFormContract uiModel) {
        CardFormContract cardFormContract = uiModel;
        setupPaymentDetails(cardFormContract, getBinding().header);
        // The brand image name is a fixed NativeCore value, not taken from the model as in the
        // stored bank account form.
        loadBrandImage(getBinding().paymentInfo, NativeCore.decode(1868114639));
        CheckoutFragment.attachHelperText(getBinding().accountHolderLayout, getString(R.string.checkout_layout_hint_direct_debit_sepa_account_holder));
        CheckoutFragment.attachHelperText(getBinding().ibanLayout, getString(R.string.checkout_helper_iban));
        // The store-details checkbox shows only in PROMPT mode. Otherwise it is GONE with no
        // listener, so owner.i keeps its last value.
        if (cardFormContract.getUiConfig().saveCardMode == LockView.PROMPT) {
            getBinding().storeDetails.root.setVisibility(View.VISIBLE);
            // The listener takes a CardFormFragment, so in PROMPT mode the contract must be that
            // type or the cast throws ClassCastException.
            getBinding().storeDetails.storePaymentInfoCheckbox.setOnCheckedChangeListener(new StoreDetailsCheckListener((CardFormFragment) cardFormContract));
        } else {
            getBinding().storeDetails.root.setVisibility(View.GONE);
        }
        // The pay button is wired before the keyboard actions are set.
        setupPayButton(cardFormContract, getBinding().paymentButton.paymentButton);
        // IME_ACTION_NEXT on the account holder and IME_ACTION_DONE on the IBAN. The
        // keyboard moves from holder to IBAN, then finishes.
        getAccountHolderInput().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        getCardHolderInput().setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
}

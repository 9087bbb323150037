/*
 * Direct debit form screen. onCreateView inflates the layout, looks up the account holder, account
 * number and routing number fields plus the header, pay button and logo panel, and packs them into
 * a TextInputFormBinding. render then fills these from a CheckoutStep through the CheckoutFragment
 * helpers and sets the keyboard actions. The three getters expose the fields to the
 * DirectDebitView side, so they need the binding from onCreateView and throw before it exists.
 */
package ui.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.R;

import app.checkout.binding.HeaderBinding;
import app.checkout.binding.LoadingPanelBinding;
import app.checkout.binding.PaymentButtonBinding;
import app.checkout.binding.TextInputFormBinding;
import app.checkout.ui2.CheckoutStep;
import app.checkout.ui2.UiConfigProvider;
import app.strings.NativeCore;
import presenter.DirectDebitView;
import androidx.viewbinding.ViewBindings;

public class DirectDebitFragment extends CheckoutFragment<TextInputFormBinding> implements DirectDebitView {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns root itself for the host to attach.
        View root = inflater.inflate(R.layout.zentero_aci_instant_pay_fragment, container, false);

        // Each lookup records its id so a missing view can be named in the exception below
        int id = R.id.account_holder_edit_text;
        TextInputEditText accountHolderEdit = (TextInputEditText) ViewBindings.findChildViewById(root, id);
        if (accountHolderEdit != null) {
            id = R.id.account_holder_input_layout;
            TextInputLayout accountHolderLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
            if (accountHolderLayout != null) {
                id = R.id.account_number_edit_text;
                TextInputEditText accountNumberEdit = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                if (accountNumberEdit != null) {
                    id = R.id.account_number_input_layout;
                    TextInputLayout accountNumberLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                    if (accountNumberLayout != null) {
                        id = R.id.header;
                        View headerView = ViewBindings.findChildViewById(root, id);
                        if (headerView != null) {
                            // Included layouts are bound with their own binding classes and nested
                            // into the form binding.
                            HeaderBinding headerBinding = HeaderBinding.bind(headerView);
                            id = R.id.payment_button_layout;
                            View paymentButtonView = ViewBindings.findChildViewById(root, id);
                            if (paymentButtonView != null) {
                                PaymentButtonBinding paymentButtonBinding = PaymentButtonBinding.bind(paymentButtonView);
                                id = R.id.payment_info_header;
                                View paymentInfoView = ViewBindings.findChildViewById(root, id);
                                if (paymentInfoView != null) {
                                    LoadingPanelBinding paymentInfoBinding = LoadingPanelBinding.bind(paymentInfoView);
                                    id = R.id.routing_number_edit_text;
                                    TextInputEditText routingNumberEdit = (TextInputEditText) ViewBindings.findChildViewById(root, id);
                                    if (routingNumberEdit != null) {
                                        id = R.id.routing_number_input_layout;
                                        TextInputLayout routingNumberLayout = (TextInputLayout) ViewBindings.findChildViewById(root, id);
                                        if (routingNumberLayout != null) {
                                            // Argument order matters: render and the getters read
                                            // the holder pair as firstEditText and firstLayout,
                                            // the number pair as secondEditText and secondLayout,
                                            // the routing field as thirdEditText and the payment
                                            // info header as loadingPanel.
                                            this.binding = new TextInputFormBinding(
                                                    (ConstraintLayout) root,
                                                    accountHolderEdit,
                                                    accountHolderLayout,
                                                    accountNumberEdit,
                                                    accountNumberLayout,
                                                    headerBinding,
                                                    paymentButtonBinding,
                                                    paymentInfoBinding,
                                                    routingNumberEdit
                                            );
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; id still holds the id of the view that failed, so
        // the message names it. E.g. a layout without the header view ends the message with the
        // resource name of R.id.header.
        throw new NullPointerException(NativeCore.str(2118537192).concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void render(UiConfigProvider state) {
        // The state is cast to CheckoutStep, so any other UiConfigProvider throws
        // ClassCastException.
        CheckoutStep checkoutState = (CheckoutStep) state;
        setupPaymentDetails(checkoutState, getBinding().headerBinding);
        // The brand id passed to the logo store comes from NativeCore.
        loadBrandImage(getBinding().loadingPanel, NativeCore.str(1372068448));
        // Each helper text appears only while its field has focus and the layout shows no error.
        attachHelperText(getBinding().firstLayout, getString(R.string.checkout_layout_hint_direct_debit_sepa_account_holder));
        attachHelperText(getBinding().secondLayout, getString(R.string.checkout_helper_account_number));
        // The pay button's label and click action depend on the step, as set up in
        // CheckoutFragment.
        setupPayButton(checkoutState, getBinding().paymentButton.paymentButton);
        // The holder and number fields use IME action Next and routing uses Done. This
        // moves the keyboard through the fields in order and closes it on the last one.
        getAccountHolderEdit().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        getAccountNumberEdit().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        getRoutingNumberEdit().setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Each getter reads the binding, so calling one before onCreateView has set it throws from
     * getBinding.
     */
    @Override
    public final TextInputEditText getAccountNumberEdit() {
        return getBinding().secondEditText;
    }

    @Override
    public final TextInputEditText getAccountHolderEdit() {
        return getBinding().firstEditText;
    }

    @Override
    public final TextInputEditText getRoutingNumberEdit() {
        return getBinding().thirdEditText;
    }
}

/*
 * Card-entry form fragment that inflates and binds the card, phone, billing address, installment,
 * save-card and brand views. Once attach gives it a ScanControlView, it wires their listeners and
 * pushes the shopper's choices back to that control. attach reads the binding, so it must run
 * after onCreateView. Every path through getScanControl needs attach to have stored paymentSession
 * first, or the exception from ErrorSupplier(1) is thrown. Brand handling runs through setOptions,
 * and a tap on the billing address opens BillingAddressFragment inside the parent fragment, whose
 * result comes back through a listener registered on the parent's child manager.
 */
package app.checkout.ui;

import app.checkout.binding.BillingFormBinding;
import app.checkout.binding.CardBrandBinding;
import app.checkout.binding.HeaderBinding;
import app.checkout.binding.InstallmentsBinding;
import app.checkout.binding.PaymentButtonBinding;
import app.checkout.binding.StorePaymentInfoBinding;
import app.checkout.model.CheckoutRequest;
import app.checkout.model.RfidReadCallback;
import app.checkout.model.LockView;
import app.checkout.util.CheckoutUtils;
import app.checkout.ui2.UiConfigProvider;
import app.enrollment.ui2.ActionClickListener;
import app.parcel.IntegrationFlags;
import app.payment3.FieldOptions;
import app.scanner.ui.FormView;
import app.scanner.ui.PaymentSession;
import app.scanner.ui.ScanControlView;
import app.strings.NativeCore;

import androidx.viewbinding.ViewBindings;

import ui.checkout.CheckoutFragment;
import ui.checkout.ErrorSupplier;
import ui.checkout.ParentFunction;

import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.checkout.dialog.BillingAddressLayout;
import com.zentero.mobile.connect.checkout.dialog.CardBrandSelectionLayout;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoStore;

import java.util.Optional;
import java.util.Set;

public class CardPaymentDetailsFragment extends CheckoutFragment<BillingFormBinding> implements FormView {
    /**
     * Set by attach; getScanControl throws while it is still null, so listeners that call it must
     * not fire before attach.
     */
    public PaymentSession paymentSession;

    /**
     * Maps the edit text's parent through ParentFunction and passes any result to
     * VisibilityApplier, which acts only on a TextInputLayout. An edit text with no parent, or a
     * mapping that yields null, leaves everything unchanged.
     */
    @Override
    public final void hideField(EditText editText, int visibility) {
        Optional.ofNullable(editText.getParent()).map(new ParentFunction()).ifPresent(new VisibilityApplier(visibility));
    }

    /**
     * Shows a brand selector when there is a real choice, and otherwise hides the arrow and
     * expands the details. The NONE status ignores the brand set entirely and changes nothing.
     */
    @Override
    public final void setOptions(final Set<String> options) {
        if (getScanControl().getUiConfig().status == RfidReadCallback.NONE) {
            return;
        }
        // Two or more brands need a choice. Zero or one brand falls to the else branch.
        if (options.size() > 1) {
            final String text = getScanControl().getText();
            final CardBrandSelectionLayout brandSelectionLayout = getBinding().brandSelection;
            // The array follows the set's iteration order, so the order of brands on screen
            // depends on the Set implementation passed in.
            final String[] brands = options.toArray(new String[0]);
            // Keeps the scan control's current text when it is one of the brands, else takes the
            // iterator's first. Example: options {A, B} with text B preselects B; with text C or
            // null it preselects whichever of A or B the iterator yields first.
            final String selected = (text == null || !options.contains(text)) ? options.iterator().next() : text;
            brandSelectionLayout.showBrands(selected, brands);
            // INACTIVE shows the arrow and leaves the list as it is. Any other
            // status collapses it.
            if (getScanControl().getUiConfig().status == RfidReadCallback.INACTIVE) {
                getBinding().brandHeader.expandIcon.setVisibility(View.VISIBLE);
                return;
            }
            collapseCardDetails();
        } else {
            // With zero or one brand there is nothing to toggle, so the arrow is hidden whatever
            // the status.
            getBinding().brandHeader.expandIcon.setVisibility(View.GONE);
            expandCardDetails();
        }
    }

    /** Told that the shopper tapped the card number's scan icon. */
    public interface Listener {
        void onActionClicked();
    }

    /** The parent fragment or else the activity, whichever listens for the scan icon. */
    public final Listener requireListener() {
        if (getParentFragment() instanceof Listener) {
            return (Listener) getParentFragment();
        }
        if (getActivity() instanceof Listener) {
            return (Listener) getActivity();
        }
        // Reached when neither the parent fragment nor the host activity implements Listener; the
        // parent fragment is checked first, so it wins when both do.
        throw new IllegalStateException(Listener.class.getName());
    }

    /**
     * The object attach stores arrived as a ScanControlView and was cast to PaymentSession, so
     * casting it back succeeds.
     */
    public final ScanControlView getScanControl() {
        return (ScanControlView) Optional.ofNullable(this.paymentSession).orElseThrow(new ErrorSupplier(1));
    }

    /**
     * Reveals the billing address row and chooses its text and style from fieldOptions. A valid
     * form with a non-empty formatted address shows that address in the secondary style. A valid
     * form that formats to an empty string shows the section title in the helper-label style. An
     * invalid form shows the title in the helper style.
     */
    public final void showBillingAddress(final FieldOptions fieldOptions) {
        getBinding().billingAddress.setVisibility(View.VISIBLE);
        // Without a parent fragment no result listener is registered, so an address result would
        // not come back here.
        Optional.ofNullable(getParentFragment()).ifPresent(new BillingFragmentInstaller(this));
        if (CheckoutUtils.isFormValid(fieldOptions)) {
            String formatAddress = CheckoutUtils.formatAddress(fieldOptions);
            if (!formatAddress.isEmpty()) {
                getBinding().billingAddress.setTextStyle(R.attr.checkoutSecondaryTextViewStyle);
                getBinding().billingAddress.setText(formatAddress);
            } else {
                getBinding().billingAddress.setTextStyle(R.attr.checkoutHelperLabelTextViewStyle);
                getBinding().billingAddress.setText(getString(R.string.checkout_billing_address_fragment_title));
            }
        } else {
            getBinding().billingAddress.setTextStyle(R.attr.checkoutHelperTextViewStyle);
            getBinding().billingAddress.setText(getString(R.string.checkout_billing_address_fragment_title));
        }
        // The listener captures this call's fieldOptions, so each tap opens the address screen
        // with the options that were passed here.
        getBinding().billingAddress.setOnClickListener(new ClickDispatcher(0, this, fieldOptions));
    }

    /**
     * Swaps the arrow image only for INACTIVE, the one status in which setOptions makes the arrow
     * visible. The selector is expanded whatever the status.
     */
    public final void expandCardDetails() {
        if (getScanControl().getUiConfig().status == RfidReadCallback.INACTIVE) {
            getBinding().brandHeader.expandIcon.setImageResource(R.drawable.expand);
        }
        getBinding().brandSelection.setExpanded(true);
    }

    /**
     * Mirrors expandCardDetails: the arrow image changes only for INACTIVE, and the selector
     * collapses for every status.
     */
    public final void collapseCardDetails() {
        if (getScanControl().getUiConfig().status == RfidReadCallback.INACTIVE) {
            getBinding().brandHeader.expandIcon.setImageResource(R.drawable.collapse);
        }
        getBinding().brandSelection.collapse();
    }

    /**
     * Inflates the layout and looks up every child the binding needs. The nested checks stop at
     * the first missing required view and fall through to the exception at the end.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.zentero_card_payment_details_fragment, viewGroup, false);
        // The barriers and the two LinearLayoutCompat containers are looked up without a null
        // check, so a null among them does not stop the binding from being built.
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(inflate, R.id.billing_address_barrier);
        // i is reassigned before each required lookup, so when one fails, i still holds the id of
        // the first missing view.
        int i = R.id.billing_address_layout;
        BillingAddressLayout billingAddressLayout = (BillingAddressLayout) ViewBindings.findChildViewById(inflate, i);
        if (billingAddressLayout != null) {
            i = R.id.card_brand_logo_layout;
            View findView = ViewBindings.findChildViewById(inflate, i);
            if (findView != null) {
                // Included layouts are wrapped in their own generated binding classes instead of
                // being kept as raw views.
                CardBrandBinding bind = CardBrandBinding.bind(findView);
                i = R.id.card_brand_selection_layout;
                CardBrandSelectionLayout cardBrandSelectionLayout = (CardBrandSelectionLayout) ViewBindings.findChildViewById(inflate, i);
                if (cardBrandSelectionLayout != null) {
                    i = R.id.card_expiry_date_edit_text;
                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(inflate, i);
                    if (textInputEditText != null) {
                        i = R.id.card_expiry_date_input_layout;
                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, i);
                        if (textInputLayout != null) {
                            i = R.id.card_holder_edit_text;
                            TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(inflate, i);
                            if (textInputEditText2 != null) {
                                i = R.id.card_holder_input_layout;
                                TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(inflate, i);
                                if (textInputLayout2 != null) {
                                    i = R.id.card_number_edit_text;
                                    TextInputEditText textInputEditText3 = (TextInputEditText) ViewBindings.findChildViewById(inflate, i);
                                    if (textInputEditText3 != null) {
                                        i = R.id.card_number_input_layout;
                                        TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(inflate, i);
                                        if (textInputLayout3 != null) {
                                            i = R.id.card_security_code_edit_text;
                                            TextInputEditText textInputEditText4 = (TextInputEditText) ViewBindings.findChildViewById(inflate, i);
                                            if (textInputEditText4 != null) {
                                                i = R.id.card_security_code_input_layout;
                                                TextInputLayout textInputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(inflate, i);
                                                if (textInputLayout4 != null) {
                                                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.country_code_and_phone_layout);
                                                    i = R.id.header;
                                                    View findView2 = ViewBindings.findChildViewById(inflate, i);
                                                    if (findView2 != null) {
                                                        HeaderBinding bind2 = HeaderBinding.bind(findView2);
                                                        LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.holder_expiry_date_cvv_layout);
                                                        i = R.id.number_of_installments_layout;
                                                        View findView3 = ViewBindings.findChildViewById(inflate, i);
                                                        if (findView3 != null) {
                                                            InstallmentsBinding bind3 = InstallmentsBinding.bind(findView3);
                                                            i = R.id.payment_button_layout;
                                                            View findView4 = ViewBindings.findChildViewById(inflate, i);
                                                            if (findView4 != null) {
                                                                PaymentButtonBinding bind4 = PaymentButtonBinding.bind(findView4);
                                                                i = R.id.phone_country_code_edit_text;
                                                                TextInputEditText textInputEditText5 = (TextInputEditText) ViewBindings.findChildViewById(inflate, i);
                                                                if (textInputEditText5 != null) {
                                                                    i = R.id.phone_country_code_input_layout;
                                                                    // The phone input layouts must exist for the checks
                                                                    // to pass, but only their edit texts go into the
                                                                    // binding.
                                                                    if ((TextInputLayout) ViewBindings.findChildViewById(inflate, i) != null) {
                                                                        Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(inflate, R.id.phone_number_barrier);
                                                                        i = R.id.phone_number_edit_text;
                                                                        TextInputEditText textInputEditText6 = (TextInputEditText) ViewBindings.findChildViewById(inflate, i);
                                                                        if (textInputEditText6 != null) {
                                                                            i = R.id.phone_number_input_layout;
                                                                            if ((TextInputLayout) ViewBindings.findChildViewById(inflate, i) != null) {
                                                                                i = R.id.store_payment_details_layout;
                                                                                View findView5 = ViewBindings.findChildViewById(inflate, i);
                                                                                if (findView5 != null) {
                                                                                    StorePaymentInfoBinding bind5 = StorePaymentInfoBinding.bind(findView5);
                                                                                    // The root is taken to be a ConstraintLayout; a
                                                                                    // different root type throws ClassCastException
                                                                                    // here.
                                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                                                    // Assigned to the inherited binding field before the
                                                                                    // root is returned, so the binding exists as soon as
                                                                                    // the view does.
                                                                                    binding = new BillingFormBinding(constraintLayout, billingAddressLayout, bind, cardBrandSelectionLayout, textInputEditText, textInputLayout, textInputEditText2, textInputLayout2, textInputEditText3, textInputLayout3, textInputEditText4, textInputLayout4, bind2, bind3, bind4, textInputEditText5, textInputEditText6, bind5);
                                                                                    return constraintLayout;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is a NativeCore string followed by the resource name of id i, which
        // identifies the missing view.
        throw new NullPointerException(NativeCore.d(725850976).concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Stores the control and then wires the form. Header setup and the pay button go through the
     * base class; between them come the helper texts, the brand arrow and selector listeners, the
     * scan icon, the optional billing address, the optional installments and the save-card area.
     */
    @Override
    public final void attach(ScanControlView uiConfigProvider) {
        ScanControlView scanControlView = uiConfigProvider;
        // Assigned before anything else, because the save-card branch below calls getScanControl,
        // which would otherwise throw.
        this.paymentSession = (PaymentSession) scanControlView;
        setupPaymentDetails(scanControlView, getBinding().headerBinding);
        // The security-code helper is not set here; showError(String) picks it later, because its
        // wording depends on the brand.
        attachHelperText(getBinding().numberLayout, getString(R.string.checkout_helper_card_number));
        attachHelperText(getBinding().holderLayout, getString(R.string.checkout_helper_card_holder));
        attachHelperText(getBinding().expiryLayout, getString(R.string.checkout_helper_expiration_date));
        // Arrow taps go to ClickRouter, and brand picks reach CardFormCallback.onBrandSelected
        // with this fragment as the target.
        getBinding().brandHeader.expandIcon.setOnClickListener(new ClickRouter(this, 0));
        getBinding().brandSelection.setListener(new CardFormCallback(this));
        CheckoutRequest request = scanControlView.getUiConfig();
        // The scan icon gets a click handler only when the request is pre-auth and the control is
        // checked. Its drawable is the NFC icon when the device has an NFC adapter, else the
        // camera icon when card scanning is available; otherwise the drawable is not changed.
        if (request.isPreAuth && scanControlView.isChecked()) {
            getBinding().numberLayout.setEndIconOnClickListener(new ActionClickListener(this, 2));
            // getDefaultAdapter returns null on devices without NFC hardware, which selects the
            // camera branch.
            if (NfcAdapter.getDefaultAdapter(requireContext()) != null) {
                getBinding().numberLayout.setEndIconDrawable(R.drawable.ic_card_scan_nfc);
            } else if (IntegrationFlags.cardIoAvailable) {
                getBinding().numberLayout.setEndIconDrawable(R.drawable.ic_card_scan_camera);
            }
        }
        // riskContext is used as the billing FieldOptions; when it is null, billing setup is
        // skipped entirely.
        if (request.riskContext != null) {
            showBillingAddress(request.riskContext);
        }
        // When hideLogo is set, the installment spinner is shown, filled with the request's
        // amounts and started at the first entry.
        if (request.hideLogo) {
            Integer[] amounts = request.amounts;
            getBinding().installments.root.setVisibility(View.VISIBLE);
            ArrayAdapter adapter = new ArrayAdapter<>(requireContext(), R.layout.opp_item_installments, amounts);
            getBinding().installments.installmentsSpinner.setAdapter(adapter);
            getBinding().installments.installmentsSpinner.setSelection(0);
            // Each later selection passes the chosen amount to the scan control through
            // InstallmentSelectionListener.
            getBinding().installments.installmentsSpinner.setOnItemSelectedListener(new InstallmentSelectionListener(this));
        }
        // PROMPT shows the checkbox and lets the shopper decide through SaveCardCheckedListener.
        // Any other mode hides the checkbox and fixes the value: ALWAYS passes true to setVisible,
        // and every other mode passes false.
        LockView mode = getScanControl().getUiConfig().saveCardMode;
        if (mode == LockView.PROMPT) {
            getBinding().storeInfo.root.setVisibility(View.VISIBLE);
            getBinding().storeInfo.storePaymentInfoCheckbox.setOnCheckedChangeListener(new SaveCardCheckedListener(this));
        } else {
            getBinding().storeInfo.root.setVisibility(View.GONE);
            ScanControlView scanControl = getScanControl();
            boolean z = false;
            if (mode == LockView.ALWAYS) {
                z = true;
            }
            scanControl.setVisible(z);
        }
        setupPayButton(scanControlView, getBinding().paymentButton.paymentButton);
    }

    @Override
    public final TextInputEditText getCodeInput() {
        return getBinding().cvvEditText;
    }

    @Override
    public final TextInputEditText getNameInput() {
        return getBinding().holderEditText;
    }

    @Override
    public final TextInputEditText getNumberInput() {
        return getBinding().numberEditText;
    }

    @Override
    public final TextInputEditText getDateInput() {
        return getBinding().expiryEditText;
    }

    @Override
    public final EditText getInputField() {
        // The generic input getters return the phone country code field and the phone number
        // field.
        return getBinding().countryCodeEditText;
    }

    @Override
    public final EditText getSecondaryInputField() {
        return getBinding().phoneEditText;
    }

    /**
     * Expects the TextInputLayout two levels above the edit text; any other nesting throws
     * ClassCastException.
     */
    @Override
    public final void showError(EditText editText, String str) {
        ((TextInputLayout) editText.getParent().getParent()).setError(str);
    }

    /**
     * Treats str as a brand. It shows the brand's stored logo in the header and hides the loading
     * panel, or hides the whole header when str is null or no logo is found. It then picks the
     * security-code helper text.
     */
    @Override
    public final void showError(String str) {
        Bitmap b = str != null ? BrandLogoStore.getInstance(requireContext()).getLogo(str) : null;
        if (b != null) {
            getBinding().brandHeader.brandIcon.setImageBitmap(b);
            getBinding().brandHeader.loadingPanel.setVisibility(View.GONE);
            getBinding().brandHeader.root.setVisibility(View.VISIBLE);
        } else {
            getBinding().brandHeader.root.setVisibility(View.GONE);
        }
        // equals is called on the constant, so a null str safely selects the standard
        // security-code helper.
        String d = NativeCore.d(588409954);
        attachHelperText(getBinding().cvvLayout, (d.equals(str) ? getString(R.string.checkout_helper_security_code_amex) : getString(R.string.checkout_helper_security_code)));
    }
}

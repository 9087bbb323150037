/*
 * Checkout fragment for a form with an account holder field and a card holder field.
 * onContentReady builds both input fields once, canSubmit validates them, and createPaymentRequest
 * turns their values into a direct debit request. onContentReady must run before the other two,
 * because they use the fields it creates.
 */
package app.payment.card;

import app.checkout.ui2.BaseCheckoutFragment;
import app.checkout.ui2.PaymentErrorFactory;
import app.checkout.ui2.UiErrorFactory;
import app.filter.CharacterFilter;
import app.payment2.ErrorDetailsException;
import app.payment3.PaymentRequest;
import app.payment.ui.CardInputField;
import app.strings.NativeCore;
import app.text.MaskFormatter;

import app.validation.FieldValidator;
import app.validation.FormattedFieldValidator;

import android.text.InputFilter;

import com.google.android.material.textfield.TextInputEditText;
import com.zentero.mobile.connect.R;

import java.util.Optional;

import payment.account.AccountParams;

public class CardFormFragment extends BaseCheckoutFragment<CardFormView> implements CardFormContract {

    public CardInputField accountHolderValidator;

    public CardInputField cardHolderValidator;

    public boolean saveCard;

    @Override
    public final PaymentRequest createPaymentRequest() throws ErrorDetailsException {
        // If a field value is null, orElseThrow throws the error supplied by the matching factory
        // and no request is built. saveCard is passed through as it is set.
        return AccountParams
            .createIbanDirectDebit(
                getUiConfig().checkoutId,
                (String) Optional.ofNullable(accountHolderValidator.getValue()).orElseThrow(new UiErrorFactory(1)),
                (String) Optional.ofNullable(cardHolderValidator.getValue()).orElseThrow(new PaymentErrorFactory(1)),
                saveCard);
    }

    @Override
    public final boolean canSubmit() {
        // Both fields are validated before either result is read, so both show their errors in one
        // pass.
        accountHolderValidator.validate();
        cardHolderValidator.validate();
        return accountHolderValidator.hasNoError() && cardHolderValidator.hasNoError();
    }

    @Override
    public final void onContentReady() {
        TextInputEditText accountView = getHostOrThrow().getAccountHolderInput();
        // The null checks stop the fields, validators and filters from being rebuilt when the
        // content becomes ready again.
        if (accountHolderValidator == null) {
            CardInputField accountField = new CardInputField(accountView, 528384);
            accountField.validator = new FieldValidator(requireContext(), new FieldTextListener(this, accountView, 0));
            accountField.setMaxLength(getResources().getInteger(R.integer.accountHolderMaxLength));
            accountHolderValidator = accountField;
        }

        TextInputEditText cardView = getHostOrThrow().getCardHolderInput();
        if (cardHolderValidator == null) {
            CardInputField cardField = new CardInputField(cardView, 524432);
            cardField.formatter = new MaskFormatter(NativeCore.decode(1553594664));
            // This field's validation messages go through DispatchingListener with tag 0, which
            // shows them on this fragment's host view.
            cardField.validator = new FormattedFieldValidator(requireContext(), new DispatchingListener(0, this, cardView));
            cardHolderValidator = cardField;
            cardView.setFilters(new InputFilter[]{new InputFilter.AllCaps(),
                new CharacterFilter(),
                new InputFilter.LengthFilter(38)});
        }
        // Attaching comes last, so the host gets the fragment only after both fields are set up.
        getHostOrThrow().attach(this);
    }

}

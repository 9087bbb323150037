/*
 * Checkout step for a masked card payment. When content is ready, it reads the field rules for the
 * current brand. It then either wires a validating formatter to the card field or hides the field,
 * and in both cases attaches itself to the host. Later, the payment request takes its card text
 * from the formatter, and canSubmit takes its answer from the formatter too.
 */
package app.payment;

import suppliers.MissingValueSupplier;

import functions.ValueMapper;

import mapping.StateMapper;

import validation.CardValidator;

import android.view.View;

import app.checkout.model.ErrorPanel;

import app.checkout.ui2.BaseCheckoutFragment;
import app.checkout.ui2.StateFactory;

import app.payment.ui.CvvField;

import app.payment2.ErrorDetailsException;

import app.payment3.FieldRequirement;
import app.payment3.FieldRules;
import app.payment3.PaymentRequest;
import app.payment3.ValidationSchema;

import com.google.android.material.textfield.TextInputEditText;

import payment.method.MaskedCardBase;

import app.payment.details.CardDetails;
import cards.MaskedCardPayment;

import java.util.Optional;

public class CardPaymentFragment extends BaseCheckoutFragment<CardFieldHost>
        implements CardPaymentHost {

    public CvvField cardFormatter;
    public Integer selectedIndex;

    @Override
    public final void onContentReady() {
        // Missing params throw through the StateFactory supplier, so this needs the validation
        // schema to be set before content is ready.
        FieldRules rules = ((ValidationSchema) Optional.ofNullable(params)
                .orElseThrow(new StateFactory(0)))
                .getRules(getBrandOrThrow());

        TextInputEditText field = getHostOrThrow().getCardField();
        ErrorPanel policy = getUiConfig().registrationMode;

        // A formatter is created only when the registration mode is NEVER and the field is
        // required or optional. In every other case cardFormatter stays unset and the field is
        // hidden with GONE.
        if (policy == ErrorPanel.NEVER
                && (rules.requirement == FieldRequirement.REQUIRED || rules.requirement == FieldRequirement.OPTIONAL)) {

            boolean showToggle = rules.requirement == FieldRequirement.OPTIONAL
                    && (policy == ErrorPanel.ALWAYS || policy == ErrorPanel.FOR_STORED_CARDS);

            CvvField formatter = new CvvField(field);
            formatter.validator = new CardValidator(
                    requireContext(),
                    new CardTextWatcher(this, field),
                    rules.maxLength,
                    showToggle);
            cardFormatter = formatter;
        } else {
            getHostOrThrow().hideField(field, View.GONE);
        }

        // The host is attached in both branches, even when the field was hidden.
        getHostOrThrow().attach(this);
    }

    @Override
    public final PaymentRequest createPaymentRequest() throws ErrorDetailsException {
        // Without a formatter, the card text passed to the request is null.
        MaskedCardBase request = new MaskedCardPayment(
                getUiConfig().checkoutId,
                getBrandInfoOrThrow().id,
                getBrandOrThrow(),
                (String) Optional.ofNullable(cardFormatter).map(new ValueMapper(1)).orElse(null));
        // keyVersion is only set when hideLogo is on, and it takes selectedIndex, which may be
        // null.
        if (getUiConfig().hideLogo) {
            request.keyVersion = selectedIndex;
        }
        return request;
    }

    @Override
    public final boolean canSubmit() {
        // With no formatter, submission defaults to allowed.
        return (Boolean) Optional.ofNullable(cardFormatter).map(new StateMapper(1)).orElse(Boolean.TRUE);
    }

    @Override
    public final Integer[] getAllowedCardLengths() {
        return getUiConfig().amounts;
    }

    @Override
    public final CardDetails getCardInfo() {
        // A brand without card details throws through MissingValueSupplier instead of returning
        // null.
        return (CardDetails) Optional.ofNullable(getBrandInfoOrThrow().card)
                .orElseThrow(new MissingValueSupplier(1));
    }
}

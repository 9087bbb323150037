package app.scanner.ui;

import android.widget.EditText;

import app.checkout.ui2.BaseCheckoutFragment;
import app.payment2.ErrorDetailsException;
import app.payment3.PaymentRequest;

import payment.method.CardParams;

/**
 * The card payment step: it hosts the card form (a FormView, which attaches to it), keeps the
 * brand chosen for the card (selected) and whether the shopper asked to store the card, and
 * builds the card request from the form's fields.
 */
public class PaymentSession extends BaseCheckoutFragment<FormView> implements ScanControlView {
    public String selected;
    public boolean storeCard;
    public boolean scanAllowed = true;
    public int progress;

    public final void select(String brand) {
        this.selected = brand;
    }

    public final FormView formView() {
        return getHostOrThrow();
    }

    @Override
    public void onContentReady() {
        getHostOrThrow().attach(this);
    }

    @Override
    public String getText() {
        return this.selected;
    }

    /** Whether the card may be scanned into the form. */
    @Override
    public boolean isChecked() {
        return this.scanAllowed;
    }

    /** Sets whether the card is stored with the payment. */
    @Override
    public void setVisible(boolean visible) {
        this.storeCard = visible;
    }

    /** The brand the shopper chose in the form. */
    @Override
    public void showMessage(String message) {
        select(message);
    }

    @Override
    public void reset() {
        this.selected = null;
        this.progress = 0;
    }

    @Override
    public void setProgress(int percent) {
        this.progress = percent;
    }

    @Override
    public boolean canSubmit() {
        return this.selected != null;
    }

    /**
     * The expiry date field holds MM/YY; the year is sent with its century. A field that the form
     * leaves out is sent as null.
     */
    @Override
    public PaymentRequest createPaymentRequest() throws ErrorDetailsException {
        FormView form = getHostOrThrow();
        String date = text(form.getDateInput());
        String month = null;
        String year = null;
        if (date != null && date.length() == 5 && date.charAt(2) == '/') {
            month = date.substring(0, 2);
            year = "20" + date.substring(3);
        }
        return new CardParams(getUiConfig().checkoutId, this.selected, text(form.getNumberInput()),
                text(form.getNameInput()), month, year, text(form.getCodeInput()));
    }

    private static String text(EditText field) {
        return field != null && field.getText() != null ? field.getText().toString() : null;
    }
}

/*
 * Builds the pay-button caption: apply takes a currency code, formats the step's payment amount as
 * currency in the device's default locale, and fills it into the pay-amount string of the
 * fragment.
 */
package ui.checkout;

import com.zentero.mobile.connect.R;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.function.Function;

import app.checkout.ui2.CheckoutStep;

public final class AmountTitleFunction implements Function {
    public final CheckoutFragment fragment;
    public final CheckoutStep payment;

    public AmountTitleFunction(CheckoutFragment fragment, CheckoutStep payment) {
        this.fragment = fragment;
        this.payment = payment;
    }

    @Override
    public final Object apply(Object currencyName) {
        double amount = payment.getPaymentConfig().amount;
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        String currencyCode = (String) currencyName;
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
        // E.g. amount 10.456 with "USD" in a US locale gives "$10.46".
        numberFormat.setCurrency(Currency.getInstance(currencyCode));
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.format(amount);
        return String.format(fragment.getString(R.string.checkout_layout_text_pay_amount),
                numberFormat.format(amount));
    }
}

package com.zentero.mobile.connect.checkout.dialog;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import app.payment.details.CardDetails;

/**
 * How the payment method selection shows amounts and stored payment details: an amount in its
 * currency, and a stored card's or account's number with all but its last four characters hidden.
 */
public final class PaymentTextFormatter {
    private PaymentTextFormatter() {
    }

    /** The amount in the currency (an ISO 4217 code), in the default locale, with at most two decimals. */
    public static String formatAmount(double amount, String currency) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(currency));
        format.setMaximumFractionDigits(2);
        return format.format(amount);
    }

    /** A stored card's number with its last four digits shown. */
    public static String maskCardNumber(String number) {
        return masked(number);
    }

    /** A stored card's expiry as MM/YY. */
    public static String formatExpiry(CardDetails card) {
        String year = card.expiryYear;
        if (year != null && year.length() > 2) {
            year = year.substring(year.length() - 2);
        }
        return card.expiryMonth + "/" + year;
    }

    /** A stored account's IBAN with its last four characters shown. */
    public static String maskIban(String iban) {
        return masked(iban);
    }

    private static String masked(String value) {
        if (value == null || value.length() <= 4) {
            return value;
        }
        return "\u2022\u2022\u2022\u2022 " + value.substring(value.length() - 4);
    }
}

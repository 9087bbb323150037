package com.zentero.mobile.connect.checkout.dialog;

import java.util.Calendar;

/**
 * Checks of the checkout's date fields.
 */
public final class DateValidators {
    private DateValidators() {
    }

    /** A card's expiry: a month from 1 to 12 and a two-digit year, not before the current month. */
    public static class ExpiryDateValidator {

        public boolean isValid(String month, String year) {
            if (month == null || year == null || month.length() != 2 || year.length() != 2) {
                return false;
            }
            int m;
            int y;
            try {
                m = Integer.parseInt(month);
                y = 2000 + Integer.parseInt(year);
            } catch (NumberFormatException e) {
                return false;
            }
            if (m < 1 || m > 12) {
                return false;
            }
            Calendar now = Calendar.getInstance();
            int thisYear = now.get(Calendar.YEAR);
            return y > thisYear || (y == thisYear && m >= now.get(Calendar.MONTH) + 1);
        }
    }
}

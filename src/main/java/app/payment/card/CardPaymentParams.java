package app.payment.card;

import java.util.Calendar;

/**
 * Checks on a stored card's expiry date.
 */
public final class CardPaymentParams {
    private CardPaymentParams() {
    }

    /**
     * True when the month (1 to 12) of the year (two or four digits) has passed. A date that does
     * not parse counts as expired.
     */
    public static boolean isExpired(String month, String year) {
        try {
            int m = Integer.parseInt(month.trim());
            int y = Integer.parseInt(year.trim());
            if (y < 100) {
                y += 2000;
            }
            Calendar now = Calendar.getInstance();
            int thisYear = now.get(Calendar.YEAR);
            int thisMonth = now.get(Calendar.MONTH) + 1;
            return y < thisYear || (y == thisYear && m < thisMonth);
        } catch (RuntimeException e) {
            return true;
        }
    }
}
